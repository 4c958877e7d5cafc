/*
 * Shows the result screen after a successful binding. It styles the back button and fills the
 * title, result text, button label and top-bar icon from the "result" page of the unit data. Both
 * the top-bar left button and the back button close the unit through the "closeUnit" command.
 */
package cn.net.solvafen.study.units.tourist_binding.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.StateButton;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

public class TouristSuccessActivity extends BaseActivity {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.btn_back)
    StateButton btnBack;

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_tourist_success;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

        // Binding has to happen before the button styling below, which uses the bound fields.
        ButterKnife.bind(this, contentView);
        btnBack.setStateBackgroundColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnBack.setStateStrokeWidth(1,1,1);
        btnBack.setTextColor(Style.white1);


    }

    @Override
    public void doBusiness() {
        constructUnitData();

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isUpdated, String msg) {
        JSONObject json = JsonUtil.toJSONObject(curUnitData);
        String result = "data.pages.result.";
        tvTitle.setText(JsonUtil.getJsonData(json,result+"area_content.title"));
        // The user's mobile number is taken from the data provider path p.user.profile.mobile.
        String phone = Pdu.dp.get("p.user.profile.mobile");
        // Every "-" in the configured text becomes the mobile number; for example, "Bound to -"
        // turns into "Bound to " followed by the number.
        String text = JsonUtil.getJsonData(json,result+"area_content.text").replace("-",phone);
        tvResult.setText(text);
        btnBack.setText(JsonUtil.getJsonData(json,result+"area_btn.text"));
        String icon = JsonUtil.getJsonData(json,result+"topbar.btn_left.icon");
        // The icon name is mapped through the app style before being tinted gray and bound to the
        // top-bar image.
        icon = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(icon,Style.gray2,ivTopbarLeft);

    }

    @Override
    public void reload(String param) {

    }


    @OnClick({R.id.ll_topbar_Left, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            // Does the same as the top-bar left button.
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        String param = CommonUtil.genClickEventJson(null, null, null);
        // Same close as on the binding screen: the "closeUnit" command plus a slide-out to the
        // bottom, without calling super.onBackPressed.
        Pdu.cmd.run(this, "closeUnit", param);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
}
