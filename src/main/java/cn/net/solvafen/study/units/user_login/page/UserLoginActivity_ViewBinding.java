/*
 * Connects UserLoginActivity to its layout. The constructor finds each field's view by id inside a
 * root view, casts it to the field's type and stores it in the activity. The six clickable views
 * get listeners that forward to the activity's onClick. A missing or wrongly typed view makes the
 * lookup throw at once. unbind undoes all of this a single time, clearing the fields and detaching
 * the listeners; a second call throws.
 */
package cn.net.solvafen.study.units.user_login.page;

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

public class UserLoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private UserLoginActivity target;

  /**
   * The clickable views are kept here, apart from the activity fields, so unbind can still remove
   * their listeners after clearing those fields.
   */
  private View llTopbarLeftView;
  private View phoneClearView;
  private View passwordClearView;
  private View logingView;
  private View forgetPasswordView;
  private View btnAgreementView;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Views that need a click listener are first found as a plain View and then cast. The same
    // reference serves both the field and the listener, and the description string names both in
    // any error.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // DebouncingOnClickListener drops a click that follows right after an earlier one, so a fast
    // double tap runs onClick only once. The view passed in lets onClick switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Stored as a plain View, so no cast is made.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClear' and method 'onClick'");
    target.phoneClear = Utils.castView(view, R.id.phone_clear, "field 'phoneClear'", Button.class);
    phoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.password_clear, "field 'passwordClear' and method 'onClick'");
    target.passwordClear = Utils.castView(view, R.id.password_clear, "field 'passwordClear'", Button.class);
    passwordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPager1 = Utils.findRequiredViewAsType(source, R.id.ll_pager1, "field 'llPager1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.loging, "field 'loging' and method 'onClick'");
    target.loging = Utils.castView(view, R.id.loging, "field 'loging'", StateButton.class);
    logingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onClick'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_agreement, "field 'btnAgreement' and method 'onClick'");
    target.btnAgreement = Utils.castView(view, R.id.btn_agreement, "field 'btnAgreement'", TextView.class);
    btnAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every view field on the activity, then detaches the six click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    // On a second call target is already null, so the method throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.tvTitle = null;
    target.etPhone = null;
    target.phoneClear = null;
    target.etPassword = null;
    target.passwordClear = null;
    target.llPager1 = null;
    target.loging = null;
    target.forgetPassword = null;
    target.tvCarNum = null;
    target.btnAgreement = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the activity
    // through the captured target.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    phoneClearView.setOnClickListener(null);
    phoneClearView = null;
    passwordClearView.setOnClickListener(null);
    passwordClearView = null;
    logingView.setOnClickListener(null);
    logingView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    btnAgreementView.setOnClickListener(null);
    btnAgreementView = null;
  }
}
