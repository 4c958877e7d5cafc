/*
 * Fills a grid with one square cell per question, numbered from 1 and colored by the question's
 * answer status. Every cell is sized to one eighth of the screen width. getView reuses the
 * ViewHolder stored in a recycled cell's tag. setGridData swaps the list that getCount and getView
 * read and then redraws the grid.
 */
package cn.net.solvafen.study.units.exer_doexercise.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目网格：按作答状态显示正确，错误和未做
 */
public class ExerGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {
    private Context mContext;
    private int layoutResourceId;
    private List<ExerGroupBean.QuestionBean> mGridData = new ArrayList<ExerGroupBean.QuestionBean>();

    /**
     * Text size from the app style for size 30, applied to every cell's number.
     */
    private final int sp30;
    /**
     * Pixel value of 25dp, passed as the first argument to genRoundDrawable for every cell
     * background.
     */
    private final int dp30;
    /**
     * Side of each square cell in pixels.
     */
    private final int gridW;

    public ExerGroupGridViewAdapter(Context mContext, int layoutResourceId, List<ExerGroupBean.QuestionBean> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        sp30 = SkbApp.style.fontsize(30, false);
        dp30 = DensityUtil.dp2px(mContext, 25.0F);
        // Truncated to int: a 1080-pixel-wide screen gives 1080 × 0.125 = 135 pixels.
        gridW = (int)(ScreenUtils.getScreenWidth()*0.125);
    }

    /**
     * Updates grid data and refresh grid items.
     */
    public void setGridData(List<ExerGroupBean.QuestionBean> mGridData) {
        // Only this field is swapped; the list held by the ArrayAdapter base stays the one passed
        // to the constructor, so getCount is overridden to follow this field.
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Casts the context to Activity, so the adapter must be built with an Activity or this
            // throws ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_question_num);
            holder.itemGridGroup = (FrameLayout) convertView.findViewById(R.id.item_grid_group);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, not only on inflation, so recycled cells are also square at gridW ×
        // gridW.
        holder.itemGridGroup.setLayoutParams(new AbsListView.LayoutParams(gridW, gridW));

        ExerGroupBean.QuestionBean questionBean = mGridData.get(position);
        // groupQuestionIndex counts from zero: index 0 shows "1", index 9 shows "10".
        holder.textView.setText(""+(questionBean.groupQuestionIndex+1));
        // The one-argument setTextSize reads the value as sp.
        holder.textView.setTextSize(sp30);
        // Code 0 is gray on white, 1 is green and 2 is red; any other code leaves the background
        // and color a recycled cell already had.
        switch (questionBean.answerStatusCode){
            case 0:
                Drawable drawable0 = DrawableUtil.genRoundDrawable(dp30, Style.white1, Style.gray3,2);
                holder.textView.setBackground(drawable0);
                holder.textView.setTextColor(Style.gray2);
                break;
            case 1:
                Drawable drawable1 = DrawableUtil.genRoundDrawable(dp30, Style.green2, Style.green1,2);
                holder.textView.setBackground(drawable1);
                holder.textView.setTextColor(Style.green1);
                break;
            case 2:
                Drawable drawable2 = DrawableUtil.genRoundDrawable(dp30, Style.red2, Style.red1,2);
                holder.textView.setBackground(drawable2);
                holder.textView.setTextColor(Style.red1);
                break;
        }


        return convertView;
    }

    /**
     * Stored as the cell's tag so findViewById runs once per inflated cell.
     */
    private class ViewHolder {
        TextView textView;
        FrameLayout itemGridGroup;
    }
}
