/*
 * Product search screen: it shows hot and recent keyword tags, filters a locally stored product
 * catalog by the typed or tapped keyword, and lists the matches. doBusiness creates the two
 * product lists before constructUnitData runs, and initProductData later fills list_products, so
 * that order must hold. onConstructUnitData reads icons, labels and texts from the unit JSON,
 * builds the tag adapters and loads every product from the "p" data pool. getResult records the
 * keyword in a history array of at most nine entries and keeps products whose name or keywords
 * contain it. It then shows the matches only after a placeholder bitmap has loaded or failed to
 * load.
 */
package cn.net.solvafen.study.units.shop_productlist.page;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import cn.net.solvafen.study.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.solvafen.study.units.shop_productlist.adapter.TagsAdapter;
import cn.net.solvafen.study.units.shop_productlist.model.ProductListBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.ShoppingcartUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ProductSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnTouchListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_search_lable)
    TextView tvSearchLable;
    @BindView(R.id.tv_history_lable)
    TextView tvHistoryLable;
    @BindView(R.id.flow_hot)
    TagFlowLayout flowHot;
    @BindView(R.id.flow_history)
    TagFlowLayout flowHistory;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * A field named View hides the class name View in expressions, so constants such as View.GONE
     * in this class are read through this field. They are static, so the value is the same as in
     * the class.
     */
    @BindView(R.id.view)
    View View;
    private TagsAdapter hotAdapter, historyAdapter;
    /**
     * Backing list shared with historyAdapter: it is changed in place and followed by
     * notifyDataChanged rather than being replaced, because the adapter keeps this instance.
     */
    private List<String> list_history;
    /**
     * list_products holds the full catalog loaded once; list_products_result holds the current
     * matches, and adapter positions index into it.
     */
    private List<ProductListBean> list_products, list_products_result;
    private String hintStr;
    private ProductListAdapter listAdapter;
    private ProductListBean bean;
    private String add_shoppingcart, added_shoppingcart, currency, noimg, text_added, text_delete, productCmdType, productUniteKey, noitem;
    private int sp24, sp28;
    private JSONArray hotArray;
    /**
     * Still null when the adapter is first created in initRecyclerView; set only when the
     * placeholder bitmap loads in getResult.
     */
    Drawable NoImgDrawable;

    /**
     * Corner radius in pixels for the rounded search-box background built in initView.
     */
    int roundRadius = 60;
    /**
     * Dot-path prefix into the unit JSON under which the top-bar icons and placeholder are stored.
     */
    private String topbarStr = "data.pages.search.topbar";

    @Override
    public int bindLayout() {
        return R.layout.activity_product_search;
    }

    @Override
    public void reload(String curUnitData) {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // 设置标签和edittext的字号和颜色
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        tvSearchLable.setTextSize(sp28);
        tvSearchLable.setTextColor(Style.black1);
        tvHistoryLable.setTextSize(sp28);
        tvHistoryLable.setTextColor(Style.black1);
        etSearch.setTextSize(sp24);
        etSearch.setTextColor(Style.gray1);
        etSearch.setHintTextColor(Style.gray2);
        View.setBackgroundColor(Style.gray4);
        // Results stay hidden until the first search; getResult shows them and hides the tag area.
        recyclerView.setVisibility(View.GONE);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Style.gray4);
        gd.setCornerRadius(roundRadius);
        llSearch.setBackground(gd);
        etSearch.setOnEditorActionListener(this);
        etSearch.setOnTouchListener(this);
        //判断是否存在历史记录的本地dp
        creatHistorySearchLocal();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isFromServer, String revDataJsondata) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        //初始化RecyclerView视图
        initRecyclerView(pbUnitDataJsonObj);
        //顶部图标
        String icon_back = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".btn_left.icon");
        icon_back = SkbApp.style.iconStr(icon_back);
        String icon_search = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".input_search.icon_search");
        icon_search = SkbApp.style.iconStr(icon_search);
        String icon_delete = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".input_search.icon_reset");
        icon_delete = SkbApp.style.iconStr(icon_delete);
        CommonUtil.bindImgWithColor(icon_back, Style.gray2, ivBack);
        CommonUtil.bindImgWithColor(icon_search, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(icon_delete, Style.gray2, ivDelete);
        //顶部hint
        hintStr = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".input_search.placeholder");
        //设置hint
        etSearch.setHint(hintStr);

        //hot
        JSONObject hotObj = pbUnitDataJsonObj.getJSONObject("data").getJSONObject("pages").getJSONObject("search").getJSONObject("area_host");
        String hotLable = hotObj.getString("label");
        tvSearchLable.setText(hotLable);
        hotArray = hotObj.getJSONArray("key_list");
        initHotAdapter(hotArray);
        // history
        JSONObject historyObj = pbUnitDataJsonObj.getJSONObject("data").getJSONObject("pages").getJSONObject("search").getJSONObject("area_history");
        String historyLable = historyObj.getString("label");
        String clearIcon = historyObj.getJSONObject("btn_right").getString("icon");
        //清空history的图标
        clearIcon = SkbApp.style.iconStr(clearIcon);
        CommonUtil.bindImgWithColor(clearIcon, Style.gray2, ivClear);
        tvHistoryLable.setText(historyLable);
        // Runs after the clear icon is bound so the history tags appear together with their label
        // and button.
        initHistoryAdapter();
        //初始化商品条目数据
        initProductData(pbUnitDataJsonObj);

    }

    private void initRecyclerView(JSONObject pbUnitDataJsonObj) {
        // Keys under pages.main are shared with the main product list; noimg is kept for getResult
        // to load the placeholder image.
        noimg = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.noimg");
        productCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.cmd_product_click.cmdType");
        productUniteKey = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.cmd_product_click.param.unitKey");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // NoImgDrawable has not been loaded yet here, so the adapter starts without a placeholder
        // until a search sets one through setData.
        listAdapter = new ProductListAdapter(this, NoImgDrawable);
        recyclerView.setAdapter(listAdapter);
        // 添加购物车
        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
            @Override
            public void onItemCart(View view, int position, boolean isChecked) {
                // The position indexes list_products_result, which matches the adapter rows
                // because both are filled from that list in getResult.
                if (isChecked) {
                    ShoppingcartUtil.getInstance().add(list_products_result.get(position).getNo());
                    Alert.open(text_added);
                } else {
                    ShoppingcartUtil.getInstance().delete(list_products_result.get(position).getNo());
                    Alert.open(text_delete);
                }
            }
        });
        //ITEM点击事件
        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //获取进入商品页面的参数
                JSONObject options;
                // genParam wraps the product number as {"constructParam":{"no":...}}, which
                // becomes the options of the click command for the detail page.
                options = genParam(list_products_result.get(position).getNo());
                //拼接跳转到商品详情页面的参数
                String cmdType = CommonUtil.genClickEventJson(productUniteKey, options, "");
                Pdu.cmd.run(ProductSearchActivity.this, productCmdType, cmdType);
            }
        });
        // 无数据的样式
        noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.noitem");
        text_added = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.text_added");
        text_delete = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.text_delete");
        View emptyView = CommonUtil.getEmptyView(noitem);
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public void doBusiness() {
        list_products = new ArrayList<>();
        list_products_result = new ArrayList<>();
        constructUnitData();
    }

    /**
     * 创建history的adapter
     */
    private void initHistoryAdapter() {
        // Copies the stored history into list_history so the tags show the saved order, newest
        // first.
        JSONArray array = getHistoryArr();
        list_history = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list_history.add(array.getString(i));
        }
        historyAdapter = new TagsAdapter(list_history, this);
        flowHistory.setAdapter(historyAdapter);
        flowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag text is written into the input first, so the input shows the searched
                // keyword and getResult receives exactly that text.
                etSearch.setText(list_history.get(position));
                getResult(etSearch.getText().toString());
                return true;
            }
        });

    }

    /**
     * 初始化hot flow的adapter和监听器
     */
    private void initHotAdapter(JSONArray array) {
        // Hot keywords come from the unit JSON and are not stored; only searches change the
        // history.
        List<String> list_hot = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list_hot.add(array.getString(i));
        }
        hotAdapter = new TagsAdapter(list_hot, this);
        flowHot.setAdapter(hotAdapter);
        flowHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                etSearch.setText(list_hot.get(position));
                getResult(etSearch.getText().toString());
                return true;
            }
        });
    }

    /**
     * 初始化商品信息
     */
    private void initProductData(JSONObject pbUnitDataJsonObj) {
        currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.currency");
        add_shoppingcart = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.btn.icon_add");
        add_shoppingcart = SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.btn.icon_added");
        added_shoppingcart = SkbApp.style.iconStr(added_shoppingcart);
        //循环赋值list_products
        String products = JsonUtil.getJsonData(Pdu.dp.getJsonObject("p"), "store.products");
        try {
            org.json.JSONObject productsObJ = new org.json.JSONObject(products);
            Iterator<String> sIterator = productsObJ.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                String value = productsObJ.getString(key);
                bean = JsonUtil.toJSONObject(value, ProductListBean.class);
                bean.add_shoppingcart = add_shoppingcart;
                bean.added_shoppingcart = added_shoppingcart;
                bean.currency = currency;
                list_products.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始搜索，传入应该搜索的内容
     *
     * @param keys 搜索关键字
     */
    @SuppressLint("CheckResult")
    private void getResult(String keys) {
        // Hides the cursor that onTouch showed, marking that a search has been made.
        etSearch.setCursorVisible(false);
        // The keyword is saved to history before filtering, so it is recorded even when nothing
        // matches.
        getHistoryDp(keys);
        list_products_result.clear();
        listAdapter.clear();
        for (int i = 0; i < list_products.size(); i++) {
            //如果找到内容符合原select的内容 ,就加到List里面
            if (list_products.get(i).getName().contains(keys)) {
                list_products_result.add(list_products.get(i));
            } else if (list_products.get(i).getKeywords().contains(keys)) {
                list_products_result.add(list_products.get(i));
            }
        }
        // The list is filled once the placeholder bitmap has loaded, or with the current
        // NoImgDrawable if it fails to load.
        if (list_products_result.size() > 0) {
            String noImgUrl = SkbApp.style.iconStr(noimg);
            RequestOptions requestOptions = new RequestOptions();
            // RESOURCE caches the decoded bitmap on disk, so later searches can load the
            // placeholder without decoding the source again.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // The load is asynchronous: the adapter stays empty from the clear above until one of
            // the two callbacks refills it.
            Glide.with(this).asBitmap().load(noImgUrl).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                    listAdapter.clear();
                    // The placeholder is handed over before the rows are added so the new rows are
                    // built with it.
                    listAdapter.setData(NoImgDrawable);
                    listAdapter.addAll(list_products_result);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    listAdapter.clear();
                    listAdapter.setData(NoImgDrawable);
                    listAdapter.addAll(list_products_result);
                }
            });
        } else {
            // No image load is needed when nothing matched; the empty view built from noitem is
            // shown instead.
            recyclerView.showEmpty();
        }
        // Runs in both branches, so the result area always replaces the tag area after a search.
        recyclerView.setVisibility(View.VISIBLE);
        llView.setVisibility(View.GONE);

    }

    /**
     * 把搜索关键字存入历史记录dp，最多保留9条
     */
    private void getHistoryDp(String keys) {
        // Example: with nine stored entries and a new keyword "x", inserting at index 0 gives ten,
        // the loop copies the first nine, and the oldest entry is dropped. A keyword already
        // present keeps its old position and list_history is not touched.
        JSONArray labelArray = getHistoryArr();
        JSONArray setDpArray = new JSONArray();
        //如果本地不存在这条数据，就加进去，如果存在就不加
        if (!labelArray.contains(keys)) {
            labelArray.add(0, keys);
            list_history.clear();
            // The bound is min(size, 9), which caps both the stored array and the visible tags at
            // nine entries.
            for (int i = 0; i < (labelArray.size() < 9 ? labelArray.size() : 9); i++) {
                setDpArray.add(labelArray.get(i));
                list_history.add(labelArray.getString(i));
            }
            historyAdapter.notifyDataChanged();

        } else {
            setDpArray = labelArray;
        }
        //把最新输入的输入放进去最后存入dp
        String str = setDpArray.toJSONString();
        // Writes to the same key getHistoryArr reads, so the next read returns the trimmed array.
        Pdu.dp.set("l." + unit.unitKey + "." + "history" + "." + "label", str);
    }

    /**
     * 从dp取出
     */
    private JSONArray getHistoryArr() {
        JSONArray labelArray = Pdu.dp.getJsonArray("l." + unit.unitKey + "." + "history" + "." + "label");
        return labelArray;
    }

    @OnClick({R.id.iv_clear, R.id.ll_topbar_Left, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Stores an empty JSON array string rather than removing the key, so later reads
                // still find the label entry.
                Pdu.dp.set("l." + unit.unitKey + "." + "history" + "." + "label", "[]");
                list_history.clear();
                historyAdapter.notifyDataChanged();
                break;
            case R.id.ll_topbar_Left:
                finish();
                // Fade animation on leaving, the same as in onBackPressed.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.iv_delete:
                // Clears the input and returns to the tag view; the last results stay in the
                // adapter until the next search replaces them.
                etSearch.setText("");
                etSearch.setHint(hintStr);
                etSearch.setCursorVisible(false);
                recyclerView.setVisibility(View.GONE);
                llView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent
            event) {
        // Returns true for the search action even when the input is empty, so the key is consumed
        // without running a search.
        boolean isKeyenter = false;
        //判断键盘是否按下了搜索
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //这里搜索框搜索内容
            String input = etSearch.getText().toString();
            // Empty input is ignored, so neither history nor results change.
            if (!TextUtils.isEmpty(input)) {
                getResult(input);
            }
            isKeyenter = true;
        }
        return isKeyenter;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 没有dp的话，创建
     */
    private void creatHistorySearchLocal() {
        JSONObject lJsonObj = Pdu.dp.getJsonObject("l");
        // getJsonData's empty string is treated as "absent". When either the history object or its
        // label is missing, the same history queue is created with an empty label array.
        if (JsonUtil.getJsonData(lJsonObj, unit.unitKey + "." + "history").equals("")) {
            String historyeue = Pdu.dp.newLocalQueue(unit.unitKey, "history");
            Map<String, Object> map = new HashMap<>();
            map.put("label", new JSONArray());
            Pdu.dp.set(historyeue, new JSONObject(map));
        } else if (JsonUtil.getJsonData(lJsonObj, unit.unitKey + "." + "history" + "." + "label").equals("")) {
            String historyeue = Pdu.dp.newLocalQueue(unit.unitKey, "history");
            Map<String, Object> map = new HashMap<>();
            map.put("label", new JSONArray());
            Pdu.dp.set(historyeue, new JSONObject(map));
        }
    }

    /**
     * 按下EditText时显示光标
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            etSearch.setCursorVisible(true);
        }
        // Returns false so the EditText still handles the touch itself, such as taking focus and
        // showing the keyboard.
        return false;
    }

    /**
     * 生成点击ITEM跳转到商品详情的参数
     */
    private JSONObject genParam(String no) {
        // A new product number replaces nothing else; each call builds a fresh object holding only
        // the "no" field.
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(map));
        return jsonObject;
    }
}
