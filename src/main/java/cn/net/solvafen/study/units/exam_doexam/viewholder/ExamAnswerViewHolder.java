/*
 * Shows one group of the answer sheet, using ExerGroupBean as its data. setAnswerCode supplies the
 * per-group ordinal list and the action, and setData then sets the title and a new
 * ExamGroupGridViewAdapter over the group's questionListInfo. A grid click is passed to the
 * registered GridItemOnClickListener together with this group's adapter position.
 */
package cn.net.solvafen.study.units.exam_doexam.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.exam_doexam.adapter.ExamGroupGridViewAdapter;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerGroupBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 答题卡的一组: 组的序号与名称, 本组题号格子; 点格子跳到那道题
 */
public class ExamAnswerViewHolder extends BaseViewHolder<ExerGroupBean> {
    private final Context context;
    private final TextView tvGroupTitle;
    private final GridView gridQuestionNumber;
    // 每组的序号 (一、二…); action: "submit" 只显示答没答
    private List<String> answerCode;
    private String action;
    private GridItemOnClickListener gridItemOnClickListener;
    private WrongParseOnClickListener wrongParseOnClickListener;

    public ExamAnswerViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_exam_answer);
        this.context = context;
        tvGroupTitle = $(R.id.tv_group_title);
        gridQuestionNumber = $(R.id.grid_question_number);
        tvGroupTitle.setTextColor(Style.gray1);
        tvGroupTitle.setTextSize(SkbApp.style.fontsize(30, false));
    }

    /**
     * Must be called before setData for the ordinal and action to take effect; action is passed
     * unchanged to the grid adapter.
     */
    public void setAnswerCode(List<String> answerCode, String action) {
        this.answerCode = answerCode;
        this.action = action;
    }

    @Override
    public void setData(ExerGroupBean data) {
        // The position is captured when data is bound and reused by the click listener for this
        // group.
        final int groupPosition = getAdapterPosition();
        // The prefix appears only if answerCode holds this position, e.g. position 1 with
        // ["一","二"] gives "二、"; a missing or short list gives no prefix.
        String code = answerCode != null && groupPosition < answerCode.size() ? answerCode.get(groupPosition) + "、" : "";
        tvGroupTitle.setText(code + data.groupTitle);
        // A new grid adapter is built on every bind, so recycled holders show the current group's
        // question states.
        gridQuestionNumber.setAdapter(new ExamGroupGridViewAdapter(context, R.layout.item_grid_group, data.questionListInfo, action));
        gridQuestionNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click with no listener registered is ignored.
                if (gridItemOnClickListener != null) {
                    gridItemOnClickListener.gridItemOnClick(parent, view, position, id, groupPosition);
                }
            }
        });
    }

    public void setGridItemOnClickListener(GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public void setWrongParseOnClickListener(WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupPosition);
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int position);
    }
}
