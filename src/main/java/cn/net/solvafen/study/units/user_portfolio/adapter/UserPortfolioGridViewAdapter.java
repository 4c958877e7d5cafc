/*
 * Fills a grid of exercise progress cells, where each item's progress value drives both a donut
 * ring and a percentage label and its label text appears below, all coloured from shared Style
 * values.
 */
package cn.net.solvafen.study.units.user_portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_portfolio.model.ExerciseProgressBean;
import cn.net.solvafen.study.widgets.DonutProgress;

/**
 * 练习进度格: 进度环, 百分比和名称
 */
public class UserPortfolioGridViewAdapter extends ArrayAdapter<ExerciseProgressBean> {
    private final int resource;

    public UserPortfolioGridViewAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when the grid hands one back and otherwise inflates the layout
        // id given to the constructor; attachToRoot false leaves adding the view to the grid
        // itself.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ExerciseProgressBean bean = getItem(position);
        DonutProgress donutProgress = view.findViewById(R.id.donut_process);
        donutProgress.setProgress(bean.progress);
        donutProgress.setFinishedStrokeColor(Style.themeA1);
        TextView tvProgress = view.findViewById(R.id.tv_progress);
        // The same progress value feeds the ring and the text, so a bean with progress 75 shows a
        // ring at 75 and the text 75%.
        tvProgress.setText(bean.progress + "%");
        tvProgress.setTextColor(Style.themeA1);
        TextView tvLabel = view.findViewById(R.id.tv_label);
        tvLabel.setText(bean.label);
        tvLabel.setTextColor(Style.gray1);
        tvLabel.setTextSize(SkbApp.style.fontsize(24, false));
        return view;
    }
}
