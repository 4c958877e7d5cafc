/*
 * Lets the user change the bound mobile number. The page's title, hints, button labels and back
 * command come from the JSON passed in extras. The resend button asks the server to send a code to
 * the typed number, and the complete button submits the number and code together. A text watcher
 * shared by both inputs decides when each button is enabled, and a Handler-driven countdown
 * relabels the resend button once per second after a successful send. The resend button's own
 * label doubles as state: while it differs from the configured label, a countdown is running.
 */
package cn.net.solvafen.study.units.user_center.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.StateButton;
import cn.net.solvafen.study.widgets.edittext.MaterialEditText;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

/**
 * 修改绑定手机: 向新手机号发送验证码(submit_2), 再以 {"data":{"mobile":{"v":手机号,"vc":验证码}}} 提交 submit_userinfo;
 * 页面文字与命令来自 extras 的 "pages_userinfo_mobile"
 */
public class UserCenterInfoMobileActivity extends BaseActivity {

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
    @BindView(R.id.met_mobile)
    MaterialEditText metMobile;
    @BindView(R.id.mobile_clear)
    Button mobileClear;
    @BindView(R.id.met_authcode)
    MaterialEditText metAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.btn_complete)
    StateButton btnComplete;
    @BindView(R.id.activity_user_center_info_mobile)
    LinearLayout activityUserCenterInfoMobile;

    /**
     * Raw page-config JSON from extras; parsed in initData for the back command and again in
     * initView for the texts.
     */
    private String pages_userinfo_mobile;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Configured resend label; comparing the button's text with it tells the watcher whether a
     * countdown is running. It starts empty so that comparison works before initView fills it.
     */
    private String btn_submit_1_text = "";
    //重发倒计时(秒)
    private int timeCount = 60;

    @Override
    public void initData(Bundle extras) {
        pages_userinfo_mobile = extras.getString("pages_userinfo_mobile");
        JSONObject pageJsonObj = JsonUtil.toJSONObject(pages_userinfo_mobile);
        // Dotted paths select nested keys; this command and its parameter serve both the top-bar
        // tap and the system back key.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pageJsonObj, "topbar.btn_left.cmd_click.param");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_mobile;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Fields must be bound before any of the styling below touches them.
        ButterKnife.bind(this, contentView);
        int sp32 = SkbApp.style.fontsize(32, false);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterInfoMobile.setBackgroundColor(Style.white1);

        // Both inputs get the same styling and a watcher that re-reads both fields, so an edit in
        // either one re-evaluates both buttons.
        for (MaterialEditText editText : new MaterialEditText[]{metMobile, metAuthcode}) {
            editText.setTextSize(sp32);
            editText.setHintTextColor(Style.gray3);
            editText.setTextColor(Style.black1);
            editText.setPrimaryColor(Style.themeA1);
            editText.setUnderlineColor(Style.gray3);
            editText.addTextChangedListener(new MyWatcher());
        }
        metMobile.requestFocus();

        btnResend.setTextSize(SkbApp.style.fontsize(28, false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        // Both buttons start disabled until the watcher sees an 11-character number.
        btnResend.setEnabled(false);
        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnComplete.setEnabled(false);

        // Relies on pages_userinfo_mobile having been set by initData.
        JSONObject pageJsonObj = JsonUtil.toJSONObject(pages_userinfo_mobile);
        tvTopbarTitle.setText(JsonUtil.getJsonData(pageJsonObj, "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(pageJsonObj, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        metMobile.setHint(JsonUtil.getJsonData(pageJsonObj, "form.input_mobile.placeholder"));
        metAuthcode.setHint(JsonUtil.getJsonData(pageJsonObj, "form.input_code.placeholder"));
        // Stored, not only shown, because the watcher compares against this text and the countdown
        // restores it.
        btn_submit_1_text = JsonUtil.getJsonData(pageJsonObj, "form.btn_submit_1.text");
        btnResend.setText(btn_submit_1_text);
        btnComplete.setText(JsonUtil.getJsonData(pageJsonObj, "form.btn_submit_2.text"));
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.mobile_clear, R.id.authcode_clear, R.id.btn_resend, R.id.btn_complete})
    public void onClick(View view) {
        // All five click targets share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Runs the same configured command as the back key, so the top-bar arrow and
                // hardware back behave alike.
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.mobile_clear:
                metMobile.setText("");
                break;
            case R.id.authcode_clear:
                metAuthcode.setText("");
                break;
            case R.id.btn_resend: {
                //向新手机号发送验证码, 成功后开始60秒倒计时
                JSONObject param = new JSONObject();
                // Request body is {"mobile": trimmed number}.
                param.put("mobile", metMobile.getText().toString().trim());
                Api api = new Api(unit.unitKey, "submit_2", param.toJSONString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        // Every response ends the loading indicator and shows rt.d.msg, whether
                        // rt.s reports success or not.
                        loading.finish();
                        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                        Alert.open(rt.getJSONObject("d").getString("msg"));
                        // Only on success is the button disabled and the first tick posted one
                        // second out; the Handler then keeps rescheduling itself.
                        if (rt.getBooleanValue("s")) {
                            btnResend.setEnabled(false);
                            handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                        Alert.open(failed_result);
                    }
                }, this);
                // Loading starts before the request and is finished in both callbacks.
                loading.start();
                api.request();
            }
            break;
            case R.id.btn_complete: {
                JSONObject mobile = new JSONObject();
                mobile.put("v", metMobile.getText().toString().trim());
                mobile.put("vc", metAuthcode.getText().toString().trim());
                JSONObject data = new JSONObject();
                data.put("mobile", mobile);
                JSONObject param = new JSONObject();
                param.put("data", data);
                Api api = new Api(unit.unitKey, "submit_userinfo", param.toJSONString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        loading.finish();
                        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                        JSONObject d = rt.getJSONObject("d");
                        Alert.open(d.getString("msg"));
                        if (rt.getBooleanValue("s")) {
                            // On success the server names the next command in rt.d.cmd_next. A
                            // missing param is sent as an empty string, and a present one is
                            // re-serialised to JSON text.
                            JSONObject cmdNext = d.getJSONObject("cmd_next");
                            JSONObject cmdParam = cmdNext.getJSONObject("param");
                            Pdu.cmd.run(UserCenterInfoMobileActivity.this, cmdNext.getString("cmdType"),
                                    cmdParam == null ? "" : cmdParam.toJSONString());
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        // Failure text is shown as-is and the page stays open, so the user can
                        // retry.
                        loading.finish();
                        Alert.open(failed_result);
                    }
                }, this);
                loading.start();
                api.request();
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the configured command instead of the default finish, so leaving the page is
        // up to that command.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * 手机号为11位时可发送验证码(倒计时中除外), 再填了验证码才可提交
     */
    private class MyWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each clear button is shown only while its field holds text.
            mobileClear.setVisibility(metMobile.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(metAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
            // Only length is checked: a trimmed value of 11 characters passes, while 10 or 12 do
            // not.
            boolean mobileOk = metMobile.getText().toString().trim().length() == 11;
            // During a countdown the button reads, for example, "42s", which differs from the
            // configured label, so typing cannot re-enable it mid-countdown.
            if (btn_submit_1_text.equals(btnResend.getText().toString().trim())) {
                btnResend.setEnabled(mobileOk);
            }
            // Complete needs a number of valid length and any non-empty code; it does not depend
            // on the countdown.
            btnComplete.setEnabled(mobileOk && metAuthcode.getText().length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Created with the activity on the main thread, so its callback runs there and may touch views
     * directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 1 is handled; each one is a single tick of the resend countdown.
            if (msg.what == 1) {
                // Worked example: the first tick turns 60 into 59 and shows "59s". The sixtieth
                // shows "0s", and the else branch then resets to 60, restores the label and
                // re-enables the button in the same pass.
                timeCount--;
                btnResend.setText(timeCount + "s");
                if (timeCount > 0) {
                    handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                } else {
                    // Reset here so the next successful send starts a fresh 60-step count.
                    timeCount = 60;
                    btnResend.setText(btn_submit_1_text);
                    btnResend.setEnabled(true);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
}
