/*
 * Shows the portal screen: a logo, two buttons and an optional text link, whose labels, image and
 * click commands all come from the unit data JSON passed to onConstructUnitData. doBusiness starts
 * that construction through the inherited constructUnitData. When the data arrives, the views and
 * six cmdType/param fields are filled, and later clicks hand each pair to Pdu.cmd.run. failInfo
 * swaps the content panel for the shuaxin panel, whose button shows the content again and retries
 * construction. tourist_reg sends a "tourist_reg" API call and runs whatever next command the
 * response carries.
 */
package cn.net.solvafen.study.units.portal.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.StateButton;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

public class PortalActivity extends BaseActivity {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.btn_login)
    StateButton btnLogin;
    @BindView(R.id.btn_register)
    StateButton btnRegister;
    @BindView(R.id.tv_user_try)
    TextView tvUserTry;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    /**
     * These six fields stay null until onConstructUnitData fills them, so a click before then
     * passes null type and param to Pdu.cmd.run.
     */
    private String btn1cmdType;
    private String btn1param;
    private String btn2cmdType;
    private String btn2param;
    private String link1cmdType;
    private String link1param;
    @BindView(R.id.shuaxin_button)
    Button shuaxinButton;
    @BindView(R.id.shuaxin_text)
    TextView shuaxinText;
    @BindView(R.id.shuaxin_linear)
    LinearLayout shuaxinLinear;

    @Override
    public void initData(Bundle bundle) {
        // 去掉顶部状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_portal;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first: every @BindView field used below is null until this call.
        ButterKnife.bind(this, contentView);

        // The content panel starts visible and the shuaxin panel hidden; failInfo reverses this,
        // and the shuaxin button restores it.
        linearlayout.setVisibility(View.VISIBLE);
        shuaxinLinear.setVisibility(View.GONE);


        // Both buttons share one palette: themeA1 when normal and gray3 when pressed or disabled.
        // Sizes go through SkbApp.style.fontsize: 32 for the buttons, 28 for the link.
        int normal = Style.themeA1;
        int pressed = Style.gray3;
        int unable = Style.gray3;
        btnLogin.setTextSize(SkbApp.style.fontsize(32, false));
        btnLogin.setStateStrokeColor(normal, pressed, unable);
        btnLogin.setStateTextColor(normal, pressed, unable);
        btnRegister.setTextSize(SkbApp.style.fontsize(32, false));
        btnRegister.setStateStrokeColor(normal, pressed, unable);
        btnRegister.setStateTextColor(normal, pressed, unable);
        tvUserTry.setTextSize(SkbApp.style.fontsize(28, false));

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(PortalActivity.this, 0);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

        // Every value is looked up by a dotted path under data.layout. Each of btn1, btn2 and
        // link1 supplies a text plus a cmd_click with cmdType and param.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        String imgurl = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.logo");
        String btn2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.text");
        String btn1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.text");
        String link1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.link1.text");
        btn1cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.layout.btn1.cmd_click.cmdType");
        btn1param = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.layout.btn1.cmd_click.param");
        btn2cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.layout.btn2.cmd_click.cmdType");
        btn2param = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.layout.btn2.cmd_click.param");
        link1cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.layout.link1.cmd_click.cmdType");
        link1param = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.layout.link1.cmd_click.param");

        // The logo value is passed through Pdu.dp.str before Glide loads it. The load uses the
        // application context, not this activity.
        String relImgUrl = Pdu.dp.str(imgurl);
        //加载图像

        Glide.with(SkbApp.getmContext())
                .load(relImgUrl)
                .into(image);

        // The pairing is crossed: btnLogin shows btn2's text, and btnRegister shows btn1's.
        // onClick keeps the same pairing, so each button runs the command whose text it shows.
        btnLogin.setText(btn2);
        btnRegister.setText(btn1);

        // An empty or missing link text makes the link INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        if(TextUtils.isEmpty(link1)){
            tvUserTry.setVisibility(View.INVISIBLE);
        }else {
            tvUserTry.setVisibility(View.VISIBLE);
            tvUserTry.setText(link1);
        }
    }


    @Override
    public void failInfo(String failInfo) {
        // The failure message is not used; only the two panels switch.
        linearlayout.setVisibility(View.GONE);
        shuaxinLinear.setVisibility(View.VISIBLE);
    }

    @Override
    public void reload(String options) {
    }


    @OnClick({R.id.btn_login, R.id.btn_register, R.id.tv_user_try,R.id.shuaxin_button})
    public void onClick(View view) {
        // Each tappable view runs the cmdType/param pair stored for it. The shuaxin button shows
        // the content panel again before calling constructUnitData, so a later success is visible.
        switch (view.getId()) {
            case R.id.btn_login:
                Pdu.cmd.run(this, btn2cmdType, btn2param);
                break;
            case R.id.btn_register:
                Pdu.cmd.run(this, btn1cmdType, btn1param);
                break;
            case R.id.tv_user_try:
                Pdu.cmd.run(this, link1cmdType, link1param);
                break;
            case R.id.shuaxin_button:
                linearlayout.setVisibility(View.VISIBLE);
                shuaxinLinear.setVisibility(View.GONE);
                constructUnitData();
                break;
        }
    }

    /**
     * The activity passed in is cast to PortalActivity, so any other activity type throws
     * ClassCastException. The request then runs on that instance, not on this one.
     */
    public void tourist_reg(Activity activity){
        PortalActivity portalActivity = (PortalActivity) activity;
        portalActivity.postTouristReg();
    }

    private void postTouristReg(){
        // The request uses this unit's key, action "tourist_reg" and an empty third argument, with
        // this activity passed last. Nothing is sent until api.request() below.
        Api api = new Api(this.unit.unitKey, "tourist_reg", "", new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // The expected shape is {"rt":{"s":…,"d":{…}}}. When s is true, d.cmd_next
                // supplies cmdType and a param object, which is turned back into a JSON string and
                // run. When s is false, d.msg is shown in an Alert. A response that does not parse
                // to an object is ignored.
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if(jsonObject!=null){
                    JSONObject rtJsonObj   = jsonObject.getJSONObject("rt");
                    boolean s  = rtJsonObj.getBooleanValue("s");
                    JSONObject dJsonObj  =rtJsonObj.getJSONObject("d");
                    if(s){
                        JSONObject cmd_next = dJsonObj.getJSONObject("cmd_next");
                        String cmdType = cmd_next.getString("cmdType");
                        JSONObject paramJsonObj = cmd_next.getJSONObject("param");
                        // When cmd_next has no param object, the command runs with an empty string
                        // as its param.
                        String param="";
                        if(paramJsonObj!=null){
                            param=paramJsonObj.toJSONString();
                        }
                        Pdu.cmd.run(PortalActivity.this,cmdType,param);
                    }else {
                        Alert.open(dJsonObj.getString("msg"));
                    }
                }

            }

            @Override
            public void onError(String failed_result) {

            }
        }, this);
        api.request();
    }
}
