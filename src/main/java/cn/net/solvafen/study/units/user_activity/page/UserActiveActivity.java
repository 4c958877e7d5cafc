/*
 * Shows the detail page of one activity entry and drives its single action button. initData takes
 * the entry number from the unit's construct parameters and parses the matching stored JSON into
 * activeBean. initView binds the views and wires the back icon. doBusiness and every return to
 * this screen call constructUnitData. The override onConstructUnitData receives current and remote
 * unit data, reads top bar and command settings, and on a successful remote reply hands the
 * sign-up and submit flags to setData. setData chooses the button's text, colours and click
 * action, which lead to the upload screen, freeSign or amountSign.
 */
package cn.net.solvafen.study.units.user_activity.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.home.model.HomeActiveBean;
import cn.net.solvafen.study.units.user_center.page.UserReporterAuthAty;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 用户活动详情页面
 */

public class UserActiveActivity extends BaseActivity {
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
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.tv_topbar_course_mark)
    ImageView tvTopbarCourseMark;
    @BindView(R.id.tv_topbar_course_text)
    TextView tvTopbarCourseText;
    @BindView(R.id.tv_topbar_course_right)
    LinearLayout tvTopbarCourseRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.ll_amount)
    LinearLayout llAmount;

    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_free)
    TextView tvFree;
    /**
     * Font sizes taken from style sizes 32, 30, 24 and 22 in initView.
     */
    private int sp32;
    private int sp30;
    private int sp24;
    private int sp22;
    /**
     * These four command fields are filled by onConstructUnitData from data.area_buy and
     * data.topbar. They hold whatever the latest unit data gave, including null for absent paths.
     */
    private String productCmdType;
    private String productCmdParam;
    private String btnLeftCmdType;
    private String btnLeftCmdParam;
    /**
     * Set in initData. It stays null when no stored entry exists for the number, and setData then
     * changes nothing.
     */
    HomeActiveBean activeBean;
    private String iconBack;

    @Override
    public void initData(Bundle bundle) {
        // The entry number becomes the key suffix; for example, no "12" gives key p.activities.12.
        JSONObject unitObj = JsonUtil.toJSONObject(unit.constructParam);
        String no = JsonUtil.getJsonData(unitObj, "no");
        String active = Pdu.dp.get("p.activities." + no);
        if (!TextUtils.isEmpty(active)) {
            activeBean = JsonUtil.toJSONObject(active, HomeActiveBean.class);
            // Stored on the bean because freeSign later sends this value as "no".
            activeBean.setActive_no(no);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_active;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must come first, since every line below reaches bound fields.
        ButterKnife.bind(this, view);
        sp32 = SkbApp.style.fontsize(32, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp22 = SkbApp.style.fontsize(22, false);

        // The title uses style size 36, larger than the sizes kept above.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        topbarUnderline.setVisibility(View.VISIBLE);

        // The listener reads the command fields when clicked, not when set, so it always uses the
        // values from the most recent onConstructUnitData.
        ivTopbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(UserActiveActivity.this, btnLeftCmdType, btnLeftCmdParam);
            }
        });
    }

    /**
     * Status 2 overrides every other case and disables the button as ended. Otherwise, a signed-up
     * user always gets an enabled upload button, labelled by isSubmint. An unsigned user gets a
     * sign-up button only until last_time has passed. setData runs again after each reload, and
     * each call replaces the previous click listener.
     */
    public void setData(boolean isSign, boolean isSubmint) {
        if (activeBean != null) {
            // The page body comes from the intro web view URL on the bean.
            webView.loadUrl(activeBean.getIntro().getWv().getUrl());
            tvTitle.setText(activeBean.getName());
            tvDate.setText(activeBean.getTime());
            tvCount.setText("阅读人数：" + activeBean.getViewers());
            if (activeBean.getStatus() == 2) {
                llAmount.setVisibility(View.GONE);
                tvFree.setVisibility(View.GONE);
                tvBuy.setText("活动已结束");
                tvBuy.setBackgroundColor(Style.gray5);
                tvBuy.setTextColor(Style.gray2);
                tvBuy.setEnabled(false);
            } else {
                if (isSign) {
                    llAmount.setVisibility(View.GONE);
                    tvFree.setVisibility(View.GONE);
                    if (isSubmint) {
                        tvBuy.setText("已上传作品");
                    } else {
                        tvBuy.setText("上传作品");
                    }

                    tvBuy.setBackgroundColor(Style.themeA1);
                    tvBuy.setTextColor(Style.white1);
                    tvBuy.setEnabled(true);
                    tvBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent_auth = new Intent(UserActiveActivity.this, ActiveCommitActivity.class);
                            intent_auth.putExtra("unit", unit);
                            // Request code 1 matters little, because onActivityResult reloads for
                            // any code.
                            startActivityForResult(intent_auth, 1);
                        }
                    });
                } else {
                    // last_time is in seconds and is scaled to milliseconds for the comparison.
                    // For example, last_time 100 allows sign-up up to 100000 ms, inclusive.
                    if (System.currentTimeMillis() <= activeBean.getLast_time() * 1000L) {

                        tvBuy.setText("立即报名");
                        tvBuy.setBackgroundColor(Style.themeA1);
                        tvBuy.setTextColor(Style.white1);
                        tvBuy.setEnabled(true);
                        // Only the exact string free takes the free path. Any other value,
                        // including null, shows the amount and pays through amountSign.
                        if ("free".equals(activeBean.getUsability())) {
                            llAmount.setVisibility(View.GONE);
                            tvFree.setVisibility(View.VISIBLE);
                            tvBuy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    freeSign();
                                }
                            });

                        } else {
                            llAmount.setVisibility(View.VISIBLE);
                            tvAmount.setText(activeBean.getAmount());
                            tvFree.setVisibility(View.GONE);
                            tvBuy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    amountSign();
                                }
                            });
                        }
                    } else {

                        llAmount.setVisibility(View.GONE);
                        tvFree.setVisibility(View.GONE);
                        tvBuy.setText("报名已截止");
                        tvBuy.setBackgroundColor(Style.gray5);
                        tvBuy.setTextColor(Style.gray2);
                        tvBuy.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * A non-empty stored value under p.user.profile.age is required first. Without it the user is
     * shown a prompt to complete personal information and is sent to UserReporterAuthAty with type
     * 1, and onActivityResult reloads on return.
     */
    public void amountSign() {
        String userinfomation = Pdu.dp.get("p.user.profile.age");
        if (TextUtils.isEmpty(userinfomation)) {
            Alert.open("请先完善个人信息");
            Intent infoIntent = new Intent(UserActiveActivity.this, UserReporterAuthAty.class);
            infoIntent.putExtra("unit", unit);
            infoIntent.putExtra("type", 1);
            infoIntent.putExtra("pages_userinfo_reporter", "");
            startActivityForResult(infoIntent, 1);
        } else {
            // The command parameter string is parsed afresh on each click and stays unchanged, so
            // every click starts from the original. options.constructParam receives the entry's
            // associated number, its case id and mode product before the command runs with the
            // rewritten JSON. When parsing gives null, the click does nothing.
            JSONObject jsonObject = JsonUtil.toJSONObject(productCmdParam);
            if (jsonObject != null) {
                JSONObject options = jsonObject.getJSONObject("options");
                JSONObject constructParam = options.getJSONObject("constructParam");
                constructParam.put("product", activeBean.getAssociated_no());
                constructParam.put("case", activeBean.getCase_id());
                constructParam.put("mode", "product");
                String param = jsonObject.toJSONString();
                Pdu.cmd.run(UserActiveActivity.this, productCmdType, param);
            }
        }
    }

    /**
     * Uses the same profile check and redirect as amountSign; only the sign-up path differs.
     */
    public void freeSign() {
        String userinfomation = Pdu.dp.get("p.user.profile.age");
        if (TextUtils.isEmpty(userinfomation)) {
            Alert.open("请先完善个人信息");
            Intent infoIntent = new Intent(UserActiveActivity.this, UserReporterAuthAty.class);
            infoIntent.putExtra("unit", unit);
            infoIntent.putExtra("type", 1);
            infoIntent.putExtra("pages_userinfo_reporter", "");
            startActivityForResult(infoIntent, 1);
        } else {
            final JSONObject dataObj = new JSONObject();
            dataObj.put("no", activeBean.getActive_no());
            Log.e("ok", " params = " + dataObj.toJSONString());
            // The request sends only the entry number under "no" to the unit's submit_sign_up
            // call.
            Api authAPi = new Api(unit.unitKey, "submit_sign_up", dataObj.toJSONString(), new ApiCallBack() {
                @Override
                public void onResponse(String success_result, boolean dp_isupdated) {
                    loading.finish();
                    Log.e("ok", " submit_sign_up = " + success_result);
                    // The message at rt.d.msg is shown for every reply. Unit data is reloaded only
                    // when rt.s is true, so the button can move to the signed-up upload state.
                    JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    String msgText = d.getString("msg");
                    Alert.open(msgText);
                    if (s) {
                        constructUnitData();
                    }
                }

                @Override
                public void onError(String err) {
                    // An error just hides the indicator; no message is shown and the button keeps
                    // its state.
                    loading.finish();
                }
            }, this);

            // The indicator starts before the request, and both callbacks finish it.
            loading.start();
            authAPi.request();
        }
    }


    @Override
    public void reload(String operation) {
    }

    @Override
    public void doBusiness() {
        // The first load of unit data; later loads come from onActivityResult and a successful
        // free sign-up.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isRemote, String RemoteUnitData) {
        // Top bar and command settings are read on every call, even when no remote data arrived.
        JSONObject unitObj = JsonUtil.toJSONObject(curUnitData);

        Log.e("ok", " curUnitData = " + curUnitData);
        productCmdType = JsonUtil.getJsonData(unitObj, "data.area_buy.btn_right.product.cmd_click.cmdType");
        productCmdParam = JsonUtil.getJsonData(unitObj, "data.area_buy.btn_right.product.cmd_click.param");
        btnLeftCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftCmdParam = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.param");
        iconBack = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon");
        String title = JsonUtil.getJsonData(unitObj, "data.topbar.title");

        tvTopbarTitle.setText(title);

        // The back icon is resolved from the style's icon string and tinted with gray2.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconBack), Style.gray2, ivTopbarLeft);
        Log.e("ok", " serverResData = " + RemoteUnitData);
        // setData runs only when remote data is non-empty and rt.s is true. When rt.s is false,
        // rt.e is shown instead; when remote data is empty, the button stays as it was.
        if (!TextUtils.isEmpty(RemoteUnitData)) {
            JSONObject rt = JsonUtil.toJSONObject(RemoteUnitData).getJSONObject("rt");
            if (rt.getBoolean("s")) {
                JSONObject d = rt.getJSONObject("d");
                boolean isSign = false;
                // Each flag counts as true only when it equals exactly 1. Zero, other numbers or a
                // missing key, which getIntValue reads as 0, all mean false.
                if (d.getIntValue("is_sign_up") == 1) {
                    isSign = true;
                } else {
                    isSign = false;
                }

                boolean isSubmint = false;
                if (d.getIntValue("is_submit") == 1) {
                    isSubmint = true;
                } else {
                    isSubmint = false;
                }

                setData(isSign, isSubmint);
            } else {
                Alert.open(rt.getString("e"));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        constructUnitData();
    }
}
