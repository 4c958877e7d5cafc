/*
 * Butter Knife binding that fills the fragment's ervNews and ervlinear fields from the inflated
 * view and clears them in unbind.
 */
package cn.net.solvafen.study.units.user_news.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class UserNewsListFragment_ViewBinding implements Unbinder {
  private UserNewsListFragment target;

  @UiThread
  public UserNewsListFragment_ViewBinding(UserNewsListFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id or it is not of this type.
    target.ervNews = Utils.findRequiredViewAsType(source, R.id.erv_news, "field 'ervNews'", EasyRecyclerView.class);
    target.ervlinear = Utils.findRequiredViewAsType(source, R.id.erv_newslinear, "field 'ervlinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNewsListFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervNews = null;
    target.ervlinear = null;
  }
}
