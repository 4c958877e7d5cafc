/*
 * Shows a course's video list in an expandable list for the course-detail activity, loaded from
 * the server with pull-to-refresh. The three newInstance arguments are read in onCreate. The
 * inflated view is cached and reused on later onCreateView calls. The first inflation binds views
 * and starts a get_vod_list refresh, whose response fills or updates the adapter. The response
 * also toggles the host activity's llCache view. The host must be a UserCourseDetailActivity,
 * since onAttach casts to it.
 */
package cn.net.solvafen.study.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.units.user_course.adapter.UserCourseVodExpandListAdapter;
import cn.net.solvafen.study.units.user_course.model.UserCourseVodBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserCourseVodListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserCourseVodListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Cached root view; reusing it keeps the list and adapter when the fragment's view is
     * recreated.
     */
    private View view;

    @BindView(R.id.elv_vod)
    ExpandableListView elvVod;

    /**
     * Set in onAttach; used as context for the adapter and the request and to reach llCache.
     */
    private UserCourseDetailActivity activity;
    private UserCourseVodExpandListAdapter adapter;
    @BindView(R.id.srl_vod)
    SwipeRefreshLayout srlVod;
    private String mParam1;
    private String mParam2;
    private String mParam3;
    /**
     * Server's is_cache value, given to the adapter at creation and used to toggle the activity's
     * cache area.
     */
    String is_cache;
    public UserCourseVodListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment UserCourseVodListFragment.
     */
    public static UserCourseVodListFragment newInstance(String param1, String param2, String param3) {
        // The arguments go in a Bundle so the system can restore them after recreating the
        // fragment.
        UserCourseVodListFragment fragment = new UserCourseVodListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave the params null, so the request carries "no": null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // First call only: inflate, bind, then initView starts the initial load using the bound
        // srlVod.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_vod, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            // A reused view may still hang on its previous container and must be removed before it
            // is returned.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        // Rebinding each time keeps the annotated fields pointing at the cached view.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        srlVod.setOnRefreshListener(this);
        refreshList();
    }

    private void initData() {

    }

    @Override
    public void onRefresh() {
        // Body is {"no":"<mParam2>"}; mParam1 is Api's first argument, and the result arrives
        // through the callback.
        Map<String,Object> map = new HashMap<>();
        map.put("no",mParam2);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(mParam1, "get_vod_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // Stops the spinner on every response, even one that fails the checks below.
                srlVod.setRefreshing(false);
                if (!TextUtils.isEmpty(success_result)&&success_result.contains("rt")){
                    // Expected shape: {"rt":{"s":true,"d":{"vod_data":[...],"is_cache":"1"}}};
                    // getBooleanValue treats a missing s as false.
                    JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s){
                        JSONArray listsJsonArr = rt.getJSONObject("d").getJSONArray("vod_data");
                        is_cache=rt.getJSONObject("d").getString("is_cache");
                        List<UserCourseVodBean> userCourseVodBeanList = listsJsonArr.toJavaList(UserCourseVodBean.class);
                        // First success creates the adapter with default buy settings; later
                        // successes only replace its data.
                        if (adapter==null){
                            adapter = new UserCourseVodExpandListAdapter(userCourseVodBeanList, activity,mParam3,is_cache);
                            elvVod.setAdapter(adapter);
                        }else {
                            adapter.setNewData(userCourseVodBeanList);
                        }
                        // For example, is_cache "1" shows llCache and "0" hides it, while a
                        // missing is_cache leaves it as it was.
                        if (is_cache != null) {
                            if (is_cache.equals("1")) {
                        activity.llCache. setVisibility(View.VISIBLE);
                            } else {
                        activity.llCache. setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }
            @Override
            public void onError(String failed_result) {
                // Only the spinner is reset; the current list stays.
                srlVod.setRefreshing(false);
            }
        },activity);
        api.request();
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // 显示小红色进度条，类似于网页浏览器的加载条
        if (srlVod != null) {
            // srlVod is null before binding, so this guard only skips the spinner; onRefresh is
            // still called.
            srlVod.setRefreshing(true);
        }

        // 开始刷新数据
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any other activity type throws ClassCastException here.
        activity= (UserCourseDetailActivity) context;
    }
}
