/*
 * Shows the screen where a guest binds a mobile number. Labels, hints, the top-bar icon and the
 * login command come from the "main" page of the unit data. The send button requests a code
 * through "submit_1" and then runs a one-second Handler countdown. The binding button submits the
 * mobile number and code through "submit_2" and opens TouristSuccessActivity on success. The
 * fields timeCount and getCodeLabel are shared between the click handler and the countdown. Back
 * closes the unit with the "closeUnit" command.
 */
package cn.net.solvafen.study.units.tourist_binding.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.net.solvafen.study.utils.EasyShapeUtils;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.StateButton;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

public class TouristBinddingActivity extends BaseActivity {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_send)
    StateButton btnSend;
    /**
     * Label of the send button, kept so the countdown can restore it when it reaches zero.
     */
    String getCodeLabel;

    @BindView(R.id.btn_binding)
    StateButton btnBinding;
    @BindView(R.id.btn_login)
    StateButton btnLogin;
    /**
     * Command type and parameter for the login button, filled in onConstructUnitData; they stay
     * null until it runs.
     */
    String loginType;
    String loginParam;
    @BindView(R.id.ll_code)
    LinearLayout llCode;

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_tourist_bindding;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

        // Must come before the styling below, because the bound view fields are null until
        // ButterKnife binds them.
        ButterKnife.bind(this, contentView);
        EasyShapeUtils.setShapeCorner_Color_Stroke(etPhone,Style.white1,6,Style.themeA1,1);
        EasyShapeUtils.setShapeCorner_Color_Stroke(llCode,Style.white1,6,Style.themeA1,1);


        btnSend.setStateBackgroundColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnSend.setStateStrokeWidth(1,1,1);
        btnSend.setTextColor(Style.white1);

        btnBinding.setStateBackgroundColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnBinding.setStateStrokeWidth(1,1,1);
        btnBinding.setTextColor(Style.white1);

        btnLogin.setStateStrokeColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnLogin.setStateStrokeWidth(1,1,1);
        btnLogin.setTextColor(Style.themeA1);


    }

    @Override
    public void doBusiness() {
        constructUnitData();

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isUpdated, String msg) {
        JSONObject json = JsonUtil.toJSONObject(curUnitData);
        // Every key is read under the main page; for example, the title comes from
        // data.pages.main.area_title.text.
        String main = "data.pages.main.";
        String icon = JsonUtil.getJsonData(json,main+"topbar.btn_left.icon");
        icon = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(icon,Style.gray2,ivTopbarLeft);
        tvTitle.setText(JsonUtil.getJsonData(json,main+"area_title.text"));
        String tip1 = JsonUtil.getJsonData(json,main+"area_prompt.label");
        String tip2 = JsonUtil.getJsonData(json,main+"area_prompt.text");
        // Prompt label and prompt text are shown on two lines.
        tvTip.setText(tip1+"\n"+tip2);
        loginType = JsonUtil.getJsonData(json,main+"area_login.cmd_click.cmdType");
        loginParam = JsonUtil.getJsonData(json,main+"area_login.cmd_click.param");
        btnLogin.setText(JsonUtil.getJsonData(json,main+"area_login.text"));
        btnBinding.setText(JsonUtil.getJsonData(json,main+"area_submit.text"));
        getCodeLabel = JsonUtil.getJsonData(json,main+"area_form.input_authcode.btn.label");
        btnSend.setText(getCodeLabel);
        tvCode.setText(JsonUtil.getJsonData(json,main+"area_form.input_authcode.label"));
        etCode.setHint(JsonUtil.getJsonData(json,main+"area_form.input_authcode.placeholder"));
        tvPhone.setText(JsonUtil.getJsonData(json,main+"area_form.input_mobile.label"));
        etPhone.setHint(JsonUtil.getJsonData(json,main+"area_form.input_mobile.placeholder"));
    }

    @Override
    public void reload(String param) {

        // Reload goes straight to the success screen, handing on the same unit.
        Intent intent = new Intent(TouristBinddingActivity.this, TouristSuccessActivity.class);
        intent.putExtra("unit",unit);
        startActivity(intent);

    }


    @OnClick({R.id.btn_login, R.id.ll_topbar_Left, R.id.btn_send, R.id.btn_binding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                Pdu.cmd.run(this,loginType,loginParam);
                break;
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.btn_send:

                String mobile = etPhone.getText().toString();
                // Only an empty field is rejected here; the number is sent exactly as typed.
                if(TextUtils.isEmpty(mobile)){
                    Alert.open("手机号不能为空");
                    return;
                }
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("mobile", mobile);
                loading.start();
                Api api2 = new Api(unit.unitKey, "submit_1", jsonObject2.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String result, boolean isCache) {
                        loading.finish();
                        JSONObject jsonObject = JsonUtil.toJSONObject(result);
                        String status = JsonUtil.getJsonData(jsonObject,"rt.s");
                        // Only the status string "true" at rt.s starts the countdown. It disables
                        // the button and posts the first tick one second later. The message at
                        // rt.d.msg is shown on success and on failure alike.
                        if("true".equals(status)){
                            btnSend.setEnabled(false);
                            Message msg_count = handler.obtainMessage(1);
                            handler.sendMessageDelayed(msg_count,1000);
                        }
                        String msg = JsonUtil.getJsonData(jsonObject,"rt.d.msg");
                        Alert.open(msg);
                        passivecmd();
                    }

                    @Override
                    public void onError(String errMsg) {
                        // On error only the loading indicator stops; the button stays enabled and
                        // no alert is shown.
                        loading.finish();

                    }

                }, this);

                api2.request();




                break;
            case R.id.btn_binding:

                String mobile2 = etPhone.getText().toString();
                // Only the code is trimmed. The mobile number is sent as typed and is not checked
                // for emptiness on this path.
                String authcode = etCode.getText().toString().trim();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile",mobile2);
                jsonObject.put("authcode",authcode);
                Api api = new Api(unit.unitKey,"submit_2",jsonObject.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String result, boolean isCache) {

                            loading.finish();
                            JSONObject jsonObject = JsonUtil.toJSONObject(result);
                            String status = JsonUtil.getJsonData(jsonObject,"rt.s");
                            // On success the success screen opens. Otherwise the message at
                            // rt.d.msg is shown and the user stays on this screen.
                            if("true".equals(status)){

                                Intent intent = new Intent(TouristBinddingActivity.this, TouristSuccessActivity.class);
                                intent.putExtra("unit",unit);
                                startActivity(intent);

                                }else {
                                    String msg = JsonUtil.getJsonData(jsonObject,"rt.d.msg");
                                    Alert.open(msg);
                            }

                    }

                    @Override
                    public void onError(String errMsg) {
                        loading.finish();
                    }

                },this);
                loading.finish();
                api.request();
                break;
        }
    }

    /**
     * Drives the countdown. Each message with what == 1 decrements timeCount, shows it, and
     * reposts itself after one second while the count is above zero. Trace: from 60, the first
     * tick shows "59s". On the 60th tick the count reaches 0, and it is immediately reset to 60,
     * the label restored and the button re-enabled, so "0s" is replaced at once.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    timeCount--;
                    btnSend.setText(timeCount + "s");
                    if (timeCount > 0) {
                        Message msg = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg, 1000);
                    } else {
                        timeCount = 60;
                        btnSend.setText(getCodeLabel);
                        btnSend.setEnabled(true);

                    }
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage as well.
            return false;
        }

    });

    /**
     * Seconds left in the countdown. It is reset to 60 when a countdown ends, so the next send
     * starts again from a full minute.
     */
    private int timeCount = 60;

    @Override
    public void onBackPressed() {
        // Closes the unit through the "closeUnit" command instead of calling super.onBackPressed.
        // The unit then exits with a slide-out to the bottom.
        String param = CommonUtil.genClickEventJson(null, null, null);
        Pdu.cmd.run(this, "closeUnit", param);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown messages so that no tick touches the button after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);

    }
}
