/*
 * Gives the note directory's ViewPager one UserNoteFragment per UserNoteSwitchBean, built from its
 * k, with label as the tab title; updateData swaps the whole list.
 */
package cn.net.solvafen.study.units.user_note.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import cn.net.solvafen.study.units.user_note.model.UserNoteSwitchBean;
import cn.net.solvafen.study.units.user_note.page.UserNoteFragment;

/**
 * 笔记目录: 顶栏每个 switch 一页, 页为该类记录 (k) 的目录, 标题为 label
 */
public class UserNotePagerAdapter extends FragmentStatePagerAdapter {
    private List<UserNoteSwitchBean> list;

    public UserNotePagerAdapter(FragmentManager fm, List<UserNoteSwitchBean> list) {
        super(fm);
        this.list = list;
    }

    /**
     * The list is swapped by reference and the pager notified; because getItemPosition returns
     * POSITION_NONE, every page is recreated, not only the changed ones.
     */
    public void updateData(List<UserNoteSwitchBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built whenever the pager asks for this page; no fragment is kept per
        // position here.
        return UserNoteFragment.newInstance(list.get(position).k);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).label;
    }

    /**
     * 数据更新后各页重建
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
