/*
 * Screen where the user asks to withdraw money from the wallet, pre-filled with the balance held
 * in Pdu.dp. Its title, back icon, label, button text and explanation list come from a JSON string
 * in the intent extra json. That string is read in initData and applied in doBusiness, so
 * doBusiness needs initData and initView to have run first. The back bar finishes the page, and
 * the button sends the entered amount to the unit's draw_money API. On success a confirm dialog
 * opens, and confirming it sets result code 17 and closes the page; any failure shows an alert and
 * leaves the page open.
 */
package cn.net.solvafen.study.units.user_wallet.page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import cn.net.solvafen.study.widgets.dialog.ConfirmDialog;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 提现申请页面
 */
public class UserWalletDrawActivity extends BaseActivity {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    StateButton btnCode;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.rv_prompt)
    RecyclerView rvPrompt;
    /**
     * Raw page configuration from the intent; null if the extra was not supplied.
     */
    private String jsonStr;

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void initData(Bundle bundle) {
        jsonStr = getIntent().getStringExtra("json");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_code;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        tvLabel.setTextColor(Style.gray2);
        btnCode.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnCode.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        topbarUnderline.setBackgroundColor(Style.gray4);
        // The current balance from the shared data store becomes the default amount, so
        // withdrawing everything needs no typing.
        String balance = Pdu.dp.get("p.user.balance.amount.balance");
        etCode.setText(balance);
        // Puts the cursor after the pre-filled text so the user edits from the end.
        etCode.setSelection(etCode.getText().length());
    }

    @Override
    public void doBusiness() {
        JSONObject json = JsonUtil.toJSONObject(jsonStr);
        String title = JsonUtil.getJsonData(json, "topbar.title");
        tvTopbarTitle.setText(title);
        String leftIcon = JsonUtil.getJsonData(json, "topbar.btn_left.icon");
        leftIcon = SkbApp.style.iconStr(leftIcon);
        CommonUtil.bindImgWithColor(leftIcon, Style.gray2, ivTopbarLeft);
        String label = JsonUtil.getJsonData(json, "content.label");
        tvLabel.setText(label);
        String btn = JsonUtil.getJsonData(json, "content.btn");
        btnCode.setText(btn);
        // The explanation is stored as text holding a JSON array, so it is parsed a second time
        // before it feeds the prompt list.
        String jsStr = JsonUtil.getJsonData(json, "content.explain.text");
        JSONArray js = JsonUtil.toJSONArray(jsStr);
        rvPrompt.setLayoutManager(new LinearLayoutManager(this));
        PromptAdapter adapter = new PromptAdapter(this, js);
        rvPrompt.setAdapter(adapter);
    }

    /**
     * Both the back bar and the submit button route here and are told apart by view id.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.btn_code:
                String data = etCode.getText().toString().trim();
                // Only blank input is stopped; otherwise the trimmed text is sent unchanged as the
                // money string, for example " 12.5 " goes out as "12.5".
                if (data.equals("")) {
                    Alert.open("请输入提现金额");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("money", data);
                String param = jsonObject.toJSONString();
                // The callback is an anonymous ApiCallBack, so the result is handled here rather
                // than by the activity.
                Api api = new Api(unit.unitKey, "draw_money", param, new ApiCallBack() {
                    @Override
                    public void onError(String failed_result) {
                        Alert.open("提现失败");
                    }

                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        Log.e("TAG", "onResponse: " + success_result);
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        // A response that does not parse to a JSON object is reported as the
                        // server being busy.
                        if (jsonObject == null) {
                            Alert.open("服务器忙");
                        } else {
                            // Success is read from rt.s; a false flag gets the same failure alert
                            // as a request error.
                            boolean s = jsonObject.getJSONObject("rt").getBooleanValue("s");
                            if (s) {
                                new ConfirmDialog(UserWalletDrawActivity.this, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        // Only the confirm choice acts here; any other choice runs
                                        // nothing and the page stays open.
                                        if (confirm) {
                                            // The launching screen receives result code 17 only
                                            // after a confirmed successful withdrawal.
                                            setResult(17);
                                            finish();
                                        }
                                    }
                                }).setTitle("提示").setDesc("提现成功").setPositiveButton("确认").show();

                            } else {
                                Alert.open("提现失败");
                            }
                        }

                    }
                });
                api.request();
                break;
        }
    }
}
