/*
 * Connects the shopping guide activity's view fields to views from its layout, and routes taps on
 * five of those views to the activity's onClick. The constructor looks up each view by id under a
 * root view, casts it to the field's type and stores it on the target. For the five clickable
 * views it also keeps a reference here, so that unbind can later remove their listeners. unbind
 * reverses all of this. It must run once, on the UI thread, after the target's views are no longer
 * needed.
 */
package cn.net.solvafen.study.units.user_question_set.page;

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

public class UserQuestionSetShoppingGuideActivity_ViewBinding implements Unbinder {
  /**
   * Target whose fields get filled. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private UserQuestionSetShoppingGuideActivity target;

  /**
   * Each of these five view fields holds a view that got a click listener, kept only so unbind can
   * detach that listener.
   */
  private View view2131755416;

  private View view2131756310;

  private View view2131755546;

  private View view2131755551;

  private View view2131756073;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the required lookups below find nothing and fail.
   */
  @UiThread
  public UserQuestionSetShoppingGuideActivity_ViewBinding(
      UserQuestionSetShoppingGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view that contains all the ids below. Every lookup is required, so a
   * layout missing any one of them makes construction fail, with the quoted field description in
   * the error.
   */
  @UiThread
  public UserQuestionSetShoppingGuideActivity_ViewBinding(
      final UserQuestionSetShoppingGuideActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, because the view must be kept after the
    // cast to have a listener attached.
    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // The description names both the field and the method, since this view is used for a field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    // Stored so unbind can clear this listener; the field name is only a stable handle and has no
    // other meaning.
    view2131755416 = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding. Passing the
    // clicked view lets the single onClick tell the five sources apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    // Same pattern as the left bar item: look up, cast, remember, then attach a forwarding
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    view2131756310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Lookups without a class argument keep the view as a plain View, for fields that need no
    // widget-specific API.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.llAreaInfo = Utils.findRequiredViewAsType(source, R.id.ll_area_info, "field 'llAreaInfo'", LinearLayout.class);
    target.blankLineTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'blankLineTopline'");
    target.blankLine = Utils.findRequiredView(source, R.id.blank_line, "field 'blankLine'");
    target.blankLineUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'blankLineUnderline'");
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    // The tab strip and the pager are bound separately here; nothing in this binding links them to
    // each other.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.tvBuyInfo = Utils.findRequiredViewAsType(source, R.id.tv_buy_info, "field 'tvBuyInfo'", TextView.class);
    target.ivArrowT = Utils.findRequiredViewAsType(source, R.id.iv_arrow_t, "field 'ivArrowT'", ImageView.class);
    // The buy button is typed as the app's StateButton. If the layout uses another class for this
    // id, the cast step fails.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", StateButton.class);
    view2131755551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llAreaBuy = Utils.findRequiredViewAsType(source, R.id.ll_area_buy, "field 'llAreaBuy'", LinearLayout.class);
    target.activityQuestionSetShoppingGuide = Utils.findRequiredViewAsType(source, R.id.activity_question_set_shopping_guide, "field 'activityQuestionSetShoppingGuide'", RelativeLayout.class);
    // Bound after llAreaBuy and the root layout, but each lookup is independent of the others, so
    // the order only matters for which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.ll_area_buy_left, "field 'llAreaBuyLeft' and method 'onClick'");
    target.llAreaBuyLeft = Utils.castView(view, R.id.ll_area_buy_left, "field 'llAreaBuyLeft'", LinearLayout.class);
    view2131755546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.areaBuyUnderline = Utils.findRequiredView(source, R.id.area_buy_underline, "field 'areaBuyUnderline'");
    target.slRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'slRoot'", ScrollableLayout.class);
    target.tvBuyInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_buy_info2, "field 'tvBuyInfo2'", TextView.class);
    target.llAreaBuyLeft2 = Utils.findRequiredViewAsType(source, R.id.ll_area_buy_left2, "field 'llAreaBuyLeft2'", LinearLayout.class);
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.llPromptBg = Utils.findRequiredViewAsType(source, R.id.ll_prompt_bg, "field 'llPromptBg'", LinearLayout.class);
    target.llPrompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'llPrompt'", LinearLayout.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    // Kept as a plain View despite its text-like id, because no type is requested for this field.
    target.tv_subtitlev = Utils.findRequiredView(source, R.id.tv_subtitlev, "field 'tv_subtitlev'");
    target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
    target.tvCouponsDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupons_desc, "field 'tvCouponsDesc'", TextView.class);
    // Fifth and last click source, also forwarded to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_get_coupon, "field 'tvGetCoupon' and method 'onClick'");
    target.tvGetCoupon = Utils.castView(view, R.id.tv_get_coupon, "field 'tvGetCoupon'", TextView.class);
    view2131756073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivCoupons = Utils.findRequiredViewAsType(source, R.id.iv_coupons, "field 'ivCoupons'", ImageView.class);
  }

  /**
   * Subclasses overriding this must call it. A second call throws rather than silently doing
   * nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserQuestionSetShoppingGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding no longer holds the activity even if a
    // later step throws.
    this.target = null;

    // Nulling every bound field lets the views be collected while the activity object is still
    // alive.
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
    target.llAreaInfo = null;
    target.blankLineTopline = null;
    target.blankLine = null;
    target.blankLineUnderline = null;
    target.stlLabel = null;
    target.vpContent = null;
    target.tvBuyInfo = null;
    target.ivArrowT = null;
    target.btnBuy = null;
    target.llAreaBuy = null;
    target.activityQuestionSetShoppingGuide = null;
    target.llAreaBuyLeft = null;
    target.areaBuyUnderline = null;
    target.slRoot = null;
    target.tvBuyInfo2 = null;
    target.llAreaBuyLeft2 = null;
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

    // Removing the listener breaks the link from the view to the anonymous listener, which
    // captures the target. The field is then dropped as well.
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131756310.setOnClickListener(null);
    view2131756310 = null;
    view2131755551.setOnClickListener(null);
    view2131755551 = null;
    view2131755546.setOnClickListener(null);
    view2131755546 = null;
    view2131756073.setOnClickListener(null);
    view2131756073 = null;
  }
}
