/*
 * Binds the views of a UserFeedbackActivity layout to that activity's fields, and routes clicks on
 * the left and right top-bar containers to its onClick. unbind undoes all of this. The
 * one-argument constructor searches the window's decor view and passes it to the two-argument
 * constructor. That constructor looks up each id under the given root, casts the view to the
 * field's type and assigns it. The two clickable views are also kept here so unbind can detach
 * their listeners, and unbind throws if called a second time.
 */
package cn.net.solvafen.study.units.user_feedback.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; set to null by unbind, which also marks this binding as already
   * cleared.
   */
  private UserFeedbackActivity target;

  /**
   * Left top-bar container, kept only so unbind can remove the click listener installed on it.
   */
  private View view2131493022;

  /**
   * Right top-bar container, kept for the same reason as the left one.
   */
  private View view2131493019;

  @UiThread
  public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target) {
    // The decor view is the lookup root, so every bound id must exist in the activity's window
    // hierarchy once its content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFeedbackActivity_ViewBinding(final UserFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view is not of the requested class; the
    // quoted text names the field in that error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Fetched as a plain View first, so the same reference can be cast into the field, stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131493022 = view;
    // Debounced so rapid repeated taps do not run onClick several times; the activity gets the
    // clicked view and must tell the two containers apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    view2131493019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The underline and the two side lines are bound as plain View, so no type cast is checked for
    // them.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.leftLine = Utils.findRequiredView(source, R.id.left_line, "field 'leftLine'");
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.rightLine = Utils.findRequiredView(source, R.id.right_line, "field 'rightLine'");
    target.ervBtn = Utils.findRequiredViewAsType(source, R.id.erv_btn, "field 'ervBtn'", EasyRecyclerView.class);
    target.activityUserFeedback = Utils.findRequiredViewAsType(source, R.id.activity_user_feedback, "field 'activityUserFeedback'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the check above and throws.
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.stlMiddle = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.etFeedback = null;
    target.leftLine = null;
    target.tvDescription = null;
    target.rightLine = null;
    target.ervBtn = null;
    target.activityUserFeedback = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable after unbinding.
    view2131493022.setOnClickListener(null);
    view2131493022 = null;
    view2131493019.setOnClickListener(null);
    view2131493019 = null;
  }
}
