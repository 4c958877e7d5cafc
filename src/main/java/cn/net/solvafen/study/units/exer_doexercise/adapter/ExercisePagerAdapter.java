/*
 * Turns a list of JSON page descriptions into fragments for a swipeable paper. The type of the
 * first uiList entry in each string picks the fragment: 1 builds ExerCoverFragmentExer, 2
 * ExerGroupcoverFragmentExer, 3 ExerDoexerciseParentFragmentExer, 4 ExerGroupsummaryFragmentExer.
 * All fragments are built up front, and getItem returns those same instances.
 */
package cn.net.solvafen.study.units.exer_doexercise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.solvafen.study.units.exer_doexercise.page.ExerCoverFragmentExer;
import cn.net.solvafen.study.units.exer_doexercise.page.ExerDoexerciseParentFragmentExer;
import cn.net.solvafen.study.units.exer_doexercise.page.ExerGroupcoverFragmentExer;
import cn.net.solvafen.study.units.exer_doexercise.page.ExerGroupsummaryFragmentExer;
import cn.net.solvafen.study.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 整卷页面滑动
 */
public class ExercisePagerAdapter extends FragmentStatePagerAdapter {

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
        // Marks every page as changed, so each notifyDataSetChanged makes the pager rebuild all
        // pages from fragmentList.
        return POSITION_NONE;
    }

    public ExercisePagerAdapter(FragmentManager fm, List<String> uiDataList) {
        super(fm);
        fragmentList = new ArrayList<>();
        setuiDataList(uiDataList, true);
    }

    /**
     * With isClear false the new pages are appended after the existing ones; with true they
     * replace them.
     */
    public void setuiDataList(List<String> uiDataList, boolean isClear) {
        if (isClear) {
            fragmentList.clear();
        }
        for (int i = 0; i < uiDataList.size(); i++) {
            String data = uiDataList.get(i);
            // Each string must be a JSON object whose "uiList" array has a first element with an
            // integer "type"; a missing type is null and unboxing it in the switch throws
            // NullPointerException.
            Integer type = JsonUtil.toJSONObject(data).getJSONArray("uiList").getJSONObject(0).getInteger("type");
            // Types other than 1 to 4 add no page, so the page count can be lower than the number
            // of strings.
            switch (type) {
                case 1:
                    fragmentList.add(ExerCoverFragmentExer.newInstance(data));
                    break;
                case 2:
                    fragmentList.add(ExerGroupcoverFragmentExer.newInstance(data));
                    break;
                case 3:
                    fragmentList.add(ExerDoexerciseParentFragmentExer.newInstance(data));
                    break;
                case 4:
                    boolean isLast = false;
                    // Only the last string of this call counts as last: with 5 strings, a summary
                    // at i = 4 gets isLast true, and one at i = 2 gets false.
                    if (i == uiDataList.size() - 1) {
                        isLast = true;
                    }
                    fragmentList.add(ExerGroupsummaryFragmentExer.newInstance(data, isLast));
                    break;
            }
        }

        notifyDataSetChanged();
    }

}
