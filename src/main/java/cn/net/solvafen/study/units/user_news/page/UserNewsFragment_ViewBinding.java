/*
 * Binds UserNewsFragment's annotated fields to views. The constructor finds each view by id in the
 * inflated layout and assigns it to the matching fragment field, and unbind sets those fields back
 * to null. The fragment triggers the binding by calling ButterKnife.bind after inflating its
 * layout.
 */
package cn.net.solvafen.study.units.user_news.page;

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

public class UserNewsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards.
   */
  private UserNewsFragment target;

  @UiThread
  public UserNewsFragment_ViewBinding(UserNewsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type. The quoted field name appears in that error.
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
    UserNewsFragment target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old views, while the fragment
    // itself can live on.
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
