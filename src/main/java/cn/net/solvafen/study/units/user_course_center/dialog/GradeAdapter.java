/*
 * Feeds category names to the filter popup's list: each row is the item_choose_pop layout, whose
 * tv_name shows one CourseCategoryBean name in gray at the app's size-28 font.
 */
package cn.net.solvafen.study.units.user_course_center.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_course_center.model.CourseCategoryBean;

import java.util.List;

/**
 * 筛选弹窗的选项: 显示分类名
 */
public class GradeAdapter extends BaseAdapter {
    private List<CourseCategoryBean> list;
    private Activity activity;

    /**
     * The list is held by reference, so changes to it show only after notifyDataSetChanged.
     */
    public GradeAdapter(List<CourseCategoryBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_choose_pop, parent, false);
        }
        // A recycled row is re-styled and re-filled on every call, and the TextView is looked up
        // each time because no holder is kept.
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setTextColor(Style.gray1);
        tvName.setTextSize(SkbApp.style.fontsize(28, false));
        tvName.setText(list.get(position).name);
        return convertView;
    }
}
