// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library), written for
// this app from its callers, with only the members the app calls.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a data list: rows are inflated from the layout of their view type and
 * filled by {@link #convert}; expandable items show their sub items below them while expanded.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected List<T> mData;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    /** The layout of rows of this view type. */
    protected abstract int getLayoutId(int viewType);

    protected abstract void convert(K holder, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        // set here, so that convert may still give a row its own click listener
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    private static int levelOf(Object item) {
        return item instanceof AbstractExpandableItem ? ((AbstractExpandableItem) item).getLevel() : Integer.MAX_VALUE;
    }

    /** A top-level item's own position; for a sub item, the position of the item it sits under. */
    public int getParentPosition(T item) {
        int position = mData.indexOf(item);
        if (position < 0) {
            return -1;
        }
        int level = levelOf(item);
        if (level == 0) {
            return position;
        }
        for (int i = position - 1; i >= 0; i--) {
            if (levelOf(mData.get(i)) < level) {
                return i;
            }
        }
        return -1;
    }

    public int expand(int position) {
        return expand(position, true);
    }

    /** Shows the sub items of the expandable item at position below it; returns how many. */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem expandable = (AbstractExpandableItem) item;
        if (expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List<T> subItems = expandable.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        if (count > 0) {
            mData.addAll(position + 1, subItems);
            notifyItemRangeInserted(position + 1, count);
        }
        notifyItemChanged(position);
        return count;
    }

    /** Hides the sub items (and theirs) of the expanded item at position; returns how many. */
    public int collapse(int position, boolean animate) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem expandable = (AbstractExpandableItem) item;
        if (!expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(false);
        int level = expandable.getLevel();
        int count = 0;
        while (position + 1 < mData.size() && levelOf(mData.get(position + 1)) > level) {
            Object removed = mData.remove(position + 1);
            if (removed instanceof AbstractExpandableItem) {
                ((AbstractExpandableItem) removed).setExpanded(false);
            }
            count++;
        }
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
        notifyItemChanged(position);
        return count;
    }
}
