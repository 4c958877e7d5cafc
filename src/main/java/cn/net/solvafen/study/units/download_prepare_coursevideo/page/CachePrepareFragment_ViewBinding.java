/*
 * Looks up the list by id in the fragment's root and stores it in the fragment; a missing id or a
 * view that is not a RecyclerView makes Utils throw during construction.
 */
package cn.net.solvafen.study.units.download_prepare_coursevideo.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

/**
 * Binds the video list of one cache page; unbind() releases it.
 */
public class CachePrepareFragment_ViewBinding implements Unbinder {
  private CachePrepareFragment target;

  @UiThread
  public CachePrepareFragment_ViewBinding(CachePrepareFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind() throws at the check.
    CachePrepareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
