/*
 * Feeds an AdapterView from a list of HomeCourseBean, one row per element, with the position as
 * id. getView reuses convertView when it is given and inflates a new row otherwise. It then
 * restyles the row and fills in cover, name and count on every call.
 */
package cn.net.solvafen.study.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.home.model.HomeCourseBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页课程列表: 封面、名称、学习人数
 */
public class HomeCourseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference. Changes to it appear only after the owner calls notifyDataSetChanged, and
     * an empty list gives zero rows.
     */
    private List<HomeCourseBean> list;

    public HomeCourseAdapter(Context context, List<HomeCourseBean> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_course, parent, false);
        }
        // No holder is cached, so the three views are looked up and restyled on every call,
        // including for reused rows.
        ImageView ivImg = convertView.findViewById(R.id.iv_img);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvNum = convertView.findViewById(R.id.tv_num);
        tvName.setTextColor(Style.black1);
        tvName.setTextSize(SkbApp.style.fontsize(28, false));
        tvNum.setTextColor(Style.gray2);
        tvNum.setTextSize(SkbApp.style.fontsize(22, false));
        HomeCourseBean bean = list.get(position);
        // Glide is given the application context, so this load is not tied to the activity's
        // lifecycle.
        Glide.with(context.getApplicationContext()).load(bean.img).into(ivImg);
        tvName.setText(bean.name);
        tvNum.setText(bean.num);
        return convertView;
    }
}
