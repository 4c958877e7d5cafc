/*
 * Connects UserActiveListFragment's list and background fields to views found by id, failing if
 * either view is missing or of another type. unbind sets both fields back to null, and a second
 * unbind throws IllegalStateException because the target has already been cleared.
 */
package cn.net.solvafen.study.units.user_activity_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserActiveListFragment_ViewBinding implements Unbinder {
  private UserActiveListFragment target;

  @UiThread
  public UserActiveListFragment_ViewBinding(UserActiveListFragment target, View source) {
    this.target = target;

    target.ervNews = Utils.findRequiredViewAsType(source, R.id.erv_news, "field 'ervNews'", EasyRecyclerView.class);
    target.ervlinear = Utils.findRequiredViewAsType(source, R.id.erv_newslinear, "field 'ervlinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActiveListFragment target = this.target;
    // Clearing target before the fields is what makes a repeated call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervNews = null;
    target.ervlinear = null;
  }
}
