/*
 * Connects UserWalletCodeActivity's fields to its layout. It fills seven fields from required
 * views and routes clicks on the code button and the top bar back area to onViewClicked. unbind
 * clears those fields and listeners, and it throws if called a second time.
 */
package cn.net.solvafen.study.units.user_wallet.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.widgets.StateButton;

/**
 * Binds the views and clicks of UserWalletCodeActivity.
 */
public class UserWalletCodeActivity_ViewBinding implements Unbinder {
  private UserWalletCodeActivity target;

  /**
   * References to the two clickable views, held only so unbind can remove their listeners.
   */
  private View btnCodeView;
  private View llTopbarLeftView;

  @UiThread
  public UserWalletCodeActivity_ViewBinding(UserWalletCodeActivity target) {
    // Searches the activity's decor view, so it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWalletCodeActivity_ViewBinding(final UserWalletCodeActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // btn_code is looked up once and serves both as the btnCode field, cast to StateButton, and as
    // a click source.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", StateButton.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPrompt = Utils.findRequiredViewAsType(source, R.id.rv_prompt, "field 'rvPrompt'", RecyclerView.class);
    // topbarUnderline stays a plain View, so no type check applies to it.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletCodeActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.tvLabel = null;
    target.etCode = null;
    target.btnCode = null;
    target.rvPrompt = null;
    target.topbarUnderline = null;

    // The listeners are cleared so the views stop calling into the released activity.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
