/*
 * Serves a fixed list of prebuilt Views as pager pages. It adds the list's own View when a page is
 * created and removes it when the page is destroyed.
 */
package cn.net.solvafen.study.units.startup_first.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页适配器: 每页是一个已生成的 View
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> list;

    public ViewPagerAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The list's own View is added rather than a copy, and returning that same object lets
        // isViewFromObject match it by identity.
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
