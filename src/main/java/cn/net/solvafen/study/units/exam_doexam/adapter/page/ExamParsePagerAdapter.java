/*
 * Builds ViewPager fragments from JSON page strings, choosing by the type of the first uiList
 * entry. A type of 2 gives ExamParseGroupcoverFragmentExer, a type of 3 gives
 * ExamParseParentFragmentExer, and anything else is skipped.
 */
package cn.net.solvafen.study.units.exam_doexam.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.solvafen.study.units.exam_doexam.page.fragment.ExamParseGroupcoverFragmentExer;
import cn.net.solvafen.study.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import cn.net.solvafen.study.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamParsePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList=new ArrayList<>();
    public ExamParsePagerAdapter(FragmentManager fm, List<String> uiDataList) {
        super(fm);
        setuiDataList(uiDataList,true);
    }


    /**
     * With isClear false, the new pages are appended after the existing ones; with isClear true,
     * the list is rebuilt from uiDataList alone. Either way, notifyDataSetChanged runs once after
     * the loop.
     */
    public void setuiDataList(List<String> uiDataList, boolean isClear) {
        if(isClear) fragmentList.clear();
        for(int i=0;i<uiDataList.size();i++){
            String data = uiDataList.get(i);
            Integer type = JsonUtil.toJSONObject(data).getJSONArray("uiList").getJSONObject(0).getInteger("type");
            switch (type){
                case 2:
                    fragmentList.add(ExamParseGroupcoverFragmentExer.newInstance(data));
                    break;
                case 3:
                    fragmentList.add(ExamParseParentFragmentExer.newInstance(data));
                    break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragmentList==null?0:fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }


    /**
     * Returning POSITION_NONE marks every existing page as removed on notifyDataSetChanged. The
     * pager then recreates all pages from fragmentList instead of keeping stale fragments at old
     * positions.
     */
    @Override
    public int getItemPosition(Object object) {
        //防止position不更新，强制刷新
        return POSITION_NONE;
    }
}
