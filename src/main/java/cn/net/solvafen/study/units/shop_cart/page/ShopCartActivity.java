/*
 * Shopping cart screen driven by unit JSON. onConstructUnitData reads titles, icons, currency and
 * commands, creates the adapter and its item listeners, then calls showCart. showCart rebuilds the
 * rows from the cart store and the product data. Plus and minus change both the cart store and the
 * row's bean, then refresh one row and the total; delete and reload rebuild everything. Checkout
 * packs each row's number and count into the configured command's parameter. Back runs the
 * configured left-button command and does not call super, so the activity is not finished here.
 */
package cn.net.solvafen.study.units.shop_cart.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.CartBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.shop_cart.adapter.ShopCartAdapter;
import cn.net.solvafen.study.units.shop_productlist.model.ProductListBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.ShoppingcartUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车: 商品及数量, 加减, 删除, 合计, 去结算 (把购物车中的商品带到交易中心)
 */
public class ShopCartActivity extends BaseActivity {
    private EasyRecyclerView recyclerView;
    private TextView tvTotal;
    private View llBottom;
    private ShopCartAdapter adapter;
    /**
     * Set in onConstructUnitData, which also creates the adapter; showCart dereferences the
     * adapter, so reload must not reach it before that call.
     */
    private JSONObject unitObj;
    private String backCmd;
    private String backParam;
    private String currency;
    /**
     * The rows on screen, in adapter order; listener positions index into it. showCart assigns a
     * new list instead of clearing this one.
     */
    private List<ProductListBean> list = new ArrayList<>();

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_cart;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        recyclerView = contentView.findViewById(R.id.recyclerView);
        tvTotal = contentView.findViewById(R.id.tv_total);
        llBottom = contentView.findViewById(R.id.ll_bottom);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tvTotal.setTextColor(Style.themeA1);
        contentView.findViewById(R.id.tv_checkout).setBackgroundColor(Style.themeA1);
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        contentView.findViewById(R.id.tv_checkout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkout();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        unitObj = JsonUtil.toJSONObject(curUnitData);
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(JsonUtil.getJsonData(unitObj, "data.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon")),
                Style.gray2, (ImageView) findViewById(R.id.iv_topbar_left));
        // Saved because onBackPressed runs this command and parameter in place of the default back
        // behavior.
        backCmd = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.param");
        currency = JsonUtil.getJsonData(unitObj, "data.area_list.currency");
        ((TextView) findViewById(R.id.tv_checkout)).setText(JsonUtil.getJsonData(unitObj, "data.area_btn.label"));
        recyclerView.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(unitObj, "data.area_list.noitem")));

        adapter = new ShopCartAdapter(this, JsonUtil.getJsonData(unitObj, "data.area_list.noimg"));
        // count is the row's value before the tap, so 2 becomes 3 in the bean. The cart store gets
        // its own add call for the product number, and the two stay in step only if each add
        // counts one more.
        adapter.setOnItemAddListener(new ShopCartAdapter.OnItemAddListener() {
            @Override
            public void onItemAdd(View view, int postion, int count) {
                ProductListBean bean = list.get(postion);
                ShoppingcartUtil.getInstance().add(bean.getNo());
                bean.count = count + 1;
                changed(postion);
            }
        });
        adapter.setOnItemRedeceListener(new ShopCartAdapter.OnItemRedeceListener() {
            @Override
            public void onItemRedece(View view, int postion, int count) {
                // Minus at count 1 does nothing, so only delete removes an item: count 1 stays 1,
                // and count 3 becomes 2.
                if (count > 1) {
                    ProductListBean bean = list.get(postion);
                    ShoppingcartUtil.getInstance().reduce(bean.getNo());
                    bean.count = count - 1;
                    changed(postion);
                }
            }
        });
        adapter.setOnItemDeleteListener(new ShopCartAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View view, int postion) {
                ShoppingcartUtil.getInstance().delete(list.get(postion).getNo());
                // Rebuilds from the store instead of removing one row, which keeps positions in
                // list and the adapter aligned.
                showCart();
            }
        });
        adapter.setOnClickListener(new ShopCartAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int postion) {
                // Opens the product unit with the tapped product's number as constructParam.no.
                JSONObject constructParam = new JSONObject();
                constructParam.put("no", list.get(postion).getNo());
                JSONObject options = new JSONObject();
                options.put("constructParam", constructParam);
                Pdu.cmd.run(ShopCartActivity.this, "openUnit", CommonUtil.genClickEventJson("shop_product", options, ""));
            }
        });
        showCart();
    }

    /**
     * 按购物车重建列表; 已拥有的商品 (如刚买下的) 移出购物车
     */
    private void showCart() {
        // The listeners read the field when tapped, so they see this new list once it is assigned.
        list = new ArrayList<>();
        String addIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.area_list.icon_add"));
        String reduceIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.area_list.icon_reduce"));
        for (CartBean cart : ShoppingcartUtil.getInstance().getList()) {
            JSONObject product = Pdu.dp.getJsonObject("p.store.products." + cart.no);
            // Products missing from the product data, or reported by checkVirtualGoods, are
            // deleted from the cart store and skipped.
            if (product == null || CommonUtil.checkVirtualGoods("product", cart.no)) {
                ShoppingcartUtil.getInstance().delete(cart.no);
                continue;
            }
            ProductListBean bean = JsonUtil.toJSONObject(product, ProductListBean.class);
            bean.count = cart.count;
            bean.currency = currency;
            bean.addNum = addIcon;
            bean.redeceNum = reduceIcon;
            list.add(bean);
        }
        // 各行的图标取自第一项, 所以先放入数据再建列表
        adapter.clear();
        adapter.addAll(list);
        recyclerView.setAdapter(adapter);
        // An empty cart shows the empty view and hides the bottom bar, which holds the total and
        // the checkout button.
        if (list.size() == 0) {
            recyclerView.showEmpty();
        }
        llBottom.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        showTotal();
    }

    private void changed(int position) {
        adapter.notifyItemChanged(position);
        showTotal();
    }

    /**
     * Sums price times count over list and formats the result with two decimals: amounts "12.5" at
     * count 2 and "3" at count 1 give 28.00. A null or non-numeric amount makes parseFloat throw.
     */
    private void showTotal() {
        float total = 0;
        for (ProductListBean bean : list) {
            total += Float.parseFloat(bean.getAmount()) * bean.count;
        }
        tvTotal.setText(JsonUtil.getJsonData(unitObj, "data.area_btn.text_total") + currency + new DecimalFormat("0.00").format(total));
    }

    /**
     * 去结算: 购物车中的商品 [{no,count}] 放入 constructParam.products
     */
    private void checkout() {
        // Uses the same {no,count} shape the cart store holds, built from the rows on screen, so
        // products dropped by showCart are not sent.
        JSONArray products = new JSONArray();
        for (ProductListBean bean : list) {
            CartBean cart = new CartBean();
            cart.no = bean.getNo();
            cart.count = bean.count;
            products.add(cart);
        }
        // Writes the array at options.constructParam.products inside the configured parameter,
        // then runs the configured command with the result.
        String param = Pdu.dp.updateNode(JsonUtil.getJsonData(unitObj, "data.area_btn.cmd_click.param"),
                "options.constructParam.products", products);
        Pdu.cmd.run(this, JsonUtil.getJsonData(unitObj, "data.area_btn.cmd_click.cmdType"), param);
    }

    @Override
    public void reload(String options) {
        // Rebuilds from the cart store so changes made elsewhere appear; options is not used.
        showCart();
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, backCmd, backParam);
    }
}
