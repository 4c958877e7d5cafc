/*
 * Connects ShopProductFragment's top bar, tab strip, pager and cart badge to views under a root
 * that the caller supplies. Clicks on three top-bar containers go through debouncing listeners to
 * the fragment's onViewClicked. There is no decor-view constructor, so the fragment's inflated
 * view has to be passed as source. unbind clears the eight fields and the three listeners, and it
 * throws if called a second time.
 */
package cn.net.solvafen.study.units.shop_productlist.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

/**
 * Binds the views and clicks of ShopProductFragment.
 */
public class ShopProductFragment_ViewBinding implements Unbinder {
  private ShopProductFragment target;

  /**
   * Clickable containers without fragment fields; these references are the only way unbind reaches
   * them.
   */
  private View llTopbarLeftView;
  private View llTopbarRightView;
  private View flTopbarMiddleView;

  @UiThread
  public ShopProductFragment_ViewBinding(final ShopProductFragment target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    // stlLabel must be the design library's TabLayout, and vpContent must be a support ViewPager.
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    // Clicks on any bound view are ignored until the main thread re-enables them. All three
    // listeners route to onViewClicked, which must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "method 'onViewClicked'");
    llTopbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_topbar_middle, "method 'onViewClicked'");
    flTopbarMiddleView = view;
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
    ShopProductFragment target = this.target;
    // Clearing target first makes any repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarRight = null;
    target.ivTopbarMiddle = null;
    target.barLayout = null;
    target.stlLabel = null;
    target.vpContent = null;
    target.tvCarNum = null;

    // Detaching the listeners releases their captured reference to the fragment.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    llTopbarRightView.setOnClickListener(null);
    llTopbarRightView = null;
    flTopbarMiddleView.setOnClickListener(null);
    flTopbarMiddleView = null;
  }
}
