/*
 * Shows the wallet page: balances, the recharge, code and draw buttons, and a coupon row, all
 * built from the unit's JSON. initView binds and styles the views, and doBusiness starts the data
 * load. onConstructUnitData parses data.pages.main to fill the views and saves click commands plus
 * the raw detail, code and draw JSON in fields, which onClick and onBackPressed later read. The
 * code and draw pages are opened with request code 16, and a result of 17 rebuilds the page from
 * LOCAL data.
 */
package cn.net.solvafen.study.units.user_wallet.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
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
import cn.net.solvafen.study.ui.adapter.RotateTransformation;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.StateButton;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 我的钱包界面
 */
public class UserWalletActivity extends BaseActivity {

    /**
     * Command type and param pairs are read from the page JSON in onConstructUnitData and passed
     * to Pdu.cmd.run on click. They stay null until that method has run.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String coupon_cmdType;
    private String coupon_param;
    private String recharge_cmdType;
    private String recharge_param;
    /**
     * Raw JSON of data.pages.detail, handed unchanged to UserWalletDetailActivity.
     */
    private String page_detail;
    /**
     * Raw data.pages.code and data.pages.draw JSON, sent as the "json" extra to the code and draw
     * pages.
     */
    private String codeJson;
    private String drawJson;


    /**
     * The views below are injected by ButterKnife.bind in initView and are null before that call.
     */
    @BindView(R.id.activity_user_wallet)
    LinearLayout activityMyWallet;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.tv_money3)
    TextView tvMoney3;
    @BindView(R.id.btn_balance)
    StateButton btnBalance;
    @BindView(R.id.btn_code)
    StateButton btnCode;
    @BindView(R.id.btn_draw)
    StateButton btnDraw;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.tv_coupon_label)
    TextView tvCouponLabel;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;

    /**
     * Nothing is prepared here; the page content comes from onConstructUnitData.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Must run before any styling below, otherwise the bound view fields are still null.
        ButterKnife.bind(this, view);
        //顶部bar
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityMyWallet.setBackgroundColor(Style.white1);


        // The right side of the top bar shows text, the detail label set later, instead of an
        // icon.
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32,false));
        // Only the first colour differs; the other two states share gray3.
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(colorStateList);

        //block1
        tvLabel.setTextColor(Style.gray2);
        tvLabel.setTextSize(SkbApp.style.fontsize(28,false));
        tvCurrency.setTextColor(Style.themeA1);
        tvCurrency.setTextSize(SkbApp.style.fontsize(28,false));
        tvMoney.setTextColor(Style.themeA1);
        // The main balance gets the largest size on the screen, 90 against 28 for the other
        // amounts.
        tvMoney.setTextSize(SkbApp.style.fontsize(90,false));

        tvLabel2.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(28,false));
        tvMoney2.setTextColor(Style.black1);
        tvMoney2.setTextSize(SkbApp.style.fontsize(28,false));

        tvLabel3.setTextColor(Style.gray2);
        tvLabel3.setTextSize(SkbApp.style.fontsize(28,false));
        tvMoney3.setTextColor(Style.black1);
        tvMoney3.setTextSize(SkbApp.style.fontsize(28,false));

        //block2
        btnBalance.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBalance.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);


        btnCode.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnCode.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        btnDraw.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnDraw.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);


        //block3
        tvCouponLabel.setTextColor(Style.themeA1);
        tvCouponLabel.setTextSize(SkbApp.style.fontsize(28,false));


    }




    @Override
    public void doBusiness() {
        // Loads with no source argument, while reload and onActivityResult pass LOCAL.
        constructUnitData();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // data.pages is expected to hold main, detail, code and draw. Only main is parsed here;
        // the other three are kept as raw strings for the sub-pages.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
         page_detail = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail");
        String page_mian = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main");
        codeJson = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.code");
        drawJson = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.draw");

        JSONObject pageMianJsonObj = JsonUtil.toJSONObject(page_mian);


        //顶部bar

        //顶部bar点击事件
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.cmd_click.param");

        //顶部title
        String topbar_title = JsonUtil.getJsonData(pageMianJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);
        //顶部返回
        String btn_left_icon = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.icon");
        // The icon string is mapped through SkbApp.style.iconStr. The mapped value is reused below
        // as the Glide source for the coupon arrow.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        //顶部明细
        String btn_right_text = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_right.text");
        tvTopbarRight.setText(btn_right_text);


        //区块一
        String currency = JsonUtil.getJsonData(pageMianJsonObj, "area1.currency");
        String label = JsonUtil.getJsonData(pageMianJsonObj, "area1.label");
        String money = JsonUtil.getJsonData(pageMianJsonObj, "area1.money");
        // The amount goes through Pdu.dp.str before display, as both area2 amounts do.
        money = Pdu.dp.str(money);

        tvLabel.setText(label);
        tvCurrency.setText(currency);
        tvMoney.setText(money);

        //区块二
        String area2 = JsonUtil.getJsonData(pageMianJsonObj, "area2");
        // area2 must be a JSON array with at least one element, because getJSONObject(0) reads the
        // first one. A second element, if present, fills the third row, and any further elements
        // are ignored.
        JSONArray area2JsonArray = JsonUtil.toJSONArray(area2);

        JSONObject area2JsonObj = area2JsonArray.getJSONObject(0);
        String currency2 = area2JsonObj.getString("currency");
        String label2 = area2JsonObj.getString("label");
        String money2 = area2JsonObj.getString("money");
        money2 = Pdu.dp.str(money2);

        tvLabel2.setText(label2);
        // Currency and amount are joined with no separator. For example, currency "¥" and a
        // processed amount "12.50" show as "¥12.50".
        tvMoney2.setText(currency2 + money2);

        // With a single element, tvLabel3 and tvMoney3 are left untouched.
        if (area2JsonArray.size() > 1) {
            JSONObject area2JsonObj2 = area2JsonArray.getJSONObject(1);
            String currency3 = area2JsonObj2.getString("currency");
            String label3 = area2JsonObj2.getString("label");
            String money3 = area2JsonObj2.getString("money");
            money3 = Pdu.dp.str(money3);

            tvLabel3.setText(label3);
            tvMoney3.setText(currency3 + money3);
        }


        //self button list
        String btnlist = JsonUtil.getJsonData(pageMianJsonObj, "btnlist");
        // btnlist is read for four keys: coupon, recharge, code and draw.
        JSONObject btnlistJsonObj = JsonUtil.toJSONObject(btnlist);

        //优惠券
        coupon_cmdType = JsonUtil.getJsonData(btnlistJsonObj, "coupon.cmd_click.cmdType");
        coupon_param = JsonUtil.getJsonData(btnlistJsonObj, "coupon.cmd_click.param");

        //充值
        recharge_cmdType = JsonUtil.getJsonData(btnlistJsonObj, "recharge.cmd_click.cmdType");
        recharge_param = JsonUtil.getJsonData(btnlistJsonObj, "recharge.cmd_click.param");
        String recharge_label = JsonUtil.getJsonData(btnlistJsonObj, "recharge.label");
        btnBalance.setText(recharge_label);

        //充值码
        String codeLabel = JsonUtil.getJsonData(btnlistJsonObj, "code.label");
        // An empty code.label leaves btnCode's visibility as it is. codeLabel must not be null
        // here, since equals is called on it.
        if (!codeLabel.equals("")) {
            btnCode.setText(codeLabel);
            btnCode.setVisibility(View.VISIBLE);
        }
        //提现
        String drawLabel = JsonUtil.getJsonData(btnlistJsonObj, "draw.label");
        // The draw button needs a non-empty draw.label and a value other than "0" from Pdu.dp.get
        // for p.user.distribution.is_factor. For example, "1" shows the button, while "0" leaves
        // it unchanged.
        if (!drawLabel.equals("")) {

            String is_factor = Pdu.dp.get("p.user.distribution.is_factor");
            if(!is_factor.equals("0"))
            {
                btnDraw.setText(drawLabel);
                btnDraw.setVisibility(View.VISIBLE);
            }
        }
        //优惠券
        String coupon_label = JsonUtil.getJsonData(btnlistJsonObj, "coupon.label");
        tvCouponLabel.setText(coupon_label);

        //加载图片
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RotateTransformation(this, 180));

        // Glide loads asynchronously with the application context, so ivArrowR is set only after
        // this method has returned and the bitmap is ready.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(btn_left_icon)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                        ivArrowR.setImageDrawable(tint_drawable);
                    }
                });


    }

    @Override
    public void reload(String key) {
        // Ignores key and rebuilds with constructUnitData(LOCAL), the same call used after a
        // successful sub-page result.
        constructUnitData(LOCAL);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.btn_balance, R.id.btn_code, R.id.btn_draw, R.id.ll_area_coupon})
    public void onClick(View v) {
        // Command clicks use the type and param pairs stored by onConstructUnitData, so they need
        // the data to have loaded first. The detail, code and draw pages instead get the unit plus
        // their raw JSON slice.
        switch (v.getId()) {
            case R.id.ll_topbar_Left:   //  返回
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_topbar_right:  //  明细
            {
                // Started without expecting a result, so coming back from the detail page does not
                // rebuild this one.
                Intent intent = new Intent(UserWalletActivity.this, UserWalletDetailActivity.class);
                intent.putExtra("unit",this.unit);
                intent.putExtra("page_detail",page_detail);
                startActivity(intent);
            }
                break;
            case R.id.ll_area_coupon:
                Pdu.cmd.run(this, coupon_cmdType, coupon_param);
                break;
            case R.id.btn_balance:  //  充值
                Pdu.cmd.run(this, recharge_cmdType, recharge_param);
                break;
            case R.id.btn_code: //充值码
            {
                // Request code 16 is shared by the code and draw pages, and onActivityResult
                // treats both the same way.
                Intent intent = new Intent(UserWalletActivity.this, UserWalletCodeActivity.class);
                intent.putExtra("unit",this.unit);
                intent.putExtra("json",codeJson);
                startActivityForResult(intent,16);
            }
                break;
            case R.id.btn_draw: //提现
            {
                Intent intent = new Intent(UserWalletActivity.this, UserWalletDrawActivity.class);
                intent.putExtra("unit",this.unit);
                intent.putExtra("json",drawJson);
                startActivityForResult(intent,16);
            }
                break;
            default:
                break;
        }
    }


    /**
     * 充值码充值或提现成功后 (结果码 17) 按数据池中的新余额重建页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, for example the user backing out with a cancelled result, leaves the
        // page as it is.
        if (requestCode == 16 && resultCode == 17) {
            constructUnitData(LOCAL);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity does not finish by itself; the
        // configured back command decides what happens.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
