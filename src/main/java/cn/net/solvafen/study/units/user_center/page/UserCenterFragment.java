/*
 * Shows the user-centre page: a top bar, a profile strip with portrait, nickname, mobile and
 * badge, a horizontal menu row and a grouped button list. All of it comes from the unit JSON that
 * arrives in onConstructUnitData. A rebuild is requested through constructUnitData when the
 * activity is created, when the fragment is shown again and on reload. Profile values are read on
 * an io thread and applied on the main thread, while the menu and buttons are built at once on the
 * calling thread. Clicks either pass a cmdType/param pair to Pdu.cmd.run or start the info and
 * setting activities, carrying the sub-page JSON strings kept in fields.
 */
package cn.net.solvafen.study.units.user_center.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.net.solvafen.study.ui.adapter.GlideCircleTransform;
import cn.net.solvafen.study.ui.base.BaseMainFragment;
import cn.net.solvafen.study.units.user_center.adapter.UserCenterBtnAdapter;
import cn.net.solvafen.study.units.user_center.model.UserCenterBtnBean;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @explain 个人中心主页界面
 */
public class UserCenterFragment extends BaseMainFragment implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * ButterKnife fills these fields through UserCenterFragment_ViewBinding during bind in
     * onCreateView. They are null before that and after unbind.
     */
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_nick_name)
    TextView tvUserNickName;
    @BindView(R.id.iv_user_reporter)
    ImageView ivUserReporter;
    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.ll_user_intro)
    LinearLayout llUserIntro;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.erv_btn)
    RecyclerView ervBtn;
    @BindView(R.id.ll_user_center)
    LinearLayout llUserCenter;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;


    /**
     * topbarTitle and the profile fields below are written on the io thread in onConstructUnitData
     * and read by the main-thread subscriber that follows, so they always hold the latest unit
     * data.
     */
    private String topbarTitle;

    //头像
    private String portrait_url;
    //昵称
    private String nickname;
    //联系方式
    private String mobile;
    //用户达人标志
    private String reportUrl;

    //个人信息条单元数据
    private String pages_userinfo;
    //提交昵称单元数据
    private String pages_userinfo_nickname;
    //达人简介单元数据
    private String pages_userinfo_reporter;
    //修改绑定手机单元数据
    private String pages_userinfo_mobile;
    //修改密码单元数据
    private String pages_userinfo_password;
    //设置单元数据
    private String pages_setting;

    /**
     * Created in initView and refilled on every onConstructUnitData that finds a menu array.
     */
    private UserCenterBtnAdapter btnAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, null);
        // Binding must happen before initView, because initView styles the bound fields and would
        // meet nulls otherwise.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {

        barLayout.setBackgroundColor(Style.white1);

        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        // INVISIBLE rather than GONE keeps the side slots' space, so the title stays where the
        // layout puts it.
        llTopbarLeft.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        topbarUnderline.setVisibility(View.VISIBLE);

        llUserIntro.setBackgroundColor(Style.white1);

        llMenu.setBackgroundColor(Style.white1);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);

        llUserCenter.setBackgroundColor(Style.gray5);

        tvUserNickName.setTextColor(Style.black1);
        tvUserNickName.setTextSize(SkbApp.style.fontsize(50, false));

        tvUserMobile.setTextColor(Style.gray2);
        tvUserMobile.setTextSize(SkbApp.style.fontsize(24, false));

        // Vertical scrolling is switched off for the button list, so it does not consume vertical
        // drags itself.
        ervBtn.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        btnAdapter = new UserCenterBtnAdapter(getContext());
        ervBtn.setAdapter(btnAdapter);
        // Item clicks go to this fragment's onItemClick, which reads the item back from btnAdapter
        // by position.
        btnAdapter.setOnItemClickListener(this);

    }

    /**
     * Left empty; content arrives through onConstructUnitData instead.
     */
    private void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a rebuild; hiding does nothing.
        if (!hidden) {
            //重新显示时重新构建单元数据
            constructUnitData(LOCAL);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first build uses the no-argument form, while onHiddenChanged and reload pass LOCAL.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        // Parsed once and shared by the io-thread block and by the menu and button building
        // further down.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);

        // The block runs on an io thread and emits one item, and the subscriber then writes the
        // views on the main thread, so every view change stays on the UI thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                pages_userinfo = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.userinfo");
                pages_userinfo_nickname = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.userinfo_nickname");
                pages_userinfo_reporter = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.user_reporter");
                pages_userinfo_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.userinfo_mobile");
                pages_userinfo_password = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.userinfo_password");
                pages_setting = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.setting");

                // topbar
                String topData = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.main.topbar");
                JSONObject topObj = JsonUtil.toJSONObject(topData);
                topbarTitle = JsonUtil.getJsonData(topObj, "title");

                //portrait 头像
                portrait_url = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.main.userinfo.portrait");
                // Each raw profile value goes through Pdu.dp.str before it is stored for display.
                portrait_url = Pdu.dp.str(portrait_url);
                //昵称
                nickname = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.userinfo.nickname");
                nickname = Pdu.dp.str(nickname);
                //联系方式
                mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.userinfo.mobile");
                mobile = Pdu.dp.str(mobile);

                //用户达人标志
                try {
                    // Any exception from the flag lookup or the comparison falls back to the
                    // not-reporter icon, the same as a flag other than "1".
                    if (Pdu.dp.get("p.user.profile.reporter").equals("1")) {
                        reportUrl = Pdu.dp.get("c.style.icon.user_reporter");
                    } else {
                        reportUrl = Pdu.dp.get("c.style.icon.user_not_reporter");
                    }
                } catch (Exception e) {
                    reportUrl = Pdu.dp.get("c.style.icon.user_not_reporter");
                }
                // The emitted empty string only triggers the subscriber; its value is ignored.
                subscriber.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @SuppressLint("CheckResult")
            @Override
            public void call(String s) {
                //设置顶部标题
                tvTopbarTitle.setText(topbarTitle);

                //头像
                RequestOptions requestOptions = new RequestOptions();
                // The portrait is drawn through GlideCircleTransform, while the badge below is
                // loaded with no transform.
                requestOptions.transform(new GlideCircleTransform(ivUserHead.getContext()));
                Glide.with(SkbApp.getmContext()).load(portrait_url).apply(requestOptions).into(ivUserHead);
                //昵称
                tvUserNickName.setText(nickname);
                //联系方式
                tvUserMobile.setText(mobile);
                //用户达人标志
                Glide.with(SkbApp.getmContext()).load(reportUrl).into(ivUserReporter);

            }
        });


        // The menu and buttons are built right away on the calling thread, not inside the
        // Observable, so they can appear before the profile fields. Since this touches views,
        // onConstructUnitData has to be called on the main thread.
        JSONArray menuJsonArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.menu"));
        // Clearing first makes every rebuild replace the menu items instead of appending to them.
        llMenu.removeAllViews();
        // If the menu array is missing, the button list is left untouched as well, because its
        // building sits inside this branch.
        if (menuJsonArray != null) {

            for (int i = 0; i < menuJsonArray.size(); i++) {
                // 创建菜单对象
                View view = View.inflate(getActivity(), R.layout.view_user_center_menu_item, null);
                LinearLayout ll_menu_item = view.findViewById(R.id.ll_menu_item);
                ImageView iv_menu = view.findViewById(R.id.iv_menu);
                TextView tv_menu = view.findViewById(R.id.tv_menu);
                tv_menu.setTextColor(Style.gray2);
                tv_menu.setTextSize(SkbApp.style.fontsize(28, false));
                // 获取icon url/label/cmd_click
                JSONObject menuJsonObj = menuJsonArray.getJSONObject(i);
                String icon_url = menuJsonObj.getString("icon");
                icon_url = SkbApp.style.iconStr(icon_url);
                Glide.with(SkbApp.getmContext()).load(icon_url).into(iv_menu);

                String label = menuJsonObj.getString("label");
                tv_menu.setText(label);

                JSONObject cmdClickJsonObj = menuJsonObj.getJSONObject("cmd_click");
                // Without cmd_click, the item runs with two empty strings. When cmd_click is
                // present, its param has to be a JSON object, since toJSONString is called on it
                // directly.
                String cmdType = "";
                String param = "";
                if (cmdClickJsonObj != null) {
                    cmdType = cmdClickJsonObj.getString("cmdType");
                    param = cmdClickJsonObj.getJSONObject("param").toJSONString();
                }

                //菜单项的点击事件
                ll_menu_item.setOnClickListener(new MenuItemOnClick(cmdType, param));

                // 加菜单项
                llMenu.addView(view);
                // A spacer goes only between items. Each spacer has width 0 and weight 1, so the
                // free space is split evenly: 3 items get 2 equal gaps.
                if (i < menuJsonArray.size() - 1) {

                    // 加中间空白view
                    View spaceView = new View(getContext());
                    LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(0, 1, 1);
                    spaceView.setLayoutParams(spaceParams);
                    llMenu.addView(spaceView);
                }
            }

            // 加按钮列表
            JSONArray btnlistJsonArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.btnlist"));
            // Mixes UserCenterBtnBean rows with "" entries; an empty string marks the boundary
            // between two groups.
            ArrayList<Object> arrAll = new ArrayList<>();

            // btnlist is an array of groups, and each group is an array of button objects.
            for (int i = 0; i < btnlistJsonArray.size(); i++) {
                JSONArray btnListChildJsonArray = btnlistJsonArray.getJSONArray(i);
                for (int j = 0; j < btnListChildJsonArray.size(); j++) {
                    JSONObject btnJson = btnListChildJsonArray.getJSONObject(j);
                    UserCenterBtnBean userCenterBtnBean = JsonUtil.toJSONObject(btnJson, UserCenterBtnBean.class);
                    Log.e("ok","distribution = "+Pdu.dp.get("p.user.distribution"));
                    // A distribution button is left out when p.user.distribution.is_factor is "0".
                    if (userCenterBtnBean.type.equals("distribution")) {
                        String is_factor = Pdu.dp.get("p.user.distribution.is_factor");
                        if (is_factor.equals("0")) {
                            continue;
                        }

                    }
                    // isEnd goes only on the last button of the last group. If that button is a
                    // skipped distribution button, the continue above runs first and no row gets
                    // isEnd.
                    if (i == btnlistJsonArray.size() - 1 && j == btnListChildJsonArray.size() - 1) {
                        userCenterBtnBean.isEnd = true;
                    }
                    arrAll.add(userCenterBtnBean);
                }
                // With 3 groups this adds 2 separators, after the first and second group. An empty
                // group still gets its separator.
                if (i < btnlistJsonArray.size() - 1) {
                    arrAll.add("");
                }
            }


            btnAdapter.clear();
            // Clearing then adding replaces the whole list in one pass, so repeated rebuilds do
            // not stack rows.
            btnAdapter.addAll(arrAll);
        }

    }

    @Override
    public void reload(String options) {
        // The options argument is ignored; every reload rebuilds with LOCAL.
        constructUnitData(LOCAL);
    }

    @Override
    public void onItemClick(int position) {
        Object item = btnAdapter.getItem(position);
        // Separator entries are Strings, so clicks on them fall through and do nothing.
        if (item instanceof UserCenterBtnBean) {
            UserCenterBtnBean userCenterBtnBean = (UserCenterBtnBean) item;
            // These five types run their cmd_click directly. param is an Object, so its toString
            // output is what Pdu.cmd.run receives, or "" when it is null.
            if ("normal".equals(userCenterBtnBean.type)
                    || "download_my".equals(userCenterBtnBean.type)
                    || "coupon_my".equals(userCenterBtnBean.type)
                    || "distribution".equals(userCenterBtnBean.type)
                    || "vip_identity".equals(userCenterBtnBean.type)) {
                if (userCenterBtnBean.cmd_click != null) {
                    String cmdType_myDownload = userCenterBtnBean.cmd_click.cmdType;
                    String param_myDownload = "";
                    if (userCenterBtnBean.cmd_click.param != null) {
                        param_myDownload = userCenterBtnBean.cmd_click.param.toString();
                    }
                    Pdu.cmd.run(activity, cmdType_myDownload, param_myDownload);
                }
            } else {
                switch (userCenterBtnBean.type) {
                    // 设置事件
                    case "user_setting":
                        Intent intent = new Intent(activity, UserCenterSettingActivity.class);
                        intent.putExtra("unit", activity.baseUnit);
                        intent.putExtra("pages_setting", pages_setting);
                        // Request code 1 is the same one used when the profile strip opens the
                        // info screen.
                        activity.startActivityForResult(intent, 1);
                        break;
                    // 退出登录事件
                    case "logout":
                        // Calls the unit's logout API. On success it reads rt.s and, if true, runs
                        // the command found at rt.d.cmd_next.
                        Api logoutApi = new Api(baseUnit.unitKey, "logout", "", new ApiCallBack() {
                            @Override
                            public void onResponse(String success_result, boolean dp_isupdated) {
                                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                                boolean s = rt.getBooleanValue("s");
                                if (s) {
                                    //退出登录操作完成之后的操作
                                    JSONObject cmd_next = rt.getJSONObject("d").getJSONObject("cmd_next");
                                    String cmdType = cmd_next.getString("cmdType");
                                    String param = cmd_next.getJSONObject("param").toJSONString();
                                    Pdu.cmd.run(activity, cmdType, param);
                                }

                            }

                            @Override
                            public void onError(String failed_result) {
                                // The failure text is shown as it is, in an alert.
                                Alert.open(failed_result);
                            }
                        });
                        logoutApi.request();
                        break;
                    // subject runs its cmd_click the same way as the first group; falling into
                    // default afterwards adds nothing.
                    case "subject":
                        if (userCenterBtnBean.cmd_click != null) {
                            String cmdType = userCenterBtnBean.cmd_click.cmdType;
                            String param = "";
                            if (userCenterBtnBean.cmd_click.param != null) {
                                param = userCenterBtnBean.cmd_click.param.toString();
                            }
                            Pdu.cmd.run(activity, cmdType, param);
                        }
                    default:
                        break;
                }
            }
        }
    }

    @OnClick(R.id.ll_user_intro)
    public void onClick() {
        // Opening the info screen hands over all five user-info sub-page strings, which stay null
        // if no unit data has arrived yet.
        Intent intent = new Intent(activity, UserCenterInfoActivity.class);
        intent.putExtra("unit", activity.baseUnit);
        intent.putExtra("pages_userinfo", pages_userinfo);
        intent.putExtra("pages_userinfo_mobile", pages_userinfo_mobile);
        intent.putExtra("pages_userinfo_nickname", pages_userinfo_nickname);
        intent.putExtra("pages_userinfo_reporter", pages_userinfo_reporter);
        intent.putExtra("pages_userinfo_password", pages_userinfo_password);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 菜单项点击事件
     */
    private class MenuItemOnClick implements View.OnClickListener {
        private String cmdType;
        private String param;

        public MenuItemOnClick(String cmdType, String param) {
            this.cmdType = cmdType;
            this.param = param;


        }

        @Override
        public void onClick(View v) {

            // Uses getActivity(), while the other click paths pass the inherited activity field.
            Pdu.cmd.run(getActivity(), cmdType, param);
        }
    }
}
