/*
 * Shows the practice arrangement of a course's question set as an expandable list. The list is
 * read off the main thread with RxJava and delivered back to the main thread to fill a single
 * adapter. The inflated view is cached across onCreateView calls, and refreshList lets the host
 * reload it. Taps go to an optional listener that the host sets.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.model.QVArrangeBean;
import cn.net.solvafen.study.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.net.solvafen.study.utils.CommonUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课程的练习页签: 课程 (p.course.<no>.qs_no) 所带题库的试卷编排, 与题库详情页的练习页签相同;
 * 点没有下级的组或下级试卷时把 (no, name) 报给页面
 */
public class UserCourseExerListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private View view;

    /**
     * Course number for the qs_no lookup, and the page-config string for the adapter.
     */
    private String mParam2;
    private String mParam3;

    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;

    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;

    /**
     * Set in onAttach, before onCreateView, so the adapter created after the first load has a
     * context.
     */
    private Activity activity;
    private QuestionSetDetailExpandListAdapter adapter;

    public UserCourseExerListFragment() {
        // Required empty public constructor
    }

    /**
     * param1 单元名, param2 课程编号, param3 页签配置, param4 "cs"
     */
    public static UserCourseExerListFragment newInstance(String param1, String param2, String param3, String param4) {
        UserCourseExerListFragment fragment = new UserCourseExerListFragment();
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
        // First creation inflates, binds, shows the spinner and starts the load; later calls only
        // detach and reuse the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            ButterKnife.bind(this, view);
            srlExer.setOnRefreshListener(this);
            // Set here because onRefresh only starts background work, while a user pull turns the
            // spinner on by itself.
            srlExer.setRefreshing(true);
            onRefresh();
            elvExer.setOnGroupClickListener(this);
            elvExer.setOnChildClickListener(this);
        } else {
            // Detached from any old parent so the new container can add it.
            CommonUtil.removewSelfFromParent(view);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 页面在列表建好之前也可能调用
     */
    public void refreshList() {
        // srlExer stays null until onCreateView binds it, so an early call does nothing and the
        // first load happens when the view is created.
        if (srlExer != null) {
            srlExer.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The lookup runs on an io thread, and the subscriber runs on the main thread so it may
        // touch views.
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                // Example: a course "c1" whose qs_no is "q7" yields the arrangement list for "q7".
                subscriber.onNext(CommonUtil.getQVArrangeList(Pdu.dp.get("p.course." + mParam2 + ".qs_no")));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeBean>>() {
                    @Override
                    public void call(List<QVArrangeBean> qvArrangeList) {
                        // The spinner stops when the list arrives; the first result creates the
                        // adapter and later ones only swap its data.
                        srlExer.setRefreshing(false);
                        if (adapter == null) {
                            adapter = new QuestionSetDetailExpandListAdapter(activity, qvArrangeList, mParam3);
                            elvExer.setAdapter(adapter);
                        } else {
                            adapter.setNewData(qvArrangeList);
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Groups with children return false, so the list expands or collapses them as usual.
        if (adapter.getChildrenCount(groupPosition) > 0) {
            return false;
        }
        QVArrangeBean group = adapter.getGroup(groupPosition);
        if (group != null && exerListOnClickListener != null) {
            exerListOnClickListener.onExerListClick(group.no, group.name);
        }
        // Leaf groups consume the tap: they report themselves and never expand.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        QVArrangeBean.ChildBean child = adapter.getChild(groupPosition, childPosition);
        if (child != null && exerListOnClickListener != null) {
            exerListOnClickListener.onExerListClick(child.no, child.name);
        }
        // Child taps are always consumed, whether or not they are reported.
        return true;
    }

    public interface ExerListOnClickListener {
        void onExerListClick(String id, String title);
    }

    /**
     * Optional: with no listener set, leaf and child taps are still consumed but nothing happens.
     */
    private ExerListOnClickListener exerListOnClickListener;

    public void setExerListOnClickListener(ExerListOnClickListener exerListOnClickListener) {
        this.exerListOnClickListener = exerListOnClickListener;
    }
}
