/*
 * Shows a course's live sessions in a pull-to-refresh list inside a shopping-guide host and lets
 * only free replays be opened, as trials. newInstance packs three strings into the arguments,
 * onCreate unpacks them, and the first onCreateView binds views, reads click commands and list
 * style from the third string and starts the first load. onRefresh posts the course number to the
 * get_live_list action named by the first string and replaces the adapter's rows with the parsed
 * beans. onItemClick then routes on the clicked row's live_status, editing the stored vod
 * parameter string before running its command.
 */
package cn.net.solvafen.study.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.solvafen.study.units.download_my.util.CacheVideoUtil;
import cn.net.solvafen.study.units.user_course.adapter.UserCourseLiveAdapter;
import cn.net.solvafen.study.units.user_course.model.UserCourseLiveBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCourseLiveListForScFragment extends ShoppingGuideWebviewFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Bundle keys; onCreate must read with the same keys that newInstance writes.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    /**
     * Set in onAttach; initView and the API call use it as their context, which works because
     * onAttach runs before onCreateView.
     */
    private UserCourseShoppingGuideActivity activity;
    /**
     * Root view kept across view recreations so the list, adapter and loaded rows are built only
     * once per fragment instance.
     */
    private View view;

    @BindView(R.id.erv_live)
    EasyRecyclerView ervLive;

    private UserCourseLiveAdapter adapter;

    /**
     * Command types and JSON parameter strings read once from mParam3 in initView.
     */
    private String liveCmdType;
    private String liveParam;
    private String vodCmdType;
    private String vodParam;
    /**
     * Holds the last successful response's is_cache string, or null when the key is absent.
     */
    String is_cache;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 api.
     * @param param2 no 课程号
     * @param param3 params.
     * @return A new instance of fragment UserCourseLiveListForScFragment.
     */
    public static UserCourseLiveListForScFragment newInstance(String param1, String param2, String param3) {
        // Values go through setArguments so the system can rebuild the fragment with the same
        // strings when it recreates it.
        UserCourseLiveListForScFragment fragment = new UserCourseLiveListForScFragment();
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
        // Without arguments the three params stay null and every later step sees null values.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and binds; later calls reuse the cached view, so initData and
        // initView run only once per instance.
        if (view==null){
            // Inflated with a null root so it is not attached here; the framework adds the
            // returned view to the container itself.
            view = inflater.inflate(R.layout.fragment_user_course_live, null);
            ButterKnife.bind(this,view);
            initData();
            initView();
        }else {
            // A View can have only one parent, so a cached view still held by an old container is
            // logged and detached before being returned.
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
        // Needs activity from onAttach and ervLive from ButterKnife.bind, so it can only run after
        // both.
        ervLive.setLayoutManager(new LinearLayoutManager(activity));
        // The click commands and the list style all come from the JSON in mParam3, read by the
        // dotted keys below; the adapter gets the style as a raw string.
        JSONObject mParam3JsonObj = JsonUtil.toJSONObject(mParam3);
        liveCmdType = JsonUtil.getJsonData(mParam3JsonObj, "live_cmd_click.cmdType");
        liveParam = JsonUtil.getJsonData(mParam3JsonObj, "live_cmd_click.param");
        vodCmdType = JsonUtil.getJsonData(mParam3JsonObj, "vod_cmd_click.cmdType");
        vodParam = JsonUtil.getJsonData(mParam3JsonObj, "vod_cmd_click.param");
        String styleArr = JsonUtil.getJsonData(mParam3JsonObj, "style");
        adapter = new UserCourseLiveAdapter(activity, styleArr);
        ervLive.setAdapter(adapter);
        ervLive.setRefreshListener(this);
        adapter.setOnItemClickListener(this);
        // Starts the first load as soon as the list is wired.
        refreshList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity.
        activity = (UserCourseShoppingGuideActivity) context;

    }

    @Override
    public void onRefresh() {
        // The request body carries only the course number; for example, mParam2 "42" gives
        // {"no":"42"}.
        Map<String, Object> map = new HashMap<>();
        map.put("no", mParam2);
        String param = new JSONObject(map).toJSONString();
        // mParam1 names the API target and get_live_list the action; the activity is passed as the
        // request's context.
        Api api = new Api(mParam1, "get_live_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // Expected shape is {rt:{s, d:{live_data:[...], is_cache}}}; when s is false the
                // list keeps its old rows.
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        JSONArray listsJsonArr = rt.getJSONObject("d").getJSONArray("live_data");
                        is_cache = rt.getJSONObject("d").getString("is_cache");
                        // fastjson maps each live_data object onto UserCourseLiveBean by field
                        // name, such as live_status and free.
                        List<UserCourseLiveBean> userCourseLiveBeanList = listsJsonArr.toJavaList(UserCourseLiveBean.class);
                        // Clearing before addAll replaces the rows rather than appending, so
                        // repeated refreshes don't duplicate entries.
                        adapter.clear();
                        adapter.addAll(userCourseLiveBeanList);
                        if (is_cache != null && is_cache.equals("1")) {
                        }
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                // Stops the spinner on failure; the null check covers a callback arriving while
                // the view field is not bound.
                if (ervLive != null) {
                    ervLive.setRefreshing(false);
                }
            }
        }, activity);
        api.request();
    }

    /**
     * Shows the spinner for loads started from code; a pull gesture calls onRefresh directly
     * through the listener set in initView.
     */
    public void refreshList() {
        if (ervLive != null) {
            ervLive.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {
        // A negative position is clamped to the first row before getItem.
        if (position < 0) {
            position = 0;
        }
        UserCourseLiveBean item = adapter.getItem(position);
        // Statuses 0, 1 and 2 only show a purchase prompt; any value outside 0 to 3 does nothing.
        switch (item.live_status) {
            case 0: {//未开始
                Alert.open("请购买课程后观看");
            }
            break;
            case 1: {//进行中
                Alert.open("请购买课程后观看");
            }
            break;
            case 2: {//结束
                Alert.open("请购买课程后观看");
            }
            break;
            case 3: {//有录播
                // Only rows with free equal to 1 may be opened, and then only as a trial.
                if (item.free == 1) {
                    // vodParam is rewritten in place, so each click overwrites the id, open and
                    // try nodes left by the previous click.
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.id", item.id);
                    // open becomes "local" when CacheVideoUtil holds a video with this id,
                    // otherwise an empty string.
                    if (CacheVideoUtil.getInstance().getVideoById(item.id) != null) {
                        vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open", "local");
                    } else {
                        vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open", "");
                    }
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.try", "try");//标记试看参数
                    // Runs the configured vod command with the edited parameters, using the host
                    // activity as context.
                    Pdu.cmd.run(activity, vodCmdType, vodParam);
                } else {
                    Alert.open("该回放不能试看");
                }
            }
            break;
        }
    }
}
