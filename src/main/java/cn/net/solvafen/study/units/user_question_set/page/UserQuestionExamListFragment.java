/*
 * Loads a question set's exam arrangement off the main thread and shows it in a pull-to-refresh
 * expandable list. Before display, each paper and each child paper gets its own submission status
 * and score. The inflated view is cached in `view`: the first onCreateView builds it and starts a
 * load, and later calls return the same view. onRefresh reads on the io scheduler and delivers on
 * the main thread. The first delivery creates the adapter with the activity stored in onAttach,
 * and later deliveries push new data into that same adapter.
 */
package cn.net.solvafen.study.units.user_question_set.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.model.QVArrangeExamBean;
import cn.net.solvafen.study.ui.adapter.ExamExpandListAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 考试列表页: 题库的考试编排 p.question_set.<no>.exam_arrange, 每份试卷带上交卷结果
 * (p.user.process.exam.question_volume.<no>: status, score); 点考试按钮由 ExamExpandListAdapter 打开考试
 */
public class UserQuestionExamListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle keys for the four string arguments; newInstance writes them and onCreate reads them
     * back, so both must use the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    /**
     * Kept for the life of the fragment instance, so a recreated fragment view reuses the list,
     * the adapter and the data already shown.
     */
    private View view;

    /**
     * mParam2 is the question set number used in the data key read by getExamArrangeList, and
     * mParam3 is handed to ExamExpandListAdapter.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;

    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;

    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;

    /**
     * Set in onAttach and null before it; the adapter receives this activity when the first result
     * arrives.
     */
    private Activity activity;
    /**
     * Created on the first delivered list; later refreshes call setNewData on it, so the
     * ExpandableListView keeps a single adapter.
     */
    private ExamExpandListAdapter adapter;

    /**
     * Arguments travel in the fragment's Bundle, which Android restores when it recreates the
     * fragment through its no-argument constructor.
     */
    public static UserQuestionExamListFragment newInstance(String param1, String param2, String param3, String param4) {
        UserQuestionExamListFragment fragment = new UserQuestionExamListFragment();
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
        // A fragment created without newInstance has no arguments; every param then stays null,
        // and the arrangement key is built with "null" as the set number.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation only: inflate, bind, register for pull-to-refresh and show the spinner
        // before the first load starts.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            ButterKnife.bind(this, view);
            srlExer.setOnRefreshListener(this);
            srlExer.setRefreshing(true);
            onRefresh();
        } else {
            // The cached view may still sit in its previous container, and Android refuses to add
            // a view that already has a parent, so it goes through this helper before being
            // returned.
            CommonUtil.removewSelfFromParent(view);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Lets other code force a reload. srlExer is null until the views are bound, so the spinner is
     * shown only when they exist, but the load starts either way.
     */
    public void refreshList() {
        if (srlExer != null) {
            srlExer.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Each call starts an independent load; when loads overlap, each result is applied in
        // arrival order, so the last one to arrive decides what the list shows.
        Observable.create(new Observable.OnSubscribe<List<QVArrangeExamBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeExamBean>> subscriber) {
                // Runs on an io thread, so getExamArrangeList must not touch views.
                subscriber.onNext(getExamArrangeList(mParam2));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeExamBean>>() {
                    @Override
                    public void call(List<QVArrangeExamBean> list) {
                        // refreshList can start a load before onCreateView has bound the views;
                        // such a result is dropped, and the spinner is not touched.
                        if (srlExer == null || elvExer == null) {
                            return;
                        }
                        srlExer.setRefreshing(false);
                        if (adapter == null) {
                            adapter = new ExamExpandListAdapter(activity, list, mParam3);
                            elvExer.setAdapter(adapter);
                        } else {
                            adapter.setNewData(list);
                        }
                    }
                });
    }

    /**
     * 题库的考试编排, 每份试卷 (及分组下的试卷) 填入交卷状态与得分; 没交过卷的 status 为 null
     */
    private static List<QVArrangeExamBean> getExamArrangeList(String questionSetNo) {
        // A missing arrangement yields an empty list instead of null, so the adapter always
        // receives a list.
        JSONArray arrange = Pdu.dp.getJsonArray("p.question_set." + questionSetNo + ".exam_arrange");
        List<QVArrangeExamBean> list = arrange == null ? new ArrayList<QVArrangeExamBean>() : arrange.toJavaList(QVArrangeExamBean.class);
        // results maps a paper number to its result object; top-level papers and child papers are
        // both looked up in this one map by their own numbers.
        JSONObject results = Pdu.dp.getJsonObject("p.user.process.exam.question_volume");
        for (QVArrangeExamBean bean : list) {
            JSONObject result = JsonUtil.getJSONObject(results, bean.no);
            if (result != null) {
                bean.status = result.getString("status");
                // getFloatValue gives 0 when the key is absent, so a result that has a status but
                // no score records a score of 0.
                bean.score = result.getFloatValue("score");
            }
            // A null child list is replaced by an empty one, so papers without children skip this
            // loop instead of throwing.
            for (QVArrangeExamBean.ChildBean child : bean.child == null ? new ArrayList<QVArrangeExamBean.ChildBean>() : bean.child) {
                JSONObject childResult = JsonUtil.getJSONObject(results, child.no);
                if (childResult != null) {
                    child.status = childResult.getString("status");
                    child.score = childResult.getFloatValue("score");
                }
            }
        }
        return list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other Context throws
        // ClassCastException here.
        activity = (Activity) context;
    }
}
