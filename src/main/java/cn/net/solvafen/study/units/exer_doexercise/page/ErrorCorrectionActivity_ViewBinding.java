/*
 * Connects ErrorCorrectionActivity's view fields to the layout and routes clicks on the two
 * top-bar containers to its onClick. The one-argument constructor uses the window's decor view as
 * the lookup root. The other constructor looks up each id under source and fails on any view that
 * is missing or of the wrong type. unbind nulls every field and detaches both click listeners. It
 * may run only once: a second call throws IllegalStateException because target is already cleared.
 */
package cn.net.solvafen.study.units.exer_doexercise.page;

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

public class ErrorCorrectionActivity_ViewBinding implements Unbinder {
  private ErrorCorrectionActivity target;

  /**
   * Both clickable containers are kept here so unbind can remove their listeners after the
   * target's fields have been nulled.
   */
  private View llTopbarLeftView;

  private View llTopbarRightView;

  @UiThread
  public ErrorCorrectionActivity_ViewBinding(ErrorCorrectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorCorrectionActivity_ViewBinding(final ErrorCorrectionActivity target, View source) {
    this.target = target;

    // view is reused for each clickable container, so the same lookup both fills the field and
    // receives the listener.
    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // DebouncingOnClickListener ignores a second click that arrives before its posted reset runs
    // on the main thread, so a quick double tap reaches onClick once.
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
    llTopbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // topbarUnderline is declared as a plain View, so no type cast is needed.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.activityErrorCorrection = Utils.findRequiredViewAsType(source, R.id.activity_error_correction, "field 'activityErrorCorrection'", LinearLayout.class);
    target.ervCheckbox = Utils.findRequiredViewAsType(source, R.id.erv_checkbox, "field 'ervCheckbox'", EasyRecyclerView.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCorrectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else so the guard above rejects a repeated call.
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
    target.activityErrorCorrection = null;
    target.ervCheckbox = null;
    target.etFeedback = null;

    // The anonymous listeners capture the activity, so they are removed to stop the views from
    // keeping it reachable.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    llTopbarRightView.setOnClickListener(null);
    llTopbarRightView = null;
  }
}
