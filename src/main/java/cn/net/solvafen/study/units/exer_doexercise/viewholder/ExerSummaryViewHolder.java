/*
 * Binds one ExerGroupBean of the exercise report: its title, a correct-count line and a grid of
 * question cells built by ExerGroupGridViewAdapter. Both click handlers are attached once in the
 * constructor and forward to listeners set later. Each call carries getDataPosition() so the page
 * knows which group was tapped. Either listener may stay null, and its clicks are then ignored.
 */
package cn.net.solvafen.study.units.exer_doexercise.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.solvafen.study.widgets.MyGridView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 练习报告里的一组: 组名, 答题卡 (对/错/未做), 答对数, 错题解析
 */
public class ExerSummaryViewHolder extends BaseViewHolder<ExerGroupBean> {
    /**
     * The caller's context, kept only to build the grid adapter in setData.
     */
    private Context context;
    private TextView tvGroupTitle;
    private TextView tvGroupCorrect;
    private TextView tvWrongParse;
    private MyGridView gridQuestionNumber;
    private GridItemOnClickListener gridItemOnClickListener;
    private WrongParseOnClickListener wrongParseOnClickListener;

    public ExerSummaryViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_exer_summary);
        this.context = context;
        tvGroupTitle = $(R.id.tv_group_title);
        tvGroupCorrect = $(R.id.tv_group_correct);
        tvWrongParse = $(R.id.tv_wrong_parse);
        gridQuestionNumber = $(R.id.grid_question_number);
        tvGroupTitle.setTextColor(Style.gray1);
        tvGroupTitle.setTextSize(SkbApp.style.fontsize(30, false));
        tvGroupCorrect.setTextColor(Style.gray2);
        tvGroupCorrect.setTextSize(SkbApp.style.fontsize(26, false));
        tvWrongParse.setTextColor(Style.themeA1);
        tvWrongParse.setTextSize(SkbApp.style.fontsize(26, false));
        tvWrongParse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrongParseOnClickListener != null) {
                    // The position is read at click time, so it matches the group the holder is
                    // bound to now, not the one bound when the listener was attached.
                    wrongParseOnClickListener.wrongParseOnClick(getDataPosition());
                }
            }
        });
        gridQuestionNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gridItemOnClickListener != null) {
                    // position is the cell inside this group's grid; the last argument is the
                    // group's place in the outer list.
                    gridItemOnClickListener.gridItemOnClick(parent, view, position, id, getDataPosition());
                }
            }
        });
    }

    @Override
    public void setData(ExerGroupBean data) {
        tvGroupTitle.setText(data.groupTitle);
        // Example: 7 correct out of 10 questions gives "答对 7/10". The denominator is
        // questionListInfo.size(), so that list must not be null.
        tvGroupCorrect.setText("答对 " + data.answerCorrectNum + "/" + data.questionListInfo.size());
        // A fresh adapter on every bind, so a recycled holder never keeps the cells of the group
        // it showed before.
        gridQuestionNumber.setAdapter(new ExerGroupGridViewAdapter(context, R.layout.item_grid_group, data.questionListInfo));
    }

    public void setGridItemOnClickListener(GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public void setWrongParseOnClickListener(WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int grouppage);
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int position);
    }
}
