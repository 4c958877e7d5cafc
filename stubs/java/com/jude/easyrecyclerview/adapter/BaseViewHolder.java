// Stand-in for EasyRecyclerView's BaseViewHolder (com.jude.easyrecyclerview), written for this app
// from its callers, with only the members the app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view holder that inflates its own layout and receives its item through {@link #setData}.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    // set by RecyclerArrayAdapter when it binds this holder
    RecyclerView.Adapter ownerAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Inflates res into parent's context (not attached to parent). */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Called by the adapter with this row's item; subclasses fill their views here. */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** The position of this row's item in the adapter's data (headers not counted). */
    protected int getDataPosition() {
        RecyclerView.Adapter adapter = getOwnerAdapter();
        if (adapter instanceof RecyclerArrayAdapter) {
            return getAdapterPosition() - ((RecyclerArrayAdapter) adapter).getHeaderCount();
        }
        return getAdapterPosition();
    }

    /** The adapter that bound this holder (or, failing that, the adapter of the list it sits in). */
    @SuppressWarnings("unchecked")
    protected <T extends RecyclerView.Adapter> T getOwnerAdapter() {
        if (ownerAdapter != null) {
            return (T) ownerAdapter;
        }
        if (itemView.getParent() instanceof RecyclerView) {
            return (T) ((RecyclerView) itemView.getParent()).getAdapter();
        }
        return null;
    }
}
