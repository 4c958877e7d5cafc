/*
 * Feeds an AdapterView from a list of HomeNewsBean, one row per element, with the position as id.
 * A row is inflated only when no convertView is supplied. On every call its four text views are
 * looked up, styled and filled from the bean at that position.
 */
package cn.net.solvafen.study.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.home.model.HomeNewsBean;

import java.util.List;

/**
 * 首页资讯列表: 标签、标题、时间、阅读数
 */
public class HomeNewsAdapter extends BaseAdapter {
    private Context context;
    private List<HomeNewsBean> list;

    public HomeNewsAdapter(Context context, List<HomeNewsBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_news, parent, false);
        }
        // The views are found on every call because no holder is kept on the row.
        TextView tvTag = convertView.findViewById(R.id.tv_tag);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        TextView tvTime = convertView.findViewById(R.id.tv_time);
        TextView tvNumber = convertView.findViewById(R.id.tv_number);
        // Colours and sizes are set again on each bind. The sizes take whatever
        // SkbApp.style.fontsize returns at that moment, with the tag in the theme colour and the
        // time and count in gray.
        tvTag.setTextColor(Style.themeA1);
        tvTag.setTextSize(SkbApp.style.fontsize(22, false));
        tvTitle.setTextColor(Style.black1);
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvTime.setTextColor(Style.gray2);
        tvTime.setTextSize(SkbApp.style.fontsize(22, false));
        tvNumber.setTextColor(Style.gray2);
        tvNumber.setTextSize(SkbApp.style.fontsize(22, false));
        // The list is read by position without a bounds check, so the list must not shrink without
        // notifyDataSetChanged.
        HomeNewsBean bean = list.get(position);
        tvTag.setText(bean.tag);
        tvTitle.setText(bean.title);
        tvTime.setText(bean.time);
        tvNumber.setText(bean.number);
        return convertView;
    }
}
