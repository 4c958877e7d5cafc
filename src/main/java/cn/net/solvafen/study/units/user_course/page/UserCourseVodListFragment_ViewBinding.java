/*
 * Binds the fragment's expandable list and swipe-refresh layout from its root view when
 * constructed, and clears both fields again on unbind, which may be called only once per binding.
 */
package cn.net.solvafen.study.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

public class UserCourseVodListFragment_ViewBinding implements Unbinder {
  private UserCourseVodListFragment target;

  @UiThread
  public UserCourseVodListFragment_ViewBinding(UserCourseVodListFragment target, View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing from source or the view found is of
    // another class.
    target.elvVod = Utils.findRequiredViewAsType(source, R.id.elv_vod, "field 'elvVod'", ExpandableListView.class);
    target.srlVod = Utils.findRequiredViewAsType(source, R.id.srl_vod, "field 'srlVod'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseVodListFragment target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvVod = null;
    target.srlVod = null;
  }
}
