/*
 * Connects WriteNoteActivity's bound fields to its window's views by id, and routes taps on the
 * left and right top-bar containers to the activity's onClick. Construction runs on the UI thread
 * after the layout is in place. It stops with an exception if any listed id is missing or has the
 * wrong type. unbind nulls every field, removes both click listeners, and fails if called a second
 * time.
 */
package cn.net.solvafen.study.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

public class WriteNoteActivity_ViewBinding implements Unbinder {
  private WriteNoteActivity target;

  /**
   * Left top-bar container, kept only so unbind can detach its listener.
   */
  private View view2131755416;

  /**
   * Right top-bar container holding the Save label, kept for the same reason.
   */
  private View view2131756310;

  @UiThread
  public WriteNoteActivity_ViewBinding(WriteNoteActivity target) {
    // Uses the decor view as the search root, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteNoteActivity_ViewBinding(final WriteNoteActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131755416 = view;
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
    // The right container is clickable here because the activity's onClick handles this id to
    // submit the note.
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    view2131756310 = view;
    // Debouncing drops taps that arrive before the previous one is processed, so one quick double
    // tap on Save does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.activityWriteNote = Utils.findRequiredViewAsType(source, R.id.activity_write_note, "field 'activityWriteNote'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteNoteActivity target = this.target;
    // A second call fails here because the first call already cleared target.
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
    target.etNote = null;
    target.activityWriteNote = null;

    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    // Removing the listeners releases the anonymous classes that hold the activity.
    view2131756310.setOnClickListener(null);
    view2131756310 = null;
  }
}
