// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library), written for this
// app from its callers, with only the members the app calls.
package com.chad.library.adapter.base.entity;

/** A list item that names its own view type. */
public interface MultiItemEntity {
    int getItemType();
}
