/*
 * Pages a list of prepared material views for a ViewPager, one page per material, and gives each
 * page its title for a TabLayout. The views are created by the caller and only added to or removed
 * from the container here. Each page's view is its own key, so isViewFromObject compares by
 * identity. The titles array must have an entry for every view position.
 */
package cn.net.solvafen.study.units.exer_doexercise.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 材料区: 每个材料一页, 标题给 TabLayout
 */
public class ExerMaterialPagerAdapter extends PagerAdapter {
    private List<View> views;
    private String[] titles;

    public ExerMaterialPagerAdapter(List<View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes titles by page position, so titles shorter than views fails for the extra pages.
        return titles[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the same view it adds, which is the key later matched in isViewFromObject and
        // removed in destroyItem.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
