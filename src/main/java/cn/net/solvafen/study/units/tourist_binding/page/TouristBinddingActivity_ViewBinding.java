/*
 * Looks up the guest binding form's views in a source view and stores them in
 * TouristBinddingActivity's fields. It also attaches debounced click listeners to the send, bind
 * and login buttons and to the top-left area. Each listener passes the clicked view to the same
 * onViewClicked, so that method has to tell them apart by id. The one-argument constructor
 * searches the activity's decor view. unbind() undoes all of this once: it nulls the eleven view
 * fields and removes the four listeners, and a second call throws.
 */
package cn.net.solvafen.study.units.tourist_binding.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.widgets.StateButton;

/**
 * Binds the guest binding form of TouristBinddingActivity; its buttons and the top-left area go to
 * onViewClicked.
 */
public class TouristBinddingActivity_ViewBinding implements Unbinder {
  private TouristBinddingActivity target;

  /**
   * The four clickable views are held here as well as in the target so unbind can detach their
   * listeners; the top-left area has no target field at all, so this is its only reference.
   */
  private View btnSendView;
  private View btnBindingView;
  private View btnLoginView;
  private View llTopbarLeftView;

  @UiThread
  public TouristBinddingActivity_ViewBinding(TouristBinddingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouristBinddingActivity_ViewBinding(final TouristBinddingActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The description names both the field and the click method, so a lookup failure reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", StateButton.class);
    btnSendView = view;
    // Each listener is a separate instance, but all of them forward p0, the view that received the
    // click, to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_binding, "field 'btnBinding' and method 'onViewClicked'");
    target.btnBinding = Utils.castView(view, R.id.btn_binding, "field 'btnBinding'", StateButton.class);
    btnBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", StateButton.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    // This view is bound only for its click, so it is fetched as a plain View and never cast.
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
    TouristBinddingActivity target = this.target;
    // Guards against a second call: target is cleared before any field, so a repeated unbind fails
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvPhone = null;
    target.tvCode = null;
    target.tvTip = null;
    target.btnSend = null;
    target.btnBinding = null;
    target.btnLogin = null;
    target.llCode = null;

    // Listeners are removed through the views kept in this object, because the target's fields are
    // already null at this point.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnBindingView.setOnClickListener(null);
    btnBindingView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
