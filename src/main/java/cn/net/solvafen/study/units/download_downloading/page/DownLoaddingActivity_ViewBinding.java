/*
 * Lookups run in a fixed order and stop at the first missing id or wrong view type, since Utils
 * throws an IllegalStateException naming the field. The three clickable areas are held here, not
 * in the activity, only so unbind() can detach them. unbind() may run once: it clears the stored
 * target before nulling fields, so a second call throws.
 */
package cn.net.solvafen.study.units.download_downloading.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

/**
 * Binds the downloads-in-progress page's top bar, buttons and list by id and routes the pause,
 * clear and back areas to onViewClicked; unbind() releases them.
 */
public class DownLoaddingActivity_ViewBinding implements Unbinder {
  private DownLoaddingActivity target;

  private View viewLlClear;

  private View viewLlPause;

  private View viewLlTopbarLeft;

  /**
   * Searches the window's decor view, so setContentView must already have run or the first lookup
   * fails.
   */
  @UiThread
  public DownLoaddingActivity_ViewBinding(DownLoaddingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoaddingActivity_ViewBinding(final DownLoaddingActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // Cast to plain View, so any view type passes for the underline.
    target.topbarUnderline = Utils.findRequiredViewAsType(source, R.id.topbar_underline, "field 'topbarUnderline'", View.class);
    target.ivAllPause = Utils.findRequiredViewAsType(source, R.id.iv_all_pause, "field 'ivAllPause'", ImageView.class);
    target.tvAllPause = Utils.findRequiredViewAsType(source, R.id.tv_all_pause, "field 'tvAllPause'", TextView.class);
    target.ivAllClear = Utils.findRequiredViewAsType(source, R.id.iv_all_clear, "field 'ivAllClear'", ImageView.class);
    target.tvAllClear = Utils.findRequiredViewAsType(source, R.id.tv_all_clear, "field 'tvAllClear'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field fl_no_item is filled from the view with id no_item; renaming either side means
    // editing this line.
    target.fl_no_item = Utils.findRequiredViewAsType(source, R.id.no_item, "field 'fl_no_item'", FrameLayout.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onViewClicked'");
    viewLlClear = view;
    // Each area sends the tapped view, the only clue onViewClicked gets about which of the three
    // was pressed; the debouncing base drops a tap arriving before its posted re-enable, and that
    // guard is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pause, "method 'onViewClicked'");
    viewLlPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    viewLlTopbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoaddingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind() hits the check above and throws.
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.ivAllPause = null;
    target.tvAllPause = null;
    target.ivAllClear = null;
    target.tvAllClear = null;
    target.recyclerView = null;
    target.fl_no_item = null;
    target.llView = null;

    // Each anonymous listener captures the activity, so removing them stops the views from holding
    // it.
    viewLlClear.setOnClickListener(null);
    viewLlClear = null;

    viewLlPause.setOnClickListener(null);
    viewLlPause = null;

    viewLlTopbarLeft.setOnClickListener(null);
    viewLlTopbarLeft = null;
  }
}
