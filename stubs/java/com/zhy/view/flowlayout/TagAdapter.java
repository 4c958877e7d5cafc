// Stand-in for TagAdapter (com.zhy.view.flowlayout), written for this app from its callers: the
// tags of a TagFlowLayout and the view of each.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    // the layout showing these tags, redrawn by notifyDataChanged
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** After the list changed: the layout showing it builds its tags again. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.setAdapter(this);
        }
    }
}
