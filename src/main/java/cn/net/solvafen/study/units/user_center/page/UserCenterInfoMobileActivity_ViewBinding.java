/*
 * Connects the view fields of UserCenterInfoMobileActivity to the views of its layout, sends
 * clicks on five of those views to the activity's onClick, and undoes both in unbind. The
 * constructor looks up each view by id under a root view, checks and casts it to the field's type,
 * and stores it on the activity. For each clickable view it also keeps the plain View in a private
 * field, so unbind can detach that view's listener later. unbind may be called only once, after
 * construction, and it leaves every bound field of the activity null, so nothing may read those
 * fields afterwards.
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

public class UserCenterInfoMobileActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private UserCenterInfoMobileActivity target;

  /**
   * Plain references to the clickable views. They are kept only so unbind can remove the click
   * listeners after the matching activity fields have been nulled.
   */
  private View llTopbarLeftView;
  private View mobileClearView;
  private View authcodeClearView;
  private View btnResendView;
  private View btnCompleteView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content and that content must already be set.
   */
  @UiThread
  public UserCenterInfoMobileActivity_ViewBinding(UserCenterInfoMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception that names the field if the id is absent under source or the
   * view has a different type. The layout and the activity's field types must therefore match, and
   * the quoted descriptions serve only those messages.
   */
  @UiThread
  public UserCenterInfoMobileActivity_ViewBinding(final UserCenterInfoMobileActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Clickable views are looked up once as a plain View and then cast for the field, so one
    // instance carries both the field value and the listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a double tap does not run onClick twice. Every listener here forwards the clicked
    // view, and onClick tells them apart by id.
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
    // topbarUnderline is taken as a plain View, so no cast is made and any view type is accepted.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.metMobile = Utils.findRequiredViewAsType(source, R.id.met_mobile, "field 'metMobile'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.mobile_clear, "field 'mobileClear' and method 'onClick'");
    target.mobileClear = Utils.castView(view, R.id.mobile_clear, "field 'mobileClear'", Button.class);
    mobileClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.metAuthcode = Utils.findRequiredViewAsType(source, R.id.met_authcode, "field 'metAuthcode'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.authcode_clear, "field 'authcodeClear' and method 'onClick'");
    target.authcodeClear = Utils.castView(view, R.id.authcode_clear, "field 'authcodeClear'", Button.class);
    authcodeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onClick'");
    target.btnResend = Utils.castView(view, R.id.btn_resend, "field 'btnResend'", StateButton.class);
    btnResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", StateButton.class);
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityUserCenterInfoMobile = Utils.findRequiredViewAsType(source, R.id.activity_user_center_info_mobile, "field 'activityUserCenterInfoMobile'", LinearLayout.class);
  }

  /**
   * Clears target first so a repeated call throws instead of running twice. It then nulls every
   * bound field and detaches the five listeners, so the views no longer reach the activity through
   * them.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserCenterInfoMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.metMobile = null;
    target.mobileClear = null;
    target.metAuthcode = null;
    target.authcodeClear = null;
    target.btnResend = null;
    target.btnComplete = null;
    target.activityUserCenterInfoMobile = null;

    // Listeners are removed through the kept View references because the matching activity fields
    // were nulled just above.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    mobileClearView.setOnClickListener(null);
    mobileClearView = null;
    authcodeClearView.setOnClickListener(null);
    authcodeClearView = null;
    btnResendView.setOnClickListener(null);
    btnResendView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
