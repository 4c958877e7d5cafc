/*
 * Wires StartupFirstActivity's views into its fields and sends clicks on the go button to its
 * onClick(). The one-argument constructor searches the activity's decor view. The two-argument one
 * looks up each id in the given source view. A missing view, or one of the wrong type, fails at
 * once with the quoted field description. unbind() must come after binding and may run only once:
 * it clears every field it set and detaches the click listener.
 */
package cn.net.solvafen.study.units.startup_first.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.widgets.StateButton;

/**
 * Binds the guide pager, its dots and the go button of StartupFirstActivity; the button calls
 * onClick().
 */
public class StartupFirstActivity_ViewBinding implements Unbinder {
  private StartupFirstActivity target;

  /**
   * Kept apart from target.btnGoNow so unbind can still reach the button to remove its listener
   * after the target's fields are nulled.
   */
  private View btnGoNowView;

  @UiThread
  public StartupFirstActivity_ViewBinding(StartupFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartupFirstActivity_ViewBinding(final StartupFirstActivity target, View source) {
    this.target = target;

    View view;
    target.vpStartupFirst = Utils.findRequiredViewAsType(source, R.id.vp_startup_first, "field 'vpStartupFirst'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_go_now, "field 'btnGoNow' and method 'onClick'");
    target.btnGoNow = Utils.castView(view, R.id.btn_go_now, "field 'btnGoNow'", StateButton.class);
    btnGoNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.logDians = Utils.findRequiredViewAsType(source, R.id.log_dians, "field 'logDians'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartupFirstActivity target = this.target;
    // Setting this.target to null right after this check makes a second unbind throw instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpStartupFirst = null;
    target.btnGoNow = null;
    target.pbLoading = null;
    target.logDians = null;
    target.flContainer = null;

    btnGoNowView.setOnClickListener(null);
    btnGoNowView = null;
  }
}
