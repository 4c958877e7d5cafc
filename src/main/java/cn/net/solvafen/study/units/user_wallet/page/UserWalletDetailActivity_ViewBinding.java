/*
 * Connects the wallet detail activity's fields to views in its layout, wires the top-left bar to
 * the activity's onClick, and clears all of it on unbind. The short constructor uses the window's
 * decor view as the root. The long one looks up each view by id and fails if a required view is
 * missing or has the wrong type. The clickable view is kept in its own field so unbind can remove
 * its listener after the activity's references are nulled, and unbind may run only once per
 * binding.
 */
package cn.net.solvafen.study.units.user_wallet.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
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

public class UserWalletDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private UserWalletDetailActivity target;

  /**
   * Same view as llTopbarLeft, kept here because unbind clears the activity's field but still
   * needs this view to drop its listener.
   */
  private View view2131755416;

  @UiThread
  public UserWalletDetailActivity_ViewBinding(UserWalletDetailActivity target) {
    // Lookups start from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWalletDetailActivity_ViewBinding(final UserWalletDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // One lookup serves both the field and the click listener, and the message names both, so a
    // missing view is reported for either use.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131755416 = view;
    // The debouncing listener drops repeat taps that arrive too close together before forwarding
    // to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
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
    // topbarUnderline and tablayoutUnderline are bound as plain View, so no type check is made for
    // them.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tlRecord = Utils.findRequiredViewAsType(source, R.id.tl_record, "field 'tlRecord'", TabLayout.class);
    target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'vpRecord'", ViewPager.class);
    target.activityUserWalletDetail = Utils.findRequiredViewAsType(source, R.id.activity_user_wallet_detail, "field 'activityUserWalletDetail'", LinearLayout.class);
    target.tablayoutUnderline = Utils.findRequiredView(source, R.id.tablayout_underline, "field 'tablayoutUnderline'");
    target.tablayoutContainer = Utils.findRequiredViewAsType(source, R.id.tablayout_container, "field 'tablayoutContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletDetailActivity target = this.target;
    // A second call finds target already null and throws rather than touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tlRecord = null;
    target.vpRecord = null;
    target.activityUserWalletDetail = null;
    target.tablayoutUnderline = null;
    target.tablayoutContainer = null;

    // Runs after the activity's fields are cleared; the saved reference here is still valid for
    // removing the listener.
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
  }
}
