/*
 * Ties the views of UserIdentityShoppingGuideActivity to its fields with Butter Knife and routes
 * four clickable views to the activity's onClick. The constructor looks up every view by id in a
 * source hierarchy and assigns it to the matching target field. It keeps its own reference to each
 * clickable view so that unbind can later remove their listeners. unbind is the counterpart: it
 * nulls every field it set, detaches the listeners and refuses to run a second time.
 */
package cn.net.solvafen.study.units.user_identity.page;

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

public class UserIdentityShoppingGuideActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. A null value marks the binding as already released.
   */
  private UserIdentityShoppingGuideActivity target;

  /**
   * The four view fields below hold only the views that received click listeners, so unbind can
   * reach them after the target's own fields are cleared.
   */
  private View view2131755416;

  private View view2131755546;

  private View view2131755551;

  private View view2131756073;

  /**
   * Binds against the activity's whole window by using its decor view as the search root. The
   * window must already contain the layout, or the required lookups fail.
   */
  @UiThread
  public UserIdentityShoppingGuideActivity_ViewBinding(UserIdentityShoppingGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: if an id is missing from source or has the wrong type, Butter
   * Knife throws instead of leaving the field null. The description strings only feed those error
   * messages.
   */
  @UiThread
  public UserIdentityShoppingGuideActivity_ViewBinding(final UserIdentityShoppingGuideActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step. It is used for views that
    // need no listener.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Clickable views are fetched untyped first, then cast for the field, so the same View object
    // can also be stored and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131755416 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. Each of the four listeners forwards the clicked view to the activity's single
    // onClick, which must tell the views apart by the view passed in.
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
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Separator-like views such as this one are bound as plain View, with no type check.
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
    // This is the second clickable view, handled with the same find, cast, store and listen steps.
    view = Utils.findRequiredView(source, R.id.ll_area_buy_left, "field 'llAreaBuyLeft' and method 'onClick'");
    target.llAreaBuyLeft = Utils.castView(view, R.id.ll_area_buy_left, "field 'llAreaBuyLeft'", LinearLayout.class);
    view2131755546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    // btnBuy must be a StateButton in the layout, or the cast fails.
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
    target.activityUserIdentity = Utils.findRequiredViewAsType(source, R.id.activity_user_identity, "field 'activityUserIdentity'", RelativeLayout.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", TextView.class);
    target.llAreaBuyLeft2 = Utils.findRequiredViewAsType(source, R.id.ll_area_buy_left2, "field 'llAreaBuyLeft2'", LinearLayout.class);
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.llPromptBg = Utils.findRequiredViewAsType(source, R.id.ll_prompt_bg, "field 'llPromptBg'", LinearLayout.class);
    target.llPrompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'llPrompt'", LinearLayout.class);
    // tv_subtitlev is bound as plain View despite its name, so the activity gets no TextView
    // methods on it without its own cast.
    target.tv_subtitlev = Utils.findRequiredView(source, R.id.tv_subtitlev, "field 'tv_subtitlev'");
    target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
    target.tvCouponsDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupons_desc, "field 'tvCouponsDesc'", TextView.class);
    // The last clickable view is the coupon action, following the same pattern as the buy views
    // above.
    view = Utils.findRequiredView(source, R.id.tv_get_coupon, "field 'tvGetCoupon' and method 'onClick'");
    target.tvGetCoupon = Utils.castView(view, R.id.tv_get_coupon, "field 'tvGetCoupon'", TextView.class);
    view2131756073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Once the constructor returns, every listed field of target is non-null, because any failed
    // lookup throws before reaching this point.
    target.ivCoupons = Utils.findRequiredViewAsType(source, R.id.iv_coupons, "field 'ivCoupons'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserIdentityShoppingGuideActivity target = this.target;
    // A second call fails fast instead of clearing an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the binder stops referring to the activity even
    // though the activity fields are nulled through a local copy.
    this.target = null;

    // These lines null every field the constructor assigned, so the activity stops holding view
    // references after unbinding.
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
    target.btnBuy = null;
    target.llAreaBuy = null;
    target.areaBuyUnderline = null;
    target.activityUserIdentity = null;
    target.llTags = null;
    target.tvText1 = null;
    target.tvText2 = null;
    target.llAreaBuyLeft2 = null;
    target.ivPrompt = null;
    target.tvPrompt = null;
    target.llPromptBg = null;
    target.llPrompt = null;
    target.tv_subtitlev = null;
    target.llCoupons = null;
    target.tvCouponsDesc = null;
    target.tvGetCoupon = null;
    target.ivCoupons = null;

    // Each anonymous listener captured target, so setting the listeners to null stops these views
    // from keeping the activity reachable.
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131755546.setOnClickListener(null);
    view2131755546 = null;
    view2131755551.setOnClickListener(null);
    view2131755551 = null;
    view2131756073.setOnClickListener(null);
    view2131756073 = null;
  }
}
