/*
 * Binds the views of a UserWalletActivity layout to the activity's fields, routes clicks on six
 * views to the activity's onClick method, and undoes all of this in unbind. The constructor finds
 * each view by id under a root view and casts it to the field's declared type. For each clickable
 * view it also keeps the view in a private field, so that unbind can later detach its listener.
 * unbind clears the target, nulls every bound field on the activity and then removes each stored
 * listener; a second call throws IllegalStateException.
 */
package cn.net.solvafen.study.units.user_wallet.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import cn.net.solvafen.study.widgets.StateButton;

public class UserWalletActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private UserWalletActivity target;

  /**
   * Keeps the left top-bar container so unbind can remove its click listener; the five fields
   * below do the same for the other clickable views.
   */
  private View view2131755416;

  private View view2131756310;

  private View view2131755681;

  private View view2131755682;

  private View view2131755683;

  private View view2131755684;

  @UiThread
  public UserWalletActivity_ViewBinding(UserWalletActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Each lookup throws IllegalStateException, naming the
   * field in its message, if the id is absent or if the view is not of the requested class. A
   * layout change that drops or retypes one of these ids therefore fails here, when the screen is
   * built.
   */
  @UiThread
  public UserWalletActivity_ViewBinding(final UserWalletActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Looked up once as a plain View and then cast, because the same instance is both stored in
    // llTopbarLeft and given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131755416 = view;
    // DebouncingOnClickListener ignores a further click that arrives before the first one has been
    // handled. It passes the clicked view on, so onClick can tell the six sources apart by id.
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
    // Fetched without a type because the field is a plain View, so no cast is needed.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    // The field name differs from the id it binds (activity_user_wallet), so renaming either one
    // means updating this pairing.
    target.activityMyWallet = Utils.findRequiredViewAsType(source, R.id.activity_user_wallet, "field 'activityMyWallet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_balance, "field 'btnBalance' and method 'onClick'");
    // StateButton is the app's own widget class; castView fails if the layout declares a different
    // class for this id.
    target.btnBalance = Utils.castView(view, R.id.btn_balance, "field 'btnBalance'", StateButton.class);
    view2131755681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", StateButton.class);
    view2131755682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_draw, "field 'btnDraw' and method 'onClick'");
    target.btnDraw = Utils.castView(view, R.id.btn_draw, "field 'btnDraw'", StateButton.class);
    view2131755683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tvMoney2'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    target.tvMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money3, "field 'tvMoney3'", TextView.class);
    target.tvCouponLabel = Utils.findRequiredViewAsType(source, R.id.tv_coupon_label, "field 'tvCouponLabel'", TextView.class);
    target.ivArrowR = Utils.findRequiredViewAsType(source, R.id.iv_arrow_r, "field 'ivArrowR'", ImageView.class);
    // No field receives this view. It is looked up only to attach a click listener, and the lookup
    // still fails if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_area_coupon, "method 'onClick'");
    view2131755684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later unbind call hits the guard above.
    this.target = null;

    // Dropping these references lets the views and their layout be collected while the activity
    // object itself may still be alive.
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
    target.activityMyWallet = null;
    target.btnBalance = null;
    target.btnCode = null;
    target.btnDraw = null;
    target.tvLabel = null;
    target.tvCurrency = null;
    target.tvMoney = null;
    target.tvLabel2 = null;
    target.tvMoney2 = null;
    target.tvLabel3 = null;
    target.tvMoney3 = null;
    target.tvCouponLabel = null;
    target.ivArrowR = null;

    // Each anonymous listener holds the activity, so listeners are detached before the stored
    // views are dropped; otherwise a view could keep the activity reachable.
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131756310.setOnClickListener(null);
    view2131756310 = null;
    view2131755681.setOnClickListener(null);
    view2131755681 = null;
    view2131755682.setOnClickListener(null);
    view2131755682 = null;
    view2131755683.setOnClickListener(null);
    view2131755683 = null;
    view2131755684.setOnClickListener(null);
    view2131755684 = null;
  }
}
