/*
 * Looks up each view the registration screen uses under a root view and stores it in a field of
 * the given UserRegActivity. Eight clickable views get a debounced listener that forwards to the
 * activity's single onClick, so that method must tell them apart by the view it receives. Each of
 * those eight views is also kept in a private field so that unbind can detach its listener later.
 * The constructor must run before the activity reads any bound field, and unbind may run once;
 * afterwards every bound field of the activity is null.
 */
package cn.net.solvafen.study.units.user_reg.page;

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

public class UserRegActivity_ViewBinding implements Unbinder {

  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private UserRegActivity target;

  /**
   * This and the seven fields below each hold one clickable view from the constructor until
   * unbind, which uses them to remove listeners; they are non-null only in that span.
   */
  private View view2131755416;

  private View view2131755638;

  private View view2131755561;

  private View view2131755510;

  private View view2131755511;

  private View view2131755518;

  private View view2131755564;

  private View view2131755574;

  @UiThread
  public UserRegActivity_ViewBinding(UserRegActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegActivity_ViewBinding(final UserRegActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped, type-checked by castView into the
    // activity field, saved for unbind, and then given its listener.
    View view;
    // findRequiredViewAsType finds and casts in one step; the quoted text only appears in the
    // exception thrown when the view is absent or of another type.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131755416 = view;
    // The library's debouncing listener drops a click that arrives before a previous debounced
    // click has finished, so fast double taps reach onClick only once.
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
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Bound as a plain View, so no type check applies to this one.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.nick_clear, "field 'nickClear' and method 'onClick'");
    target.nickClear = Utils.castView(view, R.id.nick_clear, "field 'nickClear'", Button.class);
    view2131755638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClear' and method 'onClick'");
    target.phoneClear = Utils.castView(view, R.id.phone_clear, "field 'phoneClear'", Button.class);
    view2131755561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.authcode_clear, "field 'authcodeClear' and method 'onClick'");
    target.authcodeClear = Utils.castView(view, R.id.authcode_clear, "field 'authcodeClear'", Button.class);
    view2131755510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnResend is bound only through this path, so it is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onClick'");
    target.btnResend = Utils.castView(view, R.id.btn_resend, "field 'btnResend'", StateButton.class);
    view2131755511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.password_clear, "field 'passwordClear' and method 'onClick'");
    target.passwordClear = Utils.castView(view, R.id.password_clear, "field 'passwordClear'", Button.class);
    view2131755518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the submit-style StateButton named loging and, below, the agreement text.
    view = Utils.findRequiredView(source, R.id.loging, "field 'loging' and method 'onClick'");
    target.loging = Utils.castView(view, R.id.loging, "field 'loging'", StateButton.class);
    view2131755564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agreement, "field 'btnAgreement' and method 'onClick'");
    target.btnAgreement = Utils.castView(view, R.id.btn_agreement, "field 'btnAgreement'", TextView.class);
    view2131755574 = view;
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
    UserRegActivity target = this.target;
    // A second unbind fails here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so that any repeat call hits the check above.
    this.target = null;

    // Nulling every view field lets the activity release its views once it is gone.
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
    target.etNick = null;
    target.nickClear = null;
    target.etPhone = null;
    target.phoneClear = null;
    target.etAuthcode = null;
    target.authcodeClear = null;
    target.btnResend = null;
    target.etPassword = null;
    target.passwordClear = null;
    target.loging = null;
    target.btnAgreement = null;

    // The anonymous listeners hold the activity through target, so each is removed from its view
    // before the saved view reference is dropped.
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131755638.setOnClickListener(null);
    view2131755638 = null;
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
    view2131755574.setOnClickListener(null);
    view2131755574 = null;
  }
}
