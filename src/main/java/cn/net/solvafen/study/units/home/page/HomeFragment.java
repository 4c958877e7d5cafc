/*
 * Home tab fragment that lists configured blocks in a RecyclerView inside a nested scroll view and
 * fades in a top bar as the page scrolls. The block list is read once in onCreateView. The top-bar
 * texts, icon, right-button command and the adapter are set up on the first onConstructUnitData
 * call, and later calls only refresh the adapter. isFirst stops reload from rebuilding straight
 * after the first build until a pause or hide clears it. The static banner in Adavertis is paused
 * on hide and pause and released on destroy.
 */
package cn.net.solvafen.study.units.home.page;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.SubjectBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseMainFragment;
import cn.net.solvafen.study.units.home.adapter.HomeAdapter;
import cn.net.solvafen.study.units.home.blocks.Adavertis;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.ObservableNestedScrollView;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends BaseMainFragment {
    /**
     * Filled from the unit data on the first onConstructUnitData call and run by onViewClicked;
     * null until then.
     */
    private String rightTopCmdType;
    private String rightTopCmdParam;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_replace)
    TextView tvReplace;
    @BindView(R.id.iv_replace)
    ImageView ivReplace;
    @BindView(R.id.rl_replace)
    FrameLayout rlReplace;
    @BindView(R.id.scroll_view)
    ObservableNestedScrollView scrollView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.fl)
    RelativeLayout fl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private View view;
    private HomeAdapter adapter;
    /**
     * Read once in onCreateView and handed to the adapter when it is first created.
     */
    private JSONArray blockArray;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        initData();
        initView();

        return view;
    }

    private void initData() {
        blockArray = Pdu.dp.getJsonArray("c.other.block_list");
        Log.e("ok","blockArray = "+ blockArray);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the tab is shown again it reconstructs with LOCAL. Hiding pauses the shared
        // banner and clears isFirst, so a later reload may rebuild.
        if (!hidden) {// 界面显示
            constructUnitData(LOCAL);
        } else {
            if (Adavertis.banner != null) {
                Adavertis.banner.pause();
            }
            isFirst = false;
        }
    }

    /**
     * Height of fl taken after its first layout; the scroll listener uses it as the fade distance,
     * and it stays 0 until measured.
     */
    int height = 0;

    //初始化布局数据
    private void initView() {
        // The top bar starts fully transparent with its replace area unclickable; the scroll
        // listener raises both as the page scrolls.
        rl.setAlpha(0f);
        rlReplace.setClickable(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);

        tvLabel.setTextColor(Style.black1);
        tvReplace.setTextColor(Style.themeA1);
        tvCourseName.setTextColor(Style.gray2);
        tvTitle.setTextColor(Style.gray2);

        view.findViewById(R.id.img_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new MQIntentBuilder(getActivity()).build();
                startActivity(intent);
            }
        });

        view.findViewById(R.id.tv_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device id is preferred; when it is null the secure ANDROID_ID is used
                // instead, and the result fills the clientcode query value.
                TelephonyManager TelephonyMgr = (TelephonyManager) getActivity().getSystemService(getActivity().TELEPHONY_SERVICE);
                String clientcode = "";
                if (TelephonyMgr.getDeviceId() != null) {
                    clientcode = TelephonyMgr.getDeviceId();
                } else {
                    clientcode = Settings.Secure.getString(getActivity().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                String url = String.format("https://service.example/v1/wv/sign_in/question?appkey=YOUR_APP_KEY&clientcode=%s&ver=a_1.0.0.3", clientcode);
                // The URL is wrapped as {constructParam: {wv: {url, model: "url"}}} and turned
                // into a click-event string for the user_webview unit, which is then run with
                // openUnit.
                Map<String, Object> map = new HashMap<>();
                map.put("url", url);
                map.put("model", "url");
                JSONObject wvObject = new JSONObject();
                wvObject.put("wv", new JSONObject(map));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("constructParam", wvObject);
                String param = CommonUtil.genClickEventJson("user_webview", jsonObject, "");
                Pdu.cmd.run(getActivity(), "openUnit", param);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String pValue = Pdu.dp.get("p");
        Log.e("TAG", "initView: " + pValue);

        ViewTreeObserver vto = fl.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so height comes from the first layout pass only.
                fl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = fl.getHeight();
            }
        });
        scrollView.setScrollViewListener(new ObservableNestedScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableNestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                // With height 400, y 100 gives alpha 0.25 and leaves the button unclickable, while
                // y 300 gives 0.75 and makes it clickable. Past height, alpha stays 1 and
                // clickability keeps its last in-range value.
                if (y <= height) {
                    float scale = (float) y / height;
                    rl.setAlpha(scale);
                    if (scale > 0.5) {
                        rlReplace.setClickable(true);
                    } else {
                        rlReplace.setClickable(false);
                    }
                } else if (y > height) {
                    rl.setAlpha(1);
                }
            }
        });

        // Data is built here only while subjectBean is still null. isFirst is set beforehand so
        // that a reload arriving before the next pause or hide is skipped.
        if (subjectBean == null) {
            isFirst = true;
            constructUnitData();
        }
    }

    SubjectBean subjectBean = null;
    /**
     * Dotted JSON path prefix for the right top-bar button's label, icon and click command.
     */
    private String rightJson = "data.topbar.right.btn.";
    /**
     * True from the first build until the next pause or hide; while it is true, reload does
     * nothing.
     */
    boolean isFirst = false;

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        subjectBean = CommonUtil.getSubject();
        if (subjectBean != null) {
            tvTitle.setText(subjectBean.name);
            tvCourseName.setText(subjectBean.name);
        }
        // On the first call only, the top-bar texts, icon, right command and adapter are set up.
        // Later calls just notify the existing adapter, so new top-bar values in pb_unitData are
        // not reapplied.
        if (adapter == null) {
            JSONObject pbObject = JsonUtil.toJSONObject(pb_unitData);
            tvLabel.setText(JsonUtil.getJsonData(pbObject, "data.topbar.title"));
            tvReplace.setText(JsonUtil.getJsonData(pbObject, rightJson + "label"));

            String icon = JsonUtil.getJsonData(pbObject, rightJson + "icon");
            icon = SkbApp.style.iconStr(icon);
            CommonUtil.bindImgWithColor(icon, Style.gray2, ivReplace);
            rightTopCmdType = JsonUtil.getJsonData(pbObject, rightJson + "cmd_click.cmdType");
            rightTopCmdParam = JsonUtil.getJsonData(pbObject, rightJson + "cmd_click.param");

            String blocks_config = JsonUtil.getJsonData(pbObject, "data.blocks_config");
            Adavertis.oldBanner = null;
            adapter = new HomeAdapter(activity, blockArray);
            adapter.setKey(activity.baseUnit.unitKey, blocks_config, recyclerView);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // passivecmd runs after either branch, so it follows every construction.
        activity.passivecmd();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirst = false;
        // Pausing clears isFirst so the next reload can rebuild, and it stops the shared banner.
        if (Adavertis.banner != null) {
            Adavertis.banner.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is static, so it is paused and released here to keep it from outliving this
        // fragment.
        if (Adavertis.banner != null) {
            Adavertis.banner.pause();
            Adavertis.banner = null;
        }
    }

    @Override
    public void reload(String options) {
        // Skipped right after the first build in onActivityCreated; otherwise it reconstructs with
        // LOCAL, just as showing the tab does.
        if (!isFirst) {
            constructUnitData(LOCAL);
        }
    }

    @OnClick({R.id.rl_replace, R.id.tv_replace})
    public void onViewClicked(View view) {
        // Both ids run the same right top-bar command from the unit data; before the first
        // onConstructUnitData call both values are null.
        switch (view.getId()) {
            case R.id.rl_replace:
            case R.id.tv_replace:
                Pdu.cmd.run(getActivity(), rightTopCmdType, rightTopCmdParam);
                break;
        }
    }
}
