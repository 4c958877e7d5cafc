/*
 * Finds AreaListFragment's recycler view and container in the given source view. That view must be
 * the fragment's inflated layout, since no window is available here. Either view missing, or of
 * another type, fails the binding.
 */
package cn.net.solvafen.study.units.user_area.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class AreaListFragment_ViewBinding implements Unbinder {
  private AreaListFragment target;

  @UiThread
  public AreaListFragment_ViewBinding(AreaListFragment target, View source) {
    this.target = target;

    target.rvArea2 = Utils.findRequiredViewAsType(source, R.id.rv_area_2, "field 'rvArea2'", EasyRecyclerView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaListFragment target = this.target;
    // A second unbind throws; the first one nulls both fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArea2 = null;
    target.flContainer = null;
  }
}
