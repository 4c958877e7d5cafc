/*
 * Shows one store product and lets the user share it, claim its coupon, add it to the cart or buy
 * it. initData looks the product up by the "no" construct parameter in the shared product data.
 * doBusiness closes the page when the product is missing and otherwise calls constructUnitData.
 * onConstructUnitData then copies labels, icons and command settings from the unit JSON into
 * fields (getUnitData), fills the views from the product bean and those fields (bindData), and
 * sets up the picture pager. Cart counts come from and go to the ShoppingcartUtil singleton, and
 * most buttons run Pdu.cmd commands whose types were read from the unit JSON.
 */
package cn.net.solvafen.study.units.shop_product.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.CartBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.utils.URLActionWebView;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.coupon_my.model.MyCouponModel;
import cn.net.solvafen.study.units.shop_product.adapter.ComboListAdapter;
import cn.net.solvafen.study.units.shop_product.adapter.MyViewPagerAdapter;
import cn.net.solvafen.study.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.solvafen.study.units.shop_productlist.model.ProductListBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.EasyShapeUtils;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.ShoppingcartUtil;
import cn.net.solvafen.study.widgets.MyScrollView;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ShopProductActivity extends BaseActivity{

    /**
     * Top bar title; bindData sets it to the product name, the same text as tvGoodsName.
     */
    @BindView(R.id.tv_topbar_title)
    TextView tv_title;
    //左上角的返回
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    //右上角的购物车
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    //推荐商品列表
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    //加入购物车
    @BindView(R.id.tv_join_cart)
    TextView tvJoinCart;
    //立即购买
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    //商品名称
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    //分享
    @BindView(R.id.iv_share)
    ImageView ivShare;
    //商品简介
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    //轮播图
    @BindView(R.id.banner_view_pager)
    ViewPager ivPhoto;
    //轮播图数字
    @BindView(R.id.tv_index)
    TextView tvIndex;
    //现价
    @BindView(R.id.tv_price)
    TextView tvPrice;
    //原价
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    //商品标签图片
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    //商品标签
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    //添加到购物车数量
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    //推荐老师头像
    @BindView(R.id.iv_commend)
    ImageView ivCommend;
    //推荐老师名字
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    //老师职称
    @BindView(R.id.tv_teacher_job)
    TextView tvTeacherJob;
    //老师推荐评价
    @BindView(R.id.tv_teacher_commend)
    TextView tvTeacherCommend;
    //整套课程名称
    @BindView(R.id.tv_combo)
    TextView tvCombo;
    //整套课程原价
    @BindView(R.id.tv_combo_old_price)
    TextView tvComboOldPrice;
    //整套课程合计名称
    @BindView(R.id.tv_combo_price_label)
    TextView tvComboPriceLabel;
    //整套课程现价
    @BindView(R.id.tv_combo_price)
    TextView tvComboPrice;
    //详情webview
    @BindView(R.id.webView)
    URLActionWebView webView;
    //产品简介
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    //推荐商品名称
    @BindView(R.id.tv_goods_recommend)
    TextView tvGoodsRecommend;
    /**
     * Line under the top bar, coloured gray3 in init.
     */
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    //优惠券图标
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    //优惠券文字描述
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    //优惠券领取按钮
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    //友情提示
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    //友情提示背景颜色
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    //优惠券
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    //推荐老师
    @BindView(R.id.rl_commend)
    RelativeLayout rlCommend;
    //产品简介
    @BindView(R.id.ll_introduction)
    LinearLayout llIntroduction;
    //推荐商品
    @BindView(R.id.ll_goods_recommend)
    LinearLayout llGoodsRecommend;
    //整套课程
    @BindView(R.id.ll_combo)
    LinearLayout llCombo;
    //整套课程recyclerview
    @BindView(R.id.rv_combo)
    RecyclerView rvCombo;
    @BindView(R.id.tran_photo)
    ImageView tranPhoto;
    //商品详情title
    @BindView(R.id.bar_layout)
    RelativeLayout llGoodDetail;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    /**
     * Left and right quote marks around the teacher's recommendation, both tinted gray4 in
     * bindData.
     */
    @BindView(R.id.iv_mark_left)
    ImageView ivMarkLeft;
    @BindView(R.id.iv_mark_right)
    ImageView ivMarkRight;
    /**
     * Referral-teacher badge, tinted with the theme colour in bindData.
     */
    @BindView(R.id.iv_tuijian)
    ImageView ivTuijian;
    /**
     * Thin accent and divider views; init colours the recommend divider gray4 and the three
     * section markers with the theme colour.
     */
    @BindView(R.id.v_goods_recommend)
    View vGoodsRecommend;
    @BindView(R.id.v_recommend)
    View vRecommend;
    @BindView(R.id.v_combo)
    View vCombo;
    @BindView(R.id.v_introduction)
    View vIntroduction;


    /**
     * Hold the config icon paths from getUnitData until initProductRelevant overwrites them in
     * place with the resolved icon strings, which are then handed to each recommended product.
     */
    private String add_shoppingcart;
    private String added_shoppingcart;
    /**
     * Alert texts read from the "text_added" and "text_delete" keys; add_label is shown after any
     * add to the cart, added_label after a removal from the recommended list.
     */
    private String add_label;
    private String added_label;

    /**
     * Command type and target unit key run when a recommended product is tapped.
     */
    private String productCmdType;
    private String productUniteKey;

    //页面初始化参数
    private String no;
    private String btnLeftCmdType;
    private String btnRightCmdType;
    private String btnRightParam;
    private String buyCmdType;
    private String iconBack;
    private String iconCart;
    private String iconNoImg;
    private String iconListNoimg;
    private String iconMarkLeft;
    private String iconMarkRight;
    private String iconReferralTeacher;
    private String iconPrompt;
    private String iconPromptBg;
    /**
     * Product map keyed by product number, the whole "p" branch, and the teacher map keyed by
     * teacher id; teacherObj is only loaded when the product names a referral teacher.
     */
    private JSONObject productObj;
    private JSONObject pJsonObject;
    private JSONObject teacherObj;
    /**
     * The product shown; it stays null when no product matches "no", and doBusiness then closes
     * the page.
     */
    private ProductListBean bean;
    private String currency;
    private String referral_teacher_text;
    /**
     * Largest number of recommended products, kept as the config string and parsed when the list
     * is filtered.
     */
    private String maxList;
    private String coupon;
    /**
     * Coupon icon path, resolved in place by bindData.
     */
    private String iconCoupon;
    private String iconCoupons;
    private String coupontext;
    private String area_introduce;
    private String teacherName;
    private String teacherTitle;
    private String teacherIv;
    private String join_add;
    private String join_added;
    private String buy_label;
    /**
     * Target unit key, action and options of the buy command; getUnitData adds this product to
     * options before they are used.
     */
    private String unitKey;
    private String action;
    private JSONObject options;
    /**
     * Placeholder drawable written by both the pager and the recommendation image callbacks, so it
     * holds whichever placeholder arrived last; bindData also passes it as the teacher portrait's
     * error image.
     */
    private Drawable NoImgDrawable;
    private String combo;
    private String comboHeji;
    private String comboTocan;
    private ProductListAdapter listAdapter;
    private String public_pool;
    /**
     * Every product in the store, and the filtered recommendations that the list adapter shows and
     * that its click handlers index by position.
     */
    private List<ProductListBean> list_products;
    private List<ProductListBean> list_products_result;
    /**
     * Coupon model used to ask whether the user already owns a coupon number; isGetCoupon caches
     * that answer and blocks further claim requests once it is true.
     */
    private MyCouponModel model;
    private boolean isGetCoupon = false;

    @Override
    public void initData(Bundle bundle) {
        //初始化商品参数
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        //获取总的产品参数
        pJsonObject = Pdu.dp.getJsonObject("p");
        //获取总的产品参数
        productObj = Pdu.dp.getJsonObject("p.store.products");
        Pdu.dp.get("p.store.products");
        // A missing product leaves bean null, and then teacherObj stays null as well.
        if (productObj.getJSONObject(no) != null) {
            //根据no获取产品详情
            bean = JsonUtil.toJSONObject(productObj.getJSONObject(no), ProductListBean.class);
            // The teacher map is only needed when the product names a referral teacher;
            // getUnitData and bindData check teacherObj, not the teacher id.
            if (!bean.getReferral_teacher().equals("")) {
                teacherObj = Pdu.dp.getJsonObject("p.teacher");
            }
        }
        model = new MyCouponModel();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_product;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // Font sizes must be set before init(), which applies them to the text views.
        sp32 = SkbApp.style.fontsize(32, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp22 = SkbApp.style.fontsize(22, false);

        list_products = new ArrayList<>();
        list_products_result = new ArrayList<>();
        init();
        // The customer-service button opens the chat screen built by MQIntentBuilder from the
        // application context.
        findViewById(R.id.img_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new MQIntentBuilder(getApplicationContext()).build();
                startActivity(intent);
            }
        });

    }

    @Override
    public void doBusiness() {
        // A product number with no product behind it ends the page with a "product does not exist"
        // toast instead of binding views.
        if (bean == null) {
            Toast.makeText(this, "该商品不存在", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            constructUnitData();
        }
    }

    /**
     * Order matters: getUnitData fills the labels, icons and teacher fields that bindData reads,
     * and bindData in turn relies on bean from initData.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject unitObj = JsonUtil.toJSONObject(curUnitData);
        getUnitData(unitObj);
        //根据条件绑定数据
        bindData();
        //初始化轮播图
        initViewPager();
    }

    /**
     * The pager only gets its adapter once the no-image placeholder bitmap has loaded, because
     * MyViewPagerAdapter is built with that drawable; until then the pager stays empty while the
     * counter already shows "1/N".
     */
    @SuppressLint("CheckResult")
    private void initViewPager() {
        RequestOptions options = new RequestOptions();
        // RESOURCE keeps the decoded placeholder in the disk cache, so later visits can load it
        // without fetching it again.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        String img_url = SkbApp.style.iconStr(iconNoImg);
        Glide.with(this).asBitmap().load(img_url).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                PagerAdapter adapter = new MyViewPagerAdapter(ShopProductActivity.this, bean.getPics(), NoImgDrawable);
                ivPhoto.setAdapter(adapter);
            }
        });
        tvIndex.setText("1/" + bean.getPics().size());
        ivPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based, so for five pictures the third page (position 2) shows
                // "3/5".
                tvIndex.setText(position + 1 + "/" + bean.getPics().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Runs when the page is shown again: it refreshes the badge from the cart total and resets the
     * add button when this product is no longer in the cart, for example after it was removed on
     * another page. If the product is still in the cart, the button keeps its "added" state.
     */
    @Override
    public void reload(String options) {
        int sum = ShoppingcartUtil.getInstance().gettotalcount();
        if (sum != 0) {
            tvCarNum.setText(String.valueOf(sum));
            tvCarNum.setVisibility(View.VISIBLE);
            // A cart that still holds other products but no longer holds this one must re-enable
            // the add button.
            if (ShoppingcartUtil.getInstance().getitemcount(bean.getNo()) == 0){
                tvJoinCart.setText(join_add);
                tvJoinCart.setBackgroundColor(Style.white1);
            }
        } else {
            tvCarNum.setVisibility(View.GONE);
            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);
        }
    }

    /**
     * A single handler routes every button by view id; the top-bar buttons and the buy button run
     * commands read in getUnitData.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.tv_buy,
            R.id.ll_share, R.id.tv_join_cart, R.id.tv_get_coupon,R.id.ll_topbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, null);
                break;
            case R.id.tv_buy:
                // options already carries this product with count 1 in constructParam.products,
                // added in getUnitData.
                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                Pdu.cmd.run(this, buyCmdType, param);
                break;
            case R.id.ll_share:
                // Sharing needs the shared share_product config; without it the tap does nothing.
                JSONObject share_product = Pdu.dp.getJsonObject("c.other.share_config.share_product");
                if (share_product != null) {
                    //分享
                    String title = share_product.getString("title");
                    title = title.replace("[title]", tvGoodsName.getText().toString());
                    String cmdType = "openWidget";
                    JSONObject js2 = new JSONObject();
                    js2.put("title", title);
                    js2.put("description", share_product.getString("content"));
                    js2.put("thumbUrl", share_product.getString("img"));
                    // The share URL is built from the config URL and this product's number, so the
                    // shared link points at this product.
                    js2.put("shareUrl", CommonUtil.spellShareUrl(this, share_product.getString("url"), no));

                    JSONObject js = new JSONObject();
                    js.put("widget", "share_page");
                    js.put("options", js2);

                    Pdu.cmd.run(this, cmdType, js.toJSONString());
                }
                break;
            case R.id.tv_join_cart:
                joinCart();
                break;
            case R.id.tv_get_coupon:
                // A coupon that is already owned is not requested again; the button then only
                // shows its claimed label.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
            case R.id.ll_topbar_right:
                Pdu.cmd.run(this, btnRightCmdType, btnRightParam);
                break;
            default:
                break;
        }
    }

    /**
     * 商品页领取优惠券
     */
    private void submit_buy_coupon() {
        // The loading indicator is finished in both the response and the error callback, so every
        // request leaves it stopped.
        loading.start();
        // The request carries the page's construct parameters plus the coupon number and its limit
        // from the product's coupon_got entry, which bindData only shows when it is present.
        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        json.put("code", bean.coupon_got.getC_no());
        json.put("limit", bean.coupon_got.getLimit());
        String param = json.toJSONString();

        Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String s, boolean b) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(s);
                // A body that does not parse as JSON is treated as a busy server.
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        boolean ss = rt.getBoolean("s");
                        // On success the coupon model is asked again whether the coupon is owned,
                        // rather than assuming it; only a confirmed answer changes the label and
                        // blocks further requests.
                        if (ss) {
                            isGetCoupon = model.checkPossessCoupon(bean.coupon_got.getC_no());
                            if (isGetCoupon) {
                                tvGetCoupon.setText("已领取");
                            }
                        }
                        // The server message in rt.d.msg is shown whether or not the claim
                        // succeeded.
                        JSONObject dJson = rt.getJSONObject("d");
                        if (dJson != null) {
                            Alert.open(dJson.getString("msg"));
                        }
                    }
                }
            }

            @Override
            public void onError(String s) {
                loading.finish();
                Alert.open("网络错误");
            }
        }, this);
        api.request();
    }

    /**
     * 点击加入购物车
     */
    private void joinCart() {
        // The button text doubles as its state: only the "add" label adds, and once it reads the
        // "added" label further taps do nothing until reload or bindData resets it.
        if (tvJoinCart.getText().toString().equals(join_add)) {
            // The number returned by add is shown in the badge as it is.
            int num = ShoppingcartUtil.getInstance().add(bean.getNo());
            if (tvCarNum.getVisibility() == View.GONE) {
                tvCarNum.setVisibility(View.VISIBLE);
            }
            tvCarNum.setText(String.valueOf(num));
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.car_num_scale_in);
            tvCarNum.startAnimation(anim);
            Alert.open(add_label);
            tvJoinCart.setText(join_added);
            tvJoinCart.setBackgroundColor(Style.gray3);
        }
    }

    /**
     * Fills every section from bean and the fields set by getUnitData; sections whose data is
     * missing stay in their layout visibility, except the coupon row, which is hidden explicitly.
     */
    @SuppressLint("CheckResult")
    private void bindData() {
        //绑定数据
        String url1 = SkbApp.style.iconStr(iconBack);
        CommonUtil.bindImgWithColor(url1, Style.gray2, ivTopbarLeft);
        String url2 = SkbApp.style.iconStr(iconCart);
        CommonUtil.bindImgWithColor(url2, Style.gray2, ivTopbarRight);
        tvGoodsName.setText(bean.getName());
        tv_title.setText(bean.getName());
        tvIntro.setText(bean.getSummary());
        // The price is the currency label followed by the amount string, so "¥" and "99" give
        // "¥99"; the old price is struck through by init.
        tvPrice.setText(currency + bean.getAmount());
        if (bean.getAmount_original() != null){
            tvOldPrice.setText(currency + bean.getAmount_original());
        }
        String url3 = SkbApp.style.iconStr(iconCoupon);
        // The coupon tag is shown only when the product's coupon flag is "1".
        if (bean.getCoupon().equals("1")) {
            CommonUtil.bindImgWithColor(url3, Style.themeA1, ivCoupon);
            tvCoupon.setText(coupon);
        }
        // The coupon row appears only when the product carries a coupon_got entry; its button text
        // depends on whether the coupon model already reports the coupon as owned.
        if(bean.coupon_got != null){
            llCoupons.setVisibility(View.VISIBLE);
            // iconCoupons is overwritten with the resolved icon string here.
            iconCoupons = SkbApp.style.iconStr(iconCoupons);
            CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
            tvCouponsDesc.setText(bean.coupon_got.getText());
            tvGetCoupon.setTextColor(Style.themeA1);
            EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2.0F));
            EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6.0F));
            isGetCoupon = model.checkPossessCoupon(bean.coupon_got.getC_no());
            if (isGetCoupon){
                tvGetCoupon.setText("已领取");
            }else{
                tvGetCoupon.setText(coupontext);
            }
        }else{
            llCoupons.setVisibility(View.GONE);
        }

        // The notice row needs a non-empty prompt text; its background image loads asynchronously
        // with the application context and is set whenever it arrives.
        if (bean.prompt != null && !bean.prompt.equals("")){
            llPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText(bean.prompt);
            iconPrompt = SkbApp.style.iconStr(iconPrompt);
            CommonUtil.bindImgWithColor(iconPrompt, Style.themeA1,ivPrompt);
            iconPromptBg = SkbApp.style.iconStr(iconPromptBg);
            Glide.with(SkbApp.getmContext()).asBitmap().load(iconPromptBg).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    llPromptBg.setBackground(drawable);
                }
            });
        }
        // teacherObj is only set when the product names a teacher, and getUnitData then filled the
        // name, title and portrait fields used here.
        if (teacherObj != null){
            vRecommend.setVisibility(View.VISIBLE);
            rlCommend.setVisibility(View.VISIBLE);
            tvTeacherName.setText(teacherName);
            tvTeacherJob.setText(teacherTitle);
            RequestOptions options = new RequestOptions();
            options.error(NoImgDrawable);
            Glide.with(this).load(teacherIv).apply(options).into(ivCommend);
            String urlLeft = SkbApp.style.iconStr(iconMarkLeft);
            CommonUtil.bindImgWithColor(urlLeft,Style.gray4,ivMarkLeft);
            String urlRight = SkbApp.style.iconStr(iconMarkRight);
            CommonUtil.bindImgWithColor(urlRight,Style.gray4,ivMarkRight);
            String urlTui = SkbApp.style.iconStr(iconReferralTeacher);
            CommonUtil.bindImgWithColor(urlTui,Style.themeA1,ivTuijian);
            tvTeacherCommend.setText(bean.getReferral_content());
        }
        // Package products: the list shows each item, and the struck-through total is the sum of
        // the item amounts. The package price shown is the product's own amount.
        if (bean.getPackage_content().size() > 0){
            llCombo.setVisibility(View.VISIBLE);
            tvCombo.setText(combo);
            rvCombo.setLayoutManager(new LinearLayoutManager(this));
            ComboListAdapter adapter = new ComboListAdapter(this,currency);
            rvCombo.setAdapter(adapter);
            adapter.addAll(bean.getPackage_content());
            //计算
            float old_price = 0;
            for (int i = 0; i < bean.getPackage_content().size(); i++) {
                // Each item amount must parse as a float; items of "49.9" and "30" sum to 79.9,
                // shown as "79.90".
                old_price += Float.parseFloat(bean.getPackage_content().get(i).getAmount());
            }
            DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            String p=decimalFormat.format(old_price);
            // The labels end with a full-width colon, matching the page's Chinese text.
            tvComboPriceLabel.setText(comboHeji + "：");
            tvComboOldPrice.setText(currency + p);
            tvComboPrice.setText(comboTocan+"：" + currency + bean.getAmount());
        }


        tvIntroduction.setText(area_introduce);
        // The product intro is shown as inline HTML (with no base URL) when its model is "html",
        // or loaded from its URL when the model is "url"; any other model leaves the web view
        // empty.
        if (bean.getIntro().getWv().getModel().equals("html")) {
            webView.loadDataWithBaseURL(null, bean.getIntro().getWv().getHtml(), "text/html", "utf-8", null);
        } else if (bean.getIntro().getWv().getModel().equals("url")) {
            webView.loadUrl(bean.getIntro().getWv().getUrl());
        }
        tvGoodsRecommend.setText(referral_teacher_text);
        initProductRelevant();
        // The add button starts in its added state when this product is already in the cart, so
        // joinCart ignores taps on it.
        if (ShoppingcartUtil.getInstance().getitemcount(bean.getNo()) == 0){
            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);
        }else{
            tvJoinCart.setText(join_added);
            tvJoinCart.setBackgroundColor(Style.gray2);
        }
    }

    /**
     * Builds the recommendation list from every store product. A product qualifies when its name
     * contains this product's keywords, or else when its own keywords contain them, and any
     * product with exactly this product's name is skipped. Collecting stops once the list reaches
     * maxList. The list and its click and cart handlers are set up only after the list placeholder
     * image loads.
     */
    @SuppressLint("CheckResult")
    private void initProductRelevant() {
        // The icon paths are resolved here and copied onto every product, so each list row can
        // draw its own cart button.
        add_shoppingcart = SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart = SkbApp.style.iconStr(added_shoppingcart);
        String products = JsonUtil.getJsonData(pJsonObject, "store.products");

        org.json.JSONObject productsObJ;
        try {
            // The products branch is parsed with org.json so that its keys can be iterated; a
            // JSONException ends the method, leaving the recommendation section hidden.
            productsObJ = new org.json.JSONObject(products);
            Iterator<String> sIterator = productsObJ.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                String value = productsObJ.getString(key);
                ProductListBean product = JsonUtil.toJSONObject(value, ProductListBean.class);
                product.add_shoppingcart = add_shoppingcart;
                product.added_shoppingcart = added_shoppingcart;
                product.currency = currency;
                list_products.add(product);
            }
            //匹配关键字查询出来
            list_products_result.clear();
            for (int i = 0; i < list_products.size(); i++) {
                // For keywords "algebra": "algebra drills" qualifies by name, "Geometry" with
                // keywords "algebra,geometry" qualifies by keywords, and a product named exactly
                // like this one is left out.
                if (list_products.get(i).getName().contains(bean.getKeywords())) {
                    if (!list_products.get(i).getName().equals(bean.getName())) {
                        list_products_result.add(list_products.get(i));
                    }
                } else {
                    //关键字包含
                    if (list_products.get(i).getKeywords().contains(bean.getKeywords())) {
                        //名字不一样
                        if (!list_products.get(i).getName().equals(bean.getName())) {
                            list_products_result.add(list_products.get(i));
                        }
                    }
                }
                // maxList must be a decimal integer string; with "2" the loop ends as soon as two
                // products are collected, and parseInt throws NumberFormatException otherwise.
                if (list_products_result.size() == Integer.parseInt(maxList)) {
                    break;
                }
            }
            if (list_products_result.size() > 0) {
                llGoodsRecommend.setVisibility(View.VISIBLE);
                rvCommend.setLayoutManager(new LinearLayoutManager(this));
                String url = SkbApp.style.iconStr(iconListNoimg);
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(this).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                        listAdapter = new ProductListAdapter(ShopProductActivity.this, NoImgDrawable);
                        rvCommend.setAdapter(listAdapter);
                        listAdapter.addAll(list_products_result);
                        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // A tapped row opens its product by running productCmdType with
                                // {"constructParam":{"no":...}} for the recommended product's
                                // number.
                                JSONObject options = genParam(list_products_result.get(position).getNo());
                                String param = CommonUtil.genClickEventJson(productUniteKey, options, "");
                                Pdu.cmd.run(ShopProductActivity.this, productCmdType, param);
                            }
                        });
                        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
                            @Override
                            public void onItemCart(View view, int position, boolean isCheck) {
                                // isCheck tells which way the row's cart button toggled: adding
                                // shows the badge and the add alert, while removing hides the
                                // badge once the count reaches 0.
                                if (isCheck) {
                                    int num = ShoppingcartUtil.getInstance().add(list_products_result.get(position).getNo());
                                    if (tvCarNum.getVisibility() == View.GONE) {
                                        tvCarNum.setVisibility(View.VISIBLE);
                                    }
                                    tvCarNum.setText(String.valueOf(num));
                                    Animation anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                    tvCarNum.startAnimation(anim);
                                    Alert.open(add_label);
                                } else {
                                    int num = ShoppingcartUtil.getInstance().delete(list_products_result.get(position).getNo());
                                    if (num == 0) {
                                        tvCarNum.setVisibility(View.GONE);
                                    } else {
                                        tvCarNum.setText(String.valueOf(num));
                                    }
                                    Animation anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                    tvCarNum.startAnimation(anim);
                                    Alert.open(added_label);
                                }
                            }
                        });
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads every label, icon and command setting from the unit JSON by dotted path. It also binds
     * the share icon right away and, when a teacher map was loaded, looks up the teacher by the
     * product's referral id. It must run after initData, since it reads bean and teacherObj.
     */
    private void getUnitData(JSONObject unitObj) {
        btnLeftCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType");
        iconBack = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon");
        btnRightCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.cmd_click.cmdType");
        btnRightParam = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.cmd_click.param");
        iconCart = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.icon");
        iconNoImg = JsonUtil.getJsonData(unitObj, "data.area_img.noimg");
        iconListNoimg = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.noimg");
        productCmdType = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.cmd_product_click.cmdType");
        productUniteKey = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.cmd_product_click.param.unitKey");
        currency = JsonUtil.getJsonData(unitObj, "data.area_info.currency");
        iconPrompt = JsonUtil.getJsonData(unitObj,"data.area_info.prompt.icon_prompt");
        iconPromptBg = JsonUtil.getJsonData(unitObj,"data.area_info.prompt.icon_backgroud");
        iconCoupon = JsonUtil.getJsonData(unitObj, "data.area_info.tags.coupon.icon");
        coupon = JsonUtil.getJsonData(unitObj, "data.area_info.tags.coupon.label");
        iconCoupons = JsonUtil.getJsonData(unitObj, "data.area_info.coupons.icon");
        coupontext = JsonUtil.getJsonData(unitObj, "data.area_info.coupons.text");
        String shareIcon = JsonUtil.getJsonData(unitObj, "data.area_info.btn_share.icon");
        // The config holds an icon name, which iconStr turns into the string that bindImgWithColor
        // loads.
        shareIcon = SkbApp.style.iconStr(shareIcon);
        CommonUtil.bindImgWithColor(shareIcon, Style.gray2, ivShare);
        combo = JsonUtil.getJsonData(unitObj,"data.area_products.label");
        comboHeji = JsonUtil.getJsonData(unitObj,"data.area_products.text1");
        comboTocan = JsonUtil.getJsonData(unitObj,"data.area_products.text2");
        area_introduce = JsonUtil.getJsonData(unitObj, "data.area_introduce.label");
        maxList = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.max");
        referral_teacher_text = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.label");
        add_shoppingcart = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.icon_add");
        added_shoppingcart = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.icon_added");
        // text_added is shown after an add and text_delete after a removal, so the field names
        // follow those keys, not the words "add" and "added".
        add_label = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.text_added");
        added_label = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.text_delete");
        iconMarkLeft = JsonUtil.getJsonData(unitObj,"data.area_referral_teacher.icon_mark_left");
        iconMarkRight = JsonUtil.getJsonData(unitObj,"data.area_referral_teacher.icon_mark_right");
        iconReferralTeacher = JsonUtil.getJsonData(unitObj,"data.area_referral_teacher.icon_referral_teacher");
        if (teacherObj != null){
            // The teacher id must be a key in the teacher map; all three values come from that one
            // entry.
            teacherName = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("name");
            teacherTitle = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("title");
            teacherIv = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("portrait");
        }
        join_add = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_left.label_add");
        join_added = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_left.label_added");

        buy_label = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.label");
        buyCmdType = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.cmdType");
        unitKey = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.unitKey");
        action = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.options.constructParam.action");

        // The buy command's options are parsed and this product is appended to
        // constructParam.products as a cart entry with count 1, so the buy command always carries
        // the current product. The options must contain constructParam with a products array for
        // this to work.
        String op = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.options");
        options = JsonUtil.toJSONObject(op);
        if (options != null) {
            JSONArray optinsArr = options.getJSONObject("constructParam").getJSONArray("products");
            CartBean cart = new CartBean();
            cart.count = 1;
            cart.no = bean.getNo();
            optinsArr.add(cart);
            options.getJSONObject("constructParam").put("products", optinsArr);
        }
    }

    /**
     * Applies colours and font sizes from Style to the fixed views and sets the cart badge from
     * the current cart total; the sp fields must already be set.
     */
    private void init() {
        llGoodDetail.setBackgroundColor(Style.white1);
        //顶部
        topbarUnderline.setBackgroundColor(Style.gray3);
        llView.setBackgroundColor(Style.gray4);
        vRecommend.setBackgroundColor(Style.gray4);
        //左侧边线
        vCombo.setBackgroundColor(Style.themeA1);
        vGoodsRecommend.setBackgroundColor(Style.themeA1);
        vIntroduction.setBackgroundColor(Style.themeA1);
        //标题文字设置颜色
        tvGoodsName.setTextColor(Style.black1);
        tvGoodsName.setTextSize(sp32);
        tvGoodsRecommend.setTextColor(Style.gray2);
        tvGoodsRecommend.setTextSize(sp24);
        //商品现价
        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(sp32);
        //商品原价
        tvOldPrice.setTextColor(Style.gray2);
        tvOldPrice.setTextSize(sp24);
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //优惠券
        tvCoupon.setTextColor(Style.themeA5);
        tvCoupon.setTextSize(sp22);
        //老师名称
        tvTeacherName.setTextColor(Style.gray1);
        tvTeacherName.setTextSize(sp32);
        tvTeacherJob.setTextColor(Style.gray3);
        tvTeacherJob.setTextSize(sp24);
        tvTeacherCommend.setTextColor(Style.gray1);
        tvTeacherCommend.setTextSize(sp30);
        tvCombo.setTextColor(Style.black1);
        tvCombo.setTextSize(sp30);
        tvComboPriceLabel.setTextColor(Style.gray3);
        tvComboOldPrice.setTextColor(Style.gray3);
        tvComboOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvComboPrice.setTextColor(Style.themeA1);
        tvIntroduction.setTextColor(Style.black1);
        tvIntroduction.setTextSize(sp30);
        tvGoodsRecommend.setTextColor(Style.black1);
        tvGoodsRecommend.setTextSize(sp30);
        tvJoinCart.setTextSize(sp30);
        tvJoinCart.setBackgroundColor(Style.white1);
        tvBuy.setTextColor(Style.white1);
        tvBuy.setBackgroundColor(Style.themeA1);
        //获取购物车数量
        int sum = ShoppingcartUtil.getInstance().gettotalcount();
        if (sum != 0) {
            tvCarNum.setText(String.valueOf(sum));
            tvCarNum.setVisibility(View.VISIBLE);
        } else {
            tvCarNum.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife binds the views here against the activity, and again in initView against the
     * content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //字号
    private int sp32;
    private int sp30;
    private int sp24;
    private int sp22;

    /**
     * 生成点击商品的参数
     *
     * @param no
     * @return
     */
    private JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(map));
        return jsonObject;
    }

    //监听支付的回调
    public void payment_success(Activity activity) {

        // The argument must be a ShopProductActivity; its own left-button command is run, the same
        // command the back key runs.
        ShopProductActivity shopProductActivity = ( ShopProductActivity ) activity;
        Pdu.cmd.run(activity,shopProductActivity.btnLeftCmdType,null);
    }


    @Override
    public void onBackPressed() {
        // Back does not call super; it runs the top-bar left command, so leaving the page depends
        // on that command.
        Pdu.cmd.run(this, btnLeftCmdType, null);
    }
}
