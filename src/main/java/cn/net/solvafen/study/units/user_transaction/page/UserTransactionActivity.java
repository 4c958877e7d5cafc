/*
 * Drives a payment screen that runs in one of two modes, recharge or transaction, chosen by the
 * "action" construct parameter. The server reply reaches onConstructUnitData and is split into
 * areas that show and fill the item list, the delivery address, the amount input with its
 * payment-method choice, and the explanatory text. The same reply also stores the button commands
 * and the result-dialog texts in fields. Tapping pay runs the server-supplied command.
 * prepared_pay creates an order, launches WeChat or Alipay, and polls check_pay_result every five
 * seconds by order number. The poll, a WeChat broadcast receiver and the Alipay callback all end
 * in payResultHandle, which shows one result dialog per pay attempt.
 */
package cn.net.solvafen.study.units.user_transaction.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.AddressBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.pdu.widget.Confirm;
import cn.net.solvafen.study.ui.adapter.RotateTransformation;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.coupon_my.model.MyCouponModel;
import cn.net.solvafen.study.units.user_transaction.adapter.UserTransactionAdapter;
import cn.net.solvafen.study.units.user_transaction.model.AlipayResult;
import cn.net.solvafen.study.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.EasyShapeUtils;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.solvafen.study.widgets.MyDividLine;
import cn.net.solvafen.study.widgets.edittext.MaterialEditText;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 交易中心
 */
public class UserTransactionActivity extends BaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_area_transaction)
    LinearLayout llAreaTransaction;
    @BindView(R.id.tv_transaction_title)
    TextView tvTransactionTitle;
    @BindView(R.id.iv_address_back)
    ImageView ivAddressBack;
    @BindView(R.id.ll_area_address)
    LinearLayout llAreaAddress;
    @BindView(R.id.tv_address_label)
    TextView tvAddressLabel;
    @BindView(R.id.tv_user_name_phone)
    TextView tvUserNamePhone;

    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.iv_wx_left)
    ImageView ivWxLeft;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.iv_wx_right)
    ImageView ivWxRight;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.iv_alipay_left)
    ImageView ivAlipayLeft;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.iv_alipay_right)
    ImageView ivAlipayRight;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_payment_label)
    TextView tvPaymentLabel;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.ll_chongzhi)
    LinearLayout llChongzhi;
    @BindView(R.id.ll_area_payment_oap)
    LinearLayout llAreaPaymentOap;
    @BindView(R.id.ll_area_explain)
    LinearLayout llAreaExplain;
    @BindView(R.id.tv_price_label)
    TextView tvPriceLabel;
    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.met_amount_default)
    MaterialEditText etAmountDefault;
    @BindView(R.id.tv_amount_default)
    TextView tvAmountDefault;
    @BindView(R.id.tv_amount_unit)
    TextView tvAmountUnit;
    @BindView(R.id.tv_payment_title)
    TextView tvPaymentTitle;
    @BindView(R.id.tv_explain_title)
    TextView tvExplainTitle;
    @BindView(R.id.tv_explain_content)
    TextView tvExplainContent;
    @BindView(R.id.activity_user_transcation)
    LinearLayout activityUserTranscation;
    @BindView(R.id.erv_transaction)
    EasyRecyclerView ervTransaction;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_dashed)
    MyDividLine ivDashed;

    /**
     * Holds mixed rows (product beans, an empty-string separator, a money bean and a coupon bean)
     * built by genTransactionAreaList; onActivityResult walks these rows to update the coupon row.
     */
    private UserTransactionAdapter adapter;

    private String xuanzhong;//选中样式
    private String no_xuanzhong;//未选中样式

    private String btn_pay_param;//按钮点击跳转参数
    private String btn_pay_cmdType;//按钮点击传参数参数类型
    /**
     * Starts empty so the equals checks in onViewClicked and prepared_pay have a value before the
     * payment-method area is parsed; selectPayWay overwrites it on every choice, and prepared_pay
     * both sends it and picks the SDK branch by it.
     */
    private String paymentMethodDefault = "";//默认选中的支付方式

    private String moneyType;//金额类型：￥
    private String needPay;//标题：待支付
    private String balancePay;//...... ，余额抵：
    private JSONObject btnJsonObject;//按钮的json对象

    private String topbar_btn_left_param;//返回按钮的参数
    private String topbar_btn_left_cmdType;//返回按钮的参数点击类型

    /**
     * Set by prepared_pay from the create-order reply before polling starts; checkPayResult sends
     * it as the "no" field on every poll.
     */
    private String no;//交易完成返回的订单号
    /**
     * These four texts come from pay_result in the server reply and are handed to Confirm.open by
     * payResultHandle; failed_* for a failed payment and success_* for a successful one.
     */
    private String failed_title;
    private String failed_btns;
    private String success_title;
    private String success_btns;
    /**
     * Parsed from etAmountDefault on each pay tap, compared against amount_min, and sent as
     * "amount" by prepared_pay when the reason is recharge.
     */
    private float inputAmount = 0;//充值时，输入的金额
    /**
     * Keeps 0 unless area_payment_oap supplies amount_mini, so by default any parsed amount of 0
     * or more passes the minimum check.
     */
    private float amount_min = 0;//允许充值的最小金额
    private String couponPageData; //选择优惠券时，需要传的优惠券信息
    /**
     * Raw JSON text that prepared_pay and buy parse afresh and extend with payment method, address
     * and coupons before sending, so each request starts from the server's original values.
     */
    private String parameter;//仓点传过来的交易参数

    private String icBackUrl;//返回样式
    private String balance_useable;//余额是否需要抵
    private String voucher_useable;//优惠券是否需要抵
    private String action;//来源 交易中心：transaction  充值：recharge
    /**
     * Guards payResultHandle so only the first result report opens a dialog; reset to false right
     * before each pay command runs, so a new attempt can report again.
     */
    private boolean isAlreadyShowPayResult = false;
    /**
     * The active five-second polling subscription; it is replaced by createIntervalTask and
     * unsubscribed on a final status, on cancel, on a server failure and in onDestroy.
     */
    private Subscriber<Long> subscriber;
    /**
     * Created and registered in initView; prepared_pay sends the WeChat PayReq through it.
     */
    private IWXAPI msgApi;
    /**
     * Filled when the area_transaction section is parsed; the coupon-row click serializes it for
     * SelectCouponActivity, and the coupon checks read each product's "no", "coupon_tag" and
     * "amount".
     */
    private JSONArray products;

    /**
     * JSON array text of the chosen coupons returned by SelectCouponActivity; prepared_pay and buy
     * turn it into an array for the "coupons" request field, and it is also passed back when the
     * coupon page is reopened.
     */
    public String coupons = "";
    private String addressCmdType;
    private String addressParam;

    /**
     * Saved addresses read from the public data pool; the first entry with defaultX equal to 1 is
     * bound as the current address.
     */
    List<AddressBean> addressBeen;
    /**
     * JSON of the AddressBean last bound by bindAddressData; sent as "address_data" by
     * prepared_pay and buy, and never set when only the server's text1/text2 are shown.
     */
    private String addressData;
    /**
     * The "moneys" node of the page; its cost_payment and cost_balance fill the price and the
     * balance-deduction text.
     */
    private JSONObject moneysObject;

    /**
     * Runs before the server data arrives. It resolves the selected, unselected and back icon URLs
     * from the app style and reads "action", which onConstructUnitData later switches on, so
     * action must be present here.
     */
    @Override
    public void initData(Bundle bundle) {

        xuanzhong = SkbApp.style.icon("xuanzhong");
        no_xuanzhong = SkbApp.style.icon("no_xuanzhong");
        icBackUrl = SkbApp.style.icon("back");

        JSONObject jsonObj = JsonUtil.toJSONObject(unit.constructParam);
        //获取支付页面数据
        action = JsonUtil.getJsonData(jsonObj, "action");


    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_transaction;
    }

    @Override
    public void initView(final Bundle savedInstanceState, View view) {

        ButterKnife.bind(this, view);
        // Gives the content container white1 fill with a 3dp corner radius.
        EasyShapeUtils.setShapeCorner_Color(llView, Style.white1, DensityUtil.dp2px(this, 3));


        //设置交易中心列表的LayoutManager，因为交易中心有嵌套ScrollView，为了防止滑动冲突，这里重写了canScrollVertically方法，禁止滑动
        ervTransaction.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });


        //设置adapter
        adapter = new UserTransactionAdapter(this);
        ervTransaction.setAdapter(adapter);

        // A tap on the coupon row opens SelectCouponActivity with request code 1 and passes the
        // current products, coupon page data and chosen coupons; onActivityResult acts only on
        // result code 2. products must already be set by the area_transaction section.
        adapter.setOnItemCouponListener(new UserTransactionAdapter.OnItemCouponListener() {
            @Override
            public void onItemDisc(String curid) {
                Intent intent = new Intent(UserTransactionActivity.this, SelectCouponActivity.class);
                intent.putExtra("products", products.toJSONString());
                intent.putExtra("unit", unit);
                intent.putExtra("coupon", couponPageData);
                intent.putExtra("coupons", coupons);
                startActivityForResult(intent, 1);
            }
        });

        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        // Registers the WeChat pay receiver once per activity; onDestroy unregisters it.
        registorPayBroadCast();


        //充值时自定义输入金额，更新金额显示
        etAmountDefault.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit mirrors the typed amount into tvPrice with the currency prefix, e.g.
            // typing "50" with moneyType "￥" shows "￥50". A setText on etAmountDefault fires this
            // as well.
            @Override
            public void afterTextChanged(Editable s) {

                tvPrice.setText(moneyType + s.toString());

            }
        });


    }


    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * 页面初始化时，或者刷新时，主要从这个方法从取数据，处理数据
     *
     * @param curUnitData     当前单位的数据
     * @param isServer        是否是服务器返回的
     * @param serverResData   服务器返回的数据
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

        // Only replies from the server are handled; a call with isServer false does nothing here.
        if (isServer) {

            // Loading is closed before parsing, so the spinner goes away whether the reply is
            // empty, failed or usable.
            loading.finish();
            JSONObject jsonObject = JsonUtil.toJSONObject(serverResData);

            // An unparsable or empty reply alerts and closes the screen; passivecmd is skipped in
            // that case.
            if (jsonObject == null) {
                Alert.open("服务器忙");
                finish();
            } else {
                JSONObject rt = jsonObject.getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");

                // When rt.s is false, none of the fields below are set and the screen keeps its
                // layout defaults, but passivecmd still runs.
                if (s) {
                    //获取返回数据
                    JSONObject rt_unit_data = rt.getJSONObject("d");

                    //获取各个分区
                    String page = JsonUtil.getJsonData(rt_unit_data, "page");
                    JSONObject pageJsonObj = JsonUtil.toJSONObject(page);

                    //获取是否允许使用余额，优惠券抵
                    balance_useable = JsonUtil.getJsonData(rt_unit_data, "options.balance_useable");
                    voucher_useable = JsonUtil.getJsonData(rt_unit_data, "options.voucher_useable");

                    //获取 parameter
                    parameter = JsonUtil.getJsonData(rt_unit_data, "parameter");
                    JSONObject parameterJsonObj = JsonUtil.toJSONObject(parameter);

                    //获取pay_result
                    String pay_result = JsonUtil.getJsonData(rt_unit_data, "pay_result");
                    JSONObject payResultJsonObj = JsonUtil.toJSONObject(pay_result);

                    //获取支付界面失败的按钮文案
                    failed_title = JsonUtil.getJsonData(payResultJsonObj, "failed.title");
                    failed_btns = JsonUtil.getJsonData(payResultJsonObj, "failed.btns");

                    //获取支付界面成功的按钮文案
                    success_title = JsonUtil.getJsonData(payResultJsonObj, "success.title");
                    success_btns = JsonUtil.getJsonData(payResultJsonObj, "success.btns");

                    //获取topbar的按钮返回点击事件类型，和，参数
                    topbar_btn_left_cmdType = JsonUtil.getJsonData(pageJsonObj, "topbar.btn_left.cmd_click.cmdType");
                    topbar_btn_left_param = JsonUtil.getJsonData(pageJsonObj, "topbar.btn_left.cmd_click.param");

                    //获取顶部栏的标题
                    String topbar_title = JsonUtil.getJsonData(pageJsonObj, "topbar.title");
                    tvTopbarTitle.setText(topbar_title);

                    //获取返回按钮的样式
                    String btn_left_icon = JsonUtil.getJsonData(pageJsonObj, "topbar.btn_left.icon");
                    // Maps the icon name from the page to a loadable URL through the app style
                    // before it is tinted gray2.
                    btn_left_icon = SkbApp.style.iconStr(btn_left_icon);

                    CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

                    //获取支付按钮json对象,金额json对象,优惠券数据
                    btnJsonObject = JSON.parseObject(JsonUtil.getJsonData(pageJsonObj, "btn"));
                    moneysObject = JSON.parseObject(JsonUtil.getJsonData(pageJsonObj, "moneys"));
                    couponPageData = JsonUtil.getJsonData(pageJsonObj, "coupon");

                    needPay = JsonUtil.getJsonData(btnJsonObject, "text1");//标题：待支付
                    balancePay = JsonUtil.getJsonData(btnJsonObject, "text2");//...... ，余额抵：
                    moneyType = JsonUtil.getJsonData(btnJsonObject, "text3");//金额类型：￥

                    //获取各个区的json数据
                    String areas = JsonUtil.getJsonData(pageJsonObj, "areas");

                    setAreasUIData(areas);


                    // An action other than recharge or transaction leaves the pay command fields
                    // unset.
                    switch (action) {

                        //充值
                        case "recharge":
                            String btn_pay_label;//支付按钮的文字提示label
                            //直接获取支付按钮上的金额文案
                            btn_pay_label = JsonUtil.getJsonData(btnJsonObject, "recharge.label");//支付按钮显示的文字
                            btn_pay_cmdType = JsonUtil.getJsonData(btnJsonObject, "recharge.cmd_click.cmdType");//支付按钮的点击事件
                            btn_pay_param = JsonUtil.getJsonData(btnJsonObject, "recharge.cmd_click.param");//支付按钮的点击事件
                            tvPay.setText(btn_pay_label);

                            //隐藏优惠券详情
                            tvCouponValue.setVisibility(View.INVISIBLE);
                            llChongzhi.setVisibility(View.VISIBLE);
                            break;

                        //购买商品
                        case "transaction":
                            String cost_payment = JsonUtil.getJsonData(moneysObject, "cost_payment");//需要实付

                            bindTransactionData(btnJsonObject, cost_payment);

                            tvCouponValue.setVisibility(View.VISIBLE);

                            //获取需要余额抵多少钱
                            String needMoney = JsonUtil.getJsonData(moneysObject, "cost_balance");
                            // Shows the balance deduction as text2, a tab, then the currency and
                            // the amount, e.g. cost_balance "12" with moneyType "￥" ends with
                            // "￥12".
                            tvCouponValue.setText(balancePay + "\t" + moneyType + needMoney);
                            break;

                        default:
                            break;
                    }

                    tvPriceLabel.setText(needPay);

                    //获取需要支付金额多少钱
                    String needMoney = JsonUtil.getJsonData(moneysObject, "cost_payment");
                    // tvPrice is filled only when still empty, so an amount already written by the
                    // area_payment_oap section or by the text watcher takes precedence over
                    // cost_payment.
                    if (tvPrice.getText().toString().equals("")) {
                        tvPrice.setText(moneyType + needMoney);
                    }

                    // A transaction with nothing left to pay hides the payment-method block and
                    // its dashed line; recharge always keeps them visible. The test compares the
                    // string to "0".
                    if (needMoney.equals("0") && action.equals("transaction")) {
                        llAreaPaymentOap.setVisibility(View.GONE);
                        ivDashed.setVisibility(View.GONE);
                    } else {
                        llAreaPaymentOap.setVisibility(View.VISIBLE);
                        ivDashed.setVisibility(View.VISIBLE);
                    }
                }

                // Runs for every parsable reply, whether rt.s was true or false.
                passivecmd();
            }
        }
    }

    /**
     * Walks the areas array in order; each element's "key" picks which section becomes visible and
     * is filled. Unknown keys are ignored, and sections not listed keep their layout visibility.
     */
    private void setAreasUIData(String areas) {
        JSONArray jsonArray = JsonUtil.toJSONArray(areas);
        for (int i = 0; i < jsonArray.size(); i++) {
            {


                JSONObject pageDataJsonObj = jsonArray.getJSONObject(i);

                //获取areas里面的key，用于判断设置哪个区
                String pageKey = pageDataJsonObj.getString("key");
                switch (pageKey) {

                    //交易清单区域
                    case "area_transaction":
                        llAreaTransaction.setVisibility(View.VISIBLE);

                        //获取交易清单的标题
                        String transaction_areatitle = pageDataJsonObj.getString("areatitle");
                        tvTransactionTitle.setText(transaction_areatitle);

                        // Stored in the field rather than a local because the coupon click and the
                        // coupon checks read it later.
                        products = pageDataJsonObj.getJSONArray("products");
                        //获取交易清单的小计价格
                        final JSONObject money = pageDataJsonObj.getJSONObject("money");
                        //获取交易清单抵优惠券的价格
                        final JSONObject coupon = pageDataJsonObj.getJSONObject("coupon");

                        //耗时操作放在子线程
                        Observable.create(new Observable.OnSubscribe<List<Object>>() {

                            @Override
                            public void call(Subscriber<? super List<Object>> subscriber) {

                                List<Object> list = genTransactionAreaList(products, money, coupon);
                                subscriber.onNext(list);
                            }


                        }).subscribeOn(Schedulers.io())//将call()方法放入其中执行
                                .observeOn(AndroidSchedulers.mainThread())//将结果切换给主线程
                                .subscribe(new Action1<List<Object>>() {

                            @Override
                            public void call(List<Object> objects) {
                                adapter.clear();
                                adapter.addAll(objects);
                            }
                        });

                        break;

                    //交易中心配送方式区域
                    case "area_address":
                        llAreaAddress.setVisibility(View.VISIBLE);
                        JSONObject areaAddressJsonObj = pageDataJsonObj.getJSONObject("area_address");
                        String areatitle = areaAddressJsonObj.getString("areatitle");
                        tvAddressLabel.setText(areatitle);
                        addressCmdType = JsonUtil.getJsonData(areaAddressJsonObj, "cmd_click.cmdType");
                        addressParam = JsonUtil.getJsonData(areaAddressJsonObj, "cmd_click.param");

                        // The back icon is rotated 180 degrees and tinted gray2 so it can serve as
                        // the forward arrow on the address row.
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.transform(new RotateTransformation(this, 180));
                        Glide.with(this)
                                .asBitmap()
                                .load(icBackUrl)
                                .apply(requestOptions)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                        ivAddressBack.setImageDrawable(tint_drawable);
                                    }
                                });

                        //获取共有地址数据
                        String publicPool = Pdu.dp.get("p.user.address");
                        addressBeen = JsonUtil.toJSONArray(publicPool, AddressBean.class);

                        //更新事件参数
                        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.action", "select");

                        // With saved addresses, the first one marked default is bound. If none is
                        // marked, the server's text1/text2 are shown instead, but type stays 2 and
                        // addressData is not set.
                        if (addressBeen.size() > 0) {
                            addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 2);

                            boolean flag = false;
                            for (int j = 0; j < addressBeen.size(); j++) {
                                AddressBean addressBean = addressBeen.get(j);
                                if (addressBean.defaultX == 1) {
                                    flag = true;
                                    bindAddressData(addressBean);
                                    break;
                                }
                            }
                            if (!flag) {
                                String text1 = areaAddressJsonObj.getString("text1");
                                // The name and phone line is hidden when text1 is empty, so only
                                // the address line shows.
                                if (TextUtils.isEmpty(text1)) {
                                    tvUserNamePhone.setVisibility(View.GONE);
                                } else {
                                    tvUserNamePhone.setVisibility(View.VISIBLE);
                                }
                                tvUserNamePhone.setText(text1);
                                String text2 = areaAddressJsonObj.getString("text2");
                                tvUserAddress.setText(text2);
                            }


                        } else {


                            //获取用户名和电话号
                            String text1 = areaAddressJsonObj.getString("text1");
                            if (TextUtils.isEmpty(text1)) {
                                tvUserNamePhone.setVisibility(View.GONE);
                            } else {
                                tvUserNamePhone.setVisibility(View.VISIBLE);
                            }
                            tvUserNamePhone.setText(text1);

                            //获取详细地址
                            String text2 = areaAddressJsonObj.getString("text2");

                            tvUserAddress.setText(text2);

                            //更新事件参数
                            addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 1);

                        }


                        break;

                    //交易中心支付方式区域,输入金额的区域
                    case "area_payment_oap":
                        llAreaPaymentOap.setVisibility(View.VISIBLE);


                        //输入金额区域
                        JSONObject areaAmountJsonObj = pageDataJsonObj.getJSONObject("area_amount");

                        //获取输入金额的标题
                        String areatitle1 = areaAmountJsonObj.getString("areatitle");

                        // 获取默认金额
                        String amount_default = areaAmountJsonObj.getString("amount_default");

                        // 获取允许的最小金额
                        String amount_mini = areaAmountJsonObj.getString("amount_mini");
                        // When amount_mini is missing or empty, amount_min keeps its previous
                        // value, which starts at 0.
                        if(!TextUtils.isEmpty(amount_mini)){
                            amount_min = Float.parseFloat(amount_mini);
                        }

                        //获取金额类型
                        String currency = areaAmountJsonObj.getString("currency");

                        // 是否允许自定义金额
                        boolean changeable = areaAmountJsonObj.getBooleanValue("changeable");

                        tvPaymentTitle.setText(areatitle1);
                        tvAmountUnit.setText(currency);

                        // The edit field always receives the default amount, even when it is
                        // hidden, because onViewClicked reads the amount to pay from it in both
                        // modes.
                        etAmountDefault.setText(amount_default);

                        tvPrice.setText(moneyType + amount_default);

                        if (changeable) {
                            //允许自定义输入金额
                            etAmountDefault.setVisibility(View.VISIBLE);
                            tvAmountDefault.setVisibility(View.INVISIBLE);
                        } else {
                            //不允许自定义输入金额
                            tvAmountDefault.setText(amount_default);
                            etAmountDefault.setVisibility(View.INVISIBLE);
                            tvAmountDefault.setVisibility(View.VISIBLE);
                        }




                        //选择支付方式区域
                        JSONObject areaPaymentmethodJsonObj = pageDataJsonObj.getJSONObject("area_paymentmethod");

                        //获取选择支付方式的标题
                        String areatitle2 = areaPaymentmethodJsonObj.getString("areatitle");

                        //获取默认支付方式
                        paymentMethodDefault = areaPaymentmethodJsonObj.getString("default");

                        //获取所有支付方式
                        JSONObject listJsonObj = areaPaymentmethodJsonObj.getJSONObject("list");

                        // Each method row is shown only when the list contains its key; its icon
                        // name is resolved through the app style and loaded with the application
                        // context.
                        JSONObject alipayJsonObj = listJsonObj.getJSONObject("alipay");
                        String alipay_icon;//支付方式的图标
                        String alipay_label;//支付方式的标题
                        if (alipayJsonObj != null) {
                            //显示支付宝
                            llAlipay.setVisibility(View.VISIBLE);
                            alipay_icon = alipayJsonObj.getString("icon");
                            alipay_icon = SkbApp.style.iconStr(alipay_icon);
                            alipay_label = alipayJsonObj.getString("label");

                            Glide.with(SkbApp.getmContext()).load(alipay_icon).into(ivAlipayLeft);

                            tvAlipay.setText(alipay_label);
                        } else {
                            //隐藏支付宝
                            llAlipay.setVisibility(View.GONE);
                        }


                        JSONObject weixinJsonObj = listJsonObj.getJSONObject("weixin");
                        String wechat_icon;//支付方式的图标
                        String wechat_label;//支付方式的标题
                        if (weixinJsonObj != null) {
                            //显示微信
                            llWx.setVisibility(View.VISIBLE);
                            wechat_icon = weixinJsonObj.getString("icon");
                            wechat_icon = SkbApp.style.iconStr(wechat_icon);
                            wechat_label = weixinJsonObj.getString("label");

                            Glide.with(SkbApp.getmContext()).load(wechat_icon).into(ivWxLeft);

                            tvWx.setText(wechat_label);
                        } else {
                            //隐藏微信
                            llWx.setVisibility(View.GONE);
                        }

                        //设置选择支付方式的标题
                        tvPaymentLabel.setText(areatitle2);
                        // A default other than alipay or weixin still ends up in
                        // paymentMethodDefault, but neither check icon is set.
                        selectPayWay(paymentMethodDefault);

                        break;

                    //页脚消费说明区域
                    case "area_explain":
                        llAreaExplain.setVisibility(View.VISIBLE);
                        String explainTitle = pageDataJsonObj.getString("title");
                        tvExplainTitle.setText(explainTitle);

                        // Content lines are joined with a newline between them and none at the
                        // end, e.g. ["a","b"] becomes "a\nb".
                        JSONArray explainJsonArr = pageDataJsonObj.getJSONArray("content");
                        StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < explainJsonArr.size(); j++) {
                            String str = explainJsonArr.getString(j);
                            sb.append(str);
                            if (j < explainJsonArr.size() - 1)
                                sb.append('\n');
                        }
                        tvExplainContent.setText(sb.toString());
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * The amount still to pay picks the button node: a value above 0 selects recharge_buy and
     * anything else selects buy. For example, "12.5" gives recharge_buy and "0" gives buy. The
     * chosen label, command type and parameter replace the current pay-button fields.
     */
    private void bindTransactionData(JSONObject btnJsonObj, String cost_payment) {
        //不需要实付款，采用余额支付
        boolean canBuy;

        //需要实付的款项，不能采用余额支付
        if (Float.parseFloat(cost_payment) > 0) {
            canBuy = false;
        } else {
            canBuy = true;
        }

        if (canBuy) {
            //直接采用余额支付，可以直接交易
            String btn_pay_label = JsonUtil.getJsonData(btnJsonObj, "buy.label");//支付按钮显示的文字
            btn_pay_cmdType = JsonUtil.getJsonData(btnJsonObj, "buy.cmd_click.cmdType");//支付按钮的点击事件
            btn_pay_param = JsonUtil.getJsonData(btnJsonObj, "buy.cmd_click.param");//支付按钮的点击事件
            tvPay.setText(btn_pay_label);
        } else {
            //需要实付的款项，需要先充值，再支付
            String btn_pay_label = JsonUtil.getJsonData(btnJsonObj, "recharge_buy.label");//支付按钮显示的文字
            btn_pay_cmdType = JsonUtil.getJsonData(btnJsonObj, "recharge_buy.cmd_click.cmdType");//支付按钮的点击事件
            btn_pay_param = JsonUtil.getJsonData(btnJsonObj, "recharge_buy.cmd_click.param");//支付按钮的点击事件
            tvPay.setText(btn_pay_label);
        }

    }

    /**
     * Sets type 2 and keeps the bean as JSON for address_data. It then shows consignee and phone
     * separated by two spaces, and the address as text with commas removed followed by address;
     * text "A,B" with address "C" shows "ABC". Finally it copies the four fields into
     * options.constructParam of addressParam, so the next address command carries the current
     * selection.
     */
    private void bindAddressData(AddressBean addressBean) {
        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 2);

        addressData = JSON.toJSONString(addressBean);
        tvUserNamePhone.setVisibility(View.VISIBLE);
        tvUserNamePhone.setText(addressBean.consignee + "  " + addressBean.phone);
        tvUserAddress.setText(addressBean.text.replace(",", "") + addressBean.address);
        JSONObject addressParamJsonObj = JsonUtil.toJSONObject(addressParam);
        // Relies on options.constructParam already being present, as created by the earlier
        // updateNode calls on addressParam.
        JSONObject jsonObject = addressParamJsonObj.getJSONObject("options").getJSONObject("constructParam");
        jsonObject.put("consignee", addressBean.consignee);
        jsonObject.put("phone", addressBean.phone);
        jsonObject.put("text", addressBean.text);
        jsonObject.put("address", addressBean.address);
        addressParam = addressParamJsonObj.toJSONString();
    }

    /**
     * 选择支付方式时，更新界面用
     *
     * @param payWay
     */
    private void selectPayWay(String payWay) {


        // The choice is stored so that the WeChat install check and prepared_pay use the method
        // the user last tapped.
        paymentMethodDefault = payWay;

        switch (payWay) {

            // The chosen row gets the selected icon in themeA1, and the other row gets the
            // unselected icon in gray2.
            case "alipay":
                CommonUtil.bindImgWithColor(xuanzhong, Style.themeA1, ivAlipayRight);
                CommonUtil.bindImgWithColor(no_xuanzhong, Style.gray2, ivWxRight);
                break;

            case "weixin":
                CommonUtil.bindImgWithColor(xuanzhong, Style.themeA1, ivWxRight);
                CommonUtil.bindImgWithColor(no_xuanzhong, Style.gray2, ivAlipayRight);
                break;

            default:
                break;

        }
    }

    /**
     * 生成适配器需要的数据，因为适配器需要的数据不止一种bean类型，所以，这里暂时用Object
     *
     * @param products
     * @param money
     * @param coupon
     * @return
     */
    private List<Object> genTransactionAreaList(JSONArray products, JSONObject money, JSONObject coupon) {

        List<Object> allData = new ArrayList<>();

        for (int i = 0; i < products.size(); i++) {
            String data = products.getJSONObject(i).toJSONString();
            UserTransactionAreaBean bean = JsonUtil.toJSONObject(data, UserTransactionAreaBean.class);
            allData.add(bean);
        }

        // The separator is a plain String, which onActivityResult skips by its empty toString.
        allData.add("");

        UserTransactionAreaBean bean = JsonUtil.toJSONObject(money, UserTransactionAreaBean.class);
        bean.type = "money";
        allData.add(bean);

        checkCoupon(allData, coupon, products);

        return allData;

    }

    /**
     * Builds the coupon row bean and marks canCoupon from getAddArray, which tells the adapter
     * whether any coupon could apply.
     */
    private void checkCoupon(List<Object> allData, JSONObject coupon, JSONArray products) {
        UserTransactionAreaBean bean = JsonUtil.toJSONObject(coupon, UserTransactionAreaBean.class);
        bean.type = "coupon";
        MyCouponModel myCouponModel = new MyCouponModel();
        boolean flag = getAddArray(myCouponModel, products);
        if (flag) {
            bean.canCoupon = true;
        } else {
            bean.canCoupon = false;
        }
        allData.add(bean);

    }

    /**
     * Returns true when any coupon in the model's add or no-add group is not of type "cash", or is
     * a cash coupon whose preq does not exceed the summed amount of the products that can use
     * coupons. For example, eligible amounts 30 and 20 sum to 50: a cash coupon with preq 60 fails
     * and one with preq 50 passes.
     */
    private boolean getAddArray(MyCouponModel model,JSONArray productsArray) {

        boolean canCoupon = false;

        //获取用到的优惠券
        JSONArray addArray = new JSONArray();

        //未获取用到的优惠券
        JSONArray noAddArray = new JSONArray();

        model.setAddArray(addArray);
        model.setNoAddArray(noAddArray);

        //获取公共池中存的所有的优惠券
        JSONArray allDataArray = Pdu.dp.getJsonArray("p.user.coupon");

        //获取购买的商品的no，优惠券的规则
        double amount = 0;
        // The first pass lets the model sort the pooled coupons per product by its no and
        // coupon_tag.
        for (int i = 0; i < productsArray.size(); i++) {
            String no = productsArray.getJSONObject(i).getString("no");
            JSONArray coupontagArray = productsArray.getJSONObject(i).getJSONArray("coupon_tag");

            //根据商品的no和coupon_tag来获取用到的优惠券和未用到的优惠券
            model.getDataByIsAdd(allDataArray, no, coupontagArray);
        }

        // The arrays are read back from the model rather than kept from the local references
        // handed to it earlier.
        addArray = model.getAddArray();
        noAddArray = model.getNoAddArray();

        JSONArray totalArray = model.getTotalArray();

        // The second pass sums the amount only for products that productCanUseCoupon accepts
        // against the model's total array.
        for (int i = 0; i < productsArray.size(); i++) {
            String no = productsArray.getJSONObject(i).getString("no");
            JSONArray coupontagArray = productsArray.getJSONObject(i).getJSONArray("coupon_tag");
            if(model.productCanUseCoupon(totalArray, no, coupontagArray)){
                amount += productsArray.getJSONObject(i).getDouble("amount");
            }
        }

        //判断是否有可用的优惠券：非现金券，或满足使用门槛的现金券
        for (int i = 0; i < addArray.size(); i++) {
            // fastjson's getFloatValue yields 0 for a missing preq, so such a cash coupon passes
            // whenever the amount is 0 or more.
            Float preq = addArray.getJSONObject(i).getFloatValue("preq");
            if(!addArray.getJSONObject(i).getString("type").equals("cash")){
                canCoupon = true;
                break;
            }
            if (amount >= preq) {
                canCoupon = true;
                break;
            }

        }


        for (int i = 0; i < noAddArray.size(); i++) {
            Float preq = noAddArray.getJSONObject(i).getFloatValue("preq");
            if(!noAddArray.getJSONObject(i).getString("type").equals("cash")){
                canCoupon = true;
                break;
            }
            if (amount >= preq) {
                canCoupon = true;
                break;
            }

        }
        return canCoupon;

    }

    /**
     * 选择了地址信息回调
     *
     * @param options 返回的地址信息
     */
    @Override
    public void reload(String options) {
        //获取c层返回的地址信息，用于更新本页面显示，同时也用来在去支付界面时传参
        AddressBean addressBean = JsonUtil.toJSONObject(options, AddressBean.class);

        if (addressBean != null) {
            bindAddressData(addressBean);
        }
    }


    /**
     * 给点击事件添加监听
     * @param view
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_wx, R.id.ll_alipay, R.id.tv_pay, R.id.ll_area_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Runs the address command with the parameter prepared by setAreasUIData and
            // bindAddressData.
            case R.id.ll_area_address:
                Pdu.cmd.run(this, addressCmdType, addressParam);
                break;
            case R.id.ll_topbar_Left:
                //点击顶部栏返回,按照c层的命令进行跳转
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;

            case R.id.ll_wx:
                selectPayWay("weixin");
                break;

            case R.id.ll_alipay:
                selectPayWay("alipay");
                break;

            // Checks run in this order and each failure alerts and stops: address (only when the
            // address area is visible), empty amount, unparsable amount, WeChat installed (only
            // for weixin), then the minimum amount. For example, with amount_min 10, input "5" is
            // refused.
            case R.id.tv_pay:
                if(llAreaAddress.getVisibility()==View.VISIBLE){
                    if(tvUserAddress.getText().toString().equals("")||tvUserNamePhone.getText().toString().equals("")){
                        Alert.open("请填写收货地址");
                        break;
                    }
                }
                // The amount is read from etAmountDefault in every mode, so the pay button needs a
                // non-empty value there even for a transaction.
                String tempAmountText = etAmountDefault.getText().toString().trim();
                if(TextUtils.isEmpty(tempAmountText)){
                    Alert.open("金额不能为空");
                    break;
                }

                try {
                    inputAmount = Float.parseFloat(tempAmountText);
                } catch (NumberFormatException e) {
                    Alert.open("金额格式不正确");
                    break;
                }

                //如果选择微信支付，检查是否安装微信
                if (paymentMethodDefault.equals("weixin")) {
                    boolean isWxInstalled = CommonUtil.isWeChatAppInstalled(this);

                    if (!isWxInstalled) {
                        Alert.open("请先安装微信");
                        break;
                    }

                }


                if (amount_min <= inputAmount) {
                    // Clearing the flag before each run lets this attempt's result open a dialog
                    // even if an earlier attempt already showed one.
                    isAlreadyShowPayResult = false;
                    Pdu.cmd.run(this, btn_pay_cmdType, btn_pay_param);
                } else {
                    Alert.open("充值金额不能低于" + amount_min + "元");
                }

                break;

        }

    }

    /**
     * Takes the activity as a parameter and casts it to this class, reading its fields through
     * mActivity. It adds the payment details to a fresh copy of parameter and calls prepared_pay
     * to create the order. On success it stores the order number, starts polling, and then
     * launches the WeChat or Alipay SDK that matches the chosen method.
     */
    public void prepared_pay(final Activity activity) {
        final UserTransactionActivity mActivity = (UserTransactionActivity) activity;
        JSONObject parameterJsonObj = JsonUtil.toJSONObject(mActivity.parameter);
        String reason = parameterJsonObj.getString("reason");

        // The branch follows the "reason" inside parameter, not the action field; other reasons
        // send parameter unchanged.
        switch (reason) {

            //充值
            case "recharge":
                parameterJsonObj.put("amount", mActivity.inputAmount);
                parameterJsonObj.put("paymentmethod", mActivity.paymentMethodDefault);
                break;

            //交易
            case "transaction":
                parameterJsonObj.put("paymentmethod", mActivity.paymentMethodDefault);
                parameterJsonObj.put("address_data", mActivity.addressData);

                //将选择的优惠券传给后台
                parameterJsonObj.put("coupons", JsonUtil.toJSONArray(mActivity.coupons));
                break;

            default:
                break;
        }

        String param = parameterJsonObj.toJSONString();

        mActivity.loading.start();

        Api api = new Api(mActivity.unit.unitKey, "prepared_pay", param, new ApiCallBack() {
            @Override
            public void onResponse(final String success_result, boolean dp_isupdated) {

                LogUtil.e("success_result=" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // A reply that does not parse only closes loading, with no alert.
                if (jsonObject == null) {
                    mActivity.loading.finish();
                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null){
                        JSONObject d = rt.getJSONObject("d");
                        mActivity.loading.finish();
                    }
                    // Creating the order succeeded only if rt.s is true; otherwise the else branch
                    // alerts and closes loading.
                    boolean s = rt.getBooleanValue("s");

                    if (s) {
                        switch (mActivity.paymentMethodDefault) {

                            //微信支付
                            case "weixin":
                                JSONObject d = rt.getJSONObject("d");
                                JSONObject create_data = d.getJSONObject("create_data");
                                // The order number must be stored before polling starts, because
                                // every tick sends it.
                                mActivity.no = d.getString("no");
                                mActivity.createIntervalTask();

                                // Every PayReq field is copied directly from the matching
                                // create_data key.
                                PayReq req = new PayReq();
                                req.appId = create_data.getString("appid");
                                req.partnerId = create_data.getString("partnerid");
                                req.prepayId = create_data.getString("prepayid");
                                req.nonceStr = create_data.getString("noncestr");
                                req.timeStamp = create_data.getString("timestamp");
                                req.packageValue = create_data.getString("package");
                                req.sign = create_data.getString("paysign");
                                Alert.open("正在调起支付，请稍后...");
                                mActivity.msgApi.sendReq(req);
                                break;

                            //支付宝支付
                            case "alipay":
                                JSONObject d2 = rt.getJSONObject("d");
                                final String orderInfo = d2.getString("create_data");
                                mActivity.no = d2.getString("no");
                                mActivity.createIntervalTask();

                                // payV2 blocks until Alipay returns, so it runs on the io
                                // scheduler, and its result is handled on the main thread.
                                Observable.create(new Observable.OnSubscribe<AlipayResult>() {
                                    @Override
                                    public void call(Subscriber<? super AlipayResult> subscriber) {

                                        PayTask alipay = new PayTask(mActivity);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        subscriber.onNext(new AlipayResult(result));
                                    }


                                }).subscribeOn(Schedulers.io())//将call()方法放入其中执行
                                        .observeOn(AndroidSchedulers.mainThread())//将结果切换给主线程
                                        .subscribe(new Action1<AlipayResult>() {

                                            @Override
                                            public void call(AlipayResult alipayResult) {

                                                String result = alipayResult.getResult();
                                                String resultStatus = alipayResult.getResultStatus();
                                                // resultStatus 为6001表示用户取消
                                                if (TextUtils.equals(resultStatus, "6001")) {
                                                    Alert.open("用户取消");
                                                    // Cancelling stops the polling started above, so the
                                                    // server is not asked again for this order.
                                                    mActivity.subscriber.unsubscribe();
                                                    mActivity.loading.finish();
                                                } else {
                                                    //除了取消，其余情况交由服务器判断订单的状态
                                                    mActivity.checkPayResult();
                                                }
                                            }
                                        });


                                break;
                            default:
                                break;

                        }

                    } else {
                        Alert.open("创建订单失败");
                        mActivity.loading.finish();
                    }

                }


            }

            @Override
            public void onError(String failed_result) {


                Alert.open(failed_result);
                mActivity.loading.finish();

            }
        }, activity);

        api.request();
    }

    /**
     * 购买
     * @param activity
     */
    public void buy(final Activity activity) {
        final UserTransactionActivity mActivity = (UserTransactionActivity) activity;
        JSONObject parameterJsonObj = JsonUtil.toJSONObject(mActivity.parameter);
        //传地址数据
        parameterJsonObj.put("address_data", mActivity.addressData);
        parameterJsonObj.put("coupons", JsonUtil.toJSONArray(mActivity.coupons));
        String param = parameterJsonObj.toJSONString();
        Api api = new Api(mActivity.unit.unitKey, "buy", param, new ApiCallBack() {
            @Override
            public void onResponse(final String success_result, boolean dp_isupdated) {


                Log.e("TAG", "onResponse: " + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject == null) {
                    mActivity.loading.finish();
                    Alert.open("服务器忙");
                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        mActivity.payResultHandle(true);
                    } else {

                        mActivity.payResultHandle(false);

                    }
                }
            }

            @Override
            public void onError(String failed_result) {


                mActivity.loading.finish();
                Alert.open(failed_result);

            }
        }, activity);

        // Loading starts just before the request is sent and is closed by payResultHandle or
        // onError.
        mActivity.loading.start();

        api.request();

    }


    /**
     * Keeps at most one poll running by cancelling any live subscription before subscribing a new
     * one. Each tick calls checkPayResult; the first tick comes five seconds after the call.
     */
    private void createIntervalTask() {
        //每隔5秒执行一次定时任务
        Observable<Long> observable = interval();
        if (subscriber != null && !subscriber.isUnsubscribed())
            subscriber.unsubscribe();
        subscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                LogUtil.d("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("onError:" + e.getMessage());
            }

            @Override
            public void onNext(Long aLong) {
                LogUtil.d("interval:" + aLong);
                //检查支付状态
                checkPayResult();
            }
        };
        observable.subscribe(subscriber);
    }

    /**
     * Listens for the "WXPayCallBack" broadcast and reads the int extra "code", which defaults to
     * -1 when absent.
     */
    class PayBroadCastRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Codes 0 and -1 ask the server for the order status at once, while polling keeps
            // running. Code -2 closes loading, stops polling and alerts. Any other code is
            // ignored.
            int code = intent.getIntExtra("code", -1);
            switch (code) {
                case 0:
                case -1:
                    //查询支付结果
                    checkPayResult();
                    break;
                case -2:
                    loading.finish();
                    if (subscriber != null && !subscriber.isUnsubscribed())
                        subscriber.unsubscribe();
                    Alert.open("取消支付");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The null check keeps a second call from registering a second receiver.
     */
    private void registorPayBroadCast() {
        if (mPayBroadCastRecevier == null) {
            mPayBroadCastRecevier = new PayBroadCastRecevier();
            IntentFilter intentFilter = new IntentFilter("WXPayCallBack");
            registerReceiver(mPayBroadCastRecevier, intentFilter);
        }
    }

    PayBroadCastRecevier mPayBroadCastRecevier;


    /**
     * Sends {"no": no} to check_pay_result. Status 1 or 3 stops polling and reports success or
     * failure; any other status leaves polling on, so the next tick asks again. rt.s false stops
     * polling and reports failure. An unparsable reply stops polling and closes loading.
     */
    private void checkPayResult() {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(unit.unitKey, "check_pay_result", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.d("success_result:" + success_result);


                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject == null) {
                    if (subscriber != null && !subscriber.isUnsubscribed())
                        subscriber.unsubscribe();

                    loading.finish();
                    Alert.open("服务器忙");
                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        JSONObject d = rt.getJSONObject("d");
                        int status = d.getIntValue("status");
                        //status：1支付成功，3支付失败
                        switch (status) {
                            case 1:
                                if (subscriber != null && !subscriber.isUnsubscribed())
                                    subscriber.unsubscribe();
                                payResultHandle(true);
                                break;
                            case 3:
                                if (subscriber != null && !subscriber.isUnsubscribed())
                                    subscriber.unsubscribe();
                                payResultHandle(false);
                                break;
                            default:
                                break;
                        }
                    } else {
                        if (subscriber != null && !subscriber.isUnsubscribed())
                            subscriber.unsubscribe();

                        payResultHandle(false);

                    }
                }
            }

            // A request error only alerts; polling continues, so a later tick can still settle the
            // result.
            @Override
            public void onError(String failed_result) {
                Alert.open(failed_result);
            }
        }, this);
        api.request();
    }


    /**
     * Releases the receiver and the poll before the base class tears down, so no tick or broadcast
     * reaches a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (mPayBroadCastRecevier != null) {
            unregisterReceiver(mPayBroadCastRecevier);
        }
        if (subscriber != null && !subscriber.isUnsubscribed())
            subscriber.unsubscribe();
        super.onDestroy();
    }


    /**
     * 每隔5秒执行一次定时任务
     *
     * @return
     */
    private Observable<Long> interval() {
        return Observable.interval(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 支付结果处理
     *
     * @param isSuccess 是否支付成功
     */
    private void payResultHandle(boolean isSuccess) {
        synchronized (this) {
            if (!isAlreadyShowPayResult) {
                isAlreadyShowPayResult = true;
                loading.finish();
                if (isSuccess) {

                    Confirm.open(this, success_title, "", success_btns);

                } else {


                    Confirm.open(this, failed_title, "", failed_btns);

                }
            }

        }
    }


    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
        return;
    }

    /**
     * 检查用到的优惠券
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            String cost_coupons = data.getStringExtra("cost_coupons");

            String cost_payment = data.getStringExtra("cost_payment");
            String cost_balance = data.getStringExtra("cost_balance");

            //所用的优惠券的数据
            coupons = data.getStringExtra("coupons");

            //实付款
            tvPrice.setText(moneyType + cost_payment);
            // As in onConstructUnitData, nothing left to pay hides the payment-method block and
            // its dashed line.
            if (cost_payment.equals("0")) {
                llAreaPaymentOap.setVisibility(View.GONE);
                ivDashed.setVisibility(View.GONE);
            } else {
                llAreaPaymentOap.setVisibility(View.VISIBLE);
                ivDashed.setVisibility(View.VISIBLE);
            }

            //余额支付
            tvCouponValue.setText(balancePay + "\t" + moneyType + cost_balance);

            List<Object> allData = adapter.getAllData();
            for (int i = 0; i < allData.size(); i++) {
                // Skips the empty-string separator row, which cannot be cast to the bean type.
                if(allData.get(i).toString().equals("")){

                }else{
                    UserTransactionAreaBean bean = (UserTransactionAreaBean) allData.get(i);
                    if (bean.type.equals("coupon")) {
                        // The coupon row shows an empty amount only when cost_coupons is "0" and
                        // no coupons are chosen; otherwise it shows a minus sign before the value,
                        // e.g. "-5".
                        if(cost_coupons.equals("0")){
                            if (JsonUtil.toJSONArray(coupons).size() == 0) {
                                bean.couponMoney = "";
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                        bean.couponMoney = "-" + cost_coupons;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
            // A new cost_payment can switch the button between buy and recharge_buy; for example,
            // coupons covering the whole cost make it "0" and select buy.
            bindTransactionData(btnJsonObject, cost_payment);

        }
    }

}
