/*
 * Connects HomeFragment's view fields to views found under a source view, and sends clicks on the
 * replace label and the replace container to the fragment's onViewClicked. The constructor fills
 * the fragment's fields and keeps both clickable views. unbind clears the fragment's fields and
 * detaches both listeners, and it may run only once.
 */
package cn.net.solvafen.study.units.home.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.widgets.ObservableNestedScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove this view's listener; the fragment's own field is cleared
   * separately.
   */
  private View tvReplaceView;

  private View rlReplaceView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    // Found once as a plain View, so the same reference can get the listener and be kept for
    // unbind, while the cast copy goes into the fragment's field.
    View view = Utils.findRequiredView(source, R.id.tv_replace, "field 'tvReplace' and method 'onViewClicked'");
    target.tvReplace = Utils.castView(view, R.id.tv_replace, "field 'tvReplace'", TextView.class);
    tvReplaceView = view;
    // Both clickable views share one handler, so onViewClicked must tell them apart by the view it
    // receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivReplace = Utils.findRequiredViewAsType(source, R.id.iv_replace, "field 'ivReplace'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_replace, "field 'rlReplace' and method 'onViewClicked'");
    // castView throws if the view with this id in the layout is not a FrameLayout, so the layout
    // and the field type must change together.
    target.rlReplace = Utils.castView(view, R.id.rl_replace, "field 'rlReplace'", FrameLayout.class);
    rlReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableNestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.tvReplace = null;
    target.ivReplace = null;
    target.rlReplace = null;
    target.scrollView = null;
    target.tvTitle = null;
    target.tvCourseName = null;
    target.rl = null;
    target.fl = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous listeners' hold on the fragment through target.
    tvReplaceView.setOnClickListener(null);
    tvReplaceView = null;
    rlReplaceView.setOnClickListener(null);
    rlReplaceView = null;
  }
}
