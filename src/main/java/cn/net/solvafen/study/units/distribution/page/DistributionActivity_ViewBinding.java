/*
 * Connects DistributionActivity's fields and click handler to its layout. The constructor looks up
 * each view by id and stores it in the activity, failing through Utils when a required view is
 * absent. It routes clicks on tv_to_url and ll_topbar_Left to onViewClicked and keeps those two
 * views. unbind can then nulls the activity's fields and removes both listeners. target doubles as
 * the guard that lets unbind succeed only once.
 */
package cn.net.solvafen.study.units.distribution.page;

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
import cn.net.solvafen.study.widgets.CircleImageView;
import cn.net.solvafen.study.widgets.TextViewGradient;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class DistributionActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private DistributionActivity target;

  /**
   * Kept only so unbind can remove the click listeners these views hold.
   */
  private View tvToUrlView;
  private View llTopbarLeftView;

  @UiThread
  public DistributionActivity_ViewBinding(DistributionActivity target) {
    // With no explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistributionActivity_ViewBinding(final DistributionActivity target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextViewGradient.class);
    // tv_to_url is both a field and a click source, so it is found once as a View, cast for the
    // field, and remembered for unbind.
    View view = Utils.findRequiredView(source, R.id.tv_to_url, "field 'tvToUrl' and method 'onViewClicked'");
    target.tvToUrl = Utils.castView(view, R.id.tv_to_url, "field 'tvToUrl'", TextView.class);
    tvToUrlView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables, so a
    // double tap opens the webview once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLabel1Num = Utils.findRequiredViewAsType(source, R.id.tv_label1_num, "field 'tvLabel1Num'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2Num = Utils.findRequiredViewAsType(source, R.id.tv_label2_num, "field 'tvLabel2Num'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3Num = Utils.findRequiredViewAsType(source, R.id.tv_label3_num, "field 'tvLabel3Num'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    target.tvTuiGuang = Utils.findRequiredViewAsType(source, R.id.tv_tuiguang, "field 'tvTuiGuang'", TextView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // ll_topbar_Left has no field, so only its listener is attached and the view is kept for
    // unbind.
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
    DistributionActivity target = this.target;
    // A second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvUrl = null;
    target.tvToUrl = null;
    target.tvLabel1Num = null;
    target.tvLabel1 = null;
    target.tvLabel2Num = null;
    target.tvLabel2 = null;
    target.tvLabel3Num = null;
    target.tvLabel3 = null;
    target.tvTuiGuang = null;
    target.stlLabel = null;
    target.vpContent = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    tvToUrlView.setOnClickListener(null);
    tvToUrlView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
