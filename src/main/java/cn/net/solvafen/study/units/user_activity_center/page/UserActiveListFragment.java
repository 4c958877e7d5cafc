/*
 * One tab page listing activities. newInstance packs the activity numbers, unit key and unit data
 * string into the fragment arguments, and onCreate reads them back, so they survive the fragment
 * being recreated. onCreateView binds views and parses the empty-list setting from the unit data.
 * onActivityCreated then sets up the recycler and adapter and runs onRefresh, which after a 100 ms
 * delay looks each number up in Pdu.dp and fills the adapter. Tapping a row runs the openUnit
 * command with that activity's number.
 */
package cn.net.solvafen.study.units.user_activity_center.page;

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
import cn.net.solvafen.study.ui.base.BaseFragment;
import cn.net.solvafen.study.units.home.model.HomeActiveBean;
import cn.net.solvafen.study.units.user_activity_center.adapter.UserActiveAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserActiveListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {


    @BindView(R.id.erv_news)
    EasyRecyclerView ervNews;
    private UserActiveAdapter userNewsAdapter;
    /**
     * Argument keys: PARAM1 holds the activity numbers, PARAM2 the unit key and PARAM3 the unit
     * data JSON.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private Activity activity;
    View emptyView;
    private String listParam, listCmdType;
    @BindView(R.id.erv_newslinear)
    LinearLayout ervlinear;

    /**
     * Activity numbers for this tab; each is appended to "p.activities." to find that activity's
     * JSON in Pdu.dp.
     */
    List<String> nos;
    String keys;
    String pb_unitData;
    UserActiveListFragment fragment;

    public static UserActiveListFragment newInstance(ArrayList<String> param1, String param2, String param3) {
        UserActiveListFragment fragment = new UserActiveListFragment();
        Bundle args = new Bundle();
        // The list is stored as Serializable, so it must be a serializable list such as ArrayList.
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast back from the Serializable stored by newInstance; with no arguments,
            // all three fields stay null.
            nos = (List<String>) getArguments().getSerializable(ARG_PARAM1);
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
        // Runs after onCreate, so pb_unitData has already been read from the arguments here.
        initRecyclerView();
        return view;
    }

    private void initData() {
        ervlinear.setBackgroundColor(Style.gray5);
        ervNews.setLayoutManager(new LinearLayoutManager(activity));
        // Rows are separated by a 10 dp gap painted in gray5, with no gap after the last row.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(activity, 10.0F));
        itemDecoration.setDrawLastItem(false);
        ervNews.addItemDecoration(itemDecoration);

        ervNews.setRefreshListener(this);
        //设置适配器
        userNewsAdapter = new UserActiveAdapter(activity);
        ervNews.setAdapter(userNewsAdapter);
        userNewsAdapter.setNoMore(R.layout.view_nomore);
        userNewsAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        onRefresh();
    }

    private void initRecyclerView() {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);

        // The noitem setting under data.list gives the text of the view shown when the list is
        // empty.
        String noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.list.noitem");
        listCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.list.cmd_listclick.cmdType");
        listParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.list.cmd_listclick.param");
        emptyView = CommonUtil.getEmptyView(noitem);
    }

    @Override
    public void onRefresh() {
        // The rebuild runs on the UI thread 100 ms later, posted to the list view, and stops the
        // refresh indicator first.
        ervNews.postDelayed(new Runnable() {
            @Override
            public void run() {
                ervNews.setRefreshing(false);
                List<HomeActiveBean> list = new ArrayList<>();

                if (nos != null && nos.size() > 0) {
                    for (int i = 0; i < nos.size(); i++) {
                        // For example number "12" is read from the key "p.activities.12"; numbers
                        // whose stored JSON is missing or empty are skipped.
                        String active = Pdu.dp.get("p.activities." + nos.get(i));
                        if (!TextUtils.isEmpty(active)) {
                            HomeActiveBean activeBean = JsonUtil.toJSONObject(active, HomeActiveBean.class);
                            // The number is stored on the bean because onItemClick needs it to
                            // open that activity.
                            activeBean.setActive_no(nos.get(i));
                            list.add(activeBean);

                        }
                    }
                    // Old rows are replaced only when this tab has numbers; with none, whatever
                    // the adapter already holds stays.
                    userNewsAdapter.clear();
                    userNewsAdapter.addAll(list);

                }


                // The empty view is shown only when the adapter ends up with no rows and a noitem
                // view was built.
                if (userNewsAdapter.getAllData().size() == 0) {
                    if (emptyView != null) {
                        ervNews.setEmptyView(emptyView);
                        ervNews.showEmpty();
                    }

                }
                userNewsAdapter.pauseMore();


            }
        }, 100L);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onItemClick(int position) {

        HomeActiveBean item = this.userNewsAdapter.getItem(position);
        // Wraps the tapped activity's number as {"constructParam":{"no":number}}, which is passed
        // as the options of a click event for the user_activity unit.
        JSONObject options = genParam(item.getActive_no());

        String param = CommonUtil.genClickEventJson("user_activity", options, "");

        Pdu.cmd.run(getContext(), "openUnit", param);
    }

    private static JSONObject genParam(String no) {

        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(map));
        return jsonObject;

    }
}
