/*
 * Shows a course's video list in an expandable list for the shopping-guide activity, loaded from
 * the server with pull-to-refresh. Three string arguments arrive through newInstance and are read
 * in onCreate. The inflated view is cached, so later onCreateView calls reuse it. The first
 * inflation binds the views and immediately starts a refresh. Each refresh sends a get_vod_list
 * request, parses the returned video groups and either builds the adapter in trial mode or swaps
 * its data. The host must be a UserCourseShoppingGuideActivity, because onAttach casts to it and
 * the adapter and request both receive it.
 */
package cn.net.solvafen.study.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.ui.fragment.ShoppingGuideWebviewFragment;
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
 * A simple {@link ShoppingGuideWebviewFragment} subclass.
 * Use the {@link UserCourseVodListForScFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserCourseVodListForScFragment extends ShoppingGuideWebviewFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle keys under which newInstance stores the three arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Root view kept across view recreation, so the list, adapter and scroll state survive when
     * the fragment's view is rebuilt.
     */
    private View view;

    @BindView(R.id.elv_vod)
    ExpandableListView elvVod;

    private UserCourseShoppingGuideActivity activity;
    private UserCourseVodExpandListAdapter adapter;
    @BindView(R.id.srl_vod)
    SwipeRefreshLayout srlVod;
    private String mParam1;
    private String mParam2;
    private String mParam3;
    /**
     * Last is_cache string from the server; it is passed to the adapter only when the adapter is
     * first built.
     */
    String is_cache;
    public UserCourseVodListForScFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment UserCourseVodListForScFragment.
     */
    public static UserCourseVodListForScFragment newInstance(String param1, String param2, String param3) {
        // Arguments travel in a Bundle rather than constructor fields so they are restored when
        // the system recreates the fragment.
        UserCourseVodListForScFragment fragment = new UserCourseVodListForScFragment();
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
        // Without arguments the three params stay null; the request then sends "no": null, and the
        // adapter receives a null third value.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates and loads data; initView runs after binding because it uses
        // srlVod.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_vod, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            // On reuse, the cached view may still be attached to its old container, so it is
            // detached before being returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        // Binding again on every call repoints the annotated fields at the cached view.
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
        // The request body is a JSON object with one key, e.g. {"no":"<mParam2>"}, and mParam1 is
        // handed to Api as its first argument.
        Map<String,Object> map = new HashMap<>();
        map.put("no",mParam2);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(mParam1, "get_vod_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // The spinner is stopped on every response, including ones that are then rejected
                // below.
                srlVod.setRefreshing(false);
                // Only a plain substring check for "rt"; the code then reads rt.s, rt.d.vod_data
                // and rt.d.is_cache, and getBooleanValue yields false when s is missing.
                if (!TextUtils.isEmpty(success_result)&&success_result.contains("rt")){
                    JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s){
                        JSONArray listsJsonArr = rt.getJSONObject("d").getJSONArray("vod_data");
                        is_cache=rt.getJSONObject("d").getString("is_cache");
                        List<UserCourseVodBean> userCourseVodBeanList = listsJsonArr.toJavaList(UserCourseVodBean.class);
                        // The adapter is built once, in non-purchased trial mode, and later
                        // refreshes only replace its list.
                        if (adapter==null){
                            adapter = new UserCourseVodExpandListAdapter(userCourseVodBeanList, activity,mParam3,is_cache);
                            adapter.setBuy(false);
                            adapter.tryVideo("try");
                            elvVod.setAdapter(adapter);
                        }else {
                            adapter.setNewData(userCourseVodBeanList);
                        }
                        if (is_cache != null) {
                            if (is_cache.equals("1")) {
                            } else {
                            }
                        }
                    }
                }

            }
            @Override
            public void onError(String failed_result) {
                // On failure only the spinner stops; the list keeps its previous data.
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
            // srlVod is null until the views are bound, so the spinner is shown only when the view
            // already exists; the request is sent either way.
            srlVod.setRefreshing(true);
        }

        // 开始刷新数据
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        activity= (UserCourseShoppingGuideActivity) context;
    }
}
