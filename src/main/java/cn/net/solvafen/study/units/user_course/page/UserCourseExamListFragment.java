/*
 * Shows a course's exam arrangement as an expandable list with pull-to-refresh, reading it
 * synchronously from the Pdu.dp data store. Each refresh resolves the course's question-set number
 * and loads that set's exam arrangement. It then overlays each paper's recorded status and score
 * and hands the list to a single adapter kept for the fragment's lifetime. The inflated view is
 * cached, so returning to the tab reuses it and skips the reload.
 */
package cn.net.solvafen.study.units.user_course.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.model.QVArrangeExamBean;
import cn.net.solvafen.study.ui.adapter.ExamExpandListAdapter;
import cn.net.solvafen.study.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程的考试页签: 课程所带题库的考试编排 (p.question_set.<qs_no>.exam_arrange), 交过卷的试卷带上
 * 状态与得分 (p.user.process.exam.question_volume.<no>); 开始按钮由 ExamExpandListAdapter 执行
 */
public class UserCourseExamListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private View view;

    /**
     * Course number used to find the question set, and the page-config string handed to the
     * adapter.
     */
    private String mParam2;
    private String mParam3;

    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;

    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;

    /**
     * Set in onAttach, which runs before onCreateView, so the adapter built on the first refresh
     * has a context.
     */
    private Activity activity;
    private ExamExpandListAdapter adapter;

    public UserCourseExamListFragment() {
        // Required empty public constructor
    }

    /**
     * param1 单元名, param2 课程编号, param3 页签配置, param4 "cs"
     */
    public static UserCourseExamListFragment newInstance(String param1, String param2, String param3, String param4) {
        UserCourseExamListFragment fragment = new UserCourseExamListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation inflates, binds and loads once; later calls reuse the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            ButterKnife.bind(this, view);
            srlExer.setOnRefreshListener(this);
            onRefresh();
        } else {
            // A reused view may still be attached to the previous container, so it is detached
            // before it is returned again.
            CommonUtil.removewSelfFromParent(view);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRefresh() {
        List<QVArrangeExamBean> list = new ArrayList<>();
        // Example: a course "c1" whose qs_no is "q7" reads p.question_set.q7.exam_arrange.
        JSONArray arrange = Pdu.dp.getJsonArray("p.question_set." + Pdu.dp.get("p.course." + mParam2 + ".qs_no") + ".exam_arrange");
        // With no arrangement the list stays empty, and that empty list still replaces the
        // adapter's data, clearing the screen.
        if (arrange != null) {
            list = arrange.toJavaList(QVArrangeExamBean.class);
            for (QVArrangeExamBean bean : list) {
                JSONObject result = Pdu.dp.getJsonObject("p.user.process.exam.question_volume." + bean.no);
                // Papers with no recorded result keep whatever status and score the arrangement
                // JSON gave them.
                if (result != null) {
                    bean.status = result.getString("status");
                    bean.score = result.getFloatValue("score");
                }
            }
        }
        if (adapter == null) {
            adapter = new ExamExpandListAdapter(activity, list, mParam3);
            elvExer.setAdapter(adapter);
        } else {
            adapter.setNewData(list);
        }
        // The load is synchronous, so the spinner can stop right away.
        srlExer.setRefreshing(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }
}
