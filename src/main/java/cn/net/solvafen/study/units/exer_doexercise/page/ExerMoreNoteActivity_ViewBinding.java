/*
 * Finds the note-list activity's views, stores them in its fields and routes taps on the two
 * top-bar areas to its onClick. unbind clears the same fields and listeners and fails if it is
 * called twice. Lookups throw IllegalStateException on a missing id and castView throws on a wrong
 * type, so a layout mismatch shows up when the binding is made.
 */
package cn.net.solvafen.study.units.exer_doexercise.page;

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

public class ExerMoreNoteActivity_ViewBinding implements Unbinder {
  private ExerMoreNoteActivity target;

  /**
   * Held apart from the activity's field so that unbind can detach the listener after that field
   * has been nulled.
   */
  private View llTopbarLeftView;

  private View llTopbarRightView;

  @UiThread
  public ExerMoreNoteActivity_ViewBinding(ExerMoreNoteActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerMoreNoteActivity_ViewBinding(final ExerMoreNoteActivity target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    View view;
    // Both top-bar areas share onClick, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // Debounced: a tap that comes too soon after another debounced tap is dropped before it
    // reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    llTopbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as plain View, so any view type is accepted.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.ervMoreNote = Utils.findRequiredViewAsType(source, R.id.erv_more_note, "field 'ervMoreNote'", EasyRecyclerView.class);
    target.activityExerMoreNote = Utils.findRequiredViewAsType(source, R.id.activity_exer_more_note, "field 'activityExerMoreNote'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerMoreNoteActivity target = this.target;
    // Because target is nulled first, a repeated unbind throws here.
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
    target.ervMoreNote = null;
    target.activityExerMoreNote = null;

    // The listeners capture the activity, so they are removed to stop the views from holding it
    // after unbind.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    llTopbarRightView.setOnClickListener(null);
    llTopbarRightView = null;
  }
}
