/*
 * Supplies the two coupon tabs from a fixed list built in the constructor. Titles come from a
 * parallel array at the same index. Because destroyItem does nothing, the fragment instances and
 * their views stay alive, so the same objects can be refreshed at any time.
 */
package cn.net.solvafen.study.units.coupon_my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.coupon_my.page.DisableFragment;
import cn.net.solvafen.study.units.coupon_my.page.UsableFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券的两个页签: 0 可使用, 1 已失效; 总是返回同一个页面, 以便刷新
 */
public class MyCouponPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Must have one title for each fragment in mFragmentList.
     */
    private String[] titles = {"可使用", "已失效"};

    public MyCouponPagerAdapter(FragmentManager fm) {
        super(fm);
        // The usable tab is created with three empty arguments.
        mFragmentList.add(UsableFragment.newInstance("", "", ""));
        mFragmentList.add(new DisableFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，保留已创建的 Fragment
    }
}
