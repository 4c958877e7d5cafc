/*
 * Connects UserActiveFragment's view fields to views found by id in its inflated layout, and
 * clears them again. The constructor looks each id up in the source view and assigns the result to
 * the matching field, failing if a view is missing or of another type. unbind sets every field
 * back to null so the fragment no longer refers to the released views.
 */
package cn.net.solvafen.study.units.user_activity_center.page;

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
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.solvafen.study.R;

public class UserActiveFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and is used to detect a second unbind.
   */
  private UserActiveFragment target;

  @UiThread
  public UserActiveFragment_ViewBinding(UserActiveFragment target, View source) {
    this.target = target;

    // Each lookup names the field in its error text, so a missing id in the layout reports which
    // field failed.
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.newsbanner = Utils.findRequiredViewAsType(source, R.id.news_banner_view_pager, "field 'newsbanner'", BGABanner.class);
    target.newslinear = Utils.findRequiredViewAsType(source, R.id.news_banner_view_linear, "field 'newslinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActiveFragment target = this.target;
    // Unbinding twice throws here; clearing target before the fields makes a repeated call fail
    // rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlLabel = null;
    target.vpContent = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarRight = null;
    target.tvCarNum = null;
    target.barLayout = null;
    target.newsbanner = null;
    target.newslinear = null;
  }
}
