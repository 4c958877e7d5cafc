/*
 * Fills UserOrderListFragment's list and container fields from the fragment's own root view and
 * nulls them in unbind().
 */
package cn.net.solvafen.study.units.user_order.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds the views of UserOrderListFragment.
 */
public class UserOrderListFragment_ViewBinding implements Unbinder {
  private UserOrderListFragment target;

  /**
   * There is no decor-view constructor here, since a fragment has no window of its own; the caller
   * passes its inflated view.
   */
  @UiThread
  public UserOrderListFragment_ViewBinding(final UserOrderListFragment target, View source) {
    this.target = target;

    // The list is found under rv_area_2 and must be an EasyRecyclerView, or the lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_area_2, "field 'recyclerView'", EasyRecyclerView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOrderListFragment target = this.target;
    // A second unbind() throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.flContainer = null;
  }
}
