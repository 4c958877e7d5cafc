/*
 * Shows a paged list of news items fetched through the Api "get_news_list" call, styled rows plus
 * pull-to-refresh and load-more. Arguments passed to newInstance become tagsId, keys and
 * pb_unitData in onCreate. onCreateView reads pb_unitData for the empty view and the click
 * command, and onActivityCreated then sets up the list and starts the first load. getNewsList
 * shares last_id and the adapter with its callback: "up" replaces the list and "down" appends
 * after the last loaded item. A tap runs the configured command with that item's wv data.
 */
package cn.net.solvafen.study.units.user_news.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseFragment;
import cn.net.solvafen.study.units.user_news.adapter.UserNewsAdapter;
import cn.net.solvafen.study.units.user_news.model.UserNewsBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯动态
 */
public class UserNewsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Filled from the arguments in onCreate; keys must be non-empty for onRefresh to request
     * anything, and tagsId is sent as tag_id.
     */
    String tagsId;
    String keys;
    String pb_unitData;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    @BindView(R.id.erv_news)
    EasyRecyclerView ervNews;
    @BindView(R.id.erv_newslinear)
    LinearLayout ervlinear;
    UserNewsListFragment fragment;

    private UserNewsAdapter userNewsAdapter;
    private Activity activity;
    View emptyView;//空数据View
    /**
     * Paging cursor: empty for an "up" load, otherwise the id of the last loaded item.
     */
    private String last_id = "";
    /**
     * Both come from pb_unitData in initRecyclerView and are only used in onItemClick.
     */
    private String listCmdType;
    private String listParam;
    /**
     * The three strings go into the arguments Bundle under param1..param3 and are read back in
     * onCreate, so they are restored with the fragment.
     */
    public static UserNewsListFragment newInstance(String param1, String param2, String param3) {
        UserNewsListFragment fragment = new UserNewsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    public UserNewsListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tagsId = getArguments().getString(ARG_PARAM1);
            keys = getArguments().getString(ARG_PARAM2);
            pb_unitData = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_news, null);
        ButterKnife.bind(this, view);
        // Runs here, before onActivityCreated, so emptyView and the click command are ready before
        // the first response arrives.
        initRecyclerView();
        return view;
    }

    /**
     * Needs activity, which onAttach sets, so it runs from onActivityCreated, after attach.
     */
    private void initData() {
        ervlinear.setBackgroundColor(Style.gray5);
        ervNews.setLayoutManager(new LinearLayoutManager(activity));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(activity, 10));
        itemDecoration.setDrawLastItem(false);
        ervNews.addItemDecoration(itemDecoration);
        ervNews.setRefreshListener(this);
        // Shows the refresh spinner at once; an "up" response or error turns it off.
        ervNews.setRefreshing(true);
        userNewsAdapter = new UserNewsAdapter(activity);
        ervNews.setAdapter(userNewsAdapter);
        // When the list is scrolled to the load-more footer, the next page is fetched with type
        // "down".
        userNewsAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });
        userNewsAdapter.setNoMore(R.layout.view_nomore);
        userNewsAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must come first because onRefresh uses the adapter it creates.
        initData();
        onRefresh();
    }

    private void initRecyclerView() {   //空view初始化
        // Paths are read from the pb_unitData JSON, e.g. data.list.noitem is the text for the
        // empty view.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
        String noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.list.noitem");
        listCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.list.cmd_listclick.cmdType");
        listParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.list.cmd_listclick.param");
        emptyView = CommonUtil.getEmptyView(noitem);
    }

    @Override
    public void onRefresh() {
        // With no keys no request is made, so the spinner set in initData stays on.
        if (!TextUtils.isEmpty(keys)) {
            getNewsList("up");
        }
    }

    private void getNewsList(final String type) {
        // For "down" the cursor is the last item's id, e.g. with 20 items it is item 19's id; with
        // 0 items the previous last_id is kept.
        if ("down".equals(type)) {
            int count = userNewsAdapter.getCount();
            if (count > 0) {
                last_id = userNewsAdapter.getItem(count - 1).id;
            }
        } else {
            last_id = "";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);//第一次传last_id空值需要为null
        map.put("type", type);
        map.put("tag_id", tagsId);
        // Sent as one JSON string holding last_id, type and tag_id.
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(keys, "get_news_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // A refresh drops the old rows only once a reply arrives, so the list stays filled
                // while waiting.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    userNewsAdapter.clear();
                }

                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    // The reply is expected as rt.s, a success flag, and rt.d, holding either a
                    // data array or a msg.
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        List<UserNewsBean> beanList = d.getJSONArray("data").toJavaList(UserNewsBean.class);
                        userNewsAdapter.addAll(beanList);
                        // The empty view is shown only if the whole list is still empty after
                        // adding this page, so an empty later page leaves existing rows visible.
                        if (userNewsAdapter.getAllData().size() == 0 && emptyView != null) {
                            ervNews.setEmptyView(emptyView);
                            ervNews.showEmpty();
                        }
                    } else {
                        // Pausing load-more stops repeated "down" requests after a failed reply;
                        // the server's msg is shown to the user.
                        userNewsAdapter.pauseMore();
                        String msg = d.getString("msg");
                        Alert.open(msg);
                    }
                } else {
                    // Reached when the reply text cannot be parsed into JSON.
                    userNewsAdapter.pauseMore();
                }
            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                Alert.open(failed_result);
                // Only an "up" load started the spinner, so only it needs to stop it here.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                }
            }
        }, activity);
        api.request();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the layout manager, adapter, Api call and commands, which all need an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onItemClick(int position) {
        UserNewsBean item = userNewsAdapter.getItem(position);
        // The tapped item's wv is written as JSON at options.constructParam.wv inside listParam,
        // and the updated string is the command's parameter.
        String update = Pdu.dp.updateNode(listParam, "options.constructParam.wv", JSONObject.toJSONString(item.wv));
        LogUtil.e(" update "+update);
        Pdu.cmd.run(activity, listCmdType, update);
    }
}
