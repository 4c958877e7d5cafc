/*
 * Pages a list of ready-made per-question views for a ViewPager inside a question page. The views
 * are added to the container when a page is shown and removed when it is destroyed. Each view
 * doubles as the page key, matched by identity. setData swaps the list.
 */
package cn.net.solvafen.study.units.exer_doexercise.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 题目页里逐题的子页面, 页面视图由题目页生成
 */
public class ExerciseChildPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ExerciseChildPagerAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * Only replaces the list. As with any PagerAdapter, notifyDataSetChanged must be called
     * afterwards for the pager to see the new count.
     */
    public void setData(List<View> views) {
        this.views = views;
    }

    /**
     * Gives callers the view at a position whether or not the pager has added it yet.
     */
    public View getView(int position) {
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
