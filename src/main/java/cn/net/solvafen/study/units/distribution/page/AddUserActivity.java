/*
 * Screen for adding a salesman. initView binds the views and applies theme colors, doBusiness asks
 * for the unit data, and onConstructUnitData fills the title, back icon, field labels, button text
 * and prompt list from JSON under data.pages.add_users. Tapping the button sends the typed name,
 * mobile and scale to the distribution unit's create_salesman call. On success the screen closes
 * with result code 2; otherwise a returned message is shown.
 */
package cn.net.solvafen.study.units.distribution.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_order_details.adapter.PromptAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.StateButton;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AddUserActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.et_precent)
    EditText etPrecent;
    @BindView(R.id.btn_add)
    StateButton btnAdd;
    @BindView(R.id.rv_prompt)
    RecyclerView rvPrompt;

    String backIcon;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_add_user;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must come first, because the styling calls below and every later use of the
        // @BindView fields need the views set.
        ButterKnife.bind(this, view);
        btnAdd.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnAdd.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        topbarUnderline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject json = JsonUtil.toJSONObject(curUnitData);
        String title = JsonUtil.getJsonData(json, "data.pages.add_users.topbar.title");
        tvTopbarTitle.setText(title);
        backIcon = JsonUtil.getJsonData(json, "data.pages.add_users.topbar.btn_left.icon");
        // The raw icon value from the JSON is passed through iconStr before it is bound, and the
        // result is kept in backIcon.
        backIcon = SkbApp.style.iconStr(backIcon);
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);
        tvLabel1.setText(JsonUtil.getJsonData(json, "data.pages.add_users.content.name"));
        tvLabel2.setText(JsonUtil.getJsonData(json, "data.pages.add_users.content.mobile"));
        tvLabel3.setText(JsonUtil.getJsonData(json, "data.pages.add_users.content.scale"));
        btnAdd.setText(JsonUtil.getJsonData(json, "data.pages.add_users.content.btn"));
        // The explain text is itself a JSON array string, which is parsed here and handed to
        // PromptAdapter for the prompt list.
        String jsStr = JsonUtil.getJsonData(json, "data.pages.add_users.content.explain.text");
        JSONArray js = JsonUtil.toJSONArray(jsStr);
        rvPrompt.setLayoutManager(new LinearLayoutManager(this));
        PromptAdapter adapter = new PromptAdapter(this, js);
        rvPrompt.setAdapter(adapter);
    }

    @Override
    public void reload(String options) {

    }

    /**
     * One handler serves both ids and tells them apart by view id; the back area closes the screen
     * without setting a result.
     */
    @OnClick({R.id.btn_add, R.id.ll_topbar_Left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                add();
                break;
            case R.id.ll_topbar_Left:
                finish();
                break;
        }
    }

    /**
     * Builds a body such as {"name":"A","mobile":"123","scale":"10"} from the trimmed fields, with
     * scale kept as a string, and sends it through Api with this activity passed as the last
     * argument.
     */
    private void add() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", etName.getText().toString().trim());
        map.put("mobile", etPhone.getText().toString().trim());
        map.put("scale", etPrecent.getText().toString().trim());
        String param = new JSONObject(map).toJSONString();
        new Api("distribution", "create_salesman", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // The reply is read as {"rt":{"s":...,"d":{"msg":...}}}; if parsing yields null,
                // the reply is ignored.
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    // On success the caller receives result code 2 before the screen finishes. On
                    // failure with a d object, its msg is shown in an alert; a failure without d
                    // shows nothing.
                    if (s) {
                        setResult(2);
                        finish();
                    } else if (d != null) {
                        String msg = JsonUtil.getJsonData(d, "msg");
                        Alert.open(msg);
                    }
                }
            }

            @Override
            public void onError(String failed_result) {

            }
        }, this).request();
    }
}
