/*
 * Looks up the user-center info page's top bar, middle layouts, content container and recycler
 * view by id and stores them in the activity's fields. It also wires the left top-bar area to the
 * activity's no-argument onClick. The constructor runs on the UI thread once the layout is in
 * place. unbind() reverses this a single time, clearing every field and the one click listener.
 */
package cn.net.solvafen.study.units.user_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserCenterInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind() and null afterwards; that null is how a second unbind() is detected.
   */
  private UserCenterInfoActivity target;

  /**
   * Kept apart from the activity's llTopbarLeft field so unbind() can still detach the click
   * listener after that field is nulled.
   */
  private View llTopbarLeftView;

  @UiThread
  public UserCenterInfoActivity_ViewBinding(UserCenterInfoActivity target) {
    // Binding against the window's decor view means any view in the activity's content can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterInfoActivity_ViewBinding(final UserCenterInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // field name only feeds that error message.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    // Found as a plain View first so the same reference serves the typed field, the saved copy and
    // the listener registration.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.activityUserCenterData = Utils.findRequiredViewAsType(source, R.id.activity_user_center_data, "field 'activityUserCenterData'", LinearLayout.class);
    target.ervBtn = Utils.findRequiredViewAsType(source, R.id.erv_btn, "field 'ervBtn'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterInfoActivity target = this.target;
    // Clearing target before the fields makes any later call fail fast instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.flTopbarMiddle = null;
    target.ivTopbarMiddle = null;
    target.tvTopbarRight = null;
    target.ivTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.llMiddleType1 = null;
    target.llMiddleType2 = null;
    target.llTopbarLeft = null;
    target.llTopbarRight = null;
    target.activityUserCenterData = null;
    target.ervBtn = null;

    // Detaching the listener drops the anonymous class's reference to target, so the view no
    // longer keeps the activity reachable.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
