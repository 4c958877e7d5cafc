/*
 * Wires MyCouponActivity's top bar and tab views into its fields, and sends clicks on the left
 * icon to onViewClicked through a debouncing listener. The one-argument constructor searches the
 * window's decor view. unbind clears the fields and the click listener, and it may run only once.
 */
package cn.net.solvafen.study.units.coupon_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds the views and clicks of MyCouponActivity.
 */
public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  /**
   * Kept so unbind can remove the click listener after the fields are cleared.
   */
  private View ivTopbarLeftView;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text names the field and method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_topbar_left, "field 'ivTopbarLeft' and method 'onViewClicked'");
    target.ivTopbarLeft = Utils.castView(view, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    ivTopbarLeftView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on a
    // later main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds null and throws.
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.stlLabel = null;
    target.vpContent = null;

    ivTopbarLeftView.setOnClickListener(null);
    ivTopbarLeftView = null;
  }
}
