/*
 * Shows a coupon list page inside MyCouponActivity, with a redeem button, a header row, an
 * empty-list placeholder and a RecyclerView. Texts, icons and placeholder text come from the
 * host's parsed unit JSON, and rows come from a MyCouponModel that initView and getData create
 * lazily and share. Tapping a row opens a coupon_details unit. The adapter's disc callback posts
 * submit_experience for the row's id, and on success it reloads this list and asks the host to
 * refresh the other page. The redeem button starts ConvertCouponActivity through the host, so the
 * host's onActivityResult handles the reply.
 */
package cn.net.solvafen.study.units.coupon_my.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.solvafen.study.units.coupon_my.model.MyCouponModel;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.solvafen.study.utils.RecyclerViewNoBugLinearLayoutManager;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UsableFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.tv_convert_conpon)
    TextView tvConvertConpon;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.fl_no_item)
    FrameLayout flNoItem;
    @BindView(R.id.rv)
    RecyclerView rv;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    /**
     * Inflated layout kept across onDestroyView, so onCreateView reuses it instead of inflating
     * and filling it again.
     */
    private View view;
    /**
     * Set in onAttach; the cast there fails if this fragment is attached to any activity other
     * than MyCouponActivity.
     */
    private MyCouponActivity activity;
    JSONObject jsonObject;

    MyCouponAdapter adapter;
    MyCouponModel model;

    public UsableFragment() {
        // Required empty public constructor
    }

    /**
     * The three strings go into the arguments Bundle, which the framework keeps when it recreates
     * the fragment; onCreate reads them back.
     */
    public static UsableFragment newInstance(String param1, String param2, String param3) {
        UsableFragment fragment = new UsableFragment();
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // Inflated without a parent because the ViewPager attaches the returned view itself.
            view = inflater.inflate(R.layout.fragment_my_coupon_usable, null);
            unbinder = ButterKnife.bind(this, view);
            // initData must run before initView, since initView reads jsonObject; both run only on
            // this first inflation.
            initData();
            initView();
        } else {
            // A reused view may still hang on its previous container, and a view that has a parent
            // cannot be added again, so it is detached first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
            // Rebinding is needed because onDestroyView unbound the fields, while the view itself
            // was kept.
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    private void initData() {
        // Takes a reference to the host's parsed unit, so this relies on the host's
        // onConstructUnitData having run before this view is created.
        jsonObject = activity.unitObject;
    }

    private void initView() {
        String redeem_text = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_redeem.text");
        tvConvertConpon.setText(redeem_text);

        String usable_text = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.text");
        tvName.setText(usable_text);
        String icon1 = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.icon1");
        icon1 = SkbApp.style.iconStr(icon1);
        String icon2 = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.icon2");
        icon2 = SkbApp.style.iconStr(icon2);
        CommonUtil.bindImgWithColor(icon1, Style.themeA1, ivLeft);
        CommonUtil.bindImgWithColor(icon2, Style.gray2, ivRight);

        // The placeholder is added only once, because initView runs only when the view is first
        // inflated.
        View noitemView = CommonUtil.getEmptyView(activity.noitem);
        flNoItem.addView(noitemView);

        RecyclerView.LayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(activity);
        rv.setLayoutManager(layoutManager);
        // Created lazily here or in getData, whichever runs first; both then share the same model.
        if (model == null) {
            model = new MyCouponModel();
        }
        JSONArray dataarray = model.getData();
        adapter = new MyCouponAdapter(activity, dataarray);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is looked up by position in the model's data at click time, not in the
                // array captured when the list was set up.
                JSONArray data = model.getData();
                JSONObject object = data.getJSONObject(position);
                // For an item {"id":"5"} this yields
                // {"constructParam":{"content":"{\"id\":\"5\"}"}}: the item travels as a JSON
                // string, not as a nested object.
                JSONObject param = genParam(object.toJSONString());
                String cmd = CommonUtil.genClickEventJson("coupon_details", param, "");
                Pdu.cmd.run(activity, "openUnit", cmd);
            }
        });
        adapter.setOnItemDiscListener(new MyCouponAdapter.OnItemDiscListener() {
            @Override
            public void onItemDisc(String curid) {
                submit_experience(curid);
            }
        });
        setNoitem(dataarray);
    }

    private void setNoitem(JSONArray array) {
        // A size of 0 shows the placeholder; one or more items hides it.
        if (array.size() > 0) {
            flNoItem.setVisibility(View.GONE);
        } else {
            flNoItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the rows into the existing adapter; it must only run after initView has created that
     * adapter. The host calls it on reload and on a redeem result, and a successful submit also
     * calls it.
     */
    public void getData() {
        if (model == null) {
            model = new MyCouponModel();
        }
        JSONArray dataarray = model.getData();
        adapter.setData(dataarray);
        setNoitem(dataarray);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MyCouponActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bindings are released; the view stays in the view field for reuse.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_convert_conpon)
    public void onViewClicked() {
        // 兑换优惠券
        Intent intent = new Intent(activity, ConvertCouponActivity.class);
        intent.putExtra("unit", activity.unit);
        // Started on the host, not on this fragment, so the result goes to
        // MyCouponActivity.onActivityResult; request code 1 is the code that method checks.
        activity.startActivityForResult(intent, 1);
    }

    private void submit_experience(String curid) {
        Map<String, Object> map = new HashMap<>();
        map.put("curid", curid);
        // For curid "42" the request body is {"curid":"42"}.
        JSONObject jsonObject = new JSONObject(map);
        String param = jsonObject.toJSONString();

        Api api = new Api(activity.unit.unitKey, "submit_experience", param, new ApiCallBack() {

            @Override
            public void onResponse(String result, boolean isUseJsonCache) {
                //取消加载动画
                activity.loading.finish();
                LogUtil.e("提交答案结果：" + result);
                JSONObject object = JsonUtil.toJSONObject(result);
                // A result that does not parse as JSON shows a busy-server alert and refreshes
                // nothing.
                if (object == null) {
                    Alert.open("服务器忙");
                    return;
                }

                JSONObject rt = object.getJSONObject("rt");
                String msg = rt.getJSONObject("d").getString("msg");
                // The server message is shown whether or not the call succeeded; only a true rt.s
                // reloads this list and the other page.
                Alert.open(msg);
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    getData();
                    activity.refreshUseFragment();
                }
            }

            @Override
            public void onError(String errorResult) {
                activity.loading.finish();
                Alert.open(errorResult);
            }
        }, activity);
        api.request();
        // The loading indicator starts right after the request is issued; both onResponse and
        // onError finish it.
        activity.loading.start();
    }

    private JSONObject genParam(String object) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", object);
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("constructParam", new JSONObject(map));
        return jsonParam;
    }
}
