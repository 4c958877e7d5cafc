/*
 * Binds the exam list fragment's expandable list and swipe-refresh layout from an inflated view,
 * and releases them again on unbind, which may run only once.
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

public class UserCourseExamListFragment_ViewBinding implements Unbinder {
  private UserCourseExamListFragment target;

  @UiThread
  public UserCourseExamListFragment_ViewBinding(UserCourseExamListFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view found there has
    // another type.
    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", ExpandableListView.class);
    target.srlExer = Utils.findRequiredViewAsType(source, R.id.srl_exer, "field 'srlExer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseExamListFragment target = this.target;
    // The stored target is nulled on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old views.
    target.elvExer = null;
    target.srlExer = null;
  }
}
