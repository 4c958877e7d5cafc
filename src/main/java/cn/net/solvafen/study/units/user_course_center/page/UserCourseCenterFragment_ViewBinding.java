/*
 * Binds the views of an inflated layout to the matching fields of a UserCourseCenterFragment, and
 * later clears those fields. The constructor looks up each resource id inside the given source
 * view and stores the result on the fragment, casting it where a concrete type is expected. unbind
 * undoes every assignment and drops the fragment reference, so each binding object can be unbound
 * only once. The constructor must run before the fragment touches any of these fields.
 */
package cn.net.solvafen.study.units.user_course_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.solvafen.study.R;

public class UserCourseCenterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled; null means unbind has already run.
   */
  private UserCourseCenterFragment target;

  /**
   * source must be a view whose hierarchy contains every id listed here; if any view is missing or
   * has another type, the ButterKnife Utils helpers throw, and the quoted field text names the
   * failing field in the message.
   */
  @UiThread
  public UserCourseCenterFragment_ViewBinding(UserCourseCenterFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.ivArrowR = Utils.findRequiredViewAsType(source, R.id.iv_arrow_r, "field 'ivArrowR'", ImageView.class);
    target.llCourseArea = Utils.findRequiredViewAsType(source, R.id.ll_course_area, "field 'llCourseArea'", LinearLayout.class);
    target.ervCourse = Utils.findRequiredViewAsType(source, R.id.erv_course, "field 'ervCourse'", RecyclerView.class);
    target.fragmentUserCourseCenter = Utils.findRequiredViewAsType(source, R.id.fragment_user_course_center, "field 'fragmentUserCourseCenter'", LinearLayout.class);
    target.homebanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'homebanner'", BGABanner.class);
    // These three use the untyped lookup because their fields are plain View, so no cast is
    // checked.
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.lineVer = Utils.findRequiredView(source, R.id.lineVer, "field 'lineVer'");
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tv_course_choose = Utils.findRequiredViewAsType(source, R.id.tv_course_choose, "field 'tv_course_choose'", TextView.class);
    target.tv_year_choose = Utils.findRequiredViewAsType(source, R.id.tv_year_choose, "field 'tv_year_choose'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseCenterFragment target = this.target;
    // A second call finds target already null and fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent before the fields are reset.
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view hierarchy, so
    // those views can be freed while the fragment object lives on.
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivArrowR = null;
    target.llCourseArea = null;
    target.ervCourse = null;
    target.fragmentUserCourseCenter = null;
    target.homebanner = null;
    target.underline = null;
    target.line2 = null;
    target.lineVer = null;
    target.srl = null;
    target.scrollView = null;
    target.fl = null;
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.tv_course_choose = null;
    target.tv_year_choose = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
  }
}
