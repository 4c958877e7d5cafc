/*
 * Finds the top bar, web view and activity detail views of UserActiveActivity in a source view and
 * assigns them to its fields. No click listeners are attached, so the activity handles any
 * interaction itself. When only the activity is given, its window's decor view is the source.
 * Every lookup is required: a missing id, or a view that is not of the requested class, fails the
 * whole binding. unbind() nulls all 26 fields and may be called once.
 */
package cn.net.solvafen.study.units.user_activity.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserActiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and the first unbind; unbind uses it both to find the fields to
   * clear and to detect repeat calls.
   */
  private UserActiveActivity target;

  @UiThread
  public UserActiveActivity_ViewBinding(UserActiveActivity target) {
    // The activity's layout must already be in its window when this runs, or every required lookup
    // below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActiveActivity_ViewBinding(final UserActiveActivity target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    // Despite its tv prefix, this field is bound as an ImageView; the view with this id must be an
    // ImageView or the lookup fails.
    target.tvTopbarCourseMark = Utils.findRequiredViewAsType(source, R.id.tv_topbar_course_mark, "field 'tvTopbarCourseMark'", ImageView.class);
    target.tvTopbarCourseText = Utils.findRequiredViewAsType(source, R.id.tv_topbar_course_text, "field 'tvTopbarCourseText'", TextView.class);
    // This field, also tv-prefixed, is bound as a LinearLayout.
    target.tvTopbarCourseRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_course_right, "field 'tvTopbarCourseRight'", LinearLayout.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // No type is requested here, so a view of any kind satisfies the lookup.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    // This id is webView in camel case, unlike the snake-case ids around it; the layout must use
    // exactly this name.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.llAmount = Utils.findRequiredViewAsType(source, R.id.ll_amount, "field 'llAmount'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActiveActivity target = this.target;
    // The check runs before any field is touched, so a second call throws without changing the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not use any of these fields; each stays null until a new
    // binding is made.
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.stlMiddle = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvCarNum = null;
    target.tvTopbarRight = null;
    target.tvTopbarCourseMark = null;
    target.tvTopbarCourseText = null;
    target.tvTopbarCourseRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.webView = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvCount = null;
    target.llView = null;
    target.llAmount = null;
    target.tvAmount = null;
    target.tvBuy = null;
    target.tvFree = null;
  }
}
