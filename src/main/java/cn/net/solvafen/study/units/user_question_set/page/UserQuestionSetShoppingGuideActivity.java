/*
 * Builds a purchase guide screen for one question set, identified by the "no" value in the unit's
 * construct parameter. initData reads that key and the qualification flag. initView styles the
 * fixed views and prepares the case-picker popup and the pager listener. onConstructUnitData then
 * fills the screen from the page configuration and from the question-set record read through
 * Pdu.dp. The buy area, the buy button label and the command stored for it depend on isQualified,
 * isExistVirtualGoods and the record's usability value, and the click handlers, case popup, coupon
 * claim and reload read the fields that onConstructUnitData leaves behind.
 */
package cn.net.solvafen.study.units.user_question_set.page;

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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the item click listener of the case list inside the popup, so choosing a case lands
 * in onItemClick.
 */
public class UserQuestionSetShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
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
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.activity_question_set_shopping_guide)
    RelativeLayout activityQuestionSetShoppingGuide;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Pixel sizes for the price text spans built in setAreaBuyInfo, computed once in initData from
     * the style's font sizes.
     */
    private int px22, px24, px36;
    private String back_url;
    /**
     * State captured by onConstructUnitData and read later by click handlers: productNo and caseId
     * feed the buy command, c_no and limit feed the coupon request, and area_case_currency
     * prefixes the price. productNo and caseId start as empty strings so they are not null before
     * a record or case supplies them.
     */
    private String no, productNo = "", caseId = "", c_no, limit, area_case_currency = "", usability, iconCoupons, coupontext;
    /**
     * Command type and parameter pairs taken from the page configuration; the left pair serves
     * both the top bar back button and the system back key, and the buy pair is chosen by the
     * branch taken in onConstructUnitData.
     */
    private String topbar_btn_left_cmdType, topbar_btn_left_param, buy_btn_right_cmdType, buy_btn_right_param;
    /**
     * List of purchase cases shown inside popupWindow; it comes from a separate inflated layout in
     * initView, not from the activity layout bound by ButterKnife.
     */
    private EasyRecyclerView ervCase;
    private PopupWindow popupWindow;
    private ShoppingGuideCaseAdapter caseAdapter;
    private ShoppingGuidePagerAdapter guidePagerAdapter;
    /**
     * isQualified comes from CommonUtil.checkQualification and is refreshed in reload;
     * isExistVirtualGoods is only computed on the qualified path, so it keeps its previous value,
     * false at first, while the user is not qualified.
     */
    private boolean isQualified, isExistVirtualGoods;
    /**
     * True once the coupon in c_no is owned; while true, taps on tv_get_coupon send no claim
     * request.
     */
    private boolean isGetCoupon = false;
    private MyCouponModel model;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Style font sizes are treated as sp values and converted to pixels, because
        // AbsoluteSizeSpan with a single int argument takes pixels.
        int fontSize22 = SkbApp.style.fontsize(22, false);
        int fontSize24 = SkbApp.style.fontsize(24, false);
        int fontSize36 = SkbApp.style.fontsize(36, false);

        px22 = DensityUtil.sp2px(this, fontSize22);
        px24 = DensityUtil.sp2px(this, fontSize24);
        px36 = DensityUtil.sp2px(this, fontSize36);

        // Icon used for the arrow beside the case selector; initView loads it rotated.
        back_url = SkbApp.style.icon("back");

        // The screen's identity, "no", comes from the unit's construct parameter; every record
        // lookup below is keyed by it.
        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        no = JsonUtil.getJsonData(json, "no");
        isQualified = CommonUtil.checkQualification("question_set", no);
        // Model used to check whether the current user already owns a given coupon number.
        model = new MyCouponModel();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_shopping_guide;
    }

    /**
     * Binds views and applies style colors and sizes, then prepares the pager listener, the arrow
     * image and the case popup; no content text is set here, that happens in onConstructUnitData.
     */
    @Override

    @SuppressLint("CheckResult")
    public void initView(Bundle savedInstanceState, View contentView) {

        ButterKnife.bind(this, contentView);

        //设置topbar
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityQuestionSetShoppingGuide.setBackgroundColor(Style.gray6);

        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel2.setTextColor(Style.gray2);
        tvBuyInfo2.setTextSize(SkbApp.style.fontsize(36, false));
        tvBuyInfo2.setTextColor(Style.red1);

        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        ColorStateList colorStateListSelected = DrawableUtil
                .createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);
        // The scrollable root must know which page's content scrolls, so each page switch hands it
        // the fragment at the new position. The cast requires every fragment from
        // guidePagerAdapter to implement ScrollableHelper.ScrollableContainer.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                slRoot.getHelper().
                        setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer)
                                guidePagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The last two states of the button share the secondary theme colors, for both background
        // and text.
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        // Loads the back icon rotated by 90 degrees and tinted gray2 to serve as the selector
        // arrow; the bitmap arrives asynchronously, so ivArrowT stays empty until Glide delivers
        // it.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RotateTransformation(this, 90));
        Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivArrowT.setImageDrawable(drawable);
            }
        });

        // Display height used to size the popup list to half the screen; for example a 1920 px
        // display gives a 960 px list.
        int i = getWindowManager().getDefaultDisplay().getHeight();
        //设置pop
        View ppView = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) ppView.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        RelativeLayout.LayoutParams ervCaseParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (i * 0.5));
        ervCase.setLayoutParams(ervCaseParams);
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);

        // Focusable with outside touch enabled so a tap outside the popup can dismiss it.
        popupWindow = new PopupWindow(ppView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Showing the popup lowers the window alpha to 0.5 in onClick; this listener restores it
        // to 1 on every dismissal, whether from an outside tap, a second tap on the selector or an
        // item choice.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // Keeps up to five pages on each side of the current one alive rather than recreating them
        // when the user moves between nearby tabs.
        vpContent.setOffscreenPageLimit(5);

    }

    @Override
    public void doBusiness() {

        constructUnitData();

    }

    /**
     * Fills the screen from two sources: pbUnitData holds page configuration under data.pages.buy,
     * and the question-set record is read under "p.question_set." plus no. It is written to run
     * repeatedly: adapters are created once and the list header is replaced rather than added
     * again. The left command pair stored here is what onClick and onBackPressed run.
     */
    @Override
    public void onConstructUnitData(String pbUnitData, boolean isUpdated, String updateUnitData) {

        JSONObject jsonObject = JsonUtil.toJSONObject(pbUnitData);
        //设置topbar
        topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.cmd_click.param");
        String middle1 = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.title");
        tvTopbarTitle.setText(middle1);
        String back = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.icon");
        back = SkbApp.style.iconStr(back);
        String right = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_right.icon");
        right = SkbApp.style.iconStr(right);
        CommonUtil.bindImgWithColor(back, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(right, Style.gray2, ivTopbarRight);

        // With no = "12" the key is "p.question_set.12"; when the parsed record is null every
        // section below is skipped and only the top bar is filled.
        String questionSetStr = Pdu.dp.get("p.question_set." + no);
        JSONObject questionSetJson = JsonUtil.toJSONObject(questionSetStr);
        if (questionSetJson != null) {
            // associated_no is kept as productNo and used both in the identity name key and in the
            // buy command's construct parameter.
            productNo = JsonUtil.getJsonData(questionSetJson, "associated_no");

            //基本信息
            String questionSetName = JsonUtil.getJsonData(questionSetJson, "name");
            tvTitle.setText(questionSetName);
            String subtitle = JsonUtil.getJsonData(questionSetJson, "subtitle");
            tvSubtitle.setText(subtitle);
            // An empty subtitle hides the subtitle text and shows tv_subtitlev instead.
            if (subtitle.equals("")) {
                tvSubtitle.setVisibility(View.GONE);
                tv_subtitlev.setVisibility(View.VISIBLE);
            }

            //标签部分
            boolean isCoupon = questionSetJson.getBooleanValue("coupon");
            if (isCoupon) {
                tvLabel1.setVisibility(View.VISIBLE);
                ivIcon1.setVisibility(View.VISIBLE);
                String couponIcon = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.coupon.icon");
                couponIcon = SkbApp.style.iconStr(couponIcon);
                String couponStr = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.coupon.label");
                tvLabel1.setText(couponStr);
                CommonUtil.bindImgWithColor(couponIcon, Style.gray2, ivIcon1);
            } else {
                tvLabel1.setVisibility(View.GONE);
                ivIcon1.setVisibility(View.GONE);
            }
            // A coupon_got object means a claimable coupon exists; its c_no and limit are stored
            // for submit_buy_coupon, and the button shows the claimed text instead of the
            // configured text when the model reports the coupon already owned.
            JSONObject couponsJSON = questionSetJson.getJSONObject("coupon_got");
            if (couponsJSON != null) {//有可领取的优惠券
                coupontext = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.coupons.text");
                iconCoupons = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.coupons.icon");
                llCoupons.setVisibility(View.VISIBLE);
                iconCoupons = SkbApp.style.iconStr(iconCoupons);
                CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
                tvCouponsDesc.setText(couponsJSON.getString("text"));
                tvGetCoupon.setText(coupontext);
                tvGetCoupon.setTextColor(Style.themeA1);

                // Gives the row a themeA1 shape and the claim button a white1 shape, with 2 dp and
                // 6 dp converted to pixels as their corner values.
                EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2));
                EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6));
                c_no = couponsJSON.getString("c_no");
                limit = couponsJSON.getString("limit");

                isGetCoupon = model.checkPossessCoupon(c_no);
                if (isGetCoupon) {
                    tvGetCoupon.setText("已领取");
                } else {
                    tvGetCoupon.setText(coupontext);
                }
            } else {
                llCoupons.setVisibility(View.GONE);
            }
            boolean isExpress = questionSetJson.getBooleanValue("express");
            if (isExpress) {
                tvLabel2.setVisibility(View.VISIBLE);
                ivIcon2.setVisibility(View.VISIBLE);
                String expressIcon = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.express.icon");
                expressIcon = SkbApp.style.iconStr(expressIcon);
                String expressStr = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.express.label");
                tvLabel2.setText(expressStr);
                CommonUtil.bindImgWithColor(expressIcon, Style.gray2, ivIcon2);
            } else {
                tvLabel2.setVisibility(View.GONE);
                ivIcon2.setVisibility(View.GONE);
            }
            // The tag row is hidden only when neither the coupon tag nor the express tag applies.
            if (!isCoupon && !isExpress) {
                llCoupon.setVisibility(View.GONE);
            }

            //购买须知部分
            String promptstr = questionSetJson.getString("prompt");
            // The record stores line breaks as a backslash followed by n, so text a\nb with a
            // literal backslash becomes a, newline, b. A prompt also hides the three blank
            // separator lines, which otherwise stay visible.
            if (!TextUtils.isEmpty(promptstr)) {
                llPrompt.setVisibility(View.VISIBLE);
                blankLineTopline.setVisibility(View.GONE);
                blankLine.setVisibility(View.GONE);
                blankLineUnderline.setVisibility(View.GONE);
                tvPrompt.setText(promptstr.replace("\\n", "\n"));
                String iconString = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.prompt.icon_prompt");
                iconString = SkbApp.style.iconStr(iconString);
                String gifString = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.prompt.icon_backgroud");
                gifString = SkbApp.style.iconStr(gifString);
                CommonUtil.bindImgWithColor(iconString, Style.themeA1, ivPrompt);
                // The background image loads asynchronously as a bitmap and becomes the prompt
                // row's background only when it arrives.
                Glide.with(SkbApp.getmContext())
                        .asBitmap()
                        .load(gifString)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                llPromptBg.setBackground(drawable);
                            }
                        });
            }

            //案例部分
            String area_case_title = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.title");
            String area_case_icon = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.icon");
            area_case_currency = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.currency");

            //适配数据
            if (caseAdapter == null) {
                caseAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
                ervCase.setAdapter(caseAdapter);
            } else {
                caseAdapter.notifyDataSetChanged();
            }
            caseAdapter.setOnItemClickListener(this);

            //设置头部
            final String finalArea_case_title = area_case_title;
            // Removing headers first keeps exactly one header when this method runs again.
            caseAdapter.removeAllHeader();
            caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {

                    View head = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                    TextView tvHeadTitle = (TextView) head.findViewById(R.id.tv_head_title);
                    tvHeadTitle.setText(finalArea_case_title);
                    tvHeadTitle.setTextColor(Style.black1);
                    tvHeadTitle.setTextSize(SkbApp.style.fontsize(36, false));
                    return head;
                }

                // Each bind asks the header's parents not to intercept its touch events.
                @Override
                public void onBindView(View headerView) {

                    ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
                }
            });


            //获取购买说明
            JSONArray introArray = questionSetJson.getJSONArray("intro");
            List<IntroBean> introList = introArray.toJavaList(IntroBean.class);

            if (introList.size() <= 1) {
                stlLabel.setVisibility(View.GONE);
            } else {
                stlLabel.setVisibility(View.VISIBLE);
            }

            if (introList.size() > 0) {

                // The pager adapter is created once; later loads replace its pages through
                // setNewData.
                if (guidePagerAdapter == null) {
                    guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introList);
                    vpContent.setAdapter(guidePagerAdapter);
                } else {
                    guidePagerAdapter.setNewData(introList);
                }
                stlLabel.setViewPager(vpContent);

                // Starts with the first fragment as the scroll container; onPageSelected updates
                // it on later page switches.
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(0));

            } else {
                slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
            }

            //问卷购买区域
            JSONObject qsJson = JsonUtil.toJSONObject(questionSetStr);
            //问卷可用条件
            usability = JsonUtil.getJsonData(qsJson, "usability");
            String btn_right = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_buy.btn_right");
            String text_left = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_buy.text_left");

            JSONObject btnRight = JsonUtil.toJSONObject(btn_right);
            JSONObject textLeft = JsonUtil.toJSONObject(text_left);

            // text1 is shown for free sets, text2 follows an identity name, and text3 is shown
            // when a qualified user already holds the virtual goods of a set that is not free.
            String text1 = JsonUtil.getJsonData(textLeft, "can_use.text1");
            String text2 = JsonUtil.getJsonData(textLeft, "can_use.text2");
            String text3 = JsonUtil.getJsonData(textLeft, "can_use.text3");


            // Four outcomes: qualified with virtual goods, where the button opens the detail
            // screen; qualified without, using the can_use command; unqualified with identity
            // usability, using the identity command; and unqualified otherwise, using the product
            // command with a case chosen from the popup.
            if (isQualified) {//认证

                isExistVirtualGoods = CommonUtil.checkVirtualGoods("question_set", no);
                // In both qualified branches the case selector becomes invisible, keeping its
                // space, and the plain info text is shown instead.
                if (isExistVirtualGoods) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);

                    // No buy command is read here because onClick opens the detail screen directly
                    // when virtual goods exist.
                    if (!"free".equals(usability)) {
                        setAreaBuyInfo2(text3);
                    }

                    String has_buy_label = JsonUtil.getJsonData(btnRight, "has_buy.label");

                    btnBuy.setText(has_buy_label);
                } else {

                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);

                    // Only "free" and "identity" set the info text; any other usability leaves the
                    // previous text. The identity name key is "p.identity." plus productNo plus
                    // ".name", for example "p.identity.8.name".
                    switch (usability) {
                        case "free":
                            setAreaBuyInfo2(text1);
                            break;
                        case "identity":
                            String identityName = Pdu.dp.get("p.identity." + productNo + ".name");
                            setAreaBuyInfo2(identityName + text2);
                            break;
                    }
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRight, "can_use.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRight, "can_use.cmd_click.param");
                    String can_use_label = JsonUtil.getJsonData(btnRight, "can_use.label");
                    btnBuy.setText(can_use_label);

                }

            } else {//非认证

                // Unqualified users of an identity-bound set see the identity name and get the
                // identity command, whose construct parameter receives productNo as "no" in
                // onClick.
                if ("identity".equals(usability)) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    String identityName = Pdu.dp.get("p.identity." + productNo + ".name");
                    setAreaBuyInfo2(identityName + text2);

                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRight, "identity.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRight, "identity.cmd_click.param");
                    String identity_label = JsonUtil.getJsonData(btnRight, "identity.label");
                    btnBuy.setText(identity_label);

                } else {

                    llAreaBuyLeft.setVisibility(View.VISIBLE);
                    llAreaBuyLeft2.setVisibility(View.INVISIBLE);

                    // Only this branch fills the case list, replacing earlier items. Each case
                    // flagged defaultX is written to the buy area in order, so with several
                    // flagged cases the last one wins for both text and caseId; with none, caseId
                    // keeps its prior value.
                    String caseList = JsonUtil.getJsonData(qsJson, "case_list");
                    if (!TextUtils.isEmpty(caseList)) {
                        //获取适配的list
                        JSONArray caseArray = JsonUtil.toJSONArray(caseList);
                        List<ShoppingGuideCaseBean> caseBeanList = caseArray.toJavaList(ShoppingGuideCaseBean.class);
                        caseAdapter.clear();
                        caseAdapter.addAll(caseBeanList);

                        //设置默认信息
                        for (ShoppingGuideCaseBean scb : caseBeanList) {
                            if (scb.defaultX) {
                                setAreaBuyInfo(scb);
                            }
                        }
                    }

                    // The product command receives productNo and caseId in onClick, so it uses the
                    // default case or the one picked from the popup.
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRight, "product.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRight, "product.cmd_click.param");
                    String product_have_buy = JsonUtil.getJsonData(btnRight, "product.label");
                    btnBuy.setText(product_have_buy);

                }
            }

        }
    }


    /**
     * Sets caseId and renders the price line: currency at px24, the integer part at px36, each dot
     * at px24 and each following part at px22, all in red1, then two spaces and the short name at
     * px24 in gray2. For amount "12.50" the pieces are currency, "12", ".", "50"; for "12" no dot
     * is added; an empty amount adds nothing between currency and name.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean scb) {

        caseId = scb.id;

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        //币种
        int start = ssb.length();
        ssb.append(area_case_currency);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // split takes a regular expression, so the dot is escaped; an unescaped dot matches every
        // character and would yield no parts.
        String[] split = scb.amount.split("\\.");
        for (int i = 0; i < split.length; i++) {
            start = ssb.length();
            if (i == 0) {
                ssb.append(split[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px36), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {

                ssb.append(".");
                ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = ssb.length();

                ssb.append(split[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px22), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        //shortname
        start = ssb.length();
        ssb.append("  " + scb.shortname);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.gray2), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvBuyInfo.setText(ssb);

    }

    /**
     * Rechecks qualification and rebuilds the screen from local data, then sends a qualified user
     * of a non-identity set to the detail screen with request code 1; anyone else triggers
     * passivecmd.
     */
    @Override
    public void reload(String options) {
        isQualified = CommonUtil.checkQualification("question_set", no);
        constructUnitData(LOCAL);
        if (isQualified && !"identity".equals(usability)) {//跳转到问卷页面
            Intent intent = new Intent(this, UserQuestionSetDetailActivity.class);
            intent.putExtra("unit", unit);
            JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
            json.put("type", isQualified);
            startActivityForResult(intent, 1);
        } else {
            passivecmd();
        }
    }

    /**
     * Handles the top bar buttons, the case selector, the buy button and the coupon claim; the
     * back, buy and coupon branches rely on fields set in onConstructUnitData.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.btn_buy, R.id.ll_area_buy_left, R.id.tv_get_coupon, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            // Toggles the case popup at the bottom center of the root layout, setting the window
            // to half opacity while it shows; the dismiss listener restores full opacity.
            case R.id.ll_area_buy_left:
                // 操作弹窗
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityQuestionSetShoppingGuide, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                }

                break;
            case R.id.btn_buy:

                // For unqualified users the stored parameter, which must contain
                // options.constructParam, is edited before running: identity sets get "no", others
                // get "product" and "case", with an empty productNo sent as null. Example:
                // productNo "8" and caseId "3" give "product":"8" and "case":"3".
                if (!isQualified) {//未认证
                    JSONObject param = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (param != null) {

                        JSONObject options = param.getJSONObject("options");
                        JSONObject constructParam = options.getJSONObject("constructParam");

                        if ("identity".equals(usability)) {
                            constructParam.put("no", TextUtils.isEmpty(productNo) ? null : productNo);
                        } else {
                            constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                            constructParam.put("case", caseId);
                        }

                        // The edited object is serialized again so the command receives the
                        // injected values.
                        String str = param.toJSONString();
                        Pdu.cmd.run(this, buy_btn_right_cmdType, str);

                    }
                } else {//认证

                    // Qualified users with virtual goods go to the detail screen with request code
                    // 1; qualified users without run the can_use command unchanged.
                    if (isExistVirtualGoods) {//存在virtual_goods

                        Intent intent = new Intent(this, UserQuestionSetDetailActivity.class);
                        intent.putExtra("unit", unit);
                        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
                        json.put("type", isQualified);
                        startActivityForResult(intent, 1);//跳转到问卷详情页

                    } else {//不存在virtual_goods

                        Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);

                    }
                }
                break;
            case R.id.tv_get_coupon:
                // Claims only while isGetCoupon is false, so an owned coupon is not requested
                // again.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
            // Builds a share command only when share_questionset configuration exists. "[title]"
            // in its title is replaced by the displayed set title, so "Try [title]" with "Algebra"
            // gives "Try Algebra", and the command runs as openWidget with widget share_page and
            // the title, description, thumbnail and share URL as options.
            case R.id.ll_topbar_right:

                //跳转到分享页面
                JSONObject share_questionset = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if (share_questionset != null) {

                    String title = share_questionset.getString("title");
                    title = title.replace("[title]", tvTitle.getText().toString());

                    String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");

                    String cmdType = "openWidget";

                    //创建option的json
                    JSONObject option = new JSONObject();
                    option.put("title", title);
                    option.put("description", share_questionset.getString("content"));
                    option.put("thumbUrl", share_questionset.getString("img"));
                    option.put("shareUrl", CommonUtil.spellShareUrl(this, share_questionset.getString("url"), no));

                    // 创建cmd的json
                    JSONObject cmd = new JSONObject();
                    cmd.put("widget", "share_page");
                    cmd.put("options", option);

                    Pdu.cmd.run(this, cmdType, cmd.toJSONString());

                }

                break;
        }
    }

    /**
     * Posts the coupon number as "code" and the limit, added to the unit's construct parameter, to
     * submit_buy_coupon; the loading indicator runs until either callback finishes it.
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

                // A reply that does not parse to an object shows the busy alert; a reply without
                // rt ends with nothing shown.
                JSONObject json = JsonUtil.toJSONObject(s);
                if (json == null) {
                    Alert.open("服务器忙");
                } else {
                    JSONObject rt = json.getJSONObject("rt");
                    if (rt != null) {

                        // On success the model is asked again rather than trusting the reply, so
                        // the label changes only if the coupon now shows as owned; a message in
                        // rt.d is shown whether or not the call succeeded.
                        boolean success = rt.getBoolean("s");
                        if (success) {//操作成功

                            isGetCoupon = model.checkPossessCoupon(c_no);
                            if (isGetCoupon) {
                                tvGetCoupon.setText("已领取");
                            }
                        }

                        JSONObject dJson = rt.getJSONObject("d");
                        if (dJson != null) {//显示弹窗
                            Alert.open(dJson.getString("msg"));
                        }
                    }
                }

            }

            // A network failure ends loading and shows the network error alert, leaving
            // isGetCoupon unchanged so the user can retry.
            @Override
            public void onError(String s) {

                loading.finish();
                Alert.open("网络错误");

            }

        }, this);
        api.request();

    }


    /**
     * Dismisses a popup still showing when the activity is destroyed, so its window is not left
     * attached to a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Makes the tapped case the only default, updates the price line and caseId, redraws the list
     * and closes the popup.
     */
    @Override
    public void onItemClick(int position) {

        List<ShoppingGuideCaseBean> allData = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean scb : allData) {
            scb.defaultX = false;
        }
        ShoppingGuideCaseBean item = allData.get(position);
        item.defaultX = true;
        setAreaBuyInfo(item);
        caseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();

    }

    /**
     * Replaces the plain buy info text used by the qualified and identity branches.
     */
    public void setAreaBuyInfo2(String str) {
        tvBuyInfo2.setText(str);
    }

    /**
     * Sends the set's no to submit_user_virtual_goods on behalf of the given activity, which must
     * be an instance of this class or the cast fails. Loading starts just before the request and
     * ends in both callbacks; success rebuilds the screen from local data and calls passivecmd, an
     * rt.s of false shows the message in rt.d, and a missing rt ends silently.
     */
    public void submit_user_virtual_goods(Activity activity) {

        UserQuestionSetShoppingGuideActivity shoppingGuideActivity = ((UserQuestionSetShoppingGuideActivity) activity);
        Map<String, Object> map = new HashMap<>();
        map.put("no", shoppingGuideActivity.no);

        JSONObject jsonObject = new JSONObject(map);
        String param = jsonObject.toJSONString();

        Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean b1) {

                shoppingGuideActivity.loading.finish();

                JSONObject returnJson = JsonUtil.toJSONObject(success_result);
                if (returnJson == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = returnJson.getJSONObject("rt");
                if (rt == null) {
                    return;
                }

                boolean s = rt.getBooleanValue("s");
                if (s) {//成功

                    shoppingGuideActivity.constructUnitData(LOCAL);
                    shoppingGuideActivity.passivecmd();

                } else {//失败
                    JSONObject d = rt.getJSONObject("d");
                    if (d != null) {
                        String msg = d.getString("msg");
                        Alert.open(msg);
                    }
                }
            }

            @Override
            public void onError(String s) {

                shoppingGuideActivity.loading.finish();

            }
        }, this);

        shoppingGuideActivity.loading.start();
        api.request();

    }

    /**
     * The system back key runs the same configured command as the top bar back button, and super
     * is not called, so the default back handling does not run.
     */
    @Override
    public void onBackPressed() {

        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);

    }
}
