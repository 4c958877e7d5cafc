/*
 * Binds TeamActivity's annotated fields to views found under a source view and routes clicks on
 * the back row to onViewClicked. unbind clears those fields and the listener.
 */
package cn.net.solvafen.study.units.distribution.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class TeamActivity_ViewBinding implements Unbinder {
  private TeamActivity target;

  private View llTopbarLeftView;

  @UiThread
  public TeamActivity_ViewBinding(TeamActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamActivity_ViewBinding(final TeamActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type; the message
    // names the field.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ervNews = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'ervNews'", EasyRecyclerView.class);
    target.tvTuiGuang = Utils.findRequiredViewAsType(source, R.id.tv_tuiguang, "field 'tvTuiGuang'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    View view;
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    // Keeps the clicked view so unbind can detach its listener later.
    llTopbarLeftView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked is not run twice in a
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamActivity target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ervNews = null;
    target.tvTuiGuang = null;
    target.topbarUnderline = null;

    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
