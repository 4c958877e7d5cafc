/*
 * Binds the shopping-guide activity's views by id into its fields and wires click handling, using
 * ButterKnife's helpers. The constructor looks up each required view under a root view and assigns
 * it to the activity. For five of them it also installs a listener that forwards clicks to the
 * activity's onClick. The views carrying listeners are kept in fields so that unbind, which must
 * run at most once, can clear the activity's view fields and detach those listeners.
 */
package cn.net.solvafen.study.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.widgets.ScrollableLayout;
import cn.net.solvafen.study.widgets.StateButton;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserCourseShoppingGuideActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, and that null marks the binding
   * as already released.
   */
  private UserCourseShoppingGuideActivity target;

  /**
   * This field and the four like it each hold one view that received a click listener, so unbind
   * can remove exactly those listeners again.
   */
  private View view2131755416;

  private View view2131756310;

  private View view2131755546;

  private View view2131755551;

  private View view2131756073;

  @UiThread
  public UserCourseShoppingGuideActivity_ViewBinding(UserCourseShoppingGuideActivity target) {
    // With no explicit root, the window's decor view is used, so ids are searched across the
    // activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCourseShoppingGuideActivity_ViewBinding(UserCourseShoppingGuideActivity target,
      View source) {
    // The activity is stored before any lookup so the anonymous listeners below and unbind can
    // reach it.
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // under source or the view has another type, so a layout change surfaces here rather than as a
    // later null.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Clickable views are fetched untyped first, then cast, because the same View object is needed
    // both for the typed field and for the listener and the stored reference.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    // Kept only so unbind can later call setOnClickListener(null) on this view.
    view2131755416 = view;
    // The debouncing listener suppresses rapid repeated taps; it hands the clicked view to
    // onClick, so a single handler serves all five views and can tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    view2131756310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View without a type check, so any view class is accepted for this id.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.blankLineTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'blankLineTopline'");
    target.blankLine = Utils.findRequiredView(source, R.id.blank_line, "field 'blankLine'");
    target.blankLineUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'blankLineUnderline'");
    target.llAreaInfo = Utils.findRequiredViewAsType(source, R.id.ll_area_info, "field 'llAreaInfo'", LinearLayout.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.slRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'slRoot'", ScrollableLayout.class);
    target.tvBuyInfo = Utils.findRequiredViewAsType(source, R.id.tv_buy_info, "field 'tvBuyInfo'", TextView.class);
    target.ivArrowT = Utils.findRequiredViewAsType(source, R.id.iv_arrow_t, "field 'ivArrowT'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_area_buy_left, "field 'llAreaBuyLeft' and method 'onClick'");
    target.llAreaBuyLeft = Utils.castView(view, R.id.ll_area_buy_left, "field 'llAreaBuyLeft'", LinearLayout.class);
    view2131755546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBuyInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_buy_info2, "field 'tvBuyInfo2'", TextView.class);
    target.llAreaBuyLeft2 = Utils.findRequiredViewAsType(source, R.id.ll_area_buy_left2, "field 'llAreaBuyLeft2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    // The buy button is cast to the custom StateButton type; a different widget under this id
    // makes the cast fail here.
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", StateButton.class);
    view2131755551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAreaBuy = Utils.findRequiredViewAsType(source, R.id.ll_area_buy, "field 'llAreaBuy'", LinearLayout.class);
    target.areaBuyUnderline = Utils.findRequiredView(source, R.id.area_buy_underline, "field 'areaBuyUnderline'");
    target.activityUserCourseShoppingGuide = Utils.findRequiredViewAsType(source, R.id.activity_user_course_shopping_guide, "field 'activityUserCourseShoppingGuide'", RelativeLayout.class);
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.llPromptBg = Utils.findRequiredViewAsType(source, R.id.ll_prompt_bg, "field 'llPromptBg'", LinearLayout.class);
    target.llPrompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'llPrompt'", LinearLayout.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    // Like the underline views, this one is bound untyped as a plain View.
    target.tv_subtitlev = Utils.findRequiredView(source, R.id.tv_subtitlev, "field 'tv_subtitlev'");
    target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
    target.tvCouponsDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupons_desc, "field 'tvCouponsDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_coupon, "field 'tvGetCoupon' and method 'onClick'");
    target.tvGetCoupon = Utils.castView(view, R.id.tv_get_coupon, "field 'tvGetCoupon'", TextView.class);
    view2131756073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCoupons = Utils.findRequiredViewAsType(source, R.id.iv_coupons, "field 'ivCoupons'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the activity is still reachable
    // for nulling its views.
    UserCourseShoppingGuideActivity target = this.target;
    // A second unbind call finds target already null and throws instead of failing on the nulled
    // listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the activity's references to the view tree, so stale views
    // are not touched after unbinding.
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivIcon1 = null;
    target.tvLabel1 = null;
    target.ivIcon2 = null;
    target.tvLabel2 = null;
    target.blankLineTopline = null;
    target.blankLine = null;
    target.blankLineUnderline = null;
    target.llAreaInfo = null;
    target.stlLabel = null;
    target.vpContent = null;
    target.slRoot = null;
    target.tvBuyInfo = null;
    target.ivArrowT = null;
    target.llAreaBuyLeft = null;
    target.tvBuyInfo2 = null;
    target.llAreaBuyLeft2 = null;
    target.btnBuy = null;
    target.llAreaBuy = null;
    target.areaBuyUnderline = null;
    target.activityUserCourseShoppingGuide = null;
    target.ivPrompt = null;
    target.tvPrompt = null;
    target.llPromptBg = null;
    target.llPrompt = null;
    target.llCoupon = null;
    target.tv_subtitlev = null;
    target.llCoupons = null;
    target.tvCouponsDesc = null;
    target.tvGetCoupon = null;
    target.ivCoupons = null;

    // The anonymous listeners capture the activity, so detaching them stops these views from
    // keeping it reachable; each stored field is then cleared as well.
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131756310.setOnClickListener(null);
    view2131756310 = null;
    view2131755546.setOnClickListener(null);
    view2131755546 = null;
    view2131755551.setOnClickListener(null);
    view2131755551 = null;
    view2131756073.setOnClickListener(null);
    view2131756073 = null;
  }
}
