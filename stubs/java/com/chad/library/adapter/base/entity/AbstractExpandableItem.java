// Stand-in for BaseRecyclerViewAdapterHelper's AbstractExpandableItem (com.chad.library), written
// for this app from its callers, with only the members the app calls.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/** An item with sub items that the adapter shows below it while it is expanded. */
public abstract class AbstractExpandableItem<T> {
    private boolean expanded;
    private List<T> subItems;

    /** 0 for top-level items, 1 for their sub items. */
    public abstract int getLevel();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }
}
