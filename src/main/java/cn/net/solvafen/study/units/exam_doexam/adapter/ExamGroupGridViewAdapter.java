/*
 * Fills a grid of question-number cells for one ExerGroupBean group, with one square cell per
 * QuestionBean. Each cell is coloured by its answer status and by whether the action is "submit".
 * Sizes are worked out once in the constructor. getView recycles cells through a tag-held
 * ViewHolder and re-applies size, label and colours on every call. setGridData swaps the list that
 * getCount and getView read, then asks the grid to redraw.
 */
package cn.net.solvafen.study.units.exam_doexam.adapter;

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

public class ExamGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {
    private Context mContext;
    private int layoutResourceId;
    private List<ExerGroupBean.QuestionBean> mGridData = new ArrayList<>();
    private final int sp30;
    private final int dp30;
    private final int gridW;
    private String action;

    public ExamGroupGridViewAdapter(Context context, int layoutResourceId, List<ExerGroupBean.QuestionBean> mGridData, String action) {
        super(context, layoutResourceId, mGridData);
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        this.action = action;
        // The text size comes from the app-wide style. dp30 holds 25 dp converted to pixels and is
        // the first argument to every genRoundDrawable call below.
        sp30=SkbApp.style.fontsize(30,false);
        dp30= DensityUtil.dp2px(mContext,25);
        // Each cell is a square one eighth of the screen width; on a 1080 px wide screen that is
        // (int)(1080*0.125) = 135 px.
        gridW=(int)(ScreenUtils.getScreenWidth()*0.125);
    }

    /**
     * getView and getCount read this list, but the ArrayAdapter base still holds the list given
     * to the constructor.
     */
    public void setGridData(List<ExerGroupBean.QuestionBean> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The cast requires the context to be an Activity; any other Context throws
            // ClassCastException on the first inflate.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_question_num);
            holder.itemGridGroup = (FrameLayout) convertView.findViewById(R.id.item_grid_group);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Size is set on every call, not only on inflate, so recycled cells also get the gridW by
        // gridW square layout.
        android.widget.AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                gridW, gridW);
        holder.itemGridGroup.setLayoutParams(param);

        ExerGroupBean.QuestionBean item = mGridData.get(position);
        // Offsets the in-group index by startIndex and makes it 1-based; for example, startIndex
        // 10 and groupQuestionIndex 2 show "13".
        holder.textView.setText("" + (item.startIndex + item.groupQuestionIndex + 1));
        holder.textView.setTextSize(sp30);
        // Codes other than 0, 1 and 2 match no case, so a recycled cell keeps the background and
        // text colour it last had.
        switch (item.answerStatusCode) {
            case 0: //没有作答
                Drawable drawable_exer = DrawableUtil.genRoundDrawable(dp30, Style.white1, Style.gray3, 2);
                holder.textView.setBackground(drawable_exer);
                holder.textView.setTextColor(Style.gray2);
                break;
            case 1: //正确题目
                // After submission, correct and wrong answers share the same blue style, so the
                // grid no longer tells them apart; before submission they show green or red.
                if (action.equals("submit")) {//已经收卷
                    Drawable drawable_exer_true2 = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);
                    holder.textView.setBackground(drawable_exer_true2);
                    holder.textView.setTextColor(Style.blue1);
                } else {
                    Drawable drawable_exer_true = DrawableUtil.genRoundDrawable(dp30, Style.green2, Style.green1, 2);
                    holder.textView.setBackground(drawable_exer_true);
                    holder.textView.setTextColor(Style.green1);
                }
                break;
            case 2: //错误题目
                if (action.equals("submit")) {//已经收卷
                    Drawable drawable_exer_false2 = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);
                    holder.textView.setBackground(drawable_exer_false2);
                    holder.textView.setTextColor(Style.blue1);
                } else {
                    Drawable drawable_exer_false = DrawableUtil.genRoundDrawable(dp30, Style.red2, Style.red1, 2);
                    holder.textView.setBackground(drawable_exer_false);
                    holder.textView.setTextColor(Style.red1);
                }
                break;
        }
        return convertView;
    }

    private class ViewHolder {
        TextView textView;
        FrameLayout itemGridGroup;
    }
}
