/*
 * Drives the course purchase page. It renders page settings from the unit data under
 * data.pages.buy and the course record stored under p.course.<no>, where no comes from the unit's
 * constructParam. Calls run in a fixed order: initData computes sizes and the coupon model,
 * initView binds views and builds the pricing-case popup, and doBusiness starts the load, after
 * which onConstructUnitData fills every section. That method also stores the buy command,
 * usability, productNo, caseId and the qualification flags in fields. onClick, reload and
 * onItemClick read those fields later, so the bottom buy bar and its button always act on the most
 * recent render.
 */
package cn.net.solvafen.study.units.user_course.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.IntroBean;
import cn.net.solvafen.study.model.ShoppingGuideCaseBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.adapter.RotateTransformation;
import cn.net.solvafen.study.ui.adapter.ShoppingGuideCaseAdapter;
import cn.net.solvafen.study.ui.adapter.ShoppingGuidePagerAdapter;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.coupon_my.model.MyCouponModel;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.EasyShapeUtils;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.ScrollableHelper;
import cn.net.solvafen.study.widgets.ScrollableLayout;
import cn.net.solvafen.study.widgets.StateButton;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程购买页
 */

public class UserCourseShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * ButterKnife fills these view fields during initView. Any code that runs before that bind
     * sees them as null.
     */
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.activity_user_course_shopping_guide)
    RelativeLayout activityUserCourseShoppingGuide;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    /**
     * Pixel sizes are derived from the sp sizes in initData. setAreaBuyInfo uses them because
     * AbsoluteSizeSpan(int) measures in pixels, while the sp fields go straight to setTextSize.
     */
    private int px36;
    private int px22;
    private int px24;
    /**
     * Icon reference for the back arrow. initView loads it, rotates it 90 degrees and tints it for
     * the ivArrowT indicator.
     */
    private String back_url;
    private int sp22;
    private int sp24;
    private int sp32;
    private int sp36;
    /**
     * Command type and parameter for the top-bar left button, read from
     * data.pages.buy.topbar.btn_left.cmd_click. The left button and the system back key both pass
     * this pair to Pdu.cmd.run.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Command run by the buy button. onConstructUnitData picks the can_use, identity or product
     * variant depending on qualification. The branch for an owned virtual good does not assign it,
     * because in that branch the button opens the detail page instead.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    /**
     * Bottom popup that holds ervCase, the list of pricing cases. ll_area_buy_left toggles it, and
     * picking an item closes it.
     */
    private PopupWindow popupWindow;
    private EasyRecyclerView ervCase;
    /**
     * Set from CommonUtil.checkQualification("course", no) on each render. The buy-area branch,
     * the buy button and reload all read it.
     */
    private boolean isQualified;
    /**
     * Currency prefix from data.pages.buy.area_case.currency. setAreaBuyInfo puts it in front of
     * the price, and the case adapter receives it at construction.
     */
    private String area_case_currency = "";
    private ShoppingGuideCaseAdapter caseAdapter;
    private ShoppingGuidePagerAdapter guidePagerAdapter;
    /**
     * The course's associated_no. The identity-name lookup key uses it, and it becomes "no" or
     * "product" in the purchase parameters. An empty value is sent as null.
     */
    private String productNo = "";
    /**
     * The course's usability string. The code branches on "free", "identity" and "integral". Any
     * other value takes the default or product path.
     */
    private String usability;
    private boolean isExistVirtualGoods;
    private String no;
    /**
     * Id of the pricing case currently shown in the buy bar. setAreaBuyInfo sets it, and a product
     * purchase sends it as "case".
     */
    private String caseId = "";
    /**
     * Coupon model used only to ask whether the coupon c_no is already held, both on render and
     * after a claim succeeds.
     */
    private MyCouponModel model;
    private String iconCoupons;
    private String coupontext;
    /**
     * Coupon code and limit taken from coupon_got. submit_buy_coupon sends them as "code" and
     * "limit".
     */
    private String c_no;
    /**
     * True once the coupon is held. While true, the label shows the claimed text and taps on
     * tv_get_coupon do nothing.
     */
    private boolean isGetCoupon = false;
    private String limit;

    /**
     * Runs before initView, so the size fields and the model already exist when views are styled
     * and data is rendered.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        // Converts the style's sp sizes to pixels once, so setAreaBuyInfo can reuse them each time
        // the selected case changes.
        px22 = DensityUtil.sp2px(this, sp22);
        px24 = DensityUtil.sp2px(this, sp24);
        px36 = DensityUtil.sp2px(this, sp36);
        back_url = SkbApp.style.icon("back");
        model = new MyCouponModel();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_shopping_guide;
    }

    /**
     * Applies style colours and sizes, wires the tab pager to the scrollable root, and prepares
     * the arrow icon, the case popup and the customer-service button. None of this needs course
     * data.
     */
    @Override
    @SuppressLint("CheckResult")
    public void initView(Bundle savedInstanceState, View view) {
        // Must run before any bound field below is touched. Otherwise every @BindView field is
        // still null.
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCourseShoppingGuide.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(sp32);
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(sp24);
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(sp22);
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(sp22);
        tvLabel2.setTextColor(Style.gray2);
        tvPrompt.setTextSize(sp22);
        tvPrompt.setTextColor(Style.gray1);
        tvBuyInfo2.setTextSize(sp36);
        tvBuyInfo2.setTextColor(Style.red1);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // The tab text colour switches between gray1 and themeA1 according to the tab's selected
        // state, so the active tab matches the indicator colour.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);
        // Keeps ScrollableLayout following the fragment on the visible page. Without this, the
        // outer layout would keep measuring the scroll position of the previously shown page.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Casts the fragment at this position, so every fragment the pager adapter
                // supplies must implement ScrollableHelper.ScrollableContainer, or this throws
                // ClassCastException.
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // The back icon is loaded as a bitmap, rotated 90 degrees, converted to a drawable and
        // tinted gray2 before it goes into ivArrowT. This happens asynchronously once Glide
        // delivers the resource.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RotateTransformation(this, 90));
        Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivArrowT.setImageDrawable(tint_drawable);
            }
        });
        // The case list gets a fixed height of half the screen. For a 1920-pixel display, 1920 *
        // 0.5 gives 960 pixels, truncated to int.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        View caseView = View.inflate(this, R.layout.view_case_list, null);
        ervCase = caseView.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.5)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 0.5dp gray4 divider between rows. setDrawHeaderFooter(true) also draws it next
        // to the header view that onConstructUnitData adds.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);
        // The popup spans the full width and wraps its content height, which is the half-screen
        // list.
        popupWindow = new PopupWindow(caseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Focusable and outside-touchable let a tap outside the popup, or the back key, dismiss
        // it, and that triggers the dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Undoes the 0.5 window alpha that onClick applies when it shows the popup. Every way the
        // popup closes passes through here, so the page is never left dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        vpContent.setOffscreenPageLimit(5);
        // The customer-service icon opens a chat screen from an intent built by MQIntentBuilder
        // with the application context.
        findViewById(R.id.img_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new MQIntentBuilder(getApplicationContext()).build();
                startActivity(intent);
            }
        });
    }

    /**
     * Only starts the load. All page content is filled in onConstructUnitData.
     */
    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Renders the page from curUnitData (page config) and the course record. It can run more than
     * once, for example from reload, so both adapters are reused rather than recreated, and the
     * case header is removed before it is re-added. When the course record is missing, only the
     * top bar is updated.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        // Also used by onBackPressed, so the back key and the left button do the same thing.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.title");
        tvTopbarTitle.setText(topbar_title);
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        String btn_right_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_right.icon");
        btn_right_icon = SkbApp.style.iconStr(btn_right_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(btn_right_icon, Style.gray2, ivTopbarRight);
        // The course number identifies this course throughout: the data key, the qualification and
        // virtual-goods checks, the share URL and submit_user_virtual_goods all use it.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        // For example, a no of "42" looks up key "p.course.42". A null or unparsable result leaves
        // courseDataJsonObj null and skips the rest of the method.
        String courseData = Pdu.dp.get("p.course." + no);
        JSONObject courseDataJsonObj = JsonUtil.toJSONObject(courseData);
        if (courseDataJsonObj != null) {
            productNo = JsonUtil.getJsonData(courseDataJsonObj, "associated_no");
            String name = JsonUtil.getJsonData(courseDataJsonObj, "name");
            tvTitle.setText(name);
            String subtitle = JsonUtil.getJsonData(courseDataJsonObj, "subtitle");
            tvSubtitle.setText(subtitle);
            // An empty subtitle hides its text view and shows the tv_subtitlev view in its place.
            if (subtitle.equals("")) {
                tvSubtitle.setVisibility(View.GONE);
                tv_subtitlev.setVisibility(View.VISIBLE);
            }
            // fastjson's getBooleanValue yields false for a missing key, so a course without
            // "coupon" hides the coupon tag.
            boolean isCoupon = courseDataJsonObj.getBooleanValue("coupon");
            if (isCoupon) {
                tvLabel1.setVisibility(View.VISIBLE);
                ivIcon1.setVisibility(View.VISIBLE);
                String tagCouponIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags.coupon.icon");
                tagCouponIcon = SkbApp.style.iconStr(tagCouponIcon);
                String tagCouponLabel = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags.coupon.label");
                tvLabel1.setText(tagCouponLabel);
                CommonUtil.bindImgWithColor(tagCouponIcon, Style.gray2, ivIcon1);
            } else {
                tvLabel1.setVisibility(View.GONE);
                ivIcon1.setVisibility(View.GONE);
            }
            // A coupon_got object shows the coupon banner and stores c_no and limit for a later
            // claim. Without it the banner is hidden and those fields keep earlier values.
            JSONObject couponsObject = courseDataJsonObj.getJSONObject("coupon_got");
            if (couponsObject != null) {
                coupontext = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.coupons.text");
                iconCoupons = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.coupons.icon");
                llCoupons.setVisibility(View.VISIBLE);
                iconCoupons = SkbApp.style.iconStr(iconCoupons);
                CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
                tvCouponsDesc.setText(couponsObject.getString("text"));
                tvGetCoupon.setTextColor(Style.themeA1);
                EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2));
                EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6));
                c_no = couponsObject.getString("c_no");
                limit = couponsObject.getString("limit");
                // Asks the model whether c_no is already held. If it is, the claimed label is
                // shown and the onClick handler skips the claim request. Otherwise the configured
                // coupons.text is shown.
                isGetCoupon = model.checkPossessCoupon(c_no);
                if (isGetCoupon) {
                    tvGetCoupon.setText("已领取");
                } else {
                    tvGetCoupon.setText(coupontext);
                }
            } else {
                llCoupons.setVisibility(View.GONE);
            }
            boolean isExpress = courseDataJsonObj.getBooleanValue("express");
            if (isExpress) {
                tvLabel2.setVisibility(View.VISIBLE);
                ivIcon2.setVisibility(View.VISIBLE);
                String tagExpressIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags.express.icon");
                tagExpressIcon = SkbApp.style.iconStr(tagExpressIcon);
                String tagExpressLabel = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags.express.label");
                tvLabel2.setText(tagExpressLabel);
                CommonUtil.bindImgWithColor(tagExpressIcon, Style.gray2, ivIcon2);
            } else {
                tvLabel2.setVisibility(View.GONE);
                ivIcon2.setVisibility(View.GONE);
            }
            // When neither tag applies, the whole tag row is hidden instead of leaving an empty
            // strip.
            if (!isCoupon && !isExpress) {
                llCoupon.setVisibility(View.GONE);
            }

            // A non-empty prompt shows the prompt block and hides all three blank separator lines
            // it replaces. Its background image arrives asynchronously through Glide and is set on
            // llPromptBg when ready.
            String prompt = courseDataJsonObj.getString("prompt");
            if (prompt != null && !prompt.equals("")) {
                llPrompt.setVisibility(View.VISIBLE);
                blankLineTopline.setVisibility(View.GONE);
                blankLine.setVisibility(View.GONE);
                blankLineUnderline.setVisibility(View.GONE);
                tvPrompt.setText(prompt);
                String promptIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt.icon_prompt");
                promptIcon = SkbApp.style.iconStr(promptIcon);
                String promptBgIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt.icon_backgroud");
                promptBgIcon = SkbApp.style.iconStr(promptBgIcon);
                CommonUtil.bindImgWithColor(promptIcon, Style.themeA1, ivPrompt);
                Glide.with(SkbApp.getmContext()).asBitmap().load(promptBgIcon).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        llPromptBg.setBackground(drawable);
                    }
                });
            }
            // Runs after the prompt block on purpose. When both tags are shown, the prompt is
            // hidden even if it was just made visible, and the blank line returns.
            if (isCoupon && isExpress) {
                llPrompt.setVisibility(View.GONE);
                blankLine.setVisibility(View.VISIBLE);
            }
            final String area_case_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.title");
            final String area_case_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.icon");
            area_case_currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.currency");
            // The adapter's icon and currency are fixed when it is first created. Later renders
            // only call notifyDataSetChanged on the same instance.
            if (caseAdapter == null) {
                caseAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
                ervCase.setAdapter(caseAdapter);
            } else {
                caseAdapter.notifyDataSetChanged();
            }
            caseAdapter.setOnItemClickListener(this);
            // Clearing headers first keeps repeated renders from stacking several copies of the
            // case-list title header.
            caseAdapter.removeAllHeader();
            caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {

                @Override
                public View onCreateView(ViewGroup parent) {
                    View view = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                    TextView tvHeadTitle = view.findViewById(R.id.tv_head_title);
                    tvHeadTitle.setText(area_case_title);
                    tvHeadTitle.setTextColor(Style.black1);
                    tvHeadTitle.setTextSize(SkbApp.style.fontsize(36, false));
                    return view;
                }

                @Override
                public void onBindView(View headerView) {
                    ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
                }
            });
            // The tabs are the intro entries, followed by every area_list entry whose type is
            // "vod" or "live". For example, two intro items plus an area_list of vod, doc and live
            // give four tabs. This branch reads area_list whenever intro is present.
            JSONArray introJsonArr = courseDataJsonObj.getJSONArray("intro");
            if (introJsonArr != null) {
                List<IntroBean> introBeanList = introJsonArr.toJavaList(IntroBean.class);
                JSONArray areaArray = courseDataJsonObj.getJSONArray("area_list");
                for (int i = 0; i < areaArray.size(); i++) {
                    JSONObject json = areaArray.getJSONObject(i);
                    String type = json.getString("type");
                    String title = json.getString("title");
                    if (type.equals("vod") || type.equals("live")) {
                        IntroBean bean = new IntroBean();
                        bean.setTitle(title);
                        bean.setType(type);
                        introBeanList.add(bean);
                    }
                }
                // With one tab or none the tab strip is hidden. The pager still shows the single
                // page.
                if (introBeanList.size() <= 1) {
                    stlLabel.setVisibility(View.GONE);
                } else {
                    stlLabel.setVisibility(View.VISIBLE);
                }
                // area_list configuration is taken from the detail page's settings
                // (data.pages.detail), not the buy page, and handed to every pager page.
                final String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
                if (introBeanList.size() > 0) {
                    if (guidePagerAdapter == null) {
                        guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeanList, unit.unitKey, no, area_list);
                        vpContent.setAdapter(guidePagerAdapter);
                    } else {
                        guidePagerAdapter.setNewData(introBeanList, unit.unitKey, no, area_list);
                    }
                    stlLabel.setViewPager(vpContent);
                    // onPageSelected does not fire for the initial page, so the first fragment is
                    // registered as the scroll container here. With no tabs at all, the else
                    // branch calls requestScrollableLayoutDisallowInterceptTouchEvent(true)
                    // instead.
                    slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(0));
                } else {
                    slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
                }
            }
            // usability, qualification, VIP status and virtual-goods ownership together decide the
            // bottom bar: its text, the button label and which command the button runs.
            usability = JsonUtil.getJsonData(courseDataJsonObj, "usability");
            String btn_right = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_buy.btn_right");
            String text_left = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_buy.text_left");
            JSONObject btnRightJsonObj = JsonUtil.toJSONObject(btn_right);
            JSONObject textLeftJsonObj = JsonUtil.toJSONObject(text_left);
            String text1 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text1");
            String text2 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text2");
            String text3 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text3");
            // Three outcomes follow. Qualified or VIP users who own the virtual good get the
            // has_buy label. Other qualified or VIP users get the can_use command. Everyone else
            // gets the identity or product command and sees the case price.
            isQualified = CommonUtil.checkQualification("course", no);

            if (isQualified || CommonUtil.hasVIP()) {
                isExistVirtualGoods = CommonUtil.checkVirtualGoods("course", no);
                if (isExistVirtualGoods) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    // For a free course the owned-goods branch leaves tvBuyInfo2 unchanged. Every
                    // other usability shows text3.
                    if (!"free".equals(usability)) {
                        setAreaBuyInfo2(text3);
                    }
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "has_buy.label");
                    btnBuy.setText(buy_btn_right_label);
                } else {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "can_use.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "can_use.cmd_click.param");
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "can_use.label");
                    btnBuy.setText(buy_btn_right_label);
                    // free shows text1. identity shows the identity's name followed by text2. Any
                    // other value shows the VIP-free text only when CommonUtil.hasVIP() is true,
                    // and otherwise leaves tvBuyInfo2 unchanged.
                    switch (usability) {
                        case "free":
                            setAreaBuyInfo2(text1);
                            break;
                        case "identity":
                            // For example, a productNo of "P1" reads key "p.identity.P1.name". The
                            // result is concatenated directly in front of text2.
                            String leftText = Pdu.dp.get("p.identity." + productNo + ".name");
                            setAreaBuyInfo2(leftText + text2);
                            break;
                        default:
                            if (CommonUtil.hasVIP()) {
                                setAreaBuyInfo2("VIP免费");
                            }
                            break;
                    }
                }
            } else {
                if ("identity".equals(usability)) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    String leftText = Pdu.dp.get("p.identity." + productNo + ".name");
                    setAreaBuyInfo2(leftText + text2);
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "identity.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "identity.cmd_click.param");
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "identity.label");
                    btnBuy.setText(buy_btn_right_label);
                } else {
                    llAreaBuyLeft.setVisibility(View.VISIBLE);
                    llAreaBuyLeft2.setVisibility(View.INVISIBLE);
                    // The case list replaces the adapter's contents, and the case flagged defaultX
                    // fills the price text and caseId. If several are flagged, the last one wins.
                    // If none is flagged, the price text and caseId keep their earlier values.
                    String case_list = JsonUtil.getJsonData(courseDataJsonObj, "case_list");
                    if (!TextUtils.isEmpty(case_list)) {
                        JSONArray caseJsonArr = JsonUtil.toJSONArray(case_list);
                        List<ShoppingGuideCaseBean> caseBeanList = caseJsonArr.toJavaList(ShoppingGuideCaseBean.class);
                        caseAdapter.clear();
                        caseAdapter.addAll(caseBeanList);
                        for (ShoppingGuideCaseBean bean : caseBeanList) {
                            if (bean.defaultX) {
                                setAreaBuyInfo(bean);
                            }
                        }
                    }
                    // Non-identity, unqualified users run the product command. onClick adds the
                    // product number, caseId and mode to its parameters at click time.
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.param");
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "product.label");
                    btnBuy.setText(buy_btn_right_label);
                }
            }
        }
    }

    /**
     * Builds the price line for a case and records its id as caseId. Each piece is appended and
     * then styled over its own range, so each part gets its own size and colour.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {
        caseId = bean.id;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        // The currency prefix appears unless the course is priced in points (integral).
        if (!usability.equals("integral")) {
            ssb.append(area_case_currency);
            ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The amount is split on the dot into size tiers. For "99.50", "99" is drawn at px36, "."
        // at px24 and "50" at px22, all in red. An amount with no dot, such as "12", produces only
        // the large part.
        String[] amountArr = bean.amount.split("\\.");
        for (int i = 0; i < amountArr.length; i++) {
            start = ssb.length();
            if (i == 0) {
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px36), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.append(".");
                ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = ssb.length();
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px22), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        start = ssb.length();
        // Adds two spaces and then the case shortname in gray2. For integral courses, the points
        // word is added in red instead, matching the red price.
        ssb.append("  " + (!usability.equals("integral") ? bean.shortname : "积分"));
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(!usability.equals("integral") ? Style.gray2 : Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBuyInfo.setText(ssb);
    }

    /**
     * Requests a rebuild from local data, then reads isQualified and usability. A qualified,
     * non-identity course opens the detail page with request code 1. Otherwise passivecmd runs.
     */
    @Override
    public void reload(String options) {
        constructUnitData(LOCAL);
        if (isQualified && !"identity".equals(usability)) {
            Intent intent = new Intent(this, UserCourseDetailActivity.class);
            intent.putExtra("unit", unit);
            JSONObject constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
            constructParamJsonObj.put("type", isQualified);
            startActivityForResult(intent, 1);
        } else {
            passivecmd();
        }
    }

    /**
     * A single handler routes clicks from the top-bar buttons, the case selector, the buy button
     * and the coupon label by view id.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.btn_buy, R.id.ll_topbar_right, R.id.tv_get_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left:
                // Toggles the case popup. Showing it dims the window to half alpha, and the
                // dismiss listener from initView restores full alpha.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    break;
                } else {
                    popupWindow.showAtLocation(activityUserCourseShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getWindow().setAttributes(params);
                }
                break;
            case R.id.btn_buy:
                // Uses the same condition as the render. An owned virtual good opens the detail
                // page. Otherwise the stored can_use command runs with its configured parameter
                // unchanged.
                if (isQualified || CommonUtil.hasVIP()) {
                    if (isExistVirtualGoods) {
                        Intent intent = new Intent(this, UserCourseDetailActivity.class);
                        intent.putExtra("unit", unit);
                        JSONObject constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
                        constructParamJsonObj.put("type", isQualified);
                        startActivityForResult(intent, 1);
                    } else {
                        Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                    }
                } else {
                    // For unqualified users the command parameter is edited before running:
                    // options.constructParam gets "no" for identity purchases, or "product" and
                    // "case" otherwise, plus "mode". For example, a product purchase with
                    // productNo "P1" and caseId "c2" adds product P1, case c2 and mode set to the
                    // current usability. An empty productNo is put as null.
                    JSONObject jsonObject = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (jsonObject != null) {
                        JSONObject constructParam = jsonObject.getJSONObject("options").getJSONObject("constructParam");
                        if ("identity".equals(usability)) {
                            constructParam.put("no", TextUtils.isEmpty(productNo) ? null : productNo);
                        } else {
                            constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                            constructParam.put("case", caseId);
                        }
                        constructParam.put("mode", usability);
                        String param = jsonObject.toJSONString();
                        Pdu.cmd.run(this, buy_btn_right_cmdType, param);
                    }
                }
                break;
            case R.id.tv_get_coupon:
                // Claims the coupon only while it is not yet held, so repeated taps after a
                // successful claim send nothing.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
            case R.id.ll_topbar_right:
                // Sharing needs the share_course config. Its content template has "[title]"
                // replaced by the shown course title. For example, "Learn [title] now" with title
                // "Algebra" becomes "Learn Algebra now". That text is sent with title, thumbnail
                // and a course-specific URL as an openWidget command for share_page.
                JSONObject share_course = Pdu.dp.getJsonObject("c.other.share_config.share_course");
                if (share_course != null) {
                    String cmdType = "openWidget";
                    String content = share_course.getString("content");
                    content = content.replace("[title]", tvTitle.getText().toString());
                    JSONObject js2 = new JSONObject();
                    js2.put("title", share_course.getString("title"));
                    js2.put("description", content);
                    js2.put("thumbUrl", share_course.getString("img"));
                    js2.put("shareUrl", CommonUtil.spellShareUrl(this, share_course.getString("url"), no));
                    JSONObject js = new JSONObject();
                    js.put("widget", "share_page");
                    js.put("options", js2);
                    Pdu.cmd.run(this, cmdType, js.toJSONString());
                }
                break;
        }
    }

    /**
     * Claims the coupon by sending the unit's constructParam plus code and limit to the unit's
     * submit_buy_coupon API. The loading indicator starts first, and both callbacks stop it.
     */
    private void submit_buy_coupon() {
        loading.start();
        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        json.put("code", c_no);
        json.put("limit", limit);
        String param = json.toJSONString();
        Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String s, boolean b) {
                loading.finish();
                // An unparsable response shows the server-busy alert. On success (rt.s true) the
                // model is asked again, and the label switches to claimed only if the coupon is
                // now held. Any d.msg is shown whether the claim succeeded or not.
                JSONObject jsonObject = JsonUtil.toJSONObject(s);
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        boolean ss = rt.getBoolean("s");
                        if (ss) {
                            isGetCoupon = model.checkPossessCoupon(c_no);
                            if (isGetCoupon) {
                                tvGetCoupon.setText("已领取");
                            }
                        }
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
     * Dismisses the case popup when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null || popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The back key runs the same command as the top-bar left button. super.onBackPressed is not
     * called, so the default finish does not happen here.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * Makes the clicked case the only one flagged defaultX, updates the price line and caseId,
     * refreshes the list so the new selection is drawn, and closes the popup, which also restores
     * the window alpha.
     */
    @Override
    public void onItemClick(int position) {
        List<ShoppingGuideCaseBean> allData = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean bean : allData) {
            bean.defaultX = false;
        }
        ShoppingGuideCaseBean item = allData.get(position);
        item.defaultX = true;
        setAreaBuyInfo(item);
        caseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    /**
     * Sets the text of the second buy-info line. The onConstructUnitData branches that show
     * llAreaBuyLeft2 use it.
     */
    public void setAreaBuyInfo2(String text) {
        tvBuyInfo2.setText(text);
    }

    /**
     * Asks the server to grant this course's virtual goods, using the passed activity's course no
     * and unit key. On success it opens the course detail page with request code 1. A transport
     * error only stops the loading indicator.
     */
    public void submit_user_virtual_goods(final Activity activity) {
        // The argument must be a UserCourseShoppingGuideActivity, or the cast throws
        // ClassCastException. Its fields, not this instance's, supply the request data and the
        // loading indicator.
        final UserCourseShoppingGuideActivity shoppingGuideActivity = (UserCourseShoppingGuideActivity) activity;
        Map<String, Object> map = new HashMap<>();
        map.put("no", shoppingGuideActivity.no);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                shoppingGuideActivity.loading.finish();
                // A response that does not parse or lacks "rt" is reported as a busy server, and
                // a failure response is expected to carry d.msg. When the call succeeds, the course
                // detail page is opened.
                JSONObject resultJson = JsonUtil.toJSONObject(success_result);
                JSONObject rt = resultJson == null ? null : resultJson.getJSONObject("rt");
                if (rt == null) {
                    Alert.open("服务器忙");
                    return;
                }
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    Intent intent = new Intent(shoppingGuideActivity, UserCourseDetailActivity.class);
                    intent.putExtra("unit", shoppingGuideActivity.unit);
                    shoppingGuideActivity.startActivityForResult(intent, 1);
                } else {
                    String msg = rt.getJSONObject("d").getString("msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String failed_result) {
                shoppingGuideActivity.loading.finish();
            }
        }, this);
        // Loading starts just before the request, and each callback path ends with
        // loading.finish() on the same activity.
        shoppingGuideActivity.loading.start();
        api.request();
    }

}
