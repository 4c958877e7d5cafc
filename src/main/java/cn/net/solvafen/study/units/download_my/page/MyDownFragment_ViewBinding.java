/*
 * Looks up the list and the empty-state frame in the fragment's root by id and stores them in the
 * fragment's fields; a missing id or wrong type makes Utils throw during construction.
 */
package cn.net.solvafen.study.units.download_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

/**
 * Binds the list and the empty-view holder of one download tab; unbind() releases them.
 */
public class MyDownFragment_ViewBinding implements Unbinder {
  private MyDownFragment target;

  @UiThread
  public MyDownFragment_ViewBinding(MyDownFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.fl_no_item = Utils.findRequiredViewAsType(source, R.id.fl_no_item, "field 'fl_no_item'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so calling unbind() a second time throws instead of nulling again.
    MyDownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fl_no_item = null;
  }
}
