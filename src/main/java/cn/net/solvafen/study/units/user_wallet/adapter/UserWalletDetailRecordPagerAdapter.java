/*
 * Supplies one UserWalletDetailRecordFragment per record type in the list, built from the type's
 * k, and uses the type's label as the tab title. updateData swaps the list and notifies the pager.
 * Because getItemPosition always answers POSITION_NONE, every page is rebuilt after a change.
 */
package cn.net.solvafen.study.units.user_wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.solvafen.study.units.user_wallet.model.UserWalletSwitchBean;
import cn.net.solvafen.study.units.user_wallet.page.UserWalletDetailRecordFragment;

import java.util.List;

/**
 * 钱包明细的页签: 每种记录 (k) 一页
 */
public class UserWalletDetailRecordPagerAdapter extends FragmentPagerAdapter {
    private List<UserWalletSwitchBean> list;

    public UserWalletDetailRecordPagerAdapter(FragmentManager fm, List<UserWalletSwitchBean> list) {
        super(fm);
        this.list = list;
    }

    public void updateData(List<UserWalletSwitchBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return UserWalletDetailRecordFragment.newInstance(list.get(position).k);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id, which FragmentPagerAdapter uses to tag its cached fragments, comes from k
        // rather than from the position; each type's k string must hash to a distinct value, or
        // two tabs would share one fragment.
        return String.valueOf(list.get(position).k).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes ViewPager treat every existing page as gone after notifyDataSetChanged, so
        // reordered or replaced types get fresh fragments.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).label;
    }
}
