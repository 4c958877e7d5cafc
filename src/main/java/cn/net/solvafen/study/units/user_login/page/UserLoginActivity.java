/*
 * Runs the login screen of the user_login unit. initView binds and styles the views, and
 * onConstructUnitData fills the title, hints and button texts from unit data JSON. It also stores
 * the left-button command, which both the topbar back button and the back key run. Both input
 * fields are watched to toggle the clear buttons and the login button. onClick sends the trimmed
 * mobile and password to the unit's submit API, then runs the server's next command or closes this
 * unit; the forgot-password and agreement links open other units with JSON built here.
 */
package cn.net.solvafen.study.units.user_login.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import cn.net.solvafen.study.pdu.utils.AtyManager;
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
import cn.net.dratelix.pdu.dp.Dp;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class UserLoginActivity extends BaseActivity implements TextWatcher {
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
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.ll_pager1)
    LinearLayout llPager1;
    @BindView(R.id.loging)
    StateButton loging;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.btn_agreement)
    TextView btnAgreement;
    private InputMethodManager manager;

    /**
     * Command type and parameter for the left topbar button, taken from unit data. They stay null
     * until onConstructUnitData runs, and onBackPressed reuses them.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    private String back_url;

    @Override
    public void initData(Bundle bundle) {
        // Location of the back icon from the app style; initView draws it tinted gray with
        // bindImgWithColor.
        back_url = SkbApp.style.icon("back");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        // Binding must happen first, because every view field used below stays null until
        // ButterKnife fills it from v.
        ButterKnife.bind(this, v);
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        manager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        // One watcher serves both fields, so onTextChanged rechecks both fields after a keystroke
        // in either one.
        etPhone.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etPhone.requestFocus();

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);
        etPhone.setTextSize(SkbApp.style.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);
        btnAgreement.setTextColor(Style.themeA1);
        etPassword.setTextSize(SkbApp.style.fontsize(32, false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Starts disabled; onTextChanged enables it once both fields hold at least one character.
        loging.setEnabled(false);
        forgetPassword.setTextSize(SkbApp.style.fontsize(28, false));
        forgetPassword.setTextColor(Style.gray2);

        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Each value is read by a dotted path into the unit data. The left-button command is kept
        // in fields for later clicks, and the strings go straight into the views.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.title");
        String input_mobile =  JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_mobile.placeholder");
        String input_password =  JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_password.placeholder");
        String btn_submit =  JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit.text");
        String link_findpassword =  JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.link_findpassword.text");
        tvTitle.setText(title);
        etPhone.setHint(input_mobile);
        etPassword.setHint(input_password);
        loging.setText(btn_submit);
        forgetPassword.setText(link_findpassword);
    }

    @Override
    public void reload(String options) {

    }

    /**
     * Six views share this handler, and the switch on the clicked view's id picks the action.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.password_clear, R.id.phone_clear, R.id.loging,R.id.forget_password,R.id.btn_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.loging:
                // Values are trimmed here, but the button is enabled by raw length. Input made
                // only of spaces therefore enables the button and then ends in the empty-field
                // alert below.
                String mobile = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)){
                    Map param = new HashMap();
                    param.put("mobile", mobile);
                    param.put("password", password);
                    JSONObject jsonObject = new JSONObject(param);
                    // Sends {"mobile": ..., "password": ...} as a JSON string to the submit action
                    // of this activity's unit; the callback below handles the reply.
                    Api api = new Api(unit.unitKey, "submit", jsonObject.toJSONString(), new ApiCallBack() {
                        @Override
                        public void onResponse(String success_result, boolean dp_isupdated) {
                            // Ends the loading indicator started before the request, whether the
                            // login succeeded or not.
                            if (loading != null) {
                                loading.finish();
                            }
                            JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                            String status = JsonUtil.getJsonData(jsonObject,"rt.s");
                            // Success is only the string "true" at rt.s. Any other value,
                            // including a missing one, goes to the branch that shows rt.d.msg.
                            if("true".equals(status)){
                                // If no tourist_binding unit activity is open, the server's
                                // cmd_next command decides what runs next. Otherwise this unit is
                                // closed with a click-event param whose action is reload.
                                if (AtyManager.getInstance().getUnitActivityNum("tourist_binding") == 0){
                                    String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                                    String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                                    Pdu.cmd.run(UserLoginActivity.this,cmdType,param);
                                }else {
                                    String param = CommonUtil.genClickEventJson(null, null, "reload");
                                    Pdu.cmd.run(UserLoginActivity.this,"closeUnit",param);
                                }
                            }else{
                                String msg = JsonUtil.getJsonData(jsonObject,"rt.d.msg");
                                Alert.open(msg);
                                LogUtil.e("登录失败,success_result="+success_result);
                            }
                        }

                        @Override
                        public void onError(String failed_result) {
                            // A failed call only ends the loading indicator and logs the result;
                            // no alert is shown to the user.
                            loading.finish();
                            LogUtil.e("登录失败,failed_result="+failed_result);
                        }
                    }, this);
                    // The indicator starts before the request is sent, and either callback
                    // finishes it.
                    loading.start();
                    api.request();
                }else {
                    Alert.open("用户名或密码不能为空");
                }
                break;
            case R.id.forget_password:
                    String cmdType = "openUnit";
                    // Passes the currently typed mobile number to the user_findpassword unit as
                    // data.default_mobile, with data.nextaction set to login.
                    JSONObject options = genParam();
                    String param = CommonUtil.genClickEventJson("user_findpassword", options, "");
                    Pdu.cmd.run(this, cmdType, param);
                break;
            case R.id.btn_agreement:
                String  agreecmdType = "openUnit";
                Map<String,Object> map = new HashMap<>();
                Log.e("user_login",Dp.getInstance(this).get("c.other.agree.url"));
                // The agreement URL is read from Dp under c.other.agree.url. It is wrapped as
                // constructParam.wv = {url, model: "url"} and opened in the user_webview unit.
                map.put("url", Dp.getInstance(this).get("c.other.agree.url"));
                map.put("model","url");
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("wv",new JSONObject(map));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("constructParam", jsonObject2);
                String agreeparam = CommonUtil.genClickEventJson("user_webview", jsonObject, "");
                Pdu.cmd.run(this, agreecmdType, agreeparam);
                break;
        }
    }

    /**
     * Builds local construct options for the find-password unit. With 13800000000 typed, the
     * result is {construct: Local, unitData: [{k: data.default_mobile, v: 13800000000}, {k:
     * data.nextaction, v: login}]}; with an empty field, v is an empty string.
     */
    private JSONObject genParam() {
        String phonenumber = "";
        String tempNumber = etPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(tempNumber)){
            phonenumber = tempNumber;
        }
        String result= "{" +"\"construct\": \"Local\"," +
                "\"unitData\": [" +
                "{\"k\": \"data.default_mobile\"," +
                "\"v\": \""+ phonenumber+"\"" +
                "}," +
                "{\"k\": \"data.nextaction\"," +
                "\"v\": \"login\"" +
                "}" +
                "]" +
                "}";
        return JsonUtil.toJSONObject(result,JSONObject.class);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both clear buttons and the login button are recomputed from both fields on every change.
        // For example, phone "138" with an empty password shows only the phone clear button and
        // keeps login disabled.
        phoneClear.setVisibility( etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
        passwordClear.setVisibility( etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
        if (etPhone.getText().length()>0 && etPassword.getText().length() > 0){
            loging.setEnabled(true);
        }else
            loging.setEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressed() {
        // The back key runs the same unit-data command as the topbar left button instead of
        // calling super, so it does whatever that command does.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the loading indicator along with the activity, in case a request is still pending.
        loading.finish();
    }
}
