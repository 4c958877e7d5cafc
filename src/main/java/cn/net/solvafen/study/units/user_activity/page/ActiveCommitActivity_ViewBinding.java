/*
 * Binds ActiveCommitActivity's view fields to the views with matching ids under a root view, and
 * clears them again in unbind. Each constructor looks up every id, casts the view to the field's
 * declared type and writes it straight into the activity's field, so those fields must be
 * reachable from this package. unbind nulls the same fields and drops the link to the activity,
 * and it can succeed only once per binding object.
 */
package cn.net.solvafen.study.units.user_activity.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ActiveCommitActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  private ActiveCommitActivity target;

  /**
   * Uses the window's decor view as the search root, so it has to run after the activity's content
   * view is set; before that, the required lookups find nothing and throw.
   */
  @UiThread
  public ActiveCommitActivity_ViewBinding(ActiveCommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id makes the lookup throw at once, and the quoted field name only labels that error.
   * A view whose class differs from the requested type also fails here, not later when the field
   * is used.
   */
  @UiThread
  public ActiveCommitActivity_ViewBinding(ActiveCommitActivity target, View source) {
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
    // The requested class, not the field's prefix, decides the cast: this one is ImageView, and
    // tvTopbarCourseRight below is LinearLayout. Each must match the activity's field type.
    target.tvTopbarCourseMark = Utils.findRequiredViewAsType(source, R.id.tv_topbar_course_mark, "field 'tvTopbarCourseMark'", ImageView.class);
    target.tvTopbarCourseText = Utils.findRequiredViewAsType(source, R.id.tv_topbar_course_text, "field 'tvTopbarCourseText'", TextView.class);
    target.tvTopbarCourseRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_course_right, "field 'tvTopbarCourseRight'", LinearLayout.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // No cast is requested here because the field is a plain View.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.gridPics = Utils.findRequiredViewAsType(source, R.id.grid_pics, "field 'gridPics'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveCommitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding on to views after unbind.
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
    target.edtContent = null;
    target.imgPic = null;
    target.gridPics = null;
  }
}
