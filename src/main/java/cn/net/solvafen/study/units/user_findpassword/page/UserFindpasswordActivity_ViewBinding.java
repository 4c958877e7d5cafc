/*
 * Connects `UserFindpasswordActivity` to its layout by finding each view by id in a root view,
 * casting it to the field's type and assigning it to the activity's field. Six clickable views
 * also get a `DebouncingOnClickListener` that forwards every click to the activity's single
 * `onClick`. Those six views are kept in fields so `unbind` can later detach their listeners.
 * `unbind` clears every bound field and listener and may run only once.
 */
package cn.net.solvafen.study.units.user_findpassword.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.widgets.StateButton;
import cn.net.solvafen.study.widgets.edittext.MaterialEditText;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserFindpasswordActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null while bound; `unbind` sets it to null, which marks the bindings as cleared.
   */
  private UserFindpasswordActivity target;

  /**
   * This and the five fields below keep the clickable views so `unbind` can detach their listeners
   * after the activity's fields are nulled.
   */
  private View view2131755416;

  private View view2131755561;

  private View view2131755510;

  private View view2131755511;

  private View view2131755518;

  private View view2131755564;

  @UiThread
  public UserFindpasswordActivity_ViewBinding(UserFindpasswordActivity target) {
    // The root passed on is the window's decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFindpasswordActivity_ViewBinding(final UserFindpasswordActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Here the view is found and cast in two steps, because the same view object is needed both
    // for the field and for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131755416 = view;
    // `DebouncingOnClickListener` drops rapid repeated clicks and calls `doClick` for an accepted
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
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
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // This is kept as a plain `View`, so no cast is needed.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClear' and method 'onClick'");
    target.phoneClear = Utils.castView(view, R.id.phone_clear, "field 'phoneClear'", Button.class);
    view2131755561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.authcode_clear, "field 'authcodeClear' and method 'onClick'");
    target.authcodeClear = Utils.castView(view, R.id.authcode_clear, "field 'authcodeClear'", Button.class);
    view2131755510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onClick'");
    target.btnResend = Utils.castView(view, R.id.btn_resend, "field 'btnResend'", StateButton.class);
    view2131755511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.password_clear, "field 'passwordClear' and method 'onClick'");
    target.passwordClear = Utils.castView(view, R.id.password_clear, "field 'passwordClear'", Button.class);
    view2131755518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.loging, "field 'loging' and method 'onClick'");
    target.loging = Utils.castView(view, R.id.loging, "field 'loging'", StateButton.class);
    view2131755564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFindpasswordActivity target = this.target;
    // A second call to `unbind` fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views.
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
    target.tvTitle = null;
    target.etPhone = null;
    target.phoneClear = null;
    target.etAuthcode = null;
    target.authcodeClear = null;
    target.btnResend = null;
    target.etPassword = null;
    target.passwordClear = null;
    target.loging = null;

    // The listeners are removed because each one captures `target`; a listener left attached would
    // keep the activity reachable from its view.
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131755561.setOnClickListener(null);
    view2131755561 = null;
    view2131755510.setOnClickListener(null);
    view2131755510 = null;
    view2131755511.setOnClickListener(null);
    view2131755511 = null;
    view2131755518.setOnClickListener(null);
    view2131755518 = null;
    view2131755564.setOnClickListener(null);
    view2131755564 = null;
  }
}
