/*
 * Shows a paged, pull-to-refresh list of clients from the "get_client_list" API, with rows parsed
 * as TeamBean and drawn by UserAdapter. The JSON configuration string given to newInstance is read
 * in onCreate, and onActivityCreated uses it for the empty-state text and for the adapter.
 * getNewsList("up") reloads from the start, and getNewsList("down") sends the last loaded row's id
 * as a cursor for the next page. The root view is inflated once and cached, so later onCreateView
 * calls detach and return the same view. Taps on rows have no effect.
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
import cn.net.solvafen.study.units.distribution.adapter.UserAdapter;
import cn.net.solvafen.study.units.distribution.model.TeamBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Returned by ButterKnife.bind when the layout is first inflated.
     */
    Unbinder unbinder;
    /**
     * Filled by ButterKnife.bind from the view with id recyclerView; it is null until onCreateView
     * inflates the layout, which initView and onActivityCreated depend on.
     */
    @BindView(R.id.recyclerView)
    EasyRecyclerView ervNews;

    /**
     * Bundle key used by newInstance to store the configuration JSON and by onCreate to read it.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Configuration JSON from the arguments; it stays null when there are none.
     */
    String team;

    /**
     * Cached root view, returned by every onCreateView after the first, so the list keeps its
     * rows.
     */
    private View view;

    /**
     * Paging cursor, which is the last loaded row's id for "down" and empty after a reload.
     */
    private String last_id = "";
    /**
     * Host activity, set in onActivityCreated, whose unit supplies the request key.
     */
    DistributionActivity activity;
    /**
     * Created in onActivityCreated, so getNewsList can only run after that.
     */
    UserAdapter adapter;


    public MyUserFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @param param1 page configuration as a JSON string.
     * @return A new instance of fragment MyUserFragment.
     */
    public static MyUserFragment newInstance(String param1) {
        MyUserFragment fragment = new MyUserFragment();
        // Storing the config in the arguments lets it come back when the system recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, team stays null.
        if (getArguments() != null) {
            team = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            // Inflated without a parent; the caller attaches the returned view.
            view = inflater.inflate(R.layout.fragment_distribution, null);
            unbinder = ButterKnife.bind(this, view);
            initData();
            //初始化组件
            initView();
        } else {
            //视图已创建，再次显示时复用
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            // A view may have only one parent, so the cached view is detached from its old
            // container first, or adding it again would throw.
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void initData() {

    }

    private void initView() {
        ervNews.setLayoutManager(new LinearLayoutManager(activity));
        // The divider is 10 dp, converted to pixels for the screen density.
        int dp2px10 = DensityUtil.dp2px(getActivity(), 10);
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, dp2px10);//color and height
        // No divider is drawn after the last row.
        itemDecoration.setDrawLastItem(false);
        ervNews.addItemDecoration(itemDecoration);
        ervNews.setRefreshListener(this);

        // The spinner shows at once and is cleared when the first "up" request answers or fails.
        ervNews.setRefreshing(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the host to be DistributionActivity, or this cast throws ClassCastException.
        activity = (DistributionActivity) getActivity();

        JSONObject teamJson = JsonUtil.toJSONObject(team);

        // The config's "noitem" value becomes the text of the empty-list view.
        String noitem = JsonUtil.getJsonData(teamJson, "noitem");

        View emptyView = CommonUtil.getEmptyView(noitem);
        ervNews.setEmptyView(emptyView);

        adapter = new UserAdapter(activity, teamJson);
        ervNews.setAdapter(adapter);

        // Reaching this footer requests the next page with "down".
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemClickListener(this);

        // Starts the first load while the spinner from initView is showing.
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onRefresh() {
        // Reached from the swipe gesture and once from onActivityCreated.
        getNewsList("up");
    }

    @Override
    public void onItemClick(int position) {

    }

    // "up" reloads from the start, "down" loads the page after the last shown item
    private void getNewsList(final String type) {
        LogUtil.e("type=" + type);
        if ("down".equals(type)) {
            // For "down", the cursor is the last row's id; for example, with 10 rows it is row 9's
            // id. With no rows, the old cursor is kept.
            int count = adapter.getCount();
            if (count > 0) {
                last_id = adapter.getItem(count - 1).id;
            }
        } else {
            // Any type other than "down" restarts from the beginning.
            last_id = "";
        }
        Map<String, Object> map = new HashMap<>();
        // An empty cursor is sent as null rather than as an empty string.
        map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        map.put("type", type);
        String param = new JSONObject(map).toJSONString();
        // The callback captures type to tell a reload from a page load.
        Api api = new Api(activity.unit.unitKey, "get_client_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e(success_result);
                // A reload clears the old rows only when the reply arrives.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    adapter.clear();
                }
                JSONObject object = JsonUtil.toJSONObject(success_result);
                if (object != null) {
                    // Reply shape read here: rt.s is the success flag and rt.d.data is the row
                    // array.
                    JSONObject rtObject = object.getJSONObject("rt");
                    // A missing "s" reads as false and pauses paging.
                    boolean s = rtObject.getBooleanValue("s");
                    JSONObject dObject = rtObject.getJSONObject("d");
                    if (s) {
                        JSONArray dataArray = dObject.getJSONArray("data");
                        List<TeamBean> beanList = dataArray.toJavaList(TeamBean.class);
                        adapter.addAll(beanList);
                    } else {
                        adapter.pauseMore();
                    }
                } else {
                    // When parsing yields null, the reply is handled like an unsuccessful one.
                    adapter.pauseMore();
                }
            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                Alert.open(failed_result);
                // A failed reload only hides the spinner and keeps the rows; a failed page load
                // pauses paging.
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
