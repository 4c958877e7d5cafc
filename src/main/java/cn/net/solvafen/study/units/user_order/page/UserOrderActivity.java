/*
 * Shows the user's orders as tabbed pages. initView binds and styles the top bar and tabs and
 * starts the loading indicator, and doBusiness triggers unit construction, which calls
 * onConstructUnitData with the unit JSON. On the first server construction it reads the title,
 * back icon, back command, area list and menu, then getListData(false) requests get_order_list.
 * The reply either builds the page adapter and links the tabs, or on a refresh is broadcast
 * through EventBus. The back key and the top-left icon both run the back command read from the
 * unit data.
 */
package cn.net.solvafen.study.units.user_order.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_order.adapter.UserOrderPageAdapter;
import cn.net.solvafen.study.units.user_order.model.RefreshMsgEvent;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserOrderActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    private UserOrderPageAdapter pagerAdapter;
    /**
     * Menu entries from data.area_menu, in order; they are handed to the page adapter, and their
     * count sets the offscreen page limit.
     */
    private List<String> list_menu;
    /**
     * Command type for the back action; it stays null until onConstructUnitData has parsed the
     * unit data.
     */
    private String BackcmdType;
    private String areaList;

    @Override
    public void initData(Bundle bundle) {
        list_menu = new ArrayList<>();

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_order;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        loading.start();
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);
        llView.setBackgroundColor(Style.gray4);
        barLayout.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setTabMode(TabLayout.MODE_FIXED);
        ColorStateList colorStateListSelected =
                DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(colorStateListSelected);

    }


    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Construction runs only while no page adapter exists, so later calls leave built pages
        // alone; non-server data is ignored.
        if (pagerAdapter == null) {
            if (isServer) {
                JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
                areaList = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.area_list");
                String title = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.topbar.title");
                String leftIcon = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.topbar.btn_left.icon");
                BackcmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.topbar.btn_left.cmd_click.cmdType");

                tvTopbarTitle.setText(title);
                String leftUrl = SkbApp.style.iconStr(leftIcon);
                CommonUtil.bindImgWithColor(leftUrl, Style.gray2, ivTopbarLeft);

                JSONArray menuArr = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.area_menu"));
                for (int i = 0; i < menuArr.size(); i++) {
                    list_menu.add(menuArr.getString(i));
                }
                // The first load passes false so the response builds the pages instead of
                // broadcasting a refresh.
                getListData(false);
            }
        }
    }


    @Override
    public void reload(String options) {

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sends the same request as the first load, but the response is posted as a RefreshMsgEvent
     * for the existing pages.
     */
    public void getRefreshList(){
        getListData(true);
    }

    public void getListData(final boolean isRefresh) {
        // Both request values are constants, so every call sends the same parameters.
        final String status = "0";
        final String last_no = "";
        Map<String, Object> map = new HashMap<>();
        map.put("last_no", last_no);
        map.put("status", status);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(unit.unitKey, "get_order_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e(success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    // fastjson's getBooleanValue yields false when s is absent, which takes the
                    // failure branch.
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        if(!isRefresh){
                            loading.finish();
                            JSONArray d = rt.getJSONArray("d");
                            // The page adapter receives the menu, the area list and the order
                            // array d from rt.
                            pagerAdapter = new UserOrderPageAdapter(getSupportFragmentManager(), list_menu, areaList, d);
                            vpContent.setAdapter(pagerAdapter);
                            stlLabel.setupWithViewPager(vpContent);
                            // Keeps every page alive: with four menu entries the limit is 3, so
                            // all four pages stay created while swiping.
                            vpContent.setOffscreenPageLimit(list_menu.size() - 1);
                        }else{
                            // On refresh the pager is not rebuilt; the whole raw response is
                            // broadcast for subscribers to parse.
                            EventBus.getDefault().post(new RefreshMsgEvent(success_result));
                        }
                    } else {
                        loading.finish();
                    }
                    // passivecmd runs after any parsed response, success or not, but not when
                    // parsing fails or the request errors.
                    passivecmd();
                } else {
                    // An unparsable response shows an alert and closes the activity.
                    loading.finish();
                    Alert.open("服务器忙");
                    finish();
                }
            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                loading.finish();
            }
        }, this);
        api.request();
    }

    @OnClick(R.id.iv_topbar_left)
    public void onViewClicked() {
        // Before the unit data arrives, BackcmdType is still null and that null is what gets
        // passed to Pdu.cmd.run.
        Pdu.cmd.run(this,BackcmdType,null);
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this,BackcmdType,null);
    }
}
