/*
 * Shows the cover page of a question group while the answers of an exam are reviewed, with the
 * group's title, its introduction and a grid of its questions. The JSON string given to
 * newInstance travels through the arguments into mParam1. Once startBindData's flags allow it,
 * initView styles the views, and initData reads the group and its question list from mParam1.
 * initData then fills a grid adapter in "parse" mode and sends taps on the grid to the hosting
 * activity. The loading overlay is hidden after the container's first layout pass.
 */
package cn.net.solvafen.study.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.exam_doexam.adapter.ExamGroupGridViewAdapter;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ExamParseGroupcoverFragmentExer extends ExamParseBaseFragment {

    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.tv_title)
    TextView     tvTitle;
    @BindView(R.id.line)
    View         line;
    @BindView(R.id.fl_container)
    FrameLayout  flContainer;
    @BindView(R.id.fl_loading)
    FrameLayout  flLoading;
    @BindView(R.id.tv_answer_code)
    TextView     tvAnswerCode;
    @BindView(R.id.tv_subtitle)
    TextView     tvSubtitle;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.grid_question_number)
    GridView     grid_question_number;

    private String mParam1;

    public static ExamParseGroupcoverFragmentExer newInstance(String param1) {
        ExamParseGroupcoverFragmentExer fragment = new ExamParseGroupcoverFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The fragment is marked visible before super runs, so the base class's onActivityCreated
        // already sees that state.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(activity, R.layout.fragment_exam_groupcover, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void startBindData() {
        // This guard makes initData run once. initData overwrites mParam1 with the first uiList
        // entry, and a second run could not find uiList in it again.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            initView();
            initData();
            isDataInitiated = true;
            flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the overlay is hidden
                    // once, after the first layout.
                    flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flLoading.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void initView() {
        tvTitle.setTextSize(SkbApp.style.fontsize(38, false));
        tvTitle.setTextColor(Style.gray1);
        tvAnswerCode.setTextSize(SkbApp.style.fontsize(38, false));
        tvAnswerCode.setTextColor(Style.gray1);
        line.setBackgroundColor(Style.themeA1);
        flContainer.setBackgroundColor(Style.white1);
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));
    }


    private void initData() {
        // Narrows mParam1 to the first uiList entry. In that entry, the group title and intro sit
        // under data.group, data.question holds the question list as its own JSON string, and
        // data.index holds a number stored as a string.
        mParam1 = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
        JSONObject mParam1JsonObj = JsonUtil.toJSONObject(mParam1);
        String title = JsonUtil.getJsonData(mParam1JsonObj, "data.group.title");
        String intro = JsonUtil.getJsonData(mParam1JsonObj, "data.group.intro");
        String question = JsonUtil.getJsonData(mParam1JsonObj, "data.question");
        final String index = JsonUtil.getJsonData(mParam1JsonObj, "data.index");
        // The question JSON is parsed into ExerGroupBean, and only its questionListInfo list is
        // kept for the grid.
        ExerGroupBean questionListInfo =  JsonUtil.toJSONObject(question, ExerGroupBean.class);
        final List<ExerGroupBean.QuestionBean> list = questionListInfo.questionListInfo;
        tvTitle.setText(title);
        tvSubtitle.setText(intro);
        /** 组合 略过*/
        llCode.setVisibility(View.GONE);

        /** 解析 */
        final ExamGroupGridViewAdapter exerGroupGridViewAdapter = new ExamGroupGridViewAdapter(activity, R.layout.item_grid_group, list, "parse");
        grid_question_number.setAdapter(exerGroupGridViewAdapter);
        exerGroupGridViewAdapter.setGridData(list);
        // position is the tapped cell's index in list, so the first question is 0. It goes to the
        // activity's setVpCurrent together with the parsed index. index must parse as an int, as
        // "3" gives 3, or parseInt throws on each tap.
        grid_question_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                activity.setVpCurrent(Integer.parseInt(index), position);
            }
        });
    }

    /**
     * Only passes the simple class name to LogUtil.e; nothing on screen is changed.
     */
    public void update() {
        LogUtil.e(getClass().getSimpleName());
    }
}
