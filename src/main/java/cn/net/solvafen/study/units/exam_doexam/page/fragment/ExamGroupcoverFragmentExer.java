/*
 * Shows the cover page of a question group during an exam: a title and an introduction read from a
 * JSON string passed in at creation. newInstance stores that string in the arguments, and onCreate
 * copies it to mParam1. getSuccessView inflates and binds the layout. startBindData then styles
 * the views, fills them from mParam1, and hides the loading overlay after the first layout pass.
 * Binding happens once per instance, guarded by the flags the base class maintains.
 */
package cn.net.solvafen.study.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

public class ExamGroupcoverFragmentExer extends ExamBaseFragment {

    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.tv_title)
    TextView           tvTitle;
    @BindView(R.id.line)
    View               line;
    @BindView(R.id.fl_container)
    FrameLayout        flContainer;
    @BindView(R.id.fl_loading)
    FrameLayout        flLoading;
    @BindView(R.id.tv_answer_code)
    TextView           tvAnswerCode;
    @BindView(R.id.tv_subtitle)
    TextView           tvSubtitle;
    @BindView(R.id.ll_code)
    LinearLayout       llCode;
    @BindView(R.id.grid_question_number)
    GridView grid_question_number;

    private String mParam1;

    public static ExamGroupcoverFragmentExer newInstance(String param1) {
        ExamGroupcoverFragmentExer fragment = new ExamGroupcoverFragmentExer();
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
        // The visibility hint is set before super runs, so the base class's own onActivityCreated
        // already sees the fragment as visible.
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
        // All three flags gate this work so that initView and initData run at most once. This
        // matters because initData replaces mParam1 with an inner object, and a second pass would
        // look for uiList in the wrong JSON.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            initView();
            initData();
            isDataInitiated = true;
            flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the loading overlay is
                    // hidden once, after the container is first laid out, and not on every later
                    // layout.
                    flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flLoading.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void initView() {
        tvTitle.setTextSize(SkbApp.style.fontsize(38, false));
        tvTitle.setTextColor(Style.gray1);
        line.setBackgroundColor(Style.themeA1);
        flContainer.setBackgroundColor(Style.white1);
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));
    }


    private void initData() {
        // Keeps only the first element of uiList, and uiList must exist and be non-empty. For
        // example, {"uiList":[{"data":{"title":"A","intro":"B"}}]} leaves mParam1 as
        // {"data":{"title":"A","intro":"B"}}, so title becomes "A" and intro becomes "B".
        mParam1 = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
        JSONObject mParam1JsonObj = JsonUtil.toJSONObject(mParam1);
        String title = JsonUtil.getJsonData(mParam1JsonObj, "data.title");
        String intro = JsonUtil.getJsonData(mParam1JsonObj, "data.intro");
        tvTitle.setText(title);
        tvSubtitle.setText(intro);

    }

    /**
     * Only passes the simple class name to LogUtil.e; the views are not refreshed.
     */
    public void update() {
        LogUtil.e(getClass().getSimpleName());
    }
}
