/*
 * Binds the detail live list fragment's recycler view from an inflated view and releases it on
 * unbind, which may run only once.
 */
package cn.net.solvafen.study.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserCourseLiveListFragment_ViewBinding implements Unbinder {
  private UserCourseLiveListFragment target;

  @UiThread
  public UserCourseLiveListFragment_ViewBinding(UserCourseLiveListFragment target, View source) {
    this.target = target;

    // The required lookup throws if erv_live is missing from the layout or is not an
    // EasyRecyclerView.
    target.ervLive = Utils.findRequiredViewAsType(source, R.id.erv_live, "field 'ervLive'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseLiveListFragment target = this.target;
    // The stored target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervLive = null;
  }
}
