// Stand-in for MZBannerView (com.zhouwei.mzbanner), written for this app from its callers, with
// only the members the app calls. A plain banner: a ViewPager of the given pages, a row of
// indicator dots, and automatic paging every few seconds when looping is on.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends FrameLayout {

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> datas = new ArrayList<>();
    private MZHolderCreator holderCreator;
    private BannerPageClickListener pageClickListener;
    private boolean canLoop = true;
    private boolean indicatorVisible = true;
    private int delayedTime = 3000;
    private int indicatorNormal;
    private int indicatorSelected;
    private boolean playing;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!playing || datas.size() < 2) return;
            // After the last page, the modulo sends the pager back to page 0, so it scrolls back
            // across every page. The library's own banner gives its adapter a count many times the
            // page count while looping, so its pages keep moving forward.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        addView(indicatorContainer, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        pageClickListener = listener;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        indicatorNormal = unSelectRes;
        indicatorSelected = selectRes;
        updateIndicator(viewPager.getCurrentItem());
    }

    public void setPages(List<T> datas, MZHolderCreator holderCreator) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.holderCreator = holderCreator;
        viewPager.setAdapter(new BannerAdapter());
        indicatorContainer.removeAllViews();
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < this.datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            indicatorContainer.addView(dot, lp);
        }
        indicatorContainer.setVisibility(indicatorVisible && this.datas.size() > 1 ? VISIBLE : GONE);
        updateIndicator(0);
    }

    /**
     * 循环时开始自动翻页
     */
    public void start() {
        pause();
        if (canLoop && datas.size() > 1) {
            playing = true;
            handler.postDelayed(nextPage, delayedTime);
        }
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(nextPage);
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            int res = i == position ? indicatorSelected : indicatorNormal;
            if (res != 0) {
                ((ImageView) indicatorContainer.getChildAt(i)).setImageResource(res);
            }
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Even with looping on, this count is only the number of pages, so hand swipes stop at
            // the first and last page.
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            MZViewHolder<T> holder = holderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, datas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
