package cn.net.solvafen.study.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 题目内的子 ViewPager (材料题的小题), nested inside the pager of questions. While it can still
 * page in the drag direction it keeps the gesture; at its first or last page the parent pager
 * takes over and moves to the neighbouring question.
 */
public class ExerChildViewPager extends ViewPager {
    private float downX;

    public ExerChildViewPager(Context context) {
        super(context);
    }

    public ExerChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    // Claim the gesture at once, so the parent cannot take it before the drag
                    // direction is known.
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // dx is measured from the down point, not from the previous move.
                    float dx = ev.getX() - downX;
                    // dx > 0 drags towards the previous page, which needs room on the left.
                    if (dx != 0) {
                        // true keeps the gesture while this pager can still page that way. false
                        // at an end page lets the parent intercept.
                        parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(dx > 0 ? -1 : 1));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release the claim so the next gesture starts unclaimed.
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
