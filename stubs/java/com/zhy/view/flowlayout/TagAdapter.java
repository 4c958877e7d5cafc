// Stand-in for TagAdapter (com.zhy.view.flowlayout), written for this app from its callers: the
// tags of a TagFlowLayout, the view of each, and the tags to show as chosen.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Shows these positions as chosen (the layout builds its tags again). */
    public void setSelectedList(int... positions) {
        checkedPositions.clear();
        for (int position : positions) {
            checkedPositions.add(position);
        }
        if (owner != null) {
            owner.setAdapter(this);
        }
    }

    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }
    /** After the list changed: the layout showing it builds its tags again. */
    public void notifyDataChanged() {
        if (owner != null) {
            owner.setAdapter(this);
        }
    }
}
