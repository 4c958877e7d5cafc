/*
 * Shows the user's revenue records in an EasyRecyclerView with pull-to-refresh and load-more
 * paging. The JSON string given to newInstance provides the "noitem" empty text and is handed
 * whole to RevenueAdapter. onCreateView inflates and binds once and caches the view.
 * onActivityCreated takes the DistributionActivity, installs the adapter and listeners, and loads
 * the first page. getNewsList sends "get_record" for the activity's unit; the response replaces
 * the list for type "up" and appends for "down".
 */
package cn.net.solvafen.study.units.distribution.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseFragment;
import cn.net.solvafen.study.units.distribution.adapter.RevenueAdapter;
import cn.net.solvafen.study.units.distribution.model.RevenueBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    /**
     * JSON string from the "param1" argument, parsed in onActivityCreated for the empty text and
     * the adapter.
     */
    String revenue;
    /**
     * Assigned in onActivityCreated; getNewsList uses its unit key and passes it to Api.
     */
    DistributionActivity activity;
    @BindView(R.id.recyclerView)
    EasyRecyclerView ervNews;
    RevenueAdapter adapter;

    /**
     * Cached root view, reused when onCreateView is called again.
     */
    private View view;
    Unbinder unbinder;

    public MyRecordFragment() {

    }

    /**
     * The value goes into the arguments Bundle, which onCreate reads back into revenue.
     */
    public static MyRecordFragment newInstance(String param1) {
        MyRecordFragment fragment = new MyRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            revenue = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The first call inflates, binds and configures. Later calls reuse the cached view and
        // detach it from any old parent first, because a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_distribution, null);
            unbinder = ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void initData() {

    }

    private void initView() {
        // 配置RecyclerView
        ervNews.setLayoutManager(new LinearLayoutManager(activity));

        // One-dp divider in gray5, converted to pixels for the current screen.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(getActivity(), 1));
        itemDecoration.setDrawLastItem(false);//<! 是否绘制最后一个的顶部分割线
        ervNews.addItemDecoration(itemDecoration);

        ervNews.setRefreshListener(this);
        // Shows the refresh spinner; only an "up" response or error turns it off.
        ervNews.setRefreshing(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (DistributionActivity) getActivity();
        JSONObject object = JsonUtil.toJSONObject(revenue);
        String noitem = JsonUtil.getJsonData(object, "noitem");

        View emptyView = CommonUtil.getEmptyView(noitem);
        ervNews.setEmptyView(emptyView);

        adapter = new RevenueAdapter(activity, object);
        ervNews.setAdapter(adapter);

        // Scrolling to the footer requests the next page as "down"; view_nomore is set as the
        // no-more footer.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemClickListener(this);

        // Initial load, made as a refresh so the list starts empty.
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onRefresh() {
        getNewsList("up");
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Paging cursor: the id of the last loaded record, or empty to start from the beginning.
     */
    private String last_id = "";

    private void getNewsList(final String type) {
        LogUtil.e("type=" + type);
        // For "down", the cursor becomes the last item's id, so with 20 items loaded it is item
        // 20's id. If the list is empty, the previous cursor is kept. Any other type resets it.
        if ("down".equals(type)) {
            int count = adapter.getCount();
            if (count > 0) {
                RevenueBean news = (RevenueBean) adapter.getItem(count - 1);
                last_id = news.id;
            }
        } else {
            last_id = "";
        }
        Map<String, Object> map = new HashMap<>();
        // An empty cursor is stored as null, and fastjson leaves null map values out by default,
        // so last_id is then absent from the request JSON.
        map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        map.put("type", type);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(activity.unit.unitKey, "get_record", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e(success_result);
                // A refresh clears the old items only once a response arrives, so the list stays
                // visible during loading.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    adapter.clear();
                }
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);

                if (null != jsonObject) {
                    JSONObject rt = jsonObject.getJSONObject("rt");

                    // Success is read from rt.s, and rt.d.data is mapped to RevenueBean and
                    // appended. A false flag or an unparsable body pauses the load-more footer
                    // instead.
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        List<RevenueBean> beanList = d.getJSONArray("data").toJavaList(RevenueBean.class);

                        adapter.addAll(beanList);

                    } else {
                        adapter.pauseMore();
                    }
                } else {
                    adapter.pauseMore();
                }
            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                Alert.open(failed_result);
                // An error is shown in an alert. A refresh stops its spinner, while a page load
                // pauses the footer.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                } else {
                    adapter.pauseMore();
                }
            }
        }, activity);
        api.request();
    }

}
