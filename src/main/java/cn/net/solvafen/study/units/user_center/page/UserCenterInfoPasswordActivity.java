/*
 * Runs a screen where the user sets a new password after requesting a verification code for a
 * stored mobile value. initData pulls the top-bar command, icon and title out of the page JSON
 * passed in the extras. initView binds and styles the views, then re-parses the same stored JSON
 * for hints, button labels and the mobile value, so it needs initData to have run first. Each
 * input field gets a MyWatcher, which shows the clear buttons and enables the two action buttons.
 * The resend click posts to "submit_2" and on success starts a one-second handler countdown on the
 * button. The complete click posts the password and code to "submit_userinfo", then runs the next
 * command the server returns.
 */
package cn.net.solvafen.study.units.user_center.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

/**
 * The top-left button and the back key both run the same configured command, so leaving this
 * screen is decided by the page JSON.
 */
public class UserCenterInfoPasswordActivity extends BaseActivity {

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
    @BindView(R.id.met_authcode)
    MaterialEditText metAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.met_password)
    MaterialEditText metPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.btn_complete)
    StateButton btnComplete;
    @BindView(R.id.activity_user_center_info_password)
    LinearLayout activityUserCenterInfoPassword;

    /**
     * Scaled font sizes for the 28, 32 and 36 steps, computed once in initData and passed to
     * setTextSize in initView.
     */
    private int sp28;
    private int sp32;
    private int sp36;

    /**
     * Raw page configuration JSON from the extras, kept so initView can parse it again for the
     * form section.
     */
    private String pages_userinfo_password;//我的-用户信息页
    /**
     * Command type and parameter run by both the top-left button and onBackPressed.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String btn_left_icon;
    private String topbar_title;

    /**
     * Resend button label; it starts as "" so the watcher's equals check works before initView
     * assigns it, and it is compared against the button text to tell whether a countdown is
     * running.
     */
    private String btn_submit_1_text = "";

    /**
     * Seconds left in the resend cooldown; the handler lowers it once per tick and puts it back to
     * 60 when it reaches zero.
     */
    private int timeCount = 60;

    /**
     * Mobile value from form.input_mobile.value after Pdu.dp.str, sent as "mobile" in the resend
     * request.
     */
    private String input_mobile_value;


    @Override
    public void initData(Bundle extras) {
        sp28 = SkbApp.style.fontsize(28, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        // extras is read without a null check, so this screen must be opened with the page JSON in
        // its bundle.
        pages_userinfo_password = extras.getString("pages_userinfo_password");
        JSONObject pagesUserinfoPasswordJsonObj = JsonUtil.toJSONObject(pages_userinfo_password);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.btn_left.cmd_click.param");
        btn_left_icon = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.btn_left.icon");
        // The configured icon name is turned into an icon string here and drawn in initView by
        // bindImgWithColor.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        topbar_title = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.title");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_password;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterInfoPassword.setBackgroundColor(Style.white1);

        //password
        metPassword.setTextSize(sp32);
        metPassword.setHintTextColor(Style.gray3);
        metPassword.setTextColor(Style.black1);
        metPassword.setPrimaryColor(Style.themeA1);
        metPassword.setUnderlineColor(Style.gray3);
        metPassword.addTextChangedListener(new MyWatcher(metPassword));
        // The password field takes focus first, although the code field is the one filled after
        // resending.
        metPassword.requestFocus();

        //code
        metAuthcode.setTextSize(sp32);
        metAuthcode.setHintTextColor(Style.gray3);
        metAuthcode.setTextColor(Style.black1);
        metAuthcode.setPrimaryColor(Style.themeA1);
        metAuthcode.setUnderlineColor(Style.gray3);
        metAuthcode.addTextChangedListener(new MyWatcher(metAuthcode));

        btnResend.setTextSize(sp28);
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        // Resend starts disabled; the watcher enables it once the password has at least 6
        // characters.
        btnResend.setEnabled(false);

        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Complete stays disabled until the password has at least 6 characters and the code is
        // non-empty.
        btnComplete.setEnabled(false);

        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);


        JSONObject pagesUserinfoPasswordJsonObj = JsonUtil.toJSONObject(pages_userinfo_password);
        String input_password_placeholder = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.input_password.placeholder");
        input_mobile_value = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.input_mobile.value");
        input_mobile_value = Pdu.dp.str(input_mobile_value);

        metPassword.setHint(input_password_placeholder);

        String input_code_placeholder = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.input_code.placeholder");
        metAuthcode.setHint(input_code_placeholder);
        btn_submit_1_text = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.btn_submit_1.text");
        // The same label is later compared by the watcher and restored by the countdown when it
        // ends.
        btnResend.setText(btn_submit_1_text);

        String btn_submit_2_text = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.btn_submit_2.text");
        btnComplete.setText(btn_submit_2_text);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean useServer_Data, String serverData) {

    }

    @Override
    public void reload(String activeAttrsDataJson) {

    }

    /**
     * One handler serves the five clickable views and picks the action by view id.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.authcode_clear, R.id.btn_resend, R.id.password_clear, R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.authcode_clear:
                metAuthcode.setText("");
                break;
            case R.id.btn_resend: {
                // Request body is {"mobile": input_mobile_value}, sent as action "submit_2" for
                // this unit's key.
                Map<String, Object> map = new HashMap();
                map.put("mobile", input_mobile_value);
                String param = new JSONObject(map).toJSONString();
                Api api = new Api(unit.unitKey, "submit_2", param, new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        // The loading indicator is closed on both success and error, matching the
                        // start before request().
                        loading.finish();
                        // Responses carry rt.s as the success flag and rt.d.msg as a message that
                        // is shown whatever the outcome.
                        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                        boolean s = rt.getBooleanValue("s");
                        String msgText = rt.getJSONObject("d").getString("msg");
                        Alert.open(msgText);
                        // On success the button is disabled and the first tick is posted after
                        // 1000 ms, so the label first becomes "59s".
                        if (s) {
                            btnResend.setEnabled(false);
                            Message msg = handler.obtainMessage(1);
                            handler.sendMessageDelayed(msg, 1000);
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                    }
                });
                loading.start();
                api.request();
            }
            break;
            case R.id.password_clear:
                metPassword.setText("");
                break;
            case R.id.btn_complete: {
                // Despite its name, phoneNumberText holds the trimmed password.
                String phoneNumberText = metPassword.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumberText)) {
                    Alert.open("密码不能含有空格");
                    break;
                }
                String authCodeText = metAuthcode.getText().toString().trim();


                // Builds the body {"data":{"password":{"v":password,"vc":code}}} for the
                // "submit_userinfo" action.
                Map<String, Object> mobileMap = new HashMap();

                Map<String, Object> map2 = new HashMap();
                Map<String, Object> map3 = new HashMap();

                map3.put("v", phoneNumberText);
                map3.put("vc", authCodeText);

                map2.put("password", new JSONObject(map3));
                mobileMap.put("data", new JSONObject(map2));

                String mobileParam = new JSONObject(mobileMap).toJSONString();

                Api mobileApi = new Api(unit.unitKey, "submit_userinfo", mobileParam, new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        loading.finish();
                        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                        boolean s = rt.getBooleanValue("s");
                        JSONObject d = rt.getJSONObject("d");
                        String msgText = d.getString("msg");
                        Alert.open(msgText);
                        if (s) {
                            // On success the server's cmd_next decides where to go next; its param
                            // becomes "" when it is absent.
                            String cmdType = d.getJSONObject("cmd_next").getString("cmdType");
                            JSONObject jsonObject = d.getJSONObject("cmd_next").getJSONObject("param");
                            String param = "";
                            if (jsonObject != null) {
                                param = jsonObject.toJSONString();
                            }
                            Pdu.cmd.run(UserCenterInfoPasswordActivity.this, cmdType, param);
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                    }
                }, this);
                loading.start();
                mobileApi.request();
            }
            break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back runs the configured command instead of the default finish.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * One instance is attached to each field; the stored field lets onTextChanged tell which input
     * changed.
     */
    public class MyWatcher implements android.text.TextWatcher {
        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int end) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            //密码输入
            passwordClear.setVisibility(metPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            //验证码输入
            authcodeClear.setVisibility(metAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
            // Resend is only toggled while the button shows its label; during a countdown the text
            // reads like "42s", so typing cannot re-enable it early.
            if (editText == metPassword && btn_submit_1_text.equals(btnResend.getText().toString().trim())) {
                if (metPassword.getText().length() >= 6) {
                    btnResend.setEnabled(true);
                } else {
                    btnResend.setEnabled(false);
                }
            }

            // Example: a 5-character password keeps Complete disabled even with a code; at 6
            // characters and one code character it becomes enabled.
            if (metPassword.getText().length() >= 6 && metAuthcode.getText().length() > 0) {
                btnComplete.setEnabled(true);
            } else {
                btnComplete.setEnabled(false);
            }
        }

        public void afterTextChanged(Editable editable) {

        }
    }




    /**
     * Created at field initialisation without an explicit Looper, so it uses the thread that built
     * the activity, and its callbacks can touch the views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Trace: 60 becomes 59 and shows "59s"; at 1 it becomes 0 and shows "0s", then
                    // goes straight to the else branch, which restores the label and re-enables
                    // the button, about 60 seconds after success.
                    timeCount--;
                    btnResend.setText(timeCount + "s");
                    if (timeCount > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        timeCount = 60;
                        btnResend.setText(btn_submit_1_text);
                        btnResend.setEnabled(true);
                    }
                    break;
            }
            // Returning false also lets Handler.handleMessage run after this callback.
            return false;
        }
    });

}
