/*
 * This activity resets a password in three steps: the user enters a phone number, requests an auth
 * code, then submits the code with a new password. `onConstructUnitData` reads a JSON
 * configuration that supplies the texts, hints, back command and `nextaction` value, and it also
 * styles the views. The resend button posts "submit_1", and a successful reply starts a one-second
 * countdown driven by `handler` message 1. The submit button posts "submit_2", and a successful
 * reply stores the next command and runs it two seconds later through message 2. `MyWatcher` keeps
 * the clear buttons and the enabled state of both buttons in step with the three input fields.
 */
package cn.net.solvafen.study.units.user_findpassword.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.solvafen.study.widgets.StateButton;
import cn.net.solvafen.study.widgets.edittext.MaterialEditText;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserFindpasswordActivity extends BaseActivity {


    /**
     * The bound fields are not private because `UserFindpasswordActivity_ViewBinding` assigns them
     * directly from the same package.
     */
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
    private InputMethodManager manager;

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        // The layout must contain every id bound below; otherwise the binding's required-view
        // lookup fails when the activity binds.
        return R.layout.activity_user_findpwd;
    }

    /**
     * Holds the resend button's idle label. The countdown restores this label when it ends, and
     * `MyWatcher` compares the button text with it to tell the idle state from a running
     * countdown.
     */
    private String btn_submit1 = "";

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must happen before any bound field is used, because the fields below are still
        // null until this call.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        manager = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        etPhone.addTextChangedListener(new MyWatcher(etPhone));
        etAuthcode.addTextChangedListener(new MyWatcher(etAuthcode));
        etPassword.addTextChangedListener(new MyWatcher(etPassword));
        // The submit button stays disabled until `MyWatcher` sees all three fields non-empty.
        loging.setEnabled(false);
        etPhone.requestFocus();

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Holds the seconds left before a code may be requested again. Each tick decrements it first,
     * so the first label shown is "59s". When it reaches 0 it is reset to 60 at once, and the
     * label goes straight back to `btn_submit1`, so "0s" is overwritten in the same tick.
     */
    private int timeCount = 60;

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Each value is read by a dot-separated path into the configuration JSON.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");


        String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.title");
        String default_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.default_mobile");
        // Kept in a field because it is sent unchanged as "nextaction" in the "submit_2" request.
        nextaction = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.nextaction");
        // Kept in a field, unlike the other texts, because both the countdown handler and
        // `MyWatcher` need it after setup.
        btn_submit1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_1.text");
        String btn_submit2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_2.text");
        String authcode_hint = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_authcode.placeholder");
        String mobile_hint = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_mobile.placeholder");
        String pwd_hint = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_password.placeholder");

        tvTitle.setText(title);
        tvTitle.setTextSize(SkbApp.style.fontsize(70,false));
        tvTitle.setTextColor(Style.black1);
        etPhone.setText(default_mobile);
        etPhone.setHint(mobile_hint);
        etPhone.setTextSize(SkbApp.style.fontsize(32,false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);
        etAuthcode.setHint(authcode_hint);
        etAuthcode.setTextSize(SkbApp.style.fontsize(32,false));
        etAuthcode.setHintTextColor(Style.gray3);
        etAuthcode.setTextColor(Style.black1);
        etAuthcode.setPrimaryColor(Style.themeA1);
        etAuthcode.setUnderlineColor(Style.gray3);
        btnResend.setText(btn_submit1);
        etPassword.setHint(pwd_hint);
        etPassword.setTextSize(SkbApp.style.fontsize(32,false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);
        loging.setText(btn_submit2);
        loging.setTextSize(SkbApp.style.fontsize(36,false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnResend.setTextSize(SkbApp.style.fontsize(28,false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        // Only an exactly 11-character default number enables resend. For example, a 10-character
        // default leaves it disabled until the user edits the phone field.
        if (default_mobile.length() == 11) {
            btnResend.setEnabled(true);
        } else {
            btnResend.setEnabled(false);
        }

        // The back icon is looked up by name from the app style and tinted gray.
        String back_url = SkbApp.style.icon("back");
        CommonUtil.bindImgWithColor(back_url,Style.gray2,ivTopbarLeft);
    }

    /**
     * One handler serves two jobs. Message 1 is a countdown tick and message 2 runs the command
     * stored in `cmdType`. Returning false lets `Handler` fall through to its own `handleMessage`
     * as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    timeCount--;
                    btnResend.setText(timeCount + "s");
                    if (timeCount > 0) {
                        // Each tick schedules only the next one, so at most one tick per countdown
                        // is pending at a time.
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        timeCount = 60;
                        btnResend.setText(btn_submit1);
                        btnResend.setEnabled(true);
                    }
                    break;
                case 2:
                    // `obj` carries the "cmd_next.param" string from the "submit_2" reply. The
                    // command type comes from the `cmdType` field set in that same reply.
                    String passive = (String) msg.obj;
                    Pdu.cmd.run(UserFindpasswordActivity.this, cmdType, passive);
                    break;
            }
            return false;
        }
    });
    /**
     * Set in the "submit_2" success callback before message 2 is sent, so it is filled by the time
     * the delayed message runs.
     */
    private String cmdType;

    @Override
    public void reload(String options) {

    }

    /**
     * This command and parameter come from the configuration and are shared by the system back key
     * and the top-left button.
     */
    private String btn_left_cmdType;
    private String btn_left_param;

    @Override
    public void onBackPressed() {
        // `super.onBackPressed()` is not called, so the back key does only what the configured
        // command does.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
        // Passing 0 for both animations switches off the transition animation.
        this.overridePendingTransition(0,0);
    }

    private String nextaction;

    /**
     * Handles the top-left button, the three clear buttons, resend and submit; the binding class
     * forwards each of these clicks here.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.authcode_clear, R.id.btn_resend, R.id.password_clear, R.id.phone_clear, R.id.loging})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(UserFindpasswordActivity.this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            case R.id.btn_resend:
                final String mobile = etPhone.getText().toString().toString();
                // Only empty input is rejected here. The 11-character rule is enforced only
                // through the button's enabled state.
                if (TextUtils.isEmpty(mobile)) {
                    Alert.open("手机号不能为空");
                } else {
                    JSONObject requestJson = new JSONObject();
                    requestJson.put("mobile", mobile);
                    // Every `loading.start()` here is matched by `loading.finish()` in both
                    // `onResponse` and `onError`.
                    loading.start();
                    Api resendApi = new Api(unit.unitKey, "submit_1", requestJson.toString(), new ApiCallBack() {
                        @Override
                        public void onResponse(String success_result, boolean dp_isupdated) {
                            loading.finish();
                            LogUtil.e("success_result=" + success_result);
                            JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                            String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                            // The countdown starts only when "rt.s" is the string "true".
                            // Disabling the button first prevents a second request while the first
                            // tick is pending.
                            if ("true".equals(status)) {
                                btnResend.setEnabled(false);
                                Message msg = handler.obtainMessage(1);
                                handler.sendMessageDelayed(msg, 1000);
                            }
                            // The server message is shown whether or not the request succeeded.
                            String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                            Alert.open(msg);
                            passivecmd();

                        }

                        @Override
                        public void onError(String failed_result) {
                            loading.finish();
                            // On failure the error is only logged, so the resend button stays
                            // enabled and the user can try again.
                            LogUtil.e("failed_result=" + failed_result);
                        }
                    }, this);
                    resendApi.request();

                }
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.loging:
                // Values are trimmed, so a field holding only spaces counts as empty here even
                // though the watcher counted it as filled.
                final String authcode = etAuthcode.getText().toString().trim();
                final String phone = etPhone.getText().toString().trim();
                final String password = etPassword.getText().toString().trim();

                // The auth code is checked first, then the password. The phone number is not
                // re-checked here.
                if (TextUtils.isEmpty(authcode)) {
                    Alert.open("验证码不能为空");
                } else {
                    if (TextUtils.isEmpty(password)) {
                        Alert.open("密码不能含有空格");
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("mobile", phone);
                        jsonObject.put("password", password);
                        jsonObject.put("authcode", authcode);
                        jsonObject.put("nextaction", nextaction);
                        Api api = new Api(unit.unitKey, "submit_2", jsonObject.toString(), new ApiCallBack() {
                            @Override
                            public void onResponse(String success_result, boolean dp_isupdated) {
                                loading.finish();
                                LogUtil.e("success_result=" + success_result);
                                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                                String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                                String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                                Alert.open(msg);
                                // The next command runs 2000 ms after the message alert opens.
                                // Nothing runs when "rt.s" is not "true".
                                if ("true".equals(status)) {
                                    cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                                    String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    message.obj = param;
                                    handler.sendMessageDelayed(message, 2000);

                                }
                            }

                            @Override
                            public void onError(String failed_result) {
                                loading.finish();
                                LogUtil.e("failed_result=" + failed_result);
                            }
                        }, this);
                        // The loading indicator starts just before the request is sent, and both
                        // callbacks stop it.
                        loading.start();
                        api.request();
                    }
                }
                break;
        }
    }

    /**
     * 输入变化时更新各清除按钮的显示、重发按钮和提交按钮的可用状态
     */
    public class MyWatcher implements TextWatcher {

        /**
         * Records which field this watcher observes, so the resend rule reacts only to edits of
         * the phone field.
         */
        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // All three clear buttons are recomputed on every edit of any field, because one
            // watcher class serves all three.
            phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
            passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
            // While the countdown runs, the button shows text such as "42s" rather than
            // `btn_submit1`. This skips the block, so phone edits cannot re-enable resend
            // mid-countdown.
            if (editText == etPhone && btn_submit1.equals(btnResend.getText().toString().trim())) {
                if (etPhone.getText().length() == 11) {
                    btnResend.setEnabled(true);
                } else {
                    btnResend.setEnabled(false);
                }
            }
            // Submit is enabled only while all three raw (untrimmed) lengths are above 0.
            if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0 && etAuthcode.getText().length() > 0) {

                loging.setEnabled(true);
            } else {
                loging.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


}
