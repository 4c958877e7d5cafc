/*
 * Fills a coupon-details screen from two sources. The unit data gives the top bar title, back
 * icon, back command and date template, and the construct parameter's content gives the coupon
 * itself. doBusiness starts constructUnitData, and its callback onConstructUnitData does all the
 * binding. backCmd and backParam are stored in that callback and used by onBackPressed, so going
 * back depends on that callback having run. The face value comes from MyCouponAdapter.valueText,
 * so the list and the detail page format it the same way.
 */
package cn.net.solvafen.study.units.coupon_details.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 优惠券详情: 显示打开时带来的优惠券 (constructParam.content, 优惠券的 JSON 文本)
 */
public class CouponDetailsActivity extends BaseActivity {
    /**
     * Both stay null until onConstructUnitData has read the top bar command.
     */
    private String backCmd;
    private String backParam;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_coupon_details;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // The top bar button goes through onBackPressed, so it and the system back key run the
        // same command.
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject unitObj = JsonUtil.toJSONObject(curUnitData);
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(JsonUtil.getJsonData(unitObj, "data.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon")),
                Style.gray2, (ImageView) findViewById(R.id.iv_topbar_left));
        backCmd = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.param");

        // content is itself JSON text held inside constructParam, so it is parsed twice: first
        // constructParam, then the content string.
        JSONObject coupon = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "content"));
        ((TextView) findViewById(R.id.tv_value)).setText(MyCouponAdapter.valueText(coupon));
        ((TextView) findViewById(R.id.tv_name)).setText(coupon.getString("name"));
        ((TextView) findViewById(R.id.tv_condition)).setText(coupon.getString("text"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // pd_from and pd_to are in seconds and Date wants milliseconds; for example 86400 becomes
        // 86400000, one day after the epoch, formatted in the device time zone.
        String date = format.format(new Date(coupon.getLongValue("pd_from") * 1000)) + " 至 "
                + format.format(new Date(coupon.getLongValue("pd_to") * 1000));
        ((TextView) findViewById(R.id.tv_date)).setText(JsonUtil.getJsonData(unitObj, "data.text_date").replace("-", date));
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving the page depends entirely on the configured back
        // command.
        Pdu.cmd.run(this, backCmd, backParam);
    }
}
