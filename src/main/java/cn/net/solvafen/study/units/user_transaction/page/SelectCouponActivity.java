/*
 * Lets the user pick coupons for a set of products and sends the choice to the server. initData
 * reads the products, the page config and the ids chosen earlier from the Intent. initView binds
 * the views and fills the labels, and sets selectLabel and area_list, which doBusiness needs.
 * doBusiness splits the user's coupons into two lists through MyCouponModel, marks each coupon as
 * selectable, selected or unselectable, and wires click handlers that keep the two lists mutually
 * exclusive. The button posts the chosen ids to the get_money API and, on success, returns the
 * cost fields with result code 2.
 */
package cn.net.solvafen.study.units.user_transaction.page;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import cn.net.solvafen.study.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.solvafen.study.units.coupon_my.model.MyCouponModel;
import cn.net.solvafen.study.units.user_transaction.adapter.SelectCouponAdapter;
import cn.net.solvafen.study.units.user_transaction.model.SelectCouponBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.ScreenUtils;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 优惠券选择
 */

public class SelectCouponActivity extends BaseActivity {

    @BindView(R.id.activity_select_coupon)
    LinearLayout activitySelectCoupon;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.rv_money)
    RecyclerView rvMoney;
    @BindView(R.id.rv_discount)
    RecyclerView rvDiscount;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;

    private String products;
    /**
     * JSON array text of coupon ids chosen on an earlier visit. Coupons whose id is in it start
     * out selected.
     */
    private String coupons;
    /**
     * Product objects; doBusiness reads "no", "coupon_tag" and "amount" from each.
     */
    private JSONArray productsArray;
    /**
     * Page config JSON: topbar, area_btn and area_list.
     */
    private String pageData;

    @Override
    public void initData(Bundle savedInstanceState) {

        products = getIntent().getStringExtra("products");

        productsArray = JsonUtil.toJSONArray(products);

        pageData = getIntent().getStringExtra("coupon");

        coupons = getIntent().getStringExtra("coupons");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_select_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {

        ButterKnife.bind(this, v);
        // A white shape 10dp high is the divider drawable, so rows are split by a 10dp white gap.
        // The same decoration object is added to both lists.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Style.white1);
        shape.setSize(ScreenUtils.getScreenWidth(), DensityUtil.dp2px(this, 10));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(shape);
        rvMoney.addItemDecoration(divider);
        rvMoney.setLayoutManager(new LinearLayoutManager(this));
        rvMoney.setNestedScrollingEnabled(false);
        rvDiscount.addItemDecoration(divider);
        rvDiscount.setLayoutManager(new LinearLayoutManager(this));
        rvDiscount.setNestedScrollingEnabled(false);

        JSONObject jsonObject = JsonUtil.toJSONObject(pageData);
        String title = JsonUtil.getJsonData(jsonObject, "topbar.title");
        String leftIcon = JsonUtil.getJsonData(jsonObject, "topbar.btn_left.icon");
        leftIcon = SkbApp.style.iconStr(leftIcon);
        CommonUtil.bindImgWithColor(leftIcon, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(title);
        String btn = JsonUtil.getJsonData(jsonObject, "area_btn.text2");
        tvBtn.setText(btn);
        // Template for the selection count: every "-" in it is replaced by the number chosen. For
        // example, "selected - coupons" with 2 chosen becomes "selected 2 coupons".
        selectLabel = JsonUtil.getJsonData(jsonObject, "area_btn.text1");
        // Kept as a field because both adapters get it in doBusiness.
        area_list = jsonObject.getJSONObject("area_list");
        tvLabel1.setText(JsonUtil.getJsonData(area_list, "text1"));
        tvLabel2.setText(JsonUtil.getJsonData(area_list, "text2"));
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isJavascriptData, String jsCallback) {

    }

    @Override
    public void reload(String params) {

    }


    @Override
    public void doBusiness() {
        MyCouponModel model = new MyCouponModel();
        JSONArray getCouponsArray = JsonUtil.toJSONArray(coupons);

        // The model is given empty arrays first; getDataByIsAdd then fills them, once for each
        // product.
        JSONArray addArray = new JSONArray();

        JSONArray noAddArray = new JSONArray();

        model.setAddArray(addArray);

        model.setNoAddArray(noAddArray);

        // All of the user's coupons, read from Pdu.dp under "p.user.coupon".
        JSONArray allDataArray = Pdu.dp.getJsonArray("p.user.coupon");

        double amount = 0.00;

        for (int i = 0; i < productsArray.size(); i++) {

            String no = productsArray.getJSONObject(i).getString("no");
            JSONArray coupontagArray = productsArray.getJSONObject(i).getJSONArray("coupon_tag");

            model.getDataByIsAdd(allDataArray, no, coupontagArray);
        }

        // The lists are read back from the model after the loop, because the click handlers and
        // adapters work on these arrays.
        addArray = model.getAddArray();
        noAddArray = model.getNoAddArray();

        JSONArray totalArray = model.getTotalArray();


        // amount adds up only the products that productCanUseCoupon accepts against the total
        // array. For example, products of 30 and 50 where only the first is accepted give amount
        // 30.
        for (int i = 0; i < productsArray.size(); i++) {

            String no = productsArray.getJSONObject(i).getString("no");
            JSONArray coupontagArray = productsArray.getJSONObject(i).getJSONArray("coupon_tag");
            boolean canCouponUse = model.productCanUseCoupon(totalArray, no, coupontagArray);

            if (canCouponUse) {
                amount += productsArray.getJSONObject(i).getDouble("amount");
            }
        }

        // Select codes are "0" usable but not chosen, "1" chosen, and "2" unusable. A cash coupon
        // is usable only when amount >= preq; other types always are. A coupon whose pd_from is
        // still in the future is unusable, whatever its type.
        for (int i = 0; i < addArray.size(); i++) {

            boolean isSelect = false;
            // fastjson's getFloatValue gives 0 when preq is missing, so such a cash coupon passes
            // for any amount >= 0.
            Float preq = addArray.getJSONObject(i).getFloatValue("preq");
            String type = addArray.getJSONObject(i).getString("type");
            // pd_from is in seconds; multiplying by 1000 makes it comparable with
            // currentTimeMillis.
            long time = addArray.getJSONObject(i).getLongValue("pd_from") * 1000;

            if (type.equals("cash")) {
                if (amount >= preq) {
                    isSelect = true;
                }
            } else {
                isSelect = true;
            }

            if (time > System.currentTimeMillis()) {
                isSelect = false;
            }

            if (isSelect) {
                // With no earlier id list, every usable coupon starts at "0".
                if (getCouponsArray != null) {
                    boolean isCheck = false;
                    // isCheck is true after the loop only when some earlier id equals this
                    // coupon's id.
                    for (int j = 0; j < getCouponsArray.size(); j++) {
                        String id = getCouponsArray.getString(j);
                        if (id.equals(addArray.getJSONObject(i).getString("id"))) {
                            isCheck = true;
                            break;
                        } else {
                            isCheck = false;
                        }
                    }
                    if (isCheck) {
                        addArray.getJSONObject(i).put("select", "1");
                    } else {
                        addArray.getJSONObject(i).put("select", "0");
                    }
                } else {
                    addArray.getJSONObject(i).put("select", "0");
                }
            } else {
                addArray.getJSONObject(i).put("select", "2");
            }
        }

        // Same outcome as the loop above, checked in another order: a future start gives "2", then
        // a cash coupon below preq gives "2", and otherwise the earlier ids decide between "1" and
        // "0".
        for (int i = 0; i < noAddArray.size(); i++) {

            Float preq = noAddArray.getJSONObject(i).getFloatValue("preq");
            String type = noAddArray.getJSONObject(i).getString("type");
            long time = noAddArray.getJSONObject(i).getLongValue("pd_from") * 1000;

            if (time > System.currentTimeMillis()) {
                noAddArray.getJSONObject(i).put("select", "2");
            } else {
                if (type.equals("cash") && !(amount >= preq)) {
                    noAddArray.getJSONObject(i).put("select", "2");
                } else {
                    if (getCouponsArray != null) {
                        boolean isCheck = false;
                        for (int j = 0; j < getCouponsArray.size(); j++) {
                            String id = getCouponsArray.getString(j);
                            if (id.equals(noAddArray.getJSONObject(i).getString("id"))) {
                                isCheck = true;
                                break;
                            } else {
                                isCheck = false;
                            }
                        }
                        if (isCheck) {
                            noAddArray.getJSONObject(i).put("select", "1");
                        } else {
                            noAddArray.getJSONObject(i).put("select", "0");
                        }
                    } else {
                        noAddArray.getJSONObject(i).put("select", "0");
                    }
                }
            }
        }

        // When addArray holds exactly one coupon, that coupon moves into noAddArray and keeps its
        // select value. A cash coupon goes at the end, any other type at the front. addArray is
        // emptied, so the money section stays hidden and the coupon becomes a single-choice entry.
        if (addArray.size() == 1) {
            if (addArray.getJSONObject(0).getString("type").equals("cash")) {
                noAddArray.add(addArray.getJSONObject(0));
            } else {
                noAddArray.add(0, addArray.getJSONObject(0));
            }
            addArray.clear();
        }


        // Each list is converted into SelectCouponBean rows holding id and select. The click
        // handlers change the beans' select values, and get_money reads those beans.
        money_list = addArray.toJavaList(SelectCouponBean.class);
        moneyAdapter = new SelectCouponAdapter(this, addArray, money_list, area_list);
        rvMoney.setAdapter(moneyAdapter);

        discount_list = noAddArray.toJavaList(SelectCouponBean.class);
        discountAdapter = new SelectCouponAdapter(this, noAddArray, discount_list, area_list);
        rvDiscount.setAdapter(discountAdapter);

        // addArray and noAddArray are reassigned above, so the anonymous listeners need these
        // final copies to capture them.
        final JSONArray finaladdArray = addArray;
        final JSONArray finalnoAddArray = noAddArray;

        // A money coupon toggles between "0" and "1", and a "2" ignores the click. Several money
        // coupons can be chosen together, but choosing or unchoosing one clears every usable
        // discount selection.
        moneyAdapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String select = money_list.get(position).select;

                if (!select.equals("2")) {
                    if (select.equals("0")) {
                        money_list.get(position).select = "1";
                    } else {
                        money_list.get(position).select = "0";
                    }

                    moneyAdapter.setData(finaladdArray, money_list);

                    for (int i = 0; i < discount_list.size(); i++) {
                        if (!discount_list.get(i).select.equals("2")) {
                            discount_list.get(i).select = "0";
                        }
                    }

                    discountAdapter.setData(finalnoAddArray, discount_list);

                    // Counts the chosen money coupons for the label. Two chosen gives a = 2.
                    int a = 0;

                    for (int i = 0; i < money_list.size(); i++) {

                        if (money_list.get(i).select.equals("1")) {
                            a = a + 1;
                        }
                    }

                    String num = selectLabel.replace("-", String.valueOf(a));
                    tvSelect.setText(num);
                }

            }
        });

        // At most one discount coupon can be chosen. The clicked row toggles, and every other
        // usable row is reset to "0". a is 1 only if the click selected the row. All money
        // selections are cleared. For example, selects [1,0,2] after clicking index 1 become
        // [0,1,2] with a = 1.
        discountAdapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!discount_list.get(position).select.equals("2")) {
                    int a = 0;

                    for (int i = 0; i < discount_list.size(); i++) {
                        if (i == position) {
                            if (discount_list.get(i).select.equals("1")) {
                                discount_list.get(i).select = "0";
                            } else {
                                discount_list.get(i).select = "1";
                                a = 1;
                            }
                        } else {
                            if (!discount_list.get(i).select.equals("2")) {
                                discount_list.get(i).select = "0";
                            }
                        }
                    }

                    discountAdapter.setData(finalnoAddArray, discount_list);

                    for (int i = 0; i < money_list.size(); i++) {
                        if (!money_list.get(i).select.equals("2")) {
                            money_list.get(i).select = "0";
                        }
                    }

                    moneyAdapter.setData(finaladdArray, money_list);

                    String num = selectLabel.replace("-", String.valueOf(a));
                    tvSelect.setText(num);
                }
            }
        });


        // A section is made visible only when it has rows.
        if (money_list.size() > 0) {
            llMoney.setVisibility(View.VISIBLE);
        }
        if (discount_list.size() > 0) {
            llDiscount.setVisibility(View.VISIBLE);
        }
    }

    SelectCouponAdapter moneyAdapter;
    SelectCouponAdapter discountAdapter;
    private List<SelectCouponBean> money_list;
    private List<SelectCouponBean> discount_list;

    private JSONObject area_list;
    private String selectLabel;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_select)
    TextView tvSelect;

    /**
     * The back arrow closes the page with no result; the button submits the choice.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.tv_btn:

                get_money();
                break;
        }
    }

    /**
     * Gathers the chosen ids, money list first and then discount list, and posts them with the
     * unit's construct params to the get_money API on unit.unitKey. The loading indicator runs
     * until the response or error arrives.
     */
    private void get_money() {
        JSONArray array = new JSONArray();

        for (int i = 0; i < money_list.size(); i++) {
            if (money_list.get(i).select.equals("1")) {
                array.add(money_list.get(i).id);
            }
        }
        for (int i = 0; i < discount_list.size(); i++) {
            if (discount_list.get(i).select.equals("1")) {
                array.add(discount_list.get(i).id);
            }
        }

        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        // put overwrites any "coupons" key already in the construct params.
        json.put("coupons", array);

        String param = json.toJSONString();

        this.loading.start();

        Api api = new Api(unit.unitKey, "get_money", param, new ApiCallBack() {

            @Override
            public void onResponse(String response, boolean isJavaScript) {

                loading.finish();

                JSONObject jsonObject = JsonUtil.toJSONObject(response);

                // A reply that does not parse into a JSON object shows the busy alert and leaves
                // the page open.
                if (jsonObject == null) {

                    Alert.open("服务器忙");

                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    // If rt is missing or "s" is false, nothing is shown and the page stays open.
                    if (rt != null) {
                        boolean isSuccess = rt.getBoolean("s");

                        if (isSuccess) {


                            // The cost fields come from rt.d. They go back to the caller with the
                            // chosen ids, as JSON text, under result code 2.
                            String cost_coupons = JsonUtil.getJsonData(rt, "d.cost_coupons");
                            String cost_payment = JsonUtil.getJsonData(rt, "d.cost_payment");
                            String cost_balance = JsonUtil.getJsonData(rt, "d.cost_balance");

                            Intent intent = new Intent();
                            intent.putExtra("cost_coupons", cost_coupons);
                            intent.putExtra("cost_payment", cost_payment);
                            intent.putExtra("cost_balance", cost_balance);
                            intent.putExtra("coupons", array.toJSONString());
                            setResult(2, intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {

                // The loading indicator is ended before the network alert, and the selection on
                // the page stays as it was.
                loading.finish();

                Alert.open("网络错误");
            }
        }, this);

        api.request();
    }
}
