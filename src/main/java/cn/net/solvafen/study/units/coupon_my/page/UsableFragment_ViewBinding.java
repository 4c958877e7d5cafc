/*
 * Wires a coupon list fragment to its layout: the constructor looks up the convert text view, the
 * top bar icons and title, the empty-state frame and the list by id, stores them in the fragment's
 * fields, and hooks the convert view's taps to onViewClicked. unbind() reverses this once, nulling
 * the fields and detaching the listener.
 */
package cn.net.solvafen.study.units.coupon_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

/**
 * Binds the views and clicks of UsableFragment.
 */
public class UsableFragment_ViewBinding implements Unbinder {
  private UsableFragment target;

  /**
   * Kept only so unbind() can remove the click listener set on it.
   */
  private View tvConvertConponView;

  /**
   * source is the fragment's inflated root; a missing id or a view of another type makes Utils
   * throw at once, naming the field in the message.
   */
  @UiThread
  public UsableFragment_ViewBinding(final UsableFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_convert_conpon, "field 'tvConvertConpon' and method 'onViewClicked'");
    target.tvConvertConpon = Utils.castView(view, R.id.tv_convert_conpon, "field 'tvConvertConpon'", TextView.class);
    tvConvertConponView = view;
    // The debouncing base ignores a second tap that lands before its posted re-enable runs, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.flNoItem = Utils.findRequiredViewAsType(source, R.id.fl_no_item, "field 'flNoItem'", FrameLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsableFragment target = this.target;
    // Clearing target right after this check means a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConvertConpon = null;
    target.ivLeft = null;
    target.tvName = null;
    target.ivRight = null;
    target.flNoItem = null;
    target.rv = null;

    tvConvertConponView.setOnClickListener(null);
    tvConvertConponView = null;
  }
}
