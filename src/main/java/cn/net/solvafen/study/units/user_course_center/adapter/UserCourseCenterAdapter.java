/*
 * Adapts the shared course-card adapter for the course center: the constructor seeds it with a
 * list, setData swaps in a whole new list, and clicks from the position-only base callback are
 * forwarded to a (View, int) listener.
 */
package cn.net.solvafen.study.units.user_course_center.adapter;

import android.content.Context;
import android.view.View;

import cn.net.solvafen.study.model.CourseBean;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * 课程中心的课程列表: ui.adapter.UserCourseCenterAdapter 的课程卡片, 加上整体替换数据与 (View, int) 的点击
 */
public class UserCourseCenterAdapter extends cn.net.solvafen.study.ui.adapter.UserCourseCenterAdapter {

    /**
     * 列表只作为初始数据; 卡片显示适配器自己的数据, 因为页面交来的是筛选后的列表
     */
    public UserCourseCenterAdapter(Context context, List<CourseBean> list) {
        super(context);
        addAll(list);
    }

    public void setData(List<CourseBean> list) {
        // Clearing first makes setData a full replacement; addAll alone would append to the old
        // items.
        clear();
        addAll(list);
    }

    public CourseBean getPositionData(int position) {
        return getItem(position);
    }

    /**
     * 点击不带出行的 View, 回调的 view 为 null
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        // The base listener type is written out in full because this class's own
        // OnItemClickListener shadows the name; the wrapped listener must not be null once a row
        // is clicked.
        super.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                listener.onItemClick(null, position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
