/*
 * Shows one tab of a user's order list in a recycler view with pull-to-refresh and load-more. The
 * fragment's arguments carry a configuration JSON, a tab index and the first page of orders as
 * JSON. The configuration supplies the row-click command type, the unit key and the empty-view
 * text. Pull-to-refresh calls getRefreshList on the hosting UserOrderActivity and only refills the
 * list when a RefreshMsgEvent arrives, taking the slice at this tab's index. Load-more requests
 * "get_order_list" after the last shown order number and appends the reply. Tapping a row runs the
 * configured command with that order's number.
 */
package cn.net.solvafen.study.units.user_order.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseFragment;
import cn.net.solvafen.study.units.user_order.adapter.UserOrderListAdapter;
import cn.net.solvafen.study.units.user_order.model.RefreshMsgEvent;
import cn.net.solvafen.study.units.user_order.model.UserOrderListBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserOrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument keys, as onCreate reads them: param1 is the configuration JSON, param2 the tab
     * index and param3 the first page of orders as a JSON array string.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    @BindView(R.id.rv_area_2)
    EasyRecyclerView recyclerView;
    private UserOrderListAdapter adapter;

    /**
     * Tab index: sent as "status" on load-more and used to pick this tab's array out of a refresh
     * reply.
     */
    private int index;
    private String areaListStr;

    private View noitemView;

    private UserOrderListBean bean;
    private String listDataStr;
    private List<UserOrderListBean> list;

    private String listCmdType;
    private String listUnitKey;
    private View view;

    /**
     * Set in onAttach by a cast, so a host of any other type throws ClassCastException there;
     * onActivityCreated and every request use it afterwards.
     */
    private UserOrderActivity activity;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    public UserOrderListFragment() {
    }

    @SuppressWarnings("unused")
    public static UserOrderListFragment newInstance(String param1, int param2, String param3) {
        UserOrderListFragment fragment = new UserOrderListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            areaListStr = getArguments().getString(ARG_PARAM1);
            index = getArguments().getInt(ARG_PARAM2);
            listDataStr = getArguments().getString(ARG_PARAM3);

            // The command type and unit key come from the configuration's cmd_click object and are
            // reused for every row click.
            this.listCmdType = JsonUtil.getJsonData(JsonUtil.toJSONObject(areaListStr), "cmd_click.cmdType");
            this.listUnitKey = JsonUtil.getJsonData(JsonUtil.toJSONObject(areaListStr), "cmd_click.param.unitKey");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_area_list, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The guard matters because onCreateView can run again after onDestroyView, and EventBus
        // throws if an object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        list = new ArrayList<>();
        String noitem = JsonUtil.getJsonData(JsonUtil.toJSONObject(areaListStr), "noitem");
        //获取空布局
        noitemView = CommonUtil.getEmptyView(noitem);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onAttach and onCreateView, so both activity and the bound recyclerView are
        // available here.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setRefreshListener(this);
        DividerDecoration itemDecoration =
                new DividerDecoration(Style.gray5, DensityUtil.dp2px(activity, 10), 0, 0);
        itemDecoration.setDrawLastItem(true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new UserOrderListAdapter(activity,areaListStr);
        recyclerView.setAdapter(adapter);
        // Reaching the end of the list shows view_more and triggers a load-more request;
        // view_nomore is the layout shown once loading is stopped.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });
        adapter.setNoMore(R.layout.view_nomore);

        // The first page comes from the arguments and needs no request; an empty page shows the
        // empty view built from the configuration's noitem text.
        list = JsonUtil.toJSONArray(listDataStr, UserOrderListBean.class);
        if (list.size() > 0) {
            adapter.addAll(list);
            recyclerView.setRefreshing(false);
        } else {
            recyclerView.setEmptyView(noitemView);
            recyclerView.showEmpty();
        }

        adapter.setOnItemClickListener(new UserOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserOrderListBean bean = adapter.getItem(position);
                // For an order numbered "A1" the options are {"constructParam":{"no":"A1"}}, which
                // are wrapped with the unit key before the command runs.
                JSONObject options = genParam(bean.getNo());
                String param = CommonUtil.genClickEventJson(listUnitKey, options, "");
                Pdu.cmd.run(activity, listCmdType, param);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (UserOrderActivity) context;
    }


    @Override
    public void onRefresh() {
        getNewsList("up");
    }

    /**
     * "up" only delegates to the activity; any other type sends a load-more request. With 20 rows
     * shown and index 2, last_no is the 20th row's number and the body is
     * {"last_no":"…","status":"2"}. With no rows, last_no stays "".
     */
    private void getNewsList(final String type) {
        String last_no = "";

        if (type.equals("up")) {
            // 刷新事件
            activity.getRefreshList();
        } else {
            // 上拉加载事件
            String status = String.valueOf(index);
            int count = adapter.getCount();
            if(count>0){
                last_no = adapter.getItem(count - 1).getNo();
            }

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("last_no", last_no);
            map.put("status", status);

            String param = new JSONObject(map).toJSONString() ;

            Api api = new Api(activity.unit.unitKey, "get_order_list", param, new ApiCallBack() {
                @Override
                public void onResponse(String success_result, boolean dp_isupdated) {
                    LogUtil.e(success_result);

                    setData(type, success_result);
                }

                @Override
                public void onError(String failed_result) {
                    LogUtil.e(failed_result);
                    Alert.open(failed_result);

                    // Stops whichever indicator matches the type, so the list does not stay stuck
                    // in its loading state after a failure.
                    if ("up".equals(type)) {
                        recyclerView.setRefreshing(false);
                    } else {
                        adapter.stopMore();
                    }
                }
            }, activity);
            api.request();
        }
    }

    /**
     * Expects {"rt":{"s":bool,"d":…}}, and rt must be present. For "up", d holds one array per
     * tab: index 1 takes d[1], and the adapter is cleared before it is refilled. For load-more, d
     * is the page itself and is appended. A false s or an unparsable reply stops load-more
     * instead.
     */
    private void setData(String type, String success_result) {
        if ("up".equals(type)) {
            recyclerView.setRefreshing(false);
        }

        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
        if (jsonObject != null) {
            JSONObject rt = jsonObject.getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                String result;
                if ("up".equals(type)) {
                    JSONArray d = rt.getJSONArray("d");
                    JSONArray e = d.getJSONArray(index);
                    result = e.toJSONString();

                    recyclerView.setRefreshing(false);
                    adapter.clear();
                } else {
                    JSONArray d = rt.getJSONArray("d");
                    result = d.toJSONString();
                }
                list = JsonUtil.toJSONArray(result, UserOrderListBean.class);
                adapter.addAll(list);
            } else {
                adapter.stopMore();
            }
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so events stop reaching the fragment once its
        // bound views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(RefreshMsgEvent event) {
        recyclerView.setRefreshing(false);
        String type = "up";
        setData(type, event.getMessage());
    }

    private JSONObject genParam(String no) {
        Map<String, Object> options = new HashMap<>();
        options.put("no", no);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(options));

        return jsonObject;
    }
}
