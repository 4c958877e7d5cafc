/*
 * Supplies one UserActiveListFragment page per activity tab for a ViewPager. Each tab's p_arrange
 * list goes to its own page, while the unit key and unit data string are handed unchanged to every
 * page. The tab's name becomes the page title.
 */
package cn.net.solvafen.study.units.user_activity_center.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.user_activity_center.model.ActiveTabBean;
import cn.net.solvafen.study.units.user_activity_center.page.UserActiveListFragment;

import java.util.List;

public class UserActivePageAdapter extends FragmentPagerAdapter {

    List<ActiveTabBean> beanList;
    String keys;
    String pb_unitData;

    public UserActivePageAdapter(FragmentManager fm, List<ActiveTabBean> beanList, String keys, String pb_unitData) {
        super(fm);
        this.beanList = beanList;
        this.keys = keys;
        this.pb_unitData = pb_unitData;
    }

    @Override
    public Fragment getItem(int position) {
        return UserActiveListFragment.newInstance(beanList.get(position).getP_arrange(), keys, pb_unitData);
    }

    @Override
    public int getCount() {
        // A null tab list counts as zero pages, so the pager asks getItem and getPageTitle for no
        // position.
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return beanList.get(position).getName();
    }

    /**
     * Does not call the base class, so pages that scroll away are not detached by this adapter.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
