// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter (com.chad.library),
// written for this app from its callers, with only the members the app calls.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** A quick adapter whose items name their view type, each type with its own row layout. */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }
}
