/*
 * Shows one exercise set as a pull-to-refresh expandable list and reports which exercise the user
 * picks. newInstance stores four argument strings that onCreate reads back. The second string goes
 * to CommonUtil.getQVArrangeList on an I/O thread, and the third goes to the list adapter.
 * onCreateView inflates once and reuses that view, initView starts the first load, and refreshList
 * and the swipe gesture load again. Clicks on groups or children that have no children of their
 * own go to the registered ExerListOnClickListener with the item's no and name.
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

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.model.QVArrangeBean;
import cn.net.solvafen.study.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.LogUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserQuestionExerListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    /**
     * Root view inflated once and returned again on later onCreateView calls instead of inflating
     * a new one.
     */
    private View view;

    /**
     * Only mParam2 and mParam3 are read below: the pager adapter passes no as the second argument
     * and the area's page data as the third.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;

    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;

    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;

    private Activity activity;
    /**
     * Created on the first result and afterwards only given new lists, so the ExpandableListView
     * keeps a single adapter.
     */
    private QuestionSetDetailExpandListAdapter adapter;

    public UserQuestionExerListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserQuestionExerListFragment.
     */
    public static UserQuestionExerListFragment newInstance(String param1, String param2,String param3,String param4) {
        // Arguments go in a Bundle rather than fields so the framework can restore them when it
        // recreates the fragment through the empty constructor.
        UserQuestionExerListFragment fragment = new UserQuestionExerListFragment();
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
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(view == null){
            // Inflating with a null parent ignores the layout root's layout params. Binding,
            // initData and initView run only on this first pass, so the initial load starts once.
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            ButterKnife.bind(this,view);
            initData();
            initView();
        }else{
            // A reused view may still sit in its old container. It is passed to
            // CommonUtil.removewSelfFromParent before being returned, because a view that already
            // has a parent cannot be added to another.
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: "+view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        ButterKnife.bind(this,view);
        return view;
    }

    private void initView(){
        srlExer.setOnRefreshListener(this);
        // Shows the spinner before the first load, since calling onRefresh directly does not show
        // the indicator by itself.
        srlExer.setRefreshing(true);
        onRefresh();
        elvExer.setOnGroupClickListener(this);
        elvExer.setOnChildClickListener(this);
    }
    private void initData(){
    }

    public void refreshList(){
        // Guarded because a caller may invoke this before onCreateView has bound the views.
        if (srlExer != null) {
            srlExer.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Each call starts a fresh subscription that emits a single list and is not unsubscribed
        // here, so overlapping refreshes each deliver a result and the last to arrive is what the
        // list shows.
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                List<QVArrangeBean> qvArrangeList = CommonUtil.getQVArrangeList(mParam2);
                subscriber.onNext(qvArrangeList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeBean>>() {
                    @Override
                    public void call(List<QVArrangeBean> qvArrangeList) {
                        // Runs on the main thread. A result that arrives before the view is bound
                        // is dropped; initView starts its own load once the view exists.
                        if (srlExer == null || elvExer == null) {
                            return;
                        }
                        srlExer.setRefreshing(false);

                        if (adapter == null) {
                            // activity is set in onAttach, which runs before view creation, so it
                            // is available here. mParam3 is the page's JSON data string.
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
        // Throws ClassCastException if the fragment is attached to a context that is not an
        // Activity.
        activity = (Activity) context;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // A group with children returns false so ExpandableListView performs its default expand or
        // collapse. A childless group acts as a leaf, is reported like a child, and returning true
        // consumes the click.
        int childrenCount = adapter.getChildrenCount(groupPosition);
        if (childrenCount > 0) {
            return false;
        } else {
            QVArrangeBean group = adapter.getGroup(groupPosition);
            if (group != null && exerListOnClickListener != null) {
                exerListOnClickListener.onExerListClick(group.no,group.name);
            }
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        QVArrangeBean.ChildBean child = adapter.getChild(groupPosition, childPosition);
        // Clicks that arrive before a listener is set, or on a null child, are consumed without
        // effect.
        if (child != null&& exerListOnClickListener != null) {
            exerListOnClickListener.onExerListClick(child.no,child.name);
        }
        return true;
    }

    public interface ExerListOnClickListener{
        void onExerListClick(String no,String name);
    }

    /**
     * Optional; the host sets it through setExerListOnClickListener to receive the chosen item's
     * no and name.
     */
    private ExerListOnClickListener exerListOnClickListener;

    public void setExerListOnClickListener(ExerListOnClickListener exerListOnClickListener) {
        this.exerListOnClickListener = exerListOnClickListener;
    }
}
