/*
 * Binds the exercise-list fragment's elv_exer expandable list and srl_exer swipe-refresh layout
 * from its inflated view to the fragment's fields, and nulls them on unbind. A missing id or wrong
 * view type makes findRequiredViewAsType throw during binding, so the layout must define both.
 */
package cn.net.solvafen.study.units.user_question_set.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

public class UserQuestionExerListFragment_ViewBinding implements Unbinder {
  private UserQuestionExerListFragment target;

  @UiThread
  public UserQuestionExerListFragment_ViewBinding(UserQuestionExerListFragment target,
      View source) {
    this.target = target;

    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", ExpandableListView.class);
    target.srlExer = Utils.findRequiredViewAsType(source, R.id.srl_exer, "field 'srlExer'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserQuestionExerListFragment target = this.target;
    // Unbinding twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvExer = null;
    target.srlExer = null;
  }
}
