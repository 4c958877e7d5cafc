/*
 * Shows the summary after a group of questions: an answer sheet grid, the correct count and rate,
 * buttons for all-question or wrong-question explanations, and either the next group's name or
 * closing text. Labels come from the argument JSON. The counts and question list are read from the
 * host activity's questionsData at the group index named in that JSON. startBindData does not
 * check isDataInitiated, so the numbers are recomputed each time the page becomes visible and
 * follow the latest answers. Clicks on the grid and the parse buttons go to the activity's
 * openParse with this group's index.
 */
package cn.net.solvafen.study.units.exer_doexercise.page;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.MyGridView;

import com.alibaba.fastjson.JSONObject;

/**
 * 题组小结: 答题卡, 答对数和正确率, 全部解析 / 错题解析, 以及下一组的名称;
 * 每次显示时按做题页的作答状态重新计算
 */
public class ExerGroupsummaryFragmentExer extends ExerBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_nexttext)
    TextView tvNexttext;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.ll_group_cover)
    LinearLayout llGroupCover;
    @BindView(R.id.tv_sheet_title)
    TextView tvSheetTitle;
    @BindView(R.id.grid_question_number)
    MyGridView gridQuestionNumber;
    @BindView(R.id.ll_group_summary)
    LinearLayout llGroupSummary;
    @BindView(R.id.tv_all_group)
    TextView tvAllGroup;
    @BindView(R.id.tv_answer_correct)
    TextView tvAnswerCorrect;
    @BindView(R.id.tv_answer_sum)
    TextView tvAnswerSum;
    @BindView(R.id.tv_correct)
    TextView tvCorrect;
    @BindView(R.id.tv_correct_unit)
    TextView tvCorrectUnit;
    @BindView(R.id.tv_parse1)
    TextView tvParse1;
    @BindView(R.id.tv_parse2)
    TextView tvParse2;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.ll_parse_left)
    LinearLayout llParseLeft;
    @BindView(R.id.ll_parse_right)
    LinearLayout llParseRight;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.iv_selection1)
    ImageView ivSelection1;
    @BindView(R.id.iv_selection2)
    ImageView ivSelection2;

    private String mParam1;
    /**
     * True for the last group; it hides the next-group cover and picks "lasttext" over "nexttext".
     */
    private boolean isLast;
    /**
     * Taken from "cur_group_index" in startBindData; until then it holds its default 0.
     */
    private int groupIndex;

    public static ExerGroupsummaryFragmentExer newInstance(String param1, boolean isLast) {
        ExerGroupsummaryFragmentExer fragment = new ExerGroupsummaryFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, isLast);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            isLast = getArguments().getBoolean(ARG_PARAM2);
        }
    }

    @Override
    public void fetchData() {
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(activity, R.layout.fragment_exer_groupsummary, null);
        // Binds the @BindView fields to this freshly inflated view, so the styling below must
        // follow this call.
        ButterKnife.bind(this, view);
        flContainer.setBackgroundColor(Style.white1);
        line.setBackgroundColor(Style.themeA1);
        underline.setBackgroundColor(Style.gray4);
        tvTopTitle.setTextColor(Style.gray1);
        tvTopTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvAnswerCorrect.setTextColor(Style.green1);
        tvAnswerCorrect.setTextSize(SkbApp.style.fontsize(48, false));
        tvCorrect.setTextColor(Style.themeA1);
        tvCorrect.setTextSize(SkbApp.style.fontsize(48, false));
        for (TextView tv : new TextView[]{tvLabel1, tvLabel2, tvAllGroup, tvAnswerSum, tvCorrectUnit, tvSheetTitle, tvNexttext, tvSubtitle}) {
            tv.setTextColor(Style.gray2);
            tv.setTextSize(SkbApp.style.fontsize(26, false));
        }
        tvParse1.setTextColor(Style.gray1);
        tvParse2.setTextColor(Style.gray1);
        tvTitle.setTextColor(Style.gray1);
        tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
        gridQuestionNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens all explanations of this group, starting at the tapped question's grid
                // position.
                activity.openParse("all", groupIndex, position);
            }
        });
        return view;
    }

    @Override
    public void startBindData() {
        // isAdded also guards against binding after the fragment has left its activity, since the
        // group data is read from that activity.
        if (isViewInitiated && isStartBindData && isAdded()) {
            JSONObject data = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).getJSONObject("data");
            groupIndex = data.getIntValue("cur_group_index");
            // The index must be within the activity's question data, or the get throws.
            ExerGroupBean group = activity.questionsData.get(groupIndex);
            int sum = group.questionListInfo.size();
            tvTopTitle.setText(data.getString("top_title"));
            tvAllGroup.setText(group.groupTitle + "  共" + sum + "题");
            tvLabel1.setText(data.getString("label1"));
            tvAnswerCorrect.setText("" + group.answerCorrectNum);
            tvAnswerSum.setText("/" + sum);
            tvLabel2.setText(data.getString("label2"));
            // The rate is a whole percent using integer division, so 7 correct of 9 gives 700 / 9
            // = 77. An empty group shows 0 instead of dividing by zero.
            tvCorrect.setText("" + (sum == 0 ? 0 : group.answerCorrectNum * 100 / sum));
            tvCorrectUnit.setText("%");
            tvSheetTitle.setText(data.getString("sheet_title"));
            // A new grid adapter is set on every bind so the sheet shows the current answer state.
            gridQuestionNumber.setAdapter(new ExerGroupGridViewAdapter(activity, R.layout.item_grid_group, group.questionListInfo));
            tvParse1.setText(data.getString("parse1"));
            tvParse2.setText(data.getString("parse2"));
            String noSelection = SkbApp.style.icon("no_xuanzhong");
            // Both choice icons go back to the unselected look on every bind, which clears the
            // mark left by an earlier click.
            CommonUtil.bindImgWithColor(noSelection, Style.gray3, ivSelection1, ivSelection2);
            // 下一组的名称; 最后一组没有
            llGroupCover.setVisibility(isLast ? View.GONE : View.VISIBLE);
            tvTitle.setText(data.getString("title"));
            tvSubtitle.setText(data.getString("intro"));
            tvNexttext.setText(data.getString(isLast ? "lasttext" : "nexttext"));
            // The loading cover stays visible until the first full bind.
            flLoading.setVisibility(View.GONE);
            isDataInitiated = true;
        }
    }

    @OnClick({R.id.ll_parse_left, R.id.ll_parse_right})
    public void onClick(View view) {
        // Any view other than the left container counts as the right one, which opens wrong-answer
        // explanations.
        boolean left = view.getId() == R.id.ll_parse_left;
        CommonUtil.bindImgWithColor(SkbApp.style.icon("xuanzhong"), Style.themeA1, left ? ivSelection1 : ivSelection2);
        // The -1 position means no specific question is picked.
        activity.openParse(left ? "all" : "wrong", groupIndex, -1);
    }
}
