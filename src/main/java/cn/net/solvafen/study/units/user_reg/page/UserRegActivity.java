/*
 * Runs the registration screen. initView styles the four inputs and disables both buttons,
 * doBusiness asks the framework for unit data, and onConstructUnitData fills the title, hints,
 * button texts and back command from that JSON. A shared TextWatcher enables the buttons as the
 * user types. The resend click posts submit_1 and, on success, starts a Handler countdown that
 * ticks once a second; the register click posts submit_2 and runs the command the server sends
 * back. timeCount is the shared state: 60 means idle, any lower value means a countdown is
 * running, and both the watcher and the unit data callback check it.
 */
package cn.net.solvafen.study.units.user_reg.page;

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
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 注册页: 昵称、手机号、验证码、密码; "submit_1" 发送验证码, "submit_2" 注册, 文字与返回命令来自单元数据
 */
public class UserRegActivity extends BaseActivity {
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
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_nick)
    MaterialEditText etNick;
    @BindView(R.id.nick_clear)
    Button nickClear;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_authcode)
    MaterialEditText etAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.loging)
    StateButton loging;
    @BindView(R.id.btn_agreement)
    TextView btnAgreement;

    /**
     * The back command is read from unit data and used by both the top bar button and the system
     * back key; it stays null until unit data arrives.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    //发送验证码按钮的文字, 倒计时时按钮显示秒数
    private String btn_submit1 = "";
    /**
     * Seconds left in the verification code countdown; 60 also marks the idle state, so the
     * handler resets it to 60 when the countdown ends.
     */
    private int timeCount = 60;

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_reg;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Views must be bound before any of the styling below touches them.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        // Each input gets its own watcher that remembers its field, so the watcher can tell when
        // the phone field is the one that changed.
        MaterialEditText[] inputs = {etNick, etPhone, etAuthcode, etPassword};
        for (MaterialEditText input : inputs) {
            input.addTextChangedListener(new MyWatcher(input));
            input.setTextSize(SkbApp.style.fontsize(32, false));
            input.setHintTextColor(Style.gray3);
            input.setTextColor(Style.black1);
            input.setPrimaryColor(Style.themeA1);
            input.setUnderlineColor(Style.gray3);
        }
        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);
        btnResend.setTextSize(SkbApp.style.fontsize(28, false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        // Both buttons start disabled; the watcher enables them once their input rules are met.
        btnResend.setEnabled(false);
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        loging.setEnabled(false);
        btnAgreement.setTextColor(Style.themeA1);
        etNick.requestFocus();
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);
    }

    @Override
    public void doBusiness() {
        // The result comes back through onConstructUnitData, not as a return value.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Paths are dotted keys into the unit data JSON; for example, data.title sets the large
        // heading.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        tvTitle.setText(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.title"));
        etNick.setHint(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_nickname.placeholder"));
        etPhone.setHint(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_mobile.placeholder"));
        etAuthcode.setHint(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_authcode.placeholder"));
        etPassword.setHint(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_password.placeholder"));
        // 倒计时中不改按钮文字
        String label = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_1.text");
        if (timeCount == 60) btnResend.setText(label);
        // The label is stored even during a countdown, so the handler can restore the latest text
        // when the countdown finishes.
        btn_submit1 = label;
        loging.setText(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_2.text"));
    }

    @Override
    public void reload(String options) {

    }

    /**
     * Countdown tick: each message lowers timeCount by one, shows the seconds left and schedules
     * the next message one second later until zero is reached. Starting from 60, the first tick
     * shows 59s and the sixtieth shows 0s; the label is then restored, and the button is
     * re-enabled only if the phone field still holds 11 characters.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            timeCount--;
            btnResend.setText(timeCount + "s");
            if (timeCount > 0) {
                handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
            } else {
                // Setting it back to 60 marks the countdown idle again, which hands button control
                // back to the watcher.
                timeCount = 60;
                btnResend.setText(btn_submit1);
                btnResend.setEnabled(etPhone.getText().length() == 11);
            }
            // Returning false lets the Handler's own handleMessage run as well, and that does
            // nothing for a plain Handler.
            return false;
        }
    });

    @OnClick({R.id.ll_topbar_Left, R.id.nick_clear, R.id.phone_clear, R.id.authcode_clear, R.id.btn_resend, R.id.password_clear, R.id.loging, R.id.btn_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Runs the back command from unit data, the same one onBackPressed uses.
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.nick_clear:
                etNick.setText("");
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.btn_resend:
                // The trimmed phone number is sent as the mobile field of submit_1; an empty value
                // shows an alert and sends no request.
                String mobile = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    Alert.open("手机号不能为空");
                    break;
                }
                JSONObject codeJson = new JSONObject();
                codeJson.put("mobile", mobile);
                // Both callbacks finish the spinner, so every outcome ends the loading state.
                loading.start();
                new Api(unit.unitKey, "submit_1", codeJson.toJSONString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        loading.finish();
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        // Success is the string "true" at rt.s; only then is the button disabled
                        // and the first countdown tick scheduled one second later.
                        if ("true".equals(JsonUtil.getJsonData(jsonObject, "rt.s"))) {
                            btnResend.setEnabled(false);
                            handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                        }
                        // The server message at rt.d.msg is shown whether the call succeeded or
                        // not, and passivecmd runs in both cases.
                        Alert.open(JsonUtil.getJsonData(jsonObject, "rt.d.msg"));
                        passivecmd();
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                        Alert.open(failed_result);
                    }
                }, this).request();
                break;
            case R.id.loging:
                // All four values are trimmed. Nickname, code and password are then checked in
                // that order, and only the first empty one is reported.
                String nickname = etNick.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String authcode = etAuthcode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    Alert.open("昵称不能为空");
                } else if (TextUtils.isEmpty(authcode)) {
                    Alert.open("验证码不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    Alert.open("密码不能含有空格");
                } else {
                    JSONObject regJson = new JSONObject();
                    regJson.put("nickname", nickname);
                    regJson.put("mobile", phone);
                    regJson.put("authcode", authcode);
                    regJson.put("password", password);
                    loading.start();
                    new Api(unit.unitKey, "submit_2", regJson.toJSONString(), new ApiCallBack() {
                        @Override
                        public void onResponse(String success_result, boolean dp_isupdated) {
                            loading.finish();
                            JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                            // On success the server sends the next command under rt.d.cmd_next,
                            // and that command decides where the user goes after registering;
                            // otherwise the server's message is shown and the page stays open.
                            if ("true".equals(JsonUtil.getJsonData(jsonObject, "rt.s"))) {
                                String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                                String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                                Pdu.cmd.run(UserRegActivity.this, cmdType, param);
                            } else {
                                Alert.open(JsonUtil.getJsonData(jsonObject, "rt.d.msg"));
                            }
                        }

                        @Override
                        public void onError(String failed_result) {
                            loading.finish();
                            Alert.open(failed_result);
                        }
                    }, this).request();
                }
                break;
            case R.id.btn_agreement:
                // 与登录页的协议链接相同
                JSONObject wv = new JSONObject();
                // Builds options.constructParam.wv from the url stored in Pdu.dp under
                // c.other.agree.url and model url, then opens the user_webview unit through the
                // same command runner.
                wv.put("url", Pdu.dp.get("c.other.agree.url"));
                wv.put("model", "url");
                JSONObject constructParam = new JSONObject();
                constructParam.put("wv", wv);
                JSONObject options = new JSONObject();
                options.put("constructParam", constructParam);
                Pdu.cmd.run(this, "openUnit", CommonUtil.genClickEventJson("user_webview", options, ""));
                break;
        }
    }

    /**
     * 输入变化时更新清除按钮、发送验证码按钮(11 位手机号且不在倒计时)和注册按钮(四项都已填写)
     */
    public class MyWatcher implements TextWatcher {
        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear buttons of all four fields are updated on every change, not only the
            // button of the field that was edited.
            nickClear.setVisibility(etNick.getText().length() == 0 ? View.GONE : View.VISIBLE);
            phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
            passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            // Phone edits during a countdown leave the resend button alone, since the handler sets
            // it when the countdown ends; when idle, 10 characters keep it disabled and 11 enable
            // it.
            if (editText == etPhone && timeCount == 60) {
                btnResend.setEnabled(etPhone.getText().length() == 11);
            }
            loging.setEnabled(etNick.getText().length() > 0 && etPhone.getText().length() > 0
                    && etAuthcode.getText().length() > 0 && etPassword.getText().length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onBackPressed() {
        // The back key runs the back command from unit data instead of closing the page directly;
        // until unit data loads, both command values are null.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
