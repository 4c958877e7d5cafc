/*
 * Wires ExamItemActivity's views into its fields by id and hooks the top-bar left icon's clicks to
 * onViewClicked. The one-argument constructor uses the window's decor view as the root, so it can
 * only run after the content view is set. Every lookup is a required one: a missing id or a wrong
 * view type fails at bind time with the quoted field name. unbind reverses all of this and may run
 * only once.
 */
package cn.net.solvafen.study.units.exam_item.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

/**
 * Binds the views of ExamItemActivity and routes the back icon's click to onViewClicked.
 */
public class ExamItemActivity_ViewBinding implements Unbinder {
  private ExamItemActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the same view.
   */
  private View viewIvTopbarLeft;

  @UiThread
  public ExamItemActivity_ViewBinding(ExamItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamItemActivity_ViewBinding(final ExamItemActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what appears in the error if the id is not found in the layout.
    view = Utils.findRequiredView(source, R.id.iv_topbar_left, "field 'ivTopbarLeft' and method 'onViewClicked'");
    target.ivTopbarLeft = Utils.castView(view, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    viewIvTopbarLeft = view;
    // ButterKnife's debouncing listener drops further clicks posted before the current one has
    // been handled, so one fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rvExamItem = Utils.findRequiredViewAsType(source, R.id.rv_exam_item, "field 'rvExamItem'", RecyclerView.class);
    target.activityExamItem = Utils.findRequiredViewAsType(source, R.id.activity_exam_item, "field 'activityExamItem'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.topbar_underline, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamItemActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.iv = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.rvExamItem = null;
    target.activityExamItem = null;
    target.line = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewIvTopbarLeft.setOnClickListener(null);
    viewIvTopbarLeft = null;
  }
}
