/*
 * Shows one type of wallet record as a paged list inside UserWalletDetailActivity, fetching each
 * page from the get_recordlist API of the activity's unit. The type comes from the fragment
 * arguments. The lastid cursor returned with each successful page is sent with the next request,
 * which the adapter's load-more callback triggers. Each success appends records, shows the empty
 * view if the very first page is empty, and calls back into the activity. The host must be
 * UserWalletDetailActivity, and the list must be set up before the first request so that responses
 * find an adapter.
 */
package cn.net.solvafen.study.units.user_wallet.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_wallet.adapter.UserWalletDetailRecordAdapter;
import cn.net.solvafen.study.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.JsonUtil;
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

public class UserWalletDetailRecordFragment extends Fragment implements ApiCallBack {
    @BindView(R.id.erv_record)
    EasyRecyclerView ervRecord;

    /**
     * Bundle key under which newInstance stores the record type and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private UserWalletDetailRecordAdapter adapter;
    /**
     * Paging cursor: empty until the first successful response, then whatever lastid the server
     * returned most recently.
     */
    private String lastid = "";
    /**
     * True until the first successful response, so the empty view is only considered for the first
     * page.
     */
    private boolean isFirst = true;
    /**
     * Host activity, set in onActivityCreated; it supplies the unit key, the empty-view data and
     * passivecmd.
     */
    private UserWalletDetailActivity activity;

    /**
     * Arguments survive fragment re-creation, unlike constructor parameters, so the type travels
     * in a Bundle.
     */
    public static UserWalletDetailRecordFragment newInstance(String param1) {
        UserWalletDetailRecordFragment fragment = new UserWalletDetailRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    public UserWalletDetailRecordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_wallet_detail_record, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        activity = (UserWalletDetailActivity) getActivity();
        // initView must come first because it creates the adapter that onResponse appends to.
        initView();
        initData();
    }

    private void initData() {
        loadListData();
    }

    private void loadListData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", mParam1);
        // An empty cursor becomes null rather than an empty string. fastjson leaves null map
        // entries out of the JSON text by default, so the first request carries no lastid at all.
        map.put("lastid", TextUtils.isEmpty(lastid) ? null : lastid);
        String param = new JSONObject(map).toJSONString();
        // The fragment itself is the callback, so the result arrives in onResponse or onError.
        Api api = new Api(activity.unit.unitKey, "get_recordlist", param, this, activity);
        api.request();
    }

    private void initView() {
        int dp12 = DensityUtil.dp2px(getContext(), 12);
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(getContext(), 0.5f), dp12, dp12);
        ervRecord.addItemDecoration(itemDecoration);
        ervRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        View emptyView = CommonUtil.getEmptyView(activity.noitem);
        ervRecord.setEmptyView(emptyView);
        adapter = new UserWalletDetailRecordAdapter(getContext());
        ervRecord.setAdapter(adapter);
        // Reaching the end of the list calls loadListData again with the current cursor.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadListData();
            }
        });

        adapter.setNoMore(R.layout.view_nomore);
    }



    /**
     * A failed request keeps the cursor on the last page that loaded and pauses loading more.
     */
    @Override
    public void onError(String failed_result) {
        adapter.pauseMore();
    }

    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {
        // The payload is wrapped in rt, whose s flag marks success; a false flag leaves the list
        // and the cursor untouched.
        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
        boolean s = rt.getBooleanValue("s");
        if (s) {
            JSONObject d = rt.getJSONObject("d");
            String lastid = d.getString("lastid");
            // The cursor moves only on success, so the next load-more asks for the page after this
            // one.
            this.lastid = lastid;
            JSONArray list_data = d.getJSONArray("list_data");
            List<UserWalletDetailRecordBean> list = new ArrayList<>();
            for (int i = 0; i < list_data.size(); i++) {
                String strData = list_data.getJSONObject(i).toJSONString();
                // Each element is turned back into text and then parsed into a record bean.
                UserWalletDetailRecordBean bean = JsonUtil.toJSONObject(strData, UserWalletDetailRecordBean.class);
                list.add(bean);
            }
            adapter.addAll(list);
            if (isFirst) {
                isFirst = false;
                // Example: an empty first page shows the empty view, but an empty third page does
                // not, because isFirst is already false by then.
                if (list.size() == 0) {
                    ervRecord.showEmpty();
                }
            }
            // Called after every successful page, including empty ones.
            activity.passivecmd();
        }
    }
}
