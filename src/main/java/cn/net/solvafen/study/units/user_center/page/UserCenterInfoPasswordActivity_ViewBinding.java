/*
 * Connects UserCenterInfoPasswordActivity's fields to the views found by id under a source view,
 * and forwards clicks on five of them to target.onClick. Each lookup uses ButterKnife's
 * required-view helpers, which fail with the quoted field description when an id is absent or has
 * the wrong type. unbind reverses the work: it nulls every field and detaches the click listeners.
 * It can be used only once per binding.
 */
package cn.net.solvafen.study.units.user_center.page;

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

public class UserCenterInfoPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private UserCenterInfoPasswordActivity target;

  /**
   * Clickable views are kept, under these names as they stand, so unbind can remove their
   * listeners.
   */
  private View view2131755416;

  private View view2131755510;

  private View view2131755511;

  private View view2131755518;

  private View view2131755512;

  @UiThread
  public UserCenterInfoPasswordActivity_ViewBinding(UserCenterInfoPasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The activity's initView reaches this form through ButterKnife.bind(this, contentView), with
   * contentView as the source.
   */
  @UiThread
  public UserCenterInfoPasswordActivity_ViewBinding(final UserCenterInfoPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // The view is looked up once and then cast, so the same object becomes the field and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131755416 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to the shared
    // onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // The underline is stored as a plain View, so no type cast is applied.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.metAuthcode = Utils.findRequiredViewAsType(source, R.id.met_authcode, "field 'metAuthcode'", MaterialEditText.class);
    // The clear and action buttons are bound the same way as the top-left container: the field is
    // assigned and the click is forwarded.
    view = Utils.findRequiredView(source, R.id.authcode_clear, "field 'authcodeClear' and method 'onClick'");
    target.authcodeClear = Utils.castView(view, R.id.authcode_clear, "field 'authcodeClear'", Button.class);
    view2131755510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onClick'");
    target.btnResend = Utils.castView(view, R.id.btn_resend, "field 'btnResend'", StateButton.class);
    view2131755511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.metPassword = Utils.findRequiredViewAsType(source, R.id.met_password, "field 'metPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.password_clear, "field 'passwordClear' and method 'onClick'");
    target.passwordClear = Utils.castView(view, R.id.password_clear, "field 'passwordClear'", Button.class);
    view2131755518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", StateButton.class);
    view2131755512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is bound last; initView gives it its background colour.
    target.activityUserCenterInfoPassword = Utils.findRequiredViewAsType(source, R.id.activity_user_center_info_password, "field 'activityUserCenterInfoPassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterInfoPasswordActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so an exception part way through
    // still leaves the binding marked as cleared.
    this.target = null;

    // Clearing the fields releases the activity's references to its views once the binding is
    // ended.
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.metAuthcode = null;
    target.authcodeClear = null;
    target.btnResend = null;
    target.metPassword = null;
    target.passwordClear = null;
    target.btnComplete = null;
    target.activityUserCenterInfoPassword = null;

    // Detaching the listeners stops these views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131755510.setOnClickListener(null);
    view2131755510 = null;
    view2131755511.setOnClickListener(null);
    view2131755511 = null;
    view2131755518.setOnClickListener(null);
    view2131755518 = null;
    view2131755512.setOnClickListener(null);
    view2131755512 = null;
  }
}
