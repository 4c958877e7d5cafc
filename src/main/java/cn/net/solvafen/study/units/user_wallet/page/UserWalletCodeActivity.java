/*
 * Screen where the user types a code and submits it to the server for checking. Its title, icon,
 * label, button text and list of explanation lines come from a JSON string passed in the launching
 * intent. initData stores that string and initView binds the views and applies theme colours.
 * doBusiness then parses the string and fills the views, so it needs both earlier steps to have
 * run. When a check succeeds, a confirmation dialog sets result code 0x0011 and closes the screen.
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
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class UserWalletCodeActivity extends BaseActivity {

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
    @BindView(R.id.rv_prompt)
    RecyclerView rvPrompt;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;

    /**
     * Raw page configuration read from the intent extra "json"; it is null if the extra is absent.
     */
    private  String jsonStr;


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
        btnCode.setStateBackgroundColor(Style.themeA1,Style.themeA2,Style.themeA2);
        btnCode.setStateTextColor(Style.white1,Style.themeA3,Style.themeA3);

        topbarUnderline.setBackgroundColor(Style.gray4);





    }

    @Override
    public void doBusiness() {
        JSONObject json = JsonUtil.toJSONObject(jsonStr);
        // Nested keys are addressed by dotted paths into the parsed object, such as topbar.title
        // for the title under topbar.
        String title = JsonUtil.getJsonData(json, "topbar.title");
        this.tvTopbarTitle.setText(title);
        String leftIcon = JsonUtil.getJsonData(json, "topbar.btn_left.icon");
        // The icon name from the JSON is mapped through the app style before it is drawn, tinted
        // gray, into the left image.
        leftIcon = SkbApp.style.iconStr(leftIcon);
        CommonUtil.bindImgWithColor(leftIcon, Style.gray2, this.ivTopbarLeft);

        String label = JsonUtil.getJsonData(json, "content.label");
        this.tvLabel.setText(label);
        String btn = JsonUtil.getJsonData(json, "content.btn");
        this.btnCode.setText(btn);
        // The explanation text is itself a JSON array string, so it is parsed a second time and
        // the array is handed to PromptAdapter for the list.
        String jsStr = JsonUtil.getJsonData(json, "content.explain.text");
        JSONArray js = JsonUtil.toJSONArray(jsStr);
        this.rvPrompt.setLayoutManager(new LinearLayoutManager(this));
        PromptAdapter adapter = new PromptAdapter(this,js);
        this.rvPrompt.setAdapter(adapter);



    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }




    /**
     * One handler serves both the back container and the submit button; the two are told apart by
     * view id.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                //页面销毁
                this.finish();
                break;
            case R.id.btn_code:
                //查询充值码的有效性
                String data = this.etCode.getText().toString().trim();
                if(data.equals("")){
                    Alert.open("请输入充值码");
                    break;
                }
                // The request body is a JSON object with a single "code" field, sent as the
                // check_code action under this unit's key.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code",data);
                String param = jsonObject.toJSONString();
                Api api = new Api(unit.unitKey, "check_code", param, new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        Log.e("TAG", "onResponse: "+success_result );
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        // A reply that does not parse as JSON is reported as a busy server rather
                        // than as a failed top-up.
                        if(jsonObject == null){
                            Alert.open("服务器忙");
                        }else{
                            // Success is read from the nested flag rt.s; getBooleanValue yields
                            // false when s is missing, so that case takes the failure branch.
                            boolean s = jsonObject.getJSONObject("rt").getBooleanValue("s");
                            if(s){
                                //充值成功
                                new ConfirmDialog(UserWalletCodeActivity.this, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            // Only the confirm button closes the screen; 0x0011 is
                                            // the result code the calling screen receives.
                                            UserWalletCodeActivity.this.setResult(0x0011);
                                            UserWalletCodeActivity.this.finish();
                                        }
                                    }
                                }).setTitle("提示").setDesc("充值成功").setPositiveButton("确认").show();

                            }else{
                                    Alert.open("充值失败");
                            }
                        }


                    }

                    @Override
                    public void onError(String failed_result) {
                        // Request errors show the same failure message as a code that the server
                        // rejected.
                        Alert.open("充值失败");
                    }
                });
                // The request is sent here; the callbacks above run later, when the reply arrives.
                api.request();

                break;
        }
    }
}
