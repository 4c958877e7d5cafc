/*
 * Builds a shopping-guide page for one identity item from two JSON sources: the unit's page config
 * and an item record read by the key "p.identity." plus the "no" value. A qualification flag picks
 * the layout. When it is set, the page takes the "detail" config with an expiry line and one buy
 * command. Otherwise it takes the "buy" config, with tag icons, a coupon strip, a prompt and a
 * popup list of cases whose chosen entry sets the price line and the case sent by the buy button.
 * initView must run before onConstructUnitData, because the latter fills the list and popup that
 * initView creates. onClick then reads the command strings, product number and case id that
 * onConstructUnitData and the case popup leave in fields.
 */
package cn.net.solvafen.study.units.user_identity.page;

import android.annotation.SuppressLint;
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
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * Acts as the item click listener for the case list inside the popup, so a tap on a case reaches
 * onItemClick here.
 */
public class UserIdentityShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
	@BindView(R.id.iv_topbar_left)
	ImageView ivTopbarLeft;
	@BindView(R.id.ll_topbar_Left)
	LinearLayout llTopbarLeft;
	@BindView(R.id.tv_topbar_title)
	TextView tvTopbarTitle;
	@BindView(R.id.tv_topbar_right)
	TextView tvTopbarRight;
	@BindView(R.id.iv_topbar_right)
	ImageView ivTopbarRight;
	@BindView(R.id.ll_topbar_right)
	LinearLayout llTopbarRight;
	@BindView(R.id.iv_topbar_middle)
	ImageView ivTopbarMiddle;
	@BindView(R.id.ll_middle_type1)
	LinearLayout llMiddleType1;
	@BindView(R.id.ll_middle_type2)
	LinearLayout llMiddleType2;
	@BindView(R.id.fl_topbar_middle)
	FrameLayout flTopbarMiddle;
	@BindView(R.id.bar_layout)
	RelativeLayout barLayout;
	@BindView(R.id.topbar_underline)
	View topbarUnderline;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_subtitle)
	TextView tvSubtitle;
	/**
	 * Spacer that onConstructUnitData shows in place of the subtitle when the subtitle text is
	 * empty.
	 */
	@BindView(R.id.tv_subtitlev)
	View tv_subtitlev;
	@BindView(R.id.iv_prompt)
	ImageView ivPrompt;
	@BindView(R.id.tv_prompt)
	TextView tvPrompt;
	@BindView(R.id.ll_prompt)
	LinearLayout llPrompt;
	@BindView(R.id.ll_prompt_bg)
	LinearLayout llPromptBg;
	@BindView(R.id.ll_tags)
	LinearLayout llTags;
	@BindView(R.id.iv_icon1)
	ImageView ivIcon1;
	@BindView(R.id.tv_label1)
	TextView tvLabel1;
	@BindView(R.id.iv_icon2)
	ImageView ivIcon2;
	@BindView(R.id.tv_label2)
	TextView tvLabel2;
	@BindView(R.id.ll_coupons)
	LinearLayout llCoupons;
	@BindView(R.id.iv_coupons)
	ImageView ivCoupons;
	@BindView(R.id.tv_coupons_desc)
	TextView tvCouponsDesc;
	@BindView(R.id.tv_get_coupon)
	TextView tvGetCoupon;
	@BindView(R.id.ll_area_buy_left)
	LinearLayout llAreaBuyLeft;
	@BindView(R.id.tv_text1)
	TextView tvText1;
	@BindView(R.id.tv_text2)
	TextView tvText2;
	@BindView(R.id.ll_area_buy_left2)
	LinearLayout llAreaBuyLeft2;
	/**
	 * Receives the shared back icon, rotated 90 degrees and tinted, once Glide finishes loading it
	 * in initView.
	 */
	@BindView(R.id.iv_arrow_t)
	ImageView ivArrowT;
	@BindView(R.id.tv_buy_info)
	TextView tvBuyInfo;
	@BindView(R.id.btn_buy)
	StateButton btnBuy;
	@BindView(R.id.ll_area_buy)
	LinearLayout llAreaBuy;
	@BindView(R.id.blank_line_topline)
	View blankLineTopline;
	@BindView(R.id.blank_line)
	View blankLine;
	@BindView(R.id.blank_line_underline)
	View blankLineUnderline;
	@BindView(R.id.ll_area_info)
	LinearLayout llAreaInfo;
	@BindView(R.id.stl_label)
	SmartTabLayout stlLabel;
	@BindView(R.id.vp_content)
	ViewPager vpContent;
	@BindView(R.id.sl_root)
	ScrollableLayout slRoot;
	@BindView(R.id.area_buy_underline)
	View areaBuyUnderline;
	@BindView(R.id.activity_user_identity)
	RelativeLayout activityUserIdentity;

	/**
	 * Pixel sizes for the three text sizes used in the price line built by setAreaBuyInfo; they
	 * are computed once in initData.
	 */
	private int px22, px24, px36;
	/**
	 * Created on the first data pass that has intro entries and reused later through setNewData;
	 * each fragment in its list is cast to ScrollableContainer, so every page fragment must
	 * implement it.
	 */
	private ShoppingGuidePagerAdapter userQuestionSetSGPagerAdapter;
	/**
	 * List inside the popup; initView creates it and onConstructUnitData attaches its adapter.
	 */
	private EasyRecyclerView ervCase;
	private PopupWindow popupWindow;
	/**
	 * Created lazily on the first unqualified data pass; later passes reuse it, so the icon and
	 * currency given to its constructor are only those from the first pass.
	 */
	private ShoppingGuideCaseAdapter userQuestionSetSGAdapter;
	/**
	 * Buy command type and parameter. In qualified mode they come from
	 * area_buy.btn_right.cmd_click; otherwise from area_buy.btn_right.product.cmd_click, and
	 * onClick then rewrites the parameter JSON before running it.
	 */
	private String buy_btn_right_cmdType;
	private String buy_btn_right_param;
	/**
	 * Taken from the item's "associated_no"; the buy click sends null instead when it is empty.
	 */
	private String productNo = "";
	/**
	 * Set only by setAreaBuyInfo, so it stays empty until a case is marked default or picked from
	 * the popup.
	 */
	private String caseId = "";
	/**
	 * Read from the unit's constructParam; it is both the qualification key and the suffix of the
	 * item-data key.
	 */
	private String no;
	/**
	 * Decides which page config and layout are used; reload recomputes it before fetching data
	 * again.
	 */
	private boolean isQualified;
	/**
	 * Left top-bar command, shared by the top-bar back button and the system back key.
	 */
	private String topbar_btn_left_cmdType;
	private String topbar_btn_left_param;

	@Override
	public void initData(Bundle savedInstanceState) {

		// Each size goes through the app style scaling first and is then converted from sp to
		// pixels for this screen, giving the values the spans in setAreaBuyInfo need.
		int s22 = SkbApp.style.fontsize(22, false);
		int s24 = SkbApp.style.fontsize(24, false);
		int s36 = SkbApp.style.fontsize(36, false);
		px22 = DensityUtil.sp2px(this, s22);
		px24 = DensityUtil.sp2px(this, s24);
		px36 = DensityUtil.sp2px(this, s36);

		// The unit's constructParam must carry "no"; the qualification check below and the data
		// lookup in onConstructUnitData both depend on it.
		no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
		isQualified = CommonUtil.checkQualification("identity", no);

		// Coupon model used to check whether a coupon code is already held, both on load and after
		// a claim.
		model = new MyCouponModel();
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_user_identity_shopping_guide;
	}

	@Override
	@SuppressLint("CheckResult")
	public void initView(Bundle savedInstanceState, View view) {
		// Binding must come first, since every styled view below is a ButterKnife field that is
		// null until this call.
		ButterKnife.bind(this, view);

		tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
		barLayout.setBackgroundColor(Style.white1);
		topbarUnderline.setBackgroundColor(Style.gray4);
		activityUserIdentity.setBackgroundColor(Style.gray6);

		llAreaInfo.setBackgroundColor(Style.white1);

		tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
		tvTitle.setTextColor(Style.gray1);
		tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
		tvSubtitle.setTextColor(Style.gray2);
		tvLabel1.setTextSize(SkbApp.style.fontsize(22, false));
		tvLabel1.setTextColor(Style.gray2);
		tvLabel2.setTextSize(SkbApp.style.fontsize(22, false));
		tvLabel2.setTextColor(Style.gray2);
		tvText1.setTextSize(SkbApp.style.fontsize(36, false));
		tvText1.setTextColor(Style.red1);
		tvText2.setTextSize(SkbApp.style.fontsize(24, false));
		tvText2.setTextColor(Style.gray2);

		blankLineTopline.setBackgroundColor(Style.gray4);
		blankLine.setBackgroundColor(Style.gray6);
		llPrompt.setBackgroundColor(Style.gray6);
		blankLineUnderline.setBackgroundColor(Style.gray4);
		areaBuyUnderline.setBackgroundColor(Style.gray4);
		llAreaBuy.setBackgroundColor(Style.white1);

		stlLabel.setBackgroundColor(Style.white1);
		stlLabel.setSelectedIndicatorColors(Style.themeA1);
		// Tab text switches between gray1 and the theme color according to the tab's selected
		// state.
		ColorStateList textColorStateList = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
		stlLabel.setDefaultTabTextColor(textColorStateList);

		vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Makes the scrollable layout follow the fragment of the newly selected page; this
				// relies on the adapter's fragment list index matching the page position.
				slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) userQuestionSetSGPagerAdapter.getmFragmentList().get(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
		btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

		// The shared back icon is loaded asynchronously as a bitmap, rotated 90 degrees, then
		// tinted gray2 before it is shown as the arrow next to the price.
		String back_url = SkbApp.style.icon("back");

		RequestOptions optionsRotate = new RequestOptions();
		optionsRotate.transform(new RotateTransformation(this, 90));
		Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(optionsRotate).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				Drawable bitmap_drawable = DrawableUtil.bitmap2drawable(resource);
				Drawable tint_drawable = DrawableUtil.tintDrawable(bitmap_drawable, Style.gray2);
				ivArrowT.setImageDrawable(tint_drawable);
			}
		});

		// The case list is given half the display height, e.g. 1920 px becomes 960 px, so the
		// popup covers the lower half of the screen at most.
		final int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		View popupView = View.inflate(this, R.layout.view_case_list, null);
		ervCase = (EasyRecyclerView) popupView.findViewById(R.id.erv_case);
		ervCase.setBackgroundColor(Style.white1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((float) screenHeight * 0.5F));
		ervCase.setLayoutParams(lp);
		ervCase.setLayoutManager(new LinearLayoutManager(this));

		// Half-dp divider with no side padding; setDrawHeaderFooter also draws it around the
		// header that onConstructUnitData adds.
		DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5F), 0, 0);
		itemDecoration.setDrawHeaderFooter(true);
		ervCase.addItemDecoration(itemDecoration);

		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable plus focusable and outside-touchable lets a touch outside the
		// popup or the back key dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.setting_anim);

		// Undoes the 0.5 window dimming applied when the popup is shown in onClick, whichever way
		// the popup closes.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
				layoutParams.alpha = 1.0f;
				getWindow().setAttributes(layoutParams);
			}
		});

	}

	@Override
	public void doBusiness() {
		constructUnitData(SERVER);
	}

	/**
	 * curUnitData holds the page configuration; str is the raw server reply and is parsed only
	 * when isServer is true.
	 */
	@Override
	public void onConstructUnitData(String curUnitData, boolean isServer, String str) {
		JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

		// Item data comes from a separate store, not from the unit data; if it is missing or not
		// JSON, the method returns and the page keeps only the styling from initView.
		String questionSetData = Pdu.dp.get("p.identity." + no);
		JSONObject questionSetDataJsonObj = JsonUtil.toJSONObject(questionSetData);

		if (questionSetDataJsonObj == null)
			return;

		productNo = JsonUtil.getJsonData(questionSetDataJsonObj, "associated_no");

		String name = JsonUtil.getJsonData(questionSetDataJsonObj, "name");
		tvTitle.setText(name);

		String subtitle = JsonUtil.getJsonData(questionSetDataJsonObj, "subtitle");
		tvSubtitle.setText(subtitle);

		// An empty subtitle is swapped for the spacer view; nothing here makes the subtitle
		// visible again on a later pass.
		if (subtitle.equals("")) {
			tvSubtitle.setVisibility(View.GONE);
			tv_subtitlev.setVisibility(View.VISIBLE);
		}

		String pageData;
		JSONObject pageDataJsonObj;

		// Qualified mode hides the tags and case picker and shows the second left area, which
		// holds text1 and the expiry line.
		if (isQualified) {
			llTags.setVisibility(View.GONE);
			llAreaBuyLeft.setVisibility(View.GONE);
			llAreaBuyLeft2.setVisibility(View.VISIBLE);

			pageData = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail");
			pageDataJsonObj = JsonUtil.toJSONObject(pageData);

			String text1 = JsonUtil.getJsonData(pageDataJsonObj, "area_buy.text_left.text1");
			String text2 = JsonUtil.getJsonData(pageDataJsonObj, "area_buy.text_left.text2");
			tvText1.setText(text1);

			// Only a server reply whose "rt" object has "s" true adds "d.expiry" straight after
			// text2 with no separator; text2 "A" and expiry "B" show "AB". Any other case shows
			// text2 alone.
			if (isServer) {
				JSONObject serverRes = JsonUtil.toJSONObject(str);
				JSONObject rt = serverRes.getJSONObject("rt");
				boolean s = rt.getBooleanValue("s");
				if (s) {
					JSONObject d = rt.getJSONObject("d");
					String expiry = d.getString("expiry");
					tvText2.setText(text2 + expiry);
				} else {
					tvText2.setText(text2);
				}
			} else {
				tvText2.setText(text2);
			}

			String btn_right = JsonUtil.getJsonData(pageDataJsonObj, "area_buy.btn_right");
			JSONObject btnRightJsonObj = JsonUtil.toJSONObject(btn_right);
			buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "cmd_click.cmdType");
			buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "cmd_click.param");
			String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "label");
			btnBuy.setText(buy_btn_right_label);

		} else {
			// Unqualified mode shows the tags and the case picker area and reads everything from
			// the "buy" page config.
			llTags.setVisibility(View.VISIBLE);
			llAreaBuyLeft.setVisibility(View.VISIBLE);
			llAreaBuyLeft2.setVisibility(View.GONE);

			pageData = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy");
			JSONObject pageDataJsonObj1 = JsonUtil.toJSONObject(pageData);

			boolean isCoupon = questionSetDataJsonObj.getBooleanValue("coupon");
			if (isCoupon) {
				tvLabel1.setVisibility(View.VISIBLE);
				ivIcon1.setVisibility(View.VISIBLE);
				String icon1 = JsonUtil.getJsonData(pageDataJsonObj1, "area_info.tags.coupon.icon");
				icon1 = SkbApp.style.iconStr(icon1);
				String label1 = JsonUtil.getJsonData(pageDataJsonObj1, "area_info.tags.coupon.label");
				tvLabel1.setText(label1);
				CommonUtil.bindImgWithColor(icon1, Style.gray2, ivIcon1);
			} else {
				tvLabel1.setVisibility(View.GONE);
				ivIcon1.setVisibility(View.GONE);
			}

			// The coupon strip appears only when the item record has a "coupon_got" object; its
			// description comes from that object, while the button text and icon come from the
			// page config.
			JSONObject couponsObject = questionSetDataJsonObj.getJSONObject("coupon_got");
			if (couponsObject != null) {

				coupontext = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.coupons.text");
				iconCoupons = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.coupons.icon");

				llCoupons.setVisibility(View.VISIBLE);
				iconCoupons = SkbApp.style.iconStr(iconCoupons);
				CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
				tvCouponsDesc.setText(couponsObject.getString("text"));

				tvGetCoupon.setText(coupontext);
				tvGetCoupon.setTextColor(Style.themeA1);
				EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2));
				EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6));

				// Code and limit are kept for submit_buy_coupon, which sends them with the claim.
				c_no = couponsObject.getString("c_no");
				limit = couponsObject.getString("limit");
				// An already held coupon shows the fixed received label, and onClick then ignores
				// taps on the claim button.
				isGetCoupon = model.checkPossessCoupon(c_no);
				if (isGetCoupon) {
					tvGetCoupon.setText("已领取");
				} else {
					tvGetCoupon.setText(coupontext);
				}

			} else {
				llCoupons.setVisibility(View.GONE);
			}

			boolean isExpress = questionSetDataJsonObj.getBooleanValue("express");
			if (isExpress) {
				tvLabel2.setVisibility(View.VISIBLE);
				ivIcon2.setVisibility(View.VISIBLE);
				String icon2 = JsonUtil.getJsonData(pageDataJsonObj1, "area_info.tags.express.icon");
				icon2 = SkbApp.style.iconStr(icon2);
				String label2 = JsonUtil.getJsonData(pageDataJsonObj1, "area_info.tags.express.label");
				tvLabel2.setText(label2);
				CommonUtil.bindImgWithColor(icon2, Style.gray2, ivIcon2);
			} else {
				tvLabel2.setVisibility(View.GONE);
				ivIcon2.setVisibility(View.GONE);
			}

			// Removes the whole tag row when neither the coupon tag nor the express tag applies,
			// so no empty row is left.
			if (!isCoupon && !isExpress)
				llTags.setVisibility(View.GONE);

			// A missing prompt is treated as empty; a non-empty prompt hides the three blank
			// separator views and shows the prompt block in their place.
			String prompt = questionSetDataJsonObj.getString("prompt");
			if (prompt == null) {
				prompt = "";
			}
			if (!prompt.equals("")) {
				llPrompt.setVisibility(View.VISIBLE);
				blankLineTopline.setVisibility(View.GONE);
				blankLine.setVisibility(View.GONE);
				blankLineUnderline.setVisibility(View.GONE);
				// The stored text carries literal backslash-n pairs, which are turned into real
				// line breaks here.
				tvPrompt.setText(prompt.replace("\\n", "\n"));
				String icon_prompt = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt.icon_prompt");
				icon_prompt = SkbApp.style.iconStr(icon_prompt);
				String icon_backgroud = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt.icon_backgroud");
				icon_backgroud = SkbApp.style.iconStr(icon_backgroud);
				CommonUtil.bindImgWithColor(icon_prompt, Style.themeA1, ivPrompt);

				// The prompt background image loads asynchronously and is set as the background of
				// the prompt container when ready.
				Glide.with(SkbApp.getmContext()).asBitmap().load(icon_backgroud).into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
						Drawable bitmap_drawable = DrawableUtil.bitmap2drawable(resource);
						llPromptBg.setBackground(bitmap_drawable);
					}
				});
			}

			// Declared final because the header view created below captures them.
			final String area_case_title = JsonUtil.getJsonData(pageDataJsonObj1, "area_case.title");
			final String area_case_icon = JsonUtil.getJsonData(pageDataJsonObj1, "area_case.icon");
			String area_case_currency = JsonUtil.getJsonData(pageDataJsonObj1, "area_case.currency");

			if (userQuestionSetSGAdapter == null) {
				userQuestionSetSGAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
				ervCase.setAdapter(userQuestionSetSGAdapter);
			} else {
				userQuestionSetSGAdapter.notifyDataSetChanged();
			}

			userQuestionSetSGAdapter.setOnItemClickListener(this);
			// Old headers are removed first so that each data pass leaves exactly one header, with
			// the current title.
			userQuestionSetSGAdapter.removeAllHeader();
			userQuestionSetSGAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
				@Override
				public View onCreateView(ViewGroup parent) {
					View headerView = View.inflate(parent.getContext(), R.layout.view_header_case, null);
					TextView tvHeadTitle = (TextView) headerView.findViewById(R.id.tv_head_title);
					tvHeadTitle.setText(area_case_title);
					tvHeadTitle.setTextColor(Style.black1);
					tvHeadTitle.setTextSize(SkbApp.style.fontsize(36, false));
					return headerView;
				}

				@Override
				public void onBindView(View headerView) {
					ViewGroup vp = (ViewGroup) headerView;
					// Stops parent views from intercepting touches that start on the header.
					vp.requestDisallowInterceptTouchEvent(true);
				}
			});

			// The list is cleared and refilled on every pass; each case flagged default calls
			// setAreaBuyInfo, so with several flags the last one sets the price line and caseId.
			String case_list = JsonUtil.getJsonData(questionSetDataJsonObj, "case_list");
			if (!TextUtils.isEmpty(case_list)) {

				JSONArray caseJsonArr = JsonUtil.toJSONArray(case_list);
				List<ShoppingGuideCaseBean> caseBeanList = caseJsonArr.toJavaList(ShoppingGuideCaseBean.class);
				userQuestionSetSGAdapter.clear();
				userQuestionSetSGAdapter.addAll(caseBeanList);

				for (ShoppingGuideCaseBean bean : caseBeanList) {
					if (bean.defaultX) {
						setAreaBuyInfo(bean);
					}
				}
			}

			// Unlike qualified mode, the buy label and command here sit under the "product" key of
			// btn_right.
			JSONObject btnRightJsonObj = JsonUtil.toJSONObject(JsonUtil.getJsonData(pageDataJsonObj1, "area_buy.btn_right"));
			buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.cmdType");
			buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.param");
			String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "product.label");
			btnBuy.setText(buy_btn_right_label);
		}

		// The shared top-bar setup reads whichever page config the branch above chose, "detail" or
		// "buy".
		pageDataJsonObj = JsonUtil.toJSONObject(pageData);
		topbar_btn_left_cmdType = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.cmdType");
		topbar_btn_left_param = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.param");

		String topbar_title = JsonUtil.getJsonData(pageDataJsonObj, "topbar.title");
		tvTopbarTitle.setText(topbar_title);

		String btn_left_icon = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.icon");
		btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
		CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

		JSONArray introJsonArr = questionSetDataJsonObj.getJSONArray("intro");
		List<IntroBean> introBeanList = introJsonArr.toJavaList(IntroBean.class);

		// Tabs are shown only when there are at least two intro pages; with zero or one they are
		// hidden.
		if (introBeanList.size() <= 1) {
			stlLabel.setVisibility(View.GONE);
		} else {
			stlLabel.setVisibility(View.VISIBLE);
		}

		// With intro pages, the first fragment becomes the scroll container, since page 0 is shown
		// first. With none, the layout is told not to intercept touches.
		if (introBeanList.size() > 0) {
			if (userQuestionSetSGPagerAdapter == null) {
				userQuestionSetSGPagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeanList);
				vpContent.setAdapter(userQuestionSetSGPagerAdapter);
			} else {
				userQuestionSetSGPagerAdapter.setNewData(introBeanList);
			}

			stlLabel.setViewPager(vpContent);
			slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) userQuestionSetSGPagerAdapter.getmFragmentList().get(0));
		} else {
			slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
		}

	}

	@Override
	public void reload(String options) {
		// Qualification may have changed, so it is recomputed before the data is requested again,
		// and the page is rebuilt in the matching mode.
		isQualified = CommonUtil.checkQualification("identity", no);

		constructUnitData(SERVER);
		passivecmd();
	}

	/**
	 * Records the case id and builds the red price line. Amount "12.50" with short name "Basic"
	 * gives "￥" at 24, "12" at 36, "." at 24 and "50" at 22, then "  Basic" in gray at 24. An
	 * amount with no dot shows only the integer part.
	 */
	private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {
		caseId = bean.id;
		SpannableStringBuilder sb = new SpannableStringBuilder();
		int start = sb.length();
		sb.append("￥");
		sb.setSpan(new AbsoluteSizeSpan(px24), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new ForegroundColorSpan(Style.red1), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The dot is regex-escaped because split takes a pattern; each part after the first is
		// drawn with its own dot before it.
		String[] amountArr = bean.amount.split("\\.");
		for (int i = 0; i < amountArr.length; i++) {

			start = sb.length();

			if (i == 0) {
				sb.append(amountArr[i]);
				sb.setSpan(new AbsoluteSizeSpan(px36), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.setSpan(new ForegroundColorSpan(Style.red1), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				sb.append(".");
				sb.setSpan(new AbsoluteSizeSpan(px24), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.setSpan(new ForegroundColorSpan(Style.red1), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = sb.length();
				sb.append(amountArr[i]);
				sb.setSpan(new AbsoluteSizeSpan(px22), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.setSpan(new ForegroundColorSpan(Style.red1), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		start = sb.length();
		sb.append("  " + bean.shortname);
		sb.setSpan(new AbsoluteSizeSpan(px24), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new ForegroundColorSpan(Style.gray2), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvBuyInfo.setText(sb);
	}

	@OnClick({R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.btn_buy, R.id.tv_get_coupon})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_topbar_Left:
				Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
				break;

			case R.id.ll_area_buy_left:
				// The price area opens or closes the case popup, which is anchored to the bottom
				// of the root layout; the window is dimmed to 0.5 when it opens.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					popupWindow.showAtLocation(activityUserIdentity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
					layoutParams.alpha = 0.5f;
					getWindow().setAttributes(layoutParams);
				}
				break;

			case R.id.btn_buy:
				// Unqualified buy copies the product number and chosen case into
				// options.constructParam of the parameter JSON and runs the rewritten string. A
				// parameter that is not a JSON object runs nothing.
				if (!isQualified) {
					JSONObject jsonObject = JsonUtil.toJSONObject(buy_btn_right_param);
					if (jsonObject != null) {
						JSONObject options = jsonObject.getJSONObject("options");
						JSONObject constructParam = options.getJSONObject("constructParam");
						// An empty product number is stored as null, not as an empty string.
						constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
						constructParam.put("case", caseId);
						String param = jsonObject.toJSONString();
						Pdu.cmd.run(this, buy_btn_right_cmdType, param);
					}
				} else {
					// Qualified buy runs the configured command unchanged.
					Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
				}
				break;

			case R.id.tv_get_coupon:
				// A claim is sent only while the coupon is not yet held.
				if (!isGetCoupon) {
					submit_buy_coupon();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Created in initData; shared by the load-time and post-claim checks of coupon ownership.
	 */
	private MyCouponModel model;
	/**
	 * 是否领到优惠券
	 */
	private boolean isGetCoupon = false;
	/**
	 * Coupon code and limit from the item's "coupon_got" object; both are sent with the claim
	 * request.
	 */
	private String c_no;
	private String limit;
	/**
	 * Claim button text and strip icon from the buy page config.
	 */
	private String coupontext;
	private String iconCoupons;

	/**
	 * Sends a coupon claim built from the unit's constructParam plus "code" and "limit"; both
	 * callbacks stop the loading indicator.
	 */
	private void submit_buy_coupon() {
		loading.start();
		JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
		json.put("code", c_no);
		json.put("limit", limit);
		String param = json.toJSONString();
		Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
			@Override
			public void onResponse(String response, boolean isNetterError) {
				loading.finish();
				JSONObject jsonObject = JsonUtil.toJSONObject(response);
				// A reply that is not JSON shows a fixed busy message.
				if (jsonObject == null) {
					Alert.open("服务器忙");
				} else {
					JSONObject rt = jsonObject.getJSONObject("rt");
					if (rt != null) {
						boolean s = rt.getBoolean("s");
						// After a success, ownership is checked again through the coupon model
						// instead of the reply, and the label changes only if the model now holds
						// the code.
						if (s) {
							isGetCoupon = model.checkPossessCoupon(c_no);
							if (isGetCoupon) {
								tvGetCoupon.setText("已领取");
							}
						}

						// Any "d.msg" in the reply is shown, whether "s" was true or false.
						JSONObject d = rt.getJSONObject("d");
						if (d != null) {
							String msg = d.getString("msg");
							Alert.open(msg);
						}
					}
				}
			}

			@Override
			public void onError(String errMsg) {
				loading.finish();
				Alert.open("网络错误");
			}
		}, this);
		api.request();
	}

	/**
	 * Keeps a single selection: every case is cleared, then the tapped one is marked default,
	 * shown in the price line and stored as caseId before the list redraws and the popup closes.
	 */
	@Override
	public void onItemClick(int position) {
		List<ShoppingGuideCaseBean> allData = userQuestionSetSGAdapter.getAllData();
		for (ShoppingGuideCaseBean itemBean : allData) {
			itemBean.defaultX = false;
		}
		ShoppingGuideCaseBean item = allData.get(position);
		item.defaultX = true;
		setAreaBuyInfo(item);

		userQuestionSetSGAdapter.notifyDataSetChanged();

		popupWindow.dismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup always exists once initView has run; it is closed here if it is still showing
		// when the activity ends.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// Back runs the same configured command as the top-bar left button and never calls super,
		// so the activity closes only if that command closes it.
		Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
	}
}
