/*
 * Hosts a ViewPager inside a RelativeLayout and advances it on a timer. rollTask moves one page on
 * and reposts itself through startPlay; touches pause and resume it, and attaching and detaching
 * start and stop it. The page count used for the indicator and for centring comes from
 * getRealCount, which reads through a LoopPagerAdapter to its real count. onDataChanged, reached
 * from setAdapter, setHintView and LoopPagerAdapter.notifyDataSetChanged, recentres the pager,
 * resets the indicator and restarts the timer.
 */
package cn.net.solvafen.study.widgets.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.net.solvafen.study.widgets.banner.adapter.LoopPagerAdapter;

/**
 * 轮播图: a ViewPager that pages on by itself every playDelay ms (paused while touched), with an
 * optional indicator (a HintView that is also a View, shown at the bottom centre) and item clicks.
 * With a LoopPagerAdapter the pages loop endlessly.
 */
public class RollPagerView extends RelativeLayout {
    private final ViewPager viewPager;
    private HintView hintView;
    private OnItemClickListener onItemClickListener;
    private int playDelay = 3000;
    /**
     * With a LoopPagerAdapter the count is Integer.MAX_VALUE, so the modulo in practice wraps only
     * for a plain adapter, where the last page goes back to 0.
     */
    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            // Reposting here keeps the cycle going; startPlay stops it once the delay, the page
            // count or the window no longer allow.
            startPlay();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(ViewCompat.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null && getRealCount() > 0) {
                    // The pager position of a looping adapter lies far beyond the real count, so
                    // it is reduced to a real index first.
                    hintView.setCurrent(position % getRealCount());
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        onDataChanged();
    }

    /**
     * 指示器; when it is a View it is placed at the bottom centre
     */
    public void setHintView(HintView hintView) {
        // The previous indicator view is removed before the new one is added, so switching
        // indicators does not stack them.
        if (this.hintView instanceof View) {
            removeView((View) this.hintView);
        }
        this.hintView = hintView;
        if (hintView instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(CENTER_HORIZONTAL);
            addView((View) hintView, lp);
        }
        onDataChanged();
    }

    /**
     * 轮播间隔 (ms); 0 turns auto-play off
     */
    public void setPlayDelay(int playDelay) {
        this.playDelay = playDelay;
        startPlay();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called by LoopPagerAdapter when a page is tapped.
     */
    public void performItemClick(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    /**
     * 数据变化后: restart from the first real page, reset the indicator and the auto-play.
     */
    public void onDataChanged() {
        PagerAdapter adapter = viewPager.getAdapter();
        int real = getRealCount();
        if (adapter instanceof LoopPagerAdapter && real > 1) {
            // 从中间开始, 两个方向都可以一直滑动
            int half = adapter.getCount() / 2;
            // Starting near Integer.MAX_VALUE / 2 = 1073741823 and rounding down to a multiple of
            // real keeps page 0 first: for 4 pages, 1073741823 % 4 = 3, so the pager starts at
            // 1073741820.
            viewPager.setCurrentItem(half - half % real, false);
        }
        if (hintView != null) {
            // With no pages the indicator gets count 0 and index 0, which avoids a modulo by zero.
            hintView.initView(real, real > 0 ? viewPager.getCurrentItem() % real : 0);
        }
        startPlay();
    }

    private int getRealCount() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    private void startPlay() {
        // Any pending roll is cleared first, so repeated calls never queue two timers.
        removeCallbacks(rollTask);
        // Before the view is attached there is no window token and nothing is posted;
        // onAttachedToWindow calls this again.
        if (playDelay > 0 && getRealCount() > 1 && getWindowToken() != null) {
            postDelayed(rollTask, playDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 触摸时暂停轮播
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(rollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startPlay();
                break;
        }
        // The touch is still passed on, so the pager swipes as usual while the timer is paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback stops the loop while the view is detached.
        removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }
}
