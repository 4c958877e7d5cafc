/*
 * Shows the practice report: total correct over total questions, the practice title, one answer
 * sheet per group, and option buttons that open explanations. initView binds and styles the views
 * and wires both adapters, and this activity serves as the grid and wrong-parse listener.
 * onConstructUnitData then fills them from the local unit data and from ExerDataUtil's stored
 * question and runtime data. Every path into explanations goes through
 * ExerDoexerciseActivity.startParse with a mode of "all" or "wrong" plus a group and a question
 * index, where -1 means none.
 */
package cn.net.solvafen.study.units.exer_doexercise.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.PopOptionsBtnBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.adapter.PopOptionsAdapter;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerSummaryAdapter;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerDataUtil;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.solvafen.study.units.exer_doexercise.viewholder.ExerSummaryViewHolder;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * 练习报告: 答对数/总题数, 每组的答题卡 (点题号看该题解析, 错题解析), 全部解析 / 错题解析按钮
 */
public class ExerSummaryActivity extends BaseActivity implements ExerSummaryViewHolder.GridItemOnClickListener, ExerSummaryViewHolder.WrongParseOnClickListener {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_sheet_title)
    TextView tvSheetTitle;
    @BindView(R.id.erv_group)
    EasyRecyclerView ervGroup;
    @BindView(R.id.tv_nexttext)
    TextView tvNexttext;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_exer_summary)
    LinearLayout activityExerSummary;
    @BindView(R.id.tv_correct_num)
    TextView tvCorrectNum;
    @BindView(R.id.tv_question_sum)
    TextView tvQuestionSum;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.tv_special_practice)
    TextView tvSpecialPractice;
    @BindView(R.id.underline1)
    View underline1;
    @BindView(R.id.space_block1)
    View spaceBlock1;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.underline3)
    View underline3;
    @BindView(R.id.space_block2)
    View spaceBlock2;
    @BindView(R.id.underline4)
    View underline4;
    @BindView(R.id.underline5)
    View underline5;
    @BindView(R.id.underline6)
    View underline6;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ll_back_container)
    LinearLayout llBackContainer;
    @BindView(R.id.fl_sheet_container)
    FrameLayout flSheetContainer;
    @BindView(R.id.fl_nexttext_container)
    FrameLayout flNexttextContainer;
    @BindView(R.id.underline7)
    View underline7;

    /**
     * Filled with the groups on each build; its rows report clicks back through the two listener
     * methods.
     */
    private ExerSummaryAdapter summaryAdapter;
    private PopOptionsAdapter btnAdapter;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_summary;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        activityExerSummary.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        llHeaderContainer.setBackgroundColor(Style.white1);
        flSheetContainer.setBackgroundColor(Style.white1);
        flNexttextContainer.setBackgroundColor(Style.white1);
        llBackContainer.setBackgroundColor(Style.white1);
        for (View line : new View[]{topbarUnderline, underline1, underline2, underline3, underline4, underline5, underline6, underline7}) {
            line.setBackgroundColor(Style.gray4);
        }
        spaceBlock1.setBackgroundColor(Style.gray5);
        spaceBlock2.setBackgroundColor(Style.gray5);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvCorrectNum.setTextColor(Style.green1);
        tvCorrectNum.setTextSize(SkbApp.style.fontsize(72, false));
        tvQuestionSum.setTextColor(Style.gray2);
        tvQuestionSum.setTextSize(SkbApp.style.fontsize(36, false));
        tvSpecialPractice.setTextColor(Style.gray1);
        tvSheetTitle.setTextColor(Style.gray1);
        tvNexttext.setTextColor(Style.gray2);
        tvBack.setTextColor(Style.themeA1);
        tvBack.setTextSize(SkbApp.style.fontsize(32, false));
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);

        summaryAdapter = new ExerSummaryAdapter(this);
        summaryAdapter.setGridItemOnClickListener(this);
        summaryAdapter.setWrongParseOnClickListener(this);
        ervGroup.setLayoutManager(new LinearLayoutManager(this));
        ervGroup.setAdapter(summaryAdapter);
        btnAdapter = new PopOptionsAdapter(this);
        // A button whose type is "parse_wrong" opens wrong-answer explanations, and any other type
        // opens all of them, with no group or question preselected.
        btnAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String type = btnAdapter.getItem(position).type;
                ExerDoexerciseActivity.startParse(ExerSummaryActivity.this, unit, "parse_wrong".equals(type) ? "wrong" : "all", -1, -1);
            }
        });
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        ervBtn.setAdapter(btnAdapter);
    }

    @Override
    public void doBusiness() {
        // The report is built from local data only.
        constructUnitData(LOCAL);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject summary = JsonUtil.toJSONObject(curUnitData).getJSONObject("data").getJSONObject("summary");
        // Group results come from the question data stored in ExerDataUtil, not from the unit
        // JSON.
        List<ExerGroupBean> groups = JsonUtil.toJSONArray(ExerDataUtil.getInstance().getQuestionData(), ExerGroupBean.class);
        int correct = 0, sum = 0;
        // Totals add up across groups, so groups scoring 3 of 5 and 4 of 6 show 7 and /11.
        for (ExerGroupBean group : groups) {
            correct += group.answerCorrectNum;
            sum += group.questionListInfo.size();
        }
        tvTopbarTitle.setText(summary.getString("title"));
        tvCorrectNum.setText("" + correct);
        tvQuestionSum.setText("/" + sum);
        // The practice name is appended straight after the label, taken from the title in
        // ExerDataUtil's runtime data.
        tvSpecialPractice.setText(summary.getString("special_label") + ExerDataUtil.getInstance().getRtData().getString("title"));
        tvSheetTitle.setText(summary.getString("sheet_title"));
        tvNexttext.setText(summary.getString("nexttext"));
        tvBack.setText(summary.getString("back"));
        // Clearing first keeps a second build from appending duplicate groups or buttons.
        summaryAdapter.clear();
        summaryAdapter.addAll(groups);
        JSONArray btnList = summary.getJSONArray("btn_list");
        btnAdapter.clear();
        btnAdapter.addAll(btnList.toJavaList(PopOptionsBtnBean.class));
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int grouppage) {
        // Opens all explanations at the tapped question within the group page that reported the
        // click.
        ExerDoexerciseActivity.startParse(this, unit, "all", grouppage, position);
    }

    @Override
    public void wrongParseOnClick(int position) {
        // The clicked row's position goes in the same slot where gridItemOnClick passes the group
        // page, with -1 for the question.
        ExerDoexerciseActivity.startParse(this, unit, "wrong", position, -1);
    }

    /**
     * The top-bar back icon and the bottom back row both simply close the report.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_back_container})
    public void onClick(View view) {
        finish();
    }
}
