/*
 * Collapses a header as the user drags up and brings it back on a downward drag, using this
 * layout's own scrollY in the range 0..maxY. onInterceptTouchEvent decides when a vertical drag
 * belongs to the layout rather than the page below it. onTouchEvent then scrolls by the finger's
 * movement and flings on release, and computeScroll steps the fling. All movement goes through the
 * clamped scrollTo.
 */
package cn.net.solvafen.study.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * 吸顶滚动布局: a vertical LinearLayout whose first child is a header. Dragging up first scrolls the
 * header away (the layout is measured one header taller than itself, so the rest then fills it);
 * dragging down brings it back once the current page (see ScrollableHelper) is at its top.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Header height plus its vertical margins, which is the full scroll range. It is 0 when there
     * is no header or the height is not exact, and that turns interception off.
     */
    private int maxY;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean disallowIntercept;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    /**
     * true: 不再拦截滑动 (e.g. no pages to hand the scroll to), the header stays where it is
     */
    public void requestScrollableLayoutDisallowInterceptTouchEvent(boolean disallow) {
        // The flag stays set until it is cleared with false. While it is set, no gesture is
        // intercepted and the pages receive every touch.
        this.disallowIntercept = disallow;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        if (header != null && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // An UNSPECIFIED height lets the header report its full natural height, whatever space
            // is available.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            LayoutParams lp = (LayoutParams) header.getLayoutParams();
            maxY = header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: an exact height of 1000 and a 300 header give a 1300 tall layout, so at
            // scrollY 300 the content below the header fills all 1000 pixels.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY);
        } else {
            maxY = 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If the header got shorter, the old offset may be past the new range.
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disallowIntercept || maxY <= 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                // A touch stops a running fling, so the header stays where the finger caught it.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Only a mainly vertical move beyond touch slop counts; horizontal swipes are left
                // to children such as a pager.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    // 上滑: 头部未收起时由本布局滚动; 下滑: 页面已到顶且头部未完全展开时
                    boolean up = dy < 0 && getScrollY() < maxY;
                    boolean down = dy > 0 && getScrollY() > 0 && helper.isTop();
                    if (up || down) {
                        // Once this is true, this event and the rest of the gesture go to
                        // onTouchEvent, and the page gets a cancel.
                        dragging = true;
                        lastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Claims the down when no child took it, so the later moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up lowers y, giving a positive delta that scrolls the header
                // away; e.g. y going from 500 to 470 scrolls by 30.
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    // A finger moving up has a negative velocity but must increase scrollY, hence
                    // the sign flip. The fling is bounded to 0..maxY.
                    scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, maxY);
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll request is clamped here, including scrollBy, flings and the measure
        // correction, so scrollY stays within 0..maxY.
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
