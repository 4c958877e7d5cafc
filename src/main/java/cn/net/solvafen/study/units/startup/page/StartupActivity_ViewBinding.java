/*
 * Looks up shuaxin_linear, shuaxin_text and shuaxin_button in the activity's window and passes
 * debounced button clicks to target.onClick along with the clicked view. The button view is kept
 * in this object so unbind can detach its listener before the three activity fields are nulled.
 */
package cn.net.solvafen.study.units.startup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

/**
 * Binds StartupActivity's retry row by id and routes the retry button to onClick; unbind clears
 * them.
 */
public class StartupActivity_ViewBinding implements Unbinder {
  private StartupActivity target;

  /**
   * Held only to remove the button's listener in unbind.
   */
  private View shuaxinButtonView;

  @UiThread
  public StartupActivity_ViewBinding(StartupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartupActivity_ViewBinding(final StartupActivity target, View source) {
    this.target = target;

    View view;
    target.shuaxinLinear = Utils.findRequiredViewAsType(source, R.id.shuaxin_linear, "field 'shuaxinLinear'", LinearLayout.class);
    target.shuaxinText = Utils.findRequiredViewAsType(source, R.id.shuaxin_text, "field 'shuaxinText'", TextView.class);
    // Looked up as a plain View and then cast to Button, so the view in the layout must be a
    // Button or a subclass of it.
    view = Utils.findRequiredView(source, R.id.shuaxin_button, "field 'shuaxinButton' and method 'onClick'");
    target.shuaxinButton = Utils.castView(view, R.id.shuaxin_button, "field 'shuaxinButton'", Button.class);
    shuaxinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartupActivity target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shuaxinLinear = null;
    target.shuaxinText = null;
    target.shuaxinButton = null;

    // Clearing the listener frees its captured activity.
    shuaxinButtonView.setOnClickListener(null);
    shuaxinButtonView = null;
  }
}
