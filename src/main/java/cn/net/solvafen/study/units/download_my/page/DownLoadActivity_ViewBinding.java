/*
 * Lookups run from the source root in the listed order, and the first missing id or mismatched
 * type makes Utils throw an IllegalStateException naming the field. The three clickable areas
 * share onViewClicked and are kept here only for unbind(), which nulls the activity's eight view
 * fields, detaches the listeners and may run only once.
 */
package cn.net.solvafen.study.units.download_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

/**
 * Binds the cached videos page of one course by id and routes the delete-all, top-right and back
 * areas to onViewClicked; unbind() releases them.
 */
public class DownLoadActivity_ViewBinding implements Unbinder {
  private DownLoadActivity target;

  private View viewLlClear;

  private View viewLlTopbarRight;

  private View viewLlTopbarLeft;

  /**
   * The decor view is the search root, so the layout must already be set on the window.
   */
  @UiThread
  public DownLoadActivity_ViewBinding(DownLoadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoadActivity_ViewBinding(final DownLoadActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    // Typed as plain View, so any kind of view is accepted here.
    target.topbarUnderline = Utils.findRequiredViewAsType(source, R.id.topbar_underline, "field 'topbarUnderline'", View.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onViewClicked'");
    viewLlClear = view;
    // onViewClicked gets the tapped view and must tell delete-all, top-right and back apart by it;
    // the debouncing base ignores taps arriving before its posted re-enable, across all such
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The top-right area has no activity field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "method 'onViewClicked'");
    viewLlTopbarRight = view;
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
    DownLoadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest means a second unbind() fails at the check instead of
    // clearing again.
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.tvTopbarRight = null;
    target.topbarUnderline = null;
    target.recyclerView = null;
    target.ivClear = null;
    target.tvClear = null;
    target.tvNum = null;

    // Each anonymous listener captures the activity, so detaching them keeps the views from
    // holding it.
    viewLlClear.setOnClickListener(null);
    viewLlClear = null;

    viewLlTopbarRight.setOnClickListener(null);
    viewLlTopbarRight = null;

    viewLlTopbarLeft.setOnClickListener(null);
    viewLlTopbarLeft = null;
  }
}
