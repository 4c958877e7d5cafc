// Stand-in for EasyRecyclerView's DividerDecoration (com.jude.easyrecyclerview), written for this
// app from its callers, with only the members the app calls.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A line of one colour after each item (below it in a vertical list, right of it in a horizontal
 * one), inset by paddingLeft/paddingRight. By default the last data item gets a line and header
 * and footer rows of a RecyclerArrayAdapter do not.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;
    private boolean drawLastItem = true;
    private boolean drawHeaderFooter = false;

    public DividerDecoration(int color, int height) {
        this(color, height, 0, 0);
    }

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    public void setDrawHeaderFooter(boolean drawHeaderFooter) {
        this.drawHeaderFooter = drawHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(parent.getChildAdapterPosition(view), parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (isHorizontal(parent)) {
            outRect.set(0, 0, height, 0);
        } else {
            outRect.set(0, 0, 0, height);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int tx = Math.round(child.getTranslationX());
            int ty = Math.round(child.getTranslationY());
            if (horizontal) {
                int left = child.getRight() + lp.rightMargin + tx;
                c.drawRect(left, child.getTop() + paddingLeft + ty, left + height,
                        child.getBottom() - paddingRight + ty, paint);
            } else {
                int top = child.getBottom() + lp.bottomMargin + ty;
                c.drawRect(child.getLeft() + paddingLeft + tx, top,
                        child.getRight() - paddingRight + tx, top + height, paint);
            }
        }
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return false;
        }
        int headers = 0;
        int dataCount = adapter.getItemCount();
        if (adapter instanceof RecyclerArrayAdapter) {
            headers = ((RecyclerArrayAdapter) adapter).getHeaderCount();
            dataCount = ((RecyclerArrayAdapter) adapter).getCount();
        }
        int dataPosition = position - headers;
        if (dataPosition < 0 || dataPosition >= dataCount) {
            return drawHeaderFooter;
        }
        return drawLastItem || dataPosition != dataCount - 1;
    }
}
