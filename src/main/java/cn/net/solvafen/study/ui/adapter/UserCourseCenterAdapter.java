/*
 * Supplies course beans to an EasyRecyclerView, creating one course-center holder per row.
 */
package cn.net.solvafen.study.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.model.CourseBean;
import cn.net.solvafen.study.ui.viewholder.UserCourseCenterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class UserCourseCenterAdapter extends RecyclerArrayAdapter<CourseBean> {
    List<CourseBean> list ;


    public UserCourseCenterAdapter(Context context) {
        super(context);
    }

    public UserCourseCenterAdapter(Context context, List<CourseBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // A list given at construction is passed to every holder; the one-argument constructor
        // leaves it null, so holders get only the parent.
        return list != null ? new UserCourseCenterViewHolder(parent, list) : new UserCourseCenterViewHolder(parent);
    }

}
