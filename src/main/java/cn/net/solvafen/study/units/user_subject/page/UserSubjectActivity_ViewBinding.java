/*
 * Binds the views of UserSubjectActivity into that activity's fields, then undoes the binding. The
 * constructor looks up each required view by id inside the source view and casts it to the field's
 * type. It attaches a debouncing click listener that forwards to target.onClick on three of those
 * views, and keeps those three in its own fields. unbind must run at most once after construction:
 * it nulls every bound field on the activity, detaches the three listeners and clears the target,
 * so a second call throws.
 */
package cn.net.solvafen.study.units.user_subject.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class UserSubjectActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind checks it for null to detect a repeated
   * call.
   */
  private UserSubjectActivity target;

  /**
   * view2131755416, view2131756330 and view2131755647 keep the three views that received click
   * listeners, so unbind can remove those listeners.
   */
  private View view2131755416;

  private View view2131756330;

  private View view2131755647;

  /**
   * Uses the activity's window decor view as the root for every id lookup, so all bound views must
   * exist in that window's hierarchy.
   */
  @UiThread
  public UserSubjectActivity_ViewBinding(UserSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType fail when an id is missing or the view has the
   * wrong type, so the layout must contain every id listed here.
   */
  @UiThread
  public UserSubjectActivity_ViewBinding(final UserSubjectActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // The view is fetched once into a local variable so the same instance can be cast into the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131755416 = view;
    // DebouncingOnClickListener passes clicks through doClick, which forwards the clicked view to
    // the activity's shared onClick so that method can tell the three views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle' and method 'onClick'");
    target.flTopbarMiddle = Utils.castView(view, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    view2131756330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.activityUserSubject = Utils.findRequiredViewAsType(source, R.id.activity_user_subject, "field 'activityUserSubject'", LinearLayout.class);
    target.rvSubjectExtand = Utils.findRequiredViewAsType(source, R.id.rv_subject_extand, "field 'rvSubjectExtand'", RecyclerView.class);
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_subject_bottom, "field 'llSubjectBottom' and method 'onClick'");
    target.llSubjectBottom = Utils.castView(view, R.id.ll_subject_bottom, "field 'llSubjectBottom'", LinearLayout.class);
    view2131755647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPlace = Utils.findRequiredViewAsType(source, R.id.iv_place, "field 'ivPlace'", ImageView.class);
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.llBottomArea = Utils.findRequiredViewAsType(source, R.id.ll_bottom_area, "field 'llBottomArea'", LinearLayout.class);
    target.tvDataNull = Utils.findRequiredViewAsType(source, R.id.tv_data_null, "field 'tvDataNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSubjectActivity target = this.target;
    // Reading target into a local variable and nulling the field first makes a second unbind call
    // fail here, before any view fields are touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.activityUserSubject = null;
    target.rvSubjectExtand = null;
    target.rvSubject = null;
    target.llSubjectBottom = null;
    target.ivPlace = null;
    target.underline = null;
    target.llBottomArea = null;
    target.tvDataNull = null;

    // Removing the listeners drops the anonymous listener objects, which hold the activity as
    // target.
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131756330.setOnClickListener(null);
    view2131756330 = null;
    view2131755647.setOnClickListener(null);
    view2131755647 = null;
  }
}
