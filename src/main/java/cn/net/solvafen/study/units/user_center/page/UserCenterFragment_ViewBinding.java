/*
 * Links the views of the inflated user-centre layout to UserCenterFragment's fields and later
 * undoes that link. The constructor looks up each id in source, failing if it is missing or of the
 * wrong type, and wires the profile strip to target.onClick. unbind nulls every bound field and
 * removes that one listener, and it can run only once.
 */
package cn.net.solvafen.study.units.user_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, so a null here means the bindings are already
   * released.
   */
  private UserCenterFragment target;

  /**
   * Kept separately so that unbind can detach the click listener after target's field has been
   * nulled.
   */
  private View llUserIntroView;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'tvUserNickName'", TextView.class);
    target.ivUserReporter = Utils.findRequiredViewAsType(source, R.id.iv_user_reporter, "field 'ivUserReporter'", ImageView.class);
    target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvUserMobile'", TextView.class);
    target.ivArrowR = Utils.findRequiredViewAsType(source, R.id.iv_arrow_r, "field 'ivArrowR'", ImageView.class);
    // The lookup description names both the field and the method, because this one view backs
    // llUserIntro and also the onClick handler.
    View view = Utils.findRequiredView(source, R.id.ll_user_intro, "field 'llUserIntro' and method 'onClick'");
    target.llUserIntro = Utils.castView(view, R.id.ll_user_intro, "field 'llUserIntro'", LinearLayout.class);
    llUserIntroView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so fast double taps do not start the
    // info activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.ervBtn = Utils.findRequiredViewAsType(source, R.id.erv_btn, "field 'ervBtn'", RecyclerView.class);
    target.llUserCenter = Utils.findRequiredViewAsType(source, R.id.ll_user_center, "field 'llUserCenter'", LinearLayout.class);
    // These three lines and the top bar underline are bound as plain View, so no type cast is
    // checked for them.
    target.blankLineTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'blankLineTopline'");
    target.blankLine = Utils.findRequiredView(source, R.id.blank_line, "field 'blankLine'");
    target.blankLineUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'blankLineUnderline'");
    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // A second call throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.tvUserNickName = null;
    target.ivUserReporter = null;
    target.tvUserMobile = null;
    target.ivArrowR = null;
    target.llUserIntro = null;
    target.llMenu = null;
    target.ervBtn = null;
    target.llUserCenter = null;
    target.blankLineTopline = null;
    target.blankLine = null;
    target.blankLineUnderline = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;

    // The listener is removed as well, so the released fragment is no longer referenced through
    // the view.
    llUserIntroView.setOnClickListener(null);
    llUserIntroView = null;
  }
}
