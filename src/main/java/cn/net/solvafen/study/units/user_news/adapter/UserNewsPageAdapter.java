/*
 * Supplies one tab page per NewsTabBean. getItem builds a UserNewsListFragment from the tab's id
 * plus the unit key and raw unit data given at construction, and getPageTitle returns the tab's
 * name. The list is kept by reference, not copied.
 */
package cn.net.solvafen.study.units.user_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.user_news.model.NewsTabBean;
import cn.net.solvafen.study.units.user_news.page.UserNewsListFragment;

import java.util.List;

public class UserNewsPageAdapter extends FragmentPagerAdapter {

    List<NewsTabBean> beanList;
    String keys;
    String pb_unitData;
    public UserNewsPageAdapter(FragmentManager fm, List<NewsTabBean> beanList, String keys,String pb_unitData) {
        super(fm);
        this.beanList = beanList;
        this.keys = keys;
        this.pb_unitData = pb_unitData;
    }

    @Override
    public Fragment getItem(int position) {
        NewsTabBean bean = beanList.get(position);
        String tagsId = bean.getId();
        return UserNewsListFragment.newInstance(tagsId,keys,pb_unitData);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return beanList.get(position).getName();
    }

    /**
     * Because super is not called, FragmentPagerAdapter never detaches a page's fragment when it
     * leaves the kept range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //不销毁页面，保留已创建的Fragment
    }
}
