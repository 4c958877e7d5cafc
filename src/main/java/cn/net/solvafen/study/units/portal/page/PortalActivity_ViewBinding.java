/*
 * Connects PortalActivity's fields to views found under a given root, or under the window's decor
 * view. One debouncing listener is attached per clickable view. The constructor keeps each
 * clickable view so that unbind can later detach its listener. unbind clears the activity's fields
 * and may run only once.
 */
package cn.net.solvafen.study.units.portal.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.widgets.StateButton;

/**
 * Binds PortalActivity's logo, buttons, link and retry panel; every clickable view goes to
 * onClick.
 */
public class PortalActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses it to detect a repeated call.
   */
  private PortalActivity target;

  /**
   * Each kept view is the one that received a listener, so unbind can still reach it after the
   * activity's fields are nulled.
   */
  private View btnLoginView;
  private View btnRegisterView;
  private View tvUserTryView;
  private View shuaxinButtonView;

  @UiThread
  public PortalActivity_ViewBinding(PortalActivity target) {
    // Searches the whole window, so it must run after setContentView; otherwise findRequiredView
    // throws because the ids are missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortalActivity_ViewBinding(final PortalActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view. Each listener captures target rather than view,
    // so reusing the local does not mix up the handlers.
    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    // btnLogin and btnRegister are typed StateButton while shuaxinButton is a plain Button; each
    // view in the layout must match its field's type or castView throws.
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", StateButton.class);
    btnLoginView = view;
    // All four listeners call the same onClick, which must tell the views apart by the one it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", StateButton.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_try, "field 'tvUserTry' and method 'onClick'");
    target.tvUserTry = Utils.castView(view, R.id.tv_user_try, "field 'tvUserTry'", TextView.class);
    tvUserTryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shuaxin_button, "field 'shuaxinButton' and method 'onClick'");
    target.shuaxinButton = Utils.castView(view, R.id.shuaxin_button, "field 'shuaxinButton'", Button.class);
    shuaxinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shuaxinText = Utils.findRequiredViewAsType(source, R.id.shuaxin_text, "field 'shuaxinText'", TextView.class);
    target.shuaxinLinear = Utils.findRequiredViewAsType(source, R.id.shuaxin_linear, "field 'shuaxinLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortalActivity target = this.target;
    // target was nulled by the first call, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.tvUserTry = null;
    target.linearlayout = null;
    target.shuaxinButton = null;
    target.shuaxinText = null;
    target.shuaxinLinear = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity through target.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvUserTryView.setOnClickListener(null);
    tvUserTryView = null;
    shuaxinButtonView.setOnClickListener(null);
    shuaxinButtonView = null;
  }
}
