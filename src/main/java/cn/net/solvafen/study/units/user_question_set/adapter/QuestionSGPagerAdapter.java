/*
 * Turns a list of course areas into pager pages. Each area whose type is "question_set" becomes an
 * exercise-list fragment, each "exam_doexam" area becomes an exam-list fragment, and areas of any
 * other type get no page. Every page receives the same unitKey, no and type, plus the part of the
 * area_list JSON stored under its area's type key. getItem and getCount serve the prebuilt list,
 * and getPageTitle walks the areas with the same type filter so titles match positions. setNewData
 * rebuilds the pages from a new area list.
 */
package cn.net.solvafen.study.units.user_question_set.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.solvafen.study.units.user_course.model.CourseAreaBean;
import cn.net.solvafen.study.units.user_question_set.page.UserQuestionExamListFragment;
import cn.net.solvafen.study.units.user_question_set.page.UserQuestionExerListFragment;
import cn.net.solvafen.study.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionSGPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;
    private List<CourseAreaBean> courseAreaBeanList;
    private String unitKey;
    private String no;
    private String area_list;
    private String type;
    /**
     * Holds the last exercise-list fragment built by the constructor. setNewData builds new
     * fragments without updating this field or questionExamListFragment, so both getters keep
     * returning the constructor's instances.
     */
    private UserQuestionExerListFragment questionExerListFragment;

    private UserQuestionExamListFragment questionExamListFragment;

    public UserQuestionExerListFragment getQuestionExerListFragment() {
        return questionExerListFragment;
    }

    public UserQuestionExamListFragment getQuestionExamListFragment() {
        return questionExamListFragment;
    }

    public QuestionSGPagerAdapter(FragmentManager fm, List<CourseAreaBean> courseAreaBeanList, String unitKey, String no, String area_list, String type) {
        super(fm);
        this.courseAreaBeanList = courseAreaBeanList;
        this.unitKey = unitKey;
        this.no = no;
        this.area_list = area_list;
        this.type = type;
        mFragmentList = new ArrayList<>();

        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
            // area_list is parsed again for each area, and the value stored under the area's type
            // key is handed to that page as its data string.
            String pageData = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list),courseAreaBean.type);
            // Example: types [question_set, video, exam_doexam] give two pages, with the exercise
            // list at position 0 and the exam list at position 1. The video area is skipped, so
            // getPageTitle(1) returns the third area's title.
            switch (courseAreaBean.type) {
                case "question_set":
                    questionExerListFragment = UserQuestionExerListFragment.newInstance(unitKey, no, pageData,type);
                    mFragmentList.add(questionExerListFragment);
                    break;
                case "exam_doexam":
                    questionExamListFragment = UserQuestionExamListFragment.newInstance(unitKey, no, pageData,type);
                    mFragmentList.add(questionExamListFragment);
                    break;
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    /**
     * Replaces the areas and rebuilds the page list with the unitKey, no, area_list and type given
     * to the constructor, then tells the pager the data changed.
     */
    public void setNewData(List<CourseAreaBean> newData) {
        this.courseAreaBeanList = newData;
        mFragmentList.clear();
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
            String pageData = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list),courseAreaBean.type);
            switch (courseAreaBean.type) {
                case "question_set":
                    mFragmentList.add(UserQuestionExerListFragment.newInstance(unitKey, no, pageData,type));
                    break;
                case "exam_doexam":
                    mFragmentList.add(UserQuestionExamListFragment.newInstance(unitKey, no, pageData,type));
                    break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Counts only areas of a supported type, so titles line up with the pages.
        int index = -1;
        for (CourseAreaBean courseAreaBean : courseAreaBeanList) {
            if ("question_set".equals(courseAreaBean.type) || "exam_doexam".equals(courseAreaBean.type)) {
                if (++index == position) {
                    return courseAreaBean.title;
                }
            }
        }
        // Reached when position is at or beyond the number of supported areas.
        return null;
    }
}
