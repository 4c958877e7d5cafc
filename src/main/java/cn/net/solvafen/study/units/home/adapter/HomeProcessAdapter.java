/*
 * Feeds a grid of progress cells from a list of HomeProcessBean, one cell per element, with the
 * position as id. getView reuses convertView or inflates one, then styles and fills the number and
 * title on each call.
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
import cn.net.solvafen.study.units.home.model.HomeProcessBean;

import java.util.List;

/**
 * 学习进度下的统计格子: 数量与名称
 */
public class HomeProcessAdapter extends BaseAdapter {
    private Context context;
    private List<HomeProcessBean> list;

    public HomeProcessAdapter(Context context, List<HomeProcessBean> list) {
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
        // Inflated with attachToRoot false, so the parent's layout params apply and the
        // AdapterView adds the view itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_process, parent, false);
        }
        TextView tvNum = convertView.findViewById(R.id.tv_num);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        tvNum.setTextColor(Style.black1);
        tvNum.setTextSize(SkbApp.style.fontsize(32, false));
        tvTitle.setTextColor(Style.gray2);
        tvTitle.setTextSize(SkbApp.style.fontsize(24, false));
        HomeProcessBean bean = list.get(position);
        // The number is drawn larger (32) than the title (24) to stand out as the figure of the
        // cell.
        tvNum.setText(bean.num);
        tvTitle.setText(bean.title);
        return convertView;
    }
}
