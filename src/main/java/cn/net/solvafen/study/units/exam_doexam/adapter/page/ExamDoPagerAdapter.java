/*
 * Turns a list of JSON page strings into ViewPager fragments for taking the exam. A type of 2 in
 * the first uiList entry gives ExamGroupcoverFragmentExer, and a type of 3 gives
 * ExamDoParentFragmentExer. setuiDataList can replace or append to the list, and getItemPosition
 * makes the pager rebuild its pages after each change.
 */
package cn.net.solvafen.study.units.exam_doexam.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.solvafen.study.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.solvafen.study.units.exam_doexam.page.fragment.ExamGroupcoverFragmentExer;
import cn.net.solvafen.study.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamDoPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList=new ArrayList<>();
    public ExamDoPagerAdapter(FragmentManager fm, List<String> uiDataList) {
        super(fm);
        setuiDataList(uiDataList,true);
    }

    public void setuiDataList(List<String> uiDataList, boolean isClear) {
        if(isClear) fragmentList.clear();
        for(int i=0;i<uiDataList.size();i++){
            String data = uiDataList.get(i);
            // Only the first uiList entry decides the page. The switch unboxes type, so a missing
            // type throws NullPointerException. Any value other than 2 or 3 adds no page, so there
            // can be fewer pages than strings.
            Integer type = JsonUtil.toJSONObject(data).getJSONArray("uiList").getJSONObject(0).getInteger("type");
            switch (type){
                case 2:
                    fragmentList.add(ExamGroupcoverFragmentExer.newInstance(data));
                    break;
                case 3:
                    fragmentList.add(ExamDoParentFragmentExer.newInstance(data));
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


    @Override
    public int getItemPosition(Object object) {
        //防止position不更新，强制刷新
        return POSITION_NONE;
    }
}
