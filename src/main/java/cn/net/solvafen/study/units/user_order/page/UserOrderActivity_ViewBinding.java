/*
 * Fills UserOrderActivity's top bar, tab and pager fields from its view tree and wires the top
 * bar's left icon to onViewClicked; unbind() nulls the fields, removes that click listener and
 * throws if called twice.
 */
package cn.net.solvafen.study.units.user_order.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

/**
 * Binds the views and clicks of UserOrderActivity.
 */
public class UserOrderActivity_ViewBinding implements Unbinder {
  private UserOrderActivity target;

  /**
   * The left icon is kept apart from the target's field so unbind can remove its listener after
   * the field is nulled.
   */
  private View ivTopbarLeftView;

  @UiThread
  public UserOrderActivity_ViewBinding(UserOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOrderActivity_ViewBinding(final UserOrderActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split because the same view is needed untyped for the listener and typed
    // for the field; the message names both uses if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_topbar_left, "field 'ivTopbarLeft' and method 'onViewClicked'");
    target.ivTopbarLeft = Utils.castView(view, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    ivTopbarLeftView = view;
    // DebouncingOnClickListener drops further debounced clicks until the next main-thread frame,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // Kept as a plain View, so no type is checked.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.stlLabel = null;
    target.vpContent = null;
    target.llView = null;

    // Removing the listener drops its hold on the target, which the anonymous class captured as a
    // final parameter.
    ivTopbarLeftView.setOnClickListener(null);
    ivTopbarLeftView = null;
  }
}
