/*
 * Binds the two views that the shopping-guide video-list fragment uses, the expandable list and
 * its refresh container, from a given root view, and clears both fields again in unbind. A second
 * unbind call throws because target is already null.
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

public class UserCourseVodListForScFragment_ViewBinding implements Unbinder {
  private UserCourseVodListForScFragment target;

  @UiThread
  public UserCourseVodListForScFragment_ViewBinding(UserCourseVodListForScFragment target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing under source or has
    // another type.
    target.elvVod = Utils.findRequiredViewAsType(source, R.id.elv_vod, "field 'elvVod'", ExpandableListView.class);
    target.srlVod = Utils.findRequiredViewAsType(source, R.id.srl_vod, "field 'srlVod'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseVodListForScFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvVod = null;
    target.srlVod = null;
  }
}
