/*
 * Builds one ExerParseDoexerciseParentFragment per UI data string for the single-question parse
 * view and shows them in a pager. Every fragment gets the same id_position. getItemPosition
 * returns POSITION_NONE, so each refresh rebuilds every page.
 */
package cn.net.solvafen.study.units.exer_doexercise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.solvafen.study.units.exer_doexercise.page.ExerParseDoexerciseParentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 整卷页面滑动--单题单卷解析方式
 */
public class ExerciseParsePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public ExerciseParsePagerAdapter(FragmentManager fm, List<String> uiDataList, int id_position) {
        super(fm);
        fragmentList = new ArrayList<>();
        setuiDataList(uiDataList, true, id_position);
    }

    /**
     * isClear false appends to the current pages; id_position is passed unchanged to every
     * fragment added in this call.
     */
    public void setuiDataList(List<String> uiDataList, boolean isClear, int id_position) {
        if (isClear) {
            fragmentList.clear();
        }
        for (int i = 0; i < uiDataList.size(); i++) {
            String data = uiDataList.get(i);
            fragmentList.add(ExerParseDoexerciseParentFragment.newInstance(data, id_position));
        }

        notifyDataSetChanged();
    }
}
