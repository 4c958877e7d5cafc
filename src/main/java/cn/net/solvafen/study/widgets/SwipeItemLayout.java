/*
 * Lays out a full-width content child followed by menu children, and reveals the menu by moving
 * the layout's own scrollX from 0 up to the menu's total width. The nested touch listener tracks
 * the row under the finger and the row last opened. It starts a horizontal drag past touch slop
 * and feeds finger movement to dragBy. On release it animates the row fully open or closed through
 * the OverScroller, which computeScroll steps.
 */
package cn.net.solvafen.study.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * 侧滑菜单条目: the first child is the row content and fills the width; the other children (e.g. a
 * delete button) sit in a row to its right and are revealed by swiping left. The swiping is driven
 * by {@link OnSwipeItemTouchListener} added to the RecyclerView, so this layout must be the row's
 * root view (the item view); at most one row is open.
 */
public class SwipeItemLayout extends FrameLayout {
    private final OverScroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // 内容占满宽度, 菜单依次排在右侧
            int childWidth = i == 0 ? width : child.getMeasuredWidth();
            // Example: a width of 360 with menu children 80 and 100 wide puts the content at 0–360
            // and the menus at 360–440 and 440–540, giving a menu width of 180.
            child.layout(x, 0, x + childWidth, height);
            x += childWidth;
        }
    }

    /**
     * 菜单总宽度
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    private boolean isOpen() {
        // Any partial offset counts as open, not only a fully shown menu.
        return getScrollX() > 0;
    }

    private void dragBy(int dx) {
        // Clamped so a drag can neither scroll past the menu nor show empty space left of the
        // content.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx)), 0);
    }

    private void smoothTo(int x) {
        // A fixed 200 ms animation from wherever the row is now; computeScroll steps it.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        postInvalidateOnAnimation();
    }

    public void open() {
        smoothTo(getMenuWidth());
    }

    public void close() {
        smoothTo(0);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 复用的条目总是以关闭状态出现
        scroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /**
     * 给 RecyclerView 添加: recyclerView.addOnItemTouchListener(new OnSwipeItemTouchListener(context))
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * The row under the current finger. It is null when that item view is not a
         * SwipeItemLayout or when the touch was used up closing a row.
         */
        private SwipeItemLayout touched;
        /**
         * The row left open by the last release, kept so a later touch can close it.
         */
        private SwipeItemLayout opened;
        private float downX;
        private float downY;
        private float lastX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    if (opened != null && opened.isOpen()) {
                        // 已有打开的条目: a touch on its menu goes through, anything else closes it
                        boolean onMenu = touched == opened
                                && e.getX() >= opened.getRight() - opened.getScrollX();
                        if (!onMenu) {
                            opened.close();
                            opened = null;
                            touched = null;
                            // Intercepting the whole gesture here means the touch that closes a
                            // row neither clicks an item nor starts a new swipe.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touched == null) {
                        break;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                            && touched.getMenuWidth() > 0) {
                        dragging = true;
                        // Restarts from the current position so the slop distance is not applied
                        // as a jump.
                        lastX = e.getX();
                        // Keeps ancestors of the list, such as a pager, from taking over the
                        // horizontal move.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // Reached only for a drag, or for the rest of a touch that closed an open row.
            if (!dragging || touched == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left makes the delta positive and slides the menu into view.
                    touched.dragBy((int) (lastX - e.getX()));
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 超过一半则打开
                    if (touched.getScrollX() > touched.getMenuWidth() / 2) {
                        touched.open();
                        opened = touched;
                    } else {
                        touched.close();
                    }
                    dragging = false;
                    touched = null;
                    break;
            }
        }

        /**
         * Disallow requests from children are ignored; this listener keeps no state for them.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
