/*
 * Builds one tab fragment per course area and chooses the fragment class from the area's type
 * string. Each fragment gets the part of the area_list JSON stored under that type. getItem and
 * getCount read from mFragmentList, and getPageTitle reads the area at the same position in
 * courseAreaBeanList. The constructor also keeps the fragments it builds so the getters can return
 * them. setNewData rebuilds the fragments from new areas using the unitKey, no, area_list and type
 * stored at construction.
 */
package cn.net.solvafen.study.units.user_course.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.solvafen.study.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.solvafen.study.units.user_course.model.CourseAreaBean;
import cn.net.solvafen.study.units.user_course.page.UserCourseExamListFragment;
import cn.net.solvafen.study.units.user_course.page.UserCourseExerListFragment;
import cn.net.solvafen.study.units.user_course.page.UserCourseLiveListFragment;
import cn.net.solvafen.study.units.user_course.page.UserCourseVodListFragment;
import cn.net.solvafen.study.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCourseSGPagerAdapter extends FragmentPagerAdapter {
    /**
     * Areas in tab order. getPageTitle indexes this list with the same position that getItem uses
     * on mFragmentList.
     */
    private List<CourseAreaBean> courseAreaBeanList;
    private List<Fragment> mFragmentList;
    /**
     * Set only in the constructor. A getter returns null when no area had that type. If a type
     * appears twice, the field holds the fragment built last. setNewData builds new fragments
     * without assigning these fields.
     */
    private UserCourseLiveListFragment courseLiveListFragment;
    private UserCourseVodListFragment courseVodListFragment;
    private UserCourseExerListFragment courseExerListFragment;
    private UserCourseExamListFragment courseExamListFragment;
    /**
     * Captured once and reused by setNewData. area_list is a JSON string keyed by area type. type
     * is passed only to the exercise and exam fragments.
     */
    private String unitKey, no, area_list,type;

    public UserCourseExerListFragment getCourseExerListFragment() {
        return courseExerListFragment;
    }

    public UserCourseLiveListFragment getCourseLiveListFragment() {
        return courseLiveListFragment;
    }

    public UserCourseVodListFragment getCourseVodListFragment() {
        return courseVodListFragment;
    }

    public UserCourseExamListFragment getCourseExamListFragment() {
        return courseExamListFragment;
    }

    public UserCourseSGPagerAdapter(FragmentManager fm, List<CourseAreaBean> courseAreaBeanList, String unitKey, String no, String area_list, String type) {
        super(fm);
        this.courseAreaBeanList = courseAreaBeanList;
        this.unitKey = unitKey;
        this.no = no;
        this.area_list = area_list;
        this.type = type;
        mFragmentList = new ArrayList<>();
        // For each area, area_list is parsed again and pageData is its value under the area's type
        // key. For example, type "vod" sends area_list's "vod" entry to UserCourseVodListFragment.
        // A type matching no case adds no fragment. Each type must be non-null, because a switch
        // on a null String throws NullPointerException.
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
            String pageData = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
            switch (courseAreaBean.type) {
                case "live":    //直播列表
                    courseLiveListFragment = UserCourseLiveListFragment.newInstance(unitKey, no, pageData);
                    mFragmentList.add(courseLiveListFragment);
                    break;
                case "vod":     //视频列表
                    courseVodListFragment = UserCourseVodListFragment.newInstance(unitKey, no, pageData);
                    mFragmentList.add(courseVodListFragment);
                    break;
                case "question_set":    //练习题列表
                    courseExerListFragment = UserCourseExerListFragment.newInstance(unitKey, no, pageData,type);
                    mFragmentList.add(courseExerListFragment);
                    break;
                case "exam_doexam":    //考试列表
                    courseExamListFragment = UserCourseExamListFragment.newInstance(unitKey, no, pageData,type);
                    mFragmentList.add(courseExamListFragment);
                    break;
                // A webview area takes its html, url and model from its own wv object instead of
                // from area_list.
                case "webview": //自定义
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(courseAreaBean.wv.getHtml(), courseAreaBean.wv.getUrl(), courseAreaBean.wv.getModel()));
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        //根据位置返回相应fragment
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // Returns 0 pages when the fragment list is null.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    /**
     * Replaces the areas, clears the old fragments and rebuilds them with the same rules as the
     * constructor. It then calls notifyDataSetChanged so the pager asks for the count and items
     * again.
     */
    public void setNewData(List<CourseAreaBean> newData) {
        courseAreaBeanList = newData;
        mFragmentList.clear();
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
            String pageData = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
            switch (courseAreaBean.type) {
                case "live":    //直播列表
                    mFragmentList.add(UserCourseLiveListFragment.newInstance(unitKey, no, pageData));
                    break;
                case "vod":     //视频列表
                    mFragmentList.add(UserCourseVodListFragment.newInstance(unitKey, no, pageData));
                    break;
                case "question_set":    //练习题列表
                    mFragmentList.add(UserCourseExerListFragment.newInstance(unitKey, no, pageData,type));
                    break;
                case "exam_doexam":    //考试列表
                    mFragmentList.add(UserCourseExamListFragment.newInstance(unitKey, no, pageData,type));
                    break;
                case "webview": //自定义
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(courseAreaBean.wv.getHtml(), courseAreaBean.wv.getUrl(), courseAreaBean.wv.getModel()));
                    break;

            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is taken from the area at the same position as the fragment.
        return courseAreaBeanList.get(position).title;
    }
}
