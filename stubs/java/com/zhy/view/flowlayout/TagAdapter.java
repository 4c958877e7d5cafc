// Stand-in for flowlayout-lib's TagAdapter (com.zhy.view.flowlayout), written for this app from its
// callers, with only the members the app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The tags of a {@link TagFlowLayout}: one view per item, and the items to show as chosen. */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> checkedPositions = new HashSet<>();
    TagFlowLayout owner;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        this(Arrays.asList(datas));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Shows these positions as chosen (the layout redraws its tags). */
    public void setSelectedList(int... positions) {
        checkedPositions.clear();
        for (int position : positions) {
            checkedPositions.add(position);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    public void notifyDataChanged() {
        if (owner != null) {
            owner.changeAdapter();
        }
    }
}
