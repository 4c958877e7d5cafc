/*
 * Connects SelectCouponActivity's fields to its layout. The constructor looks up each required
 * view by id and assigns it into the activity, then wires the button and the top bar back area to
 * onViewClicked. unbind reverses this by nulling the activity's fields and removing both
 * listeners, and it may run only once.
 */
package cn.net.solvafen.study.units.user_transaction.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

/**
 * Binds the views and clicks of SelectCouponActivity.
 */
public class SelectCouponActivity_ViewBinding implements Unbinder {
  private SelectCouponActivity target;

  /**
   * Kept so that unbind can detach the click listeners from the same views.
   */
  private View tvBtnView;
  private View llTopbarLeftView;

  @UiThread
  public SelectCouponActivity_ViewBinding(SelectCouponActivity target) {
    // Without an explicit root, views are searched in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCouponActivity_ViewBinding(final SelectCouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.activitySelectCoupon = Utils.findRequiredViewAsType(source, R.id.activity_select_coupon, "field 'activitySelectCoupon'", LinearLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rv_money, "field 'rvMoney'", RecyclerView.class);
    target.rvDiscount = Utils.findRequiredViewAsType(source, R.id.rv_discount, "field 'rvDiscount'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // DebouncingOnClickListener drops clicks that come too soon after a previous one, and it
    // passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    // The back area is bound only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponActivity target = this.target;
    // target also serves as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activitySelectCoupon = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.rvMoney = null;
    target.rvDiscount = null;
    target.tvBtn = null;
    target.llMoney = null;
    target.llDiscount = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvSelect = null;

    // Clearing the listeners drops the references they hold to the activity.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
