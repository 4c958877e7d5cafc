/*
 * Makes a PagerAdapter loop. getCount reports Integer.MAX_VALUE once there are two or more real
 * pages, and instantiateItem maps each pager position to position % getRealCount() for getView.
 * Clicks are reported to the owning RollPagerView with the real index, and notifyDataSetChanged
 * also makes that RollPagerView recentre.
 */
package cn.net.solvafen.study.widgets.banner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.net.solvafen.study.widgets.banner.RollPagerView;

/**
 * 无限循环的轮播适配器: with more than one page the pager sees a huge count and position p shows
 * page p % getRealCount(); subclasses only build pages for real positions.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    private final RollPagerView rollPagerView;

    public LoopPagerAdapter(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
    }

    /**
     * 生成真实位置 position 的页面
     */
    public abstract View getView(ViewGroup container, int position);

    /**
     * 真实页数
     */
    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        // Zero or one page is reported as is, so a single page does not scroll and the modulo
        // below is not reached with zero pages.
        return real <= 1 ? real : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, position 1073741825 with 4 real pages gives real position 1.
        final int realPosition = position % getRealCount();
        View view = getView(container, realPosition);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // realPosition is captured for each page, so the click reports the real index, not
                // the pager position.
                rollPagerView.performItemClick(realPosition);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据变化后所有页面重新生成
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after the super call, so the pager already holds its new count when it recentres.
        rollPagerView.onDataChanged();
    }
}
