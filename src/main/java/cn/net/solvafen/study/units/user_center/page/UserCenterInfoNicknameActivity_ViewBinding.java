/*
 * Connects the annotated view fields of UserCenterInfoNicknameActivity to the views of its layout
 * and sends clicks on the back area, the submit button and the clear button to its onClick. The
 * constructor finds each view by id below a root, checks and casts its type, and assigns it to the
 * activity. For the three clickable views it also keeps the plain View, so unbind can remove their
 * listeners. unbind may run once, and it leaves all those activity fields null.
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

public class UserCenterInfoNicknameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees null and throws.
   */
  private UserCenterInfoNicknameActivity target;

  private View llTopbarLeftView;
  private View btnCompleteView;
  private View nicknameClearView;

  /**
   * Searches the whole window decor view, so the activity's content must already be set.
   */
  @UiThread
  public UserCenterInfoNicknameActivity_ViewBinding(UserCenterInfoNicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or mismatched type throws with the quoted field name in the message. The layout
   * must therefore contain every id listed by the activity's fields, with matching types.
   */
  @UiThread
  public UserCenterInfoNicknameActivity_ViewBinding(final UserCenterInfoNicknameActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // Debounced so that a rapid second tap is ignored until the main thread has handled the first
    // one. The clicked view is forwarded, and the activity dispatches on its id.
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
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.metNickname = Utils.findRequiredViewAsType(source, R.id.met_nickname, "field 'metNickname'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", StateButton.class);
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityUserCenterInfoNickname = Utils.findRequiredViewAsType(source, R.id.activity_user_center_info_nickname, "field 'activityUserCenterInfoNickname'", LinearLayout.class);
    // The clear button is bound after the root layout. Order does not matter here, since each
    // lookup runs on its own under source.
    view = Utils.findRequiredView(source, R.id.nickname_clear, "field 'nicknameClear' and method 'onClick'");
    target.nicknameClear = Utils.castView(view, R.id.nickname_clear, "field 'nicknameClear'", Button.class);
    nicknameClearView = view;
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
    // Clears target before anything else so a repeated call fails at once, then nulls each bound
    // field.
    UserCenterInfoNicknameActivity target = this.target;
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
    target.metNickname = null;
    target.btnComplete = null;
    target.activityUserCenterInfoNickname = null;
    target.nicknameClear = null;

    // Listeners are removed through the kept references because the activity fields were just
    // nulled. Removing them drops the listeners' hold on the activity.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    nicknameClearView.setOnClickListener(null);
    nicknameClearView = null;
  }
}
