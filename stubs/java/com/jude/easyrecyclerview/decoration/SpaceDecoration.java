// Stand-in for EasyRecyclerView's SpaceDecoration (com.jude.easyrecyclerview), written for this
// app from its callers, with only the members the app calls.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Empty space of one size around the data items: at both sides, before the first item and after
 * every item (so items are evenly spaced). Header and footer rows of a RecyclerArrayAdapter get
 * none.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        int dataPosition = position;
        int dataCount = adapter.getItemCount();
        if (adapter instanceof RecyclerArrayAdapter) {
            dataPosition = position - ((RecyclerArrayAdapter) adapter).getHeaderCount();
            dataCount = ((RecyclerArrayAdapter) adapter).getCount();
        }
        if (dataPosition < 0 || dataPosition >= dataCount) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        boolean horizontal = lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
        int first = dataPosition == 0 ? space : 0;
        if (horizontal) {
            outRect.set(first, space, space, space);
        } else {
            outRect.set(space, first, space, space);
        }
    }
}
