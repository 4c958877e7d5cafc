/*
 * Renders a settings screen from a JSON page description and runs the commands it defines. The
 * page JSON comes either from the launch bundle, rendered in doBusiness, or from unit data under
 * "data.pages.setting", rendered in onConstructUnitData. Both paths go through setPageData, which
 * fills the top bar and rebuilds the button list in the shared btnAdapter. Row taps are routed by
 * button type in onItemClick, while the left top-bar button and the back key both run the command
 * stored by the latest setPageData call. setPageData relies on the views and adapter that initView
 * binds and creates.
 */
package cn.net.solvafen.study.units.user_center.page;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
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
import cn.net.solvafen.study.units.user_center.adapter.UserCenterSettingAdapter;
import cn.net.solvafen.study.units.user_center.model.UserCenterBtnBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.ScreenUtils;
import cn.net.solvafen.study.widgets.dialog.UnRegDialog;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;

public class UserCenterSettingActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_user_center_setting)
    LinearLayout activityUserCenterSetting;

    /**
     * Raw page JSON read from the launch bundle under "pages_setting", kept until doBusiness
     * renders it.
     */
    private String pages_setting;
    /**
     * Command type and parameter for the left top-bar button, written by setPageData and read by
     * both onClick and onBackPressed; they stay null until a page has been rendered.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private UserCenterSettingAdapter btnAdapter;

    /**
     * Title text size taken from the app style's fontsize for 36, applied to the title in
     * initView.
     */
    private int sp36;

    @Override
    public void initData(Bundle bundle) {
        sp36 = SkbApp.style.fontsize(36,false);
        pages_setting = bundle.getString("pages_setting");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding has to come first, because every view field used below is null until ButterKnife
        // fills it.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(sp36);

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterSetting.setBackgroundColor(Style.gray6);

        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // Half-dp divider in gray4 with 12 dp insets on both sides, not drawn under the last row.
        int dividerHeight = DensityUtil.dp2px(this, 0.5f);
        DividerDecoration dividerDecoration = new DividerDecoration(Style.gray4, dividerHeight, DensityUtil.dp2px(this, 12), DensityUtil.dp2px(this, 12));
        dividerDecoration.setDrawLastItem(false);
        // The adapter is created once here and reused; setPageData only clears and refills it, so
        // rendering before this point would hit a null adapter.
        btnAdapter = new UserCenterSettingAdapter(this);
        ervBtn.setAdapter(btnAdapter);
        btnAdapter.setOnItemClickListener(this);



    }

    @Override
    public void doBusiness() {
        // First render, using the page JSON from the bundle.
        setPageData(pages_setting);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

        // Unit data nests the same page JSON under data.pages.setting, so this refresh reuses
        // setPageData; the local variable shadows the field, which keeps its bundle value.
        String pages_setting = JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.setting");
        setPageData(pages_setting);



    }

    private void setPageData(String pageData) {

        JSONObject pageDataJsonObj = JsonUtil.toJSONObject(pageData);
        // The left-button command is stored rather than run, so later clicks and the back key use
        // whatever the latest page defined.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pageDataJsonObj,"topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pageDataJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);
        String btn_left_icon = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.icon");
        // The icon key is mapped through the app style, then tinted gray2 and loaded into the left
        // icon view.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        //功能按钮
        String btnlist = JsonUtil.getJsonData(pageDataJsonObj, "btnlist");
        // btnlist is an array of groups, each an array of button objects, flattened into one
        // adapter list. Example: [[A,B],[C]] becomes A, B (isEnd), "", C (isEnd), with an empty
        // string between groups but none after the last group.
        JSONArray btnlistJsonArray = JsonUtil.toJSONArray(btnlist);
        ArrayList<Object> arrAll = new ArrayList<Object>();
        for (int i = 0; i < btnlistJsonArray.size(); i++) {
            JSONArray btnlistChildJsonArray = btnlistJsonArray.getJSONArray(i);
            for (int j = 0; j < btnlistChildJsonArray.size(); j++) {
                UserCenterBtnBean userCenterBtnBean = btnlistChildJsonArray.getJSONObject(j).toJavaObject(UserCenterBtnBean.class);
                // Marks the last button of each group, so a group with one button gets isEnd on
                // that button.
                if(j==btnlistChildJsonArray.size()-1) {
                    userCenterBtnBean.isEnd = true;
                }
                arrAll.add(userCenterBtnBean);
            }
            if(i < btnlistJsonArray.size() - 1) {
                arrAll.add("");
            }
        }

        // Clearing first keeps a re-render from appending a second copy of the list.
        btnAdapter.clear();
        btnAdapter.addAll(arrAll);


    }

    @Override
    public void reload(String options) {
        // Requests unit data from the LOCAL source through the base class instead of re-reading
        // the bundle.
        constructUnitData(LOCAL);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        // Runs the page-defined left-button command through Pdu.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }



    @Override
    public void onItemClick(int position) {


        // Separator rows are plain strings, so the instanceof check makes taps on them do nothing.
        Object item = btnAdapter.getItem(position);
        if (item instanceof UserCenterBtnBean) {
            final UserCenterBtnBean userCenterBtnBean = (UserCenterBtnBean) item;
            // Normal buttons run their own cmd_click; a missing param is sent as an empty string,
            // otherwise as its toString form.
            if ("normal".equals(userCenterBtnBean.type)) {

                if (userCenterBtnBean.cmd_click != null) {
                    String cmdType = userCenterBtnBean.cmd_click.cmdType;
                    String param = "";
                    if (userCenterBtnBean.cmd_click.param != null) {
                        param = userCenterBtnBean.cmd_click.param.toString();
                    }
                    Pdu.cmd.run(this, cmdType, param);
                }


            } else {
                // Other types are matched by name, and a type with no matching case has no effect.
                switch (userCenterBtnBean.type) {
                    case "subject": //主题
                        if (userCenterBtnBean.cmd_click != null) {
                            String cmdType = userCenterBtnBean.cmd_click.cmdType;
                            String param = "";
                            if (userCenterBtnBean.cmd_click.param != null) {
                                param = userCenterBtnBean.cmd_click.param.toString();
                            }
                            Pdu.cmd.run(this, cmdType, param);
                        }
                        break;
                    // Font-size rows do nothing on tap.
                    case "user_fontsize": //不做处理
                        break;
                    case "pattern": //切换夜间、渐显模式

                        // Reads the current mode from the "config" preferences (false when unset)
                        // and asks ScreenUtils to switch to the opposite mode; only this row is
                        // then redrawn.
                        SharedPreferences sp_is_dark = this.getSharedPreferences("config", MODE_PRIVATE);
                        boolean isDark = sp_is_dark.getBoolean("isDark", false);
                        ScreenUtils.setDarkMode(this, isDark ? false : true);  // 模式切换

                        //局部刷新该项
                        btnAdapter.notifyItemChanged(position);
                        break;


                    case "logout": //注销
                        // Calls this unit's "logout" API with empty data; on success rt.d.cmd_next
                        // is run with its param serialized back to JSON, otherwise rt.d.msg is
                        // shown in an alert.
                        Api logoutApi = new Api(unit.unitKey,"logout","",new ApiCallBack() {
                            @Override
                            public void onResponse(String success_result,boolean dp_isupdated) {
                                // The response is read as {rt:{s,d}}, where d carries cmd_next
                                // when s is true and msg when it is false.
                                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                                boolean s = rt.getBooleanValue("s");
                                if (s) {
                                    JSONObject d = rt.getJSONObject("d");
                                    JSONObject cmd_next = d.getJSONObject("cmd_next");
                                    String cmdType = cmd_next.getString("cmdType");
                                    String param = cmd_next.getJSONObject("param").toJSONString();
                                    Pdu.cmd.run(UserCenterSettingActivity.this, cmdType, param);
                                } else {
                                    String msg = rt.getJSONObject("d").getString("msg");
                                    Alert.open(msg);
                                }
                            }

                            @Override
                            public void onError(String failed_result) {
                            }
                        }, this);
                        logoutApi.request();
                        break;
                    case "useroff": //注销
                        // The "useroff" request is only sent from the dialog's close listener, so
                        // nothing reaches the server until the dialog reports a close.
                        UnRegDialog dialog = new UnRegDialog(this, R.style.AlertDialogStyle, new UnRegDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                Api unregApi = new Api(unit.unitKey,"useroff","",new ApiCallBack() {
                                    @Override
                                    public void onResponse(String success_result, boolean dp_isupdated) {
                                        Log.e("ok", "success_result = " + success_result);
                                        // Same response shape as logout: rt.s selects between
                                        // running rt.d.cmd_next and alerting rt.d.msg.
                                        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                                        boolean s = rt.getBooleanValue("s");
                                        if (s) {
                                            JSONObject d = rt.getJSONObject("d");
                                            JSONObject cmd_next = d.getJSONObject("cmd_next");
                                            String cmdType = cmd_next.getString("cmdType");
                                            String param = cmd_next.getJSONObject("param").toJSONString();
                                            Pdu.cmd.run(UserCenterSettingActivity.this, cmdType, param);
                                        } else {
                                            String msg = rt.getJSONObject("d").getString("msg");
                                            Alert.open(msg);
                                        }
                                    }

                                    @Override
                                    public void onError(String failed_result) {
                                        Log.e("ok", "failed_result = " + failed_result);
                                    }
                                }, UserCenterSettingActivity.this);
                                unregApi.request();
                            }
                        });
                        dialog.show();

                        break;


                }
            }
        }


    }


    @Override
    public void onBackPressed() {
        // The back key does not call super, so leaving the screen depends on the page's
        // left-button command.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

}
