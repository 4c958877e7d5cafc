/*
 * Redeems a coupon code. onConstructUnitData fills the title, label, hint, button text and an
 * explanation list from the "data.pages.redeem" section of the unit data. The button calls redeem,
 * which trims the input, rejects an empty code, shows the loader and sends {"code": ...} to this
 * unit's "submit_redeem" API. The callback always stops the loader and shows a message; on success
 * it sets result code 2 and closes. The top bar back button just finishes without setting a
 * result.
 */
package cn.net.solvafen.study.units.coupon_my.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_order_details.adapter.PromptAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

/**
 * 兑换优惠券: 输入兑换码, 成功后返回 2, 我的优惠券刷新可用列表
 */
public class ConvertCouponActivity extends BaseActivity {
    /**
     * Set in initView and read by onConstructUnitData and redeem, so initView must run before
     * either.
     */
    private EditText etCode;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_code;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        etCode = contentView.findViewById(R.id.et_code);
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller gets the default result instead of 2.
                finish();
            }
        });
        contentView.findViewById(R.id.btn_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeem();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // The redeem section is pulled out once; the paths below are relative to it.
        JSONObject page = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.redeem"));
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(JsonUtil.getJsonData(page, "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(page, "topbar.btn_left.icon")),
                Style.gray2, (ImageView) findViewById(R.id.iv_topbar_left));
        ((TextView) findViewById(R.id.tv_label)).setText(JsonUtil.getJsonData(page, "content.label"));
        etCode.setHint(JsonUtil.getJsonData(page, "content.placeholder"));
        ((TextView) findViewById(R.id.btn_code)).setText(JsonUtil.getJsonData(page, "content.btn"));
        RecyclerView rvPrompt = findViewById(R.id.rv_prompt);
        rvPrompt.setLayoutManager(new LinearLayoutManager(this));
        // content.explain is JSON array text and is shown line by line through PromptAdapter.
        rvPrompt.setAdapter(new PromptAdapter(this, JsonUtil.toJSONArray(JsonUtil.getJsonData(page, "content.explain"))));
    }

    @Override
    public void reload(String options) {
    }

    private void redeem() {
        // Trimmed, so a code of only spaces counts as empty and sends no request.
        String code = etCode.getText().toString().trim();
        if (code.equals("")) {
            Alert.open("请输入兑换码");
            return;
        }
        JSONObject param = new JSONObject();
        param.put("code", code);
        // Both callback paths call loading.finish, which pairs with this start.
        loading.start();
        new Api(unit.unitKey, "submit_redeem", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpUpdated) {
                loading.finish();
                // If rt is missing or is not an object, a busy message is shown and the page stays
                // open.
                JSONObject rt = JsonUtil.getJSONObject(JsonUtil.toJSONObject(result), "rt");
                if (rt == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // The server message is shown on success and on failure; s decides whether to
                // close, and a missing s reads as false.
                Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                if (rt.getBooleanValue("s")) {
                    // Set before finish so the caller receives code 2 with the closing page.
                    setResult(2);
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open(error);
            }
        }, this).request();
    }
}
