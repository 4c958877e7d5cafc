/*
 * Binds TouristSuccessActivity's title, result text and back button from a source view. Clicks on
 * the back button and the top-left area go to onViewClicked with the clicked view, so that method
 * tells the two apart by id. Without an explicit source, the activity's decor view is searched.
 * unbind() may run once: it nulls the four fields and removes both listeners.
 */
package cn.net.solvafen.study.units.tourist_binding.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.widgets.StateButton;

/**
 * Binds the result texts and back button of TouristSuccessActivity; the button and the top-left
 * area go to onViewClicked.
 */
public class TouristSuccessActivity_ViewBinding implements Unbinder {
  private TouristSuccessActivity target;

  private View btnBackView;
  /**
   * The top-left area has no field on the target; this reference is what lets unbind remove its
   * click listener.
   */
  private View llTopbarLeftView;

  @UiThread
  public TouristSuccessActivity_ViewBinding(TouristSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouristSuccessActivity_ViewBinding(final TouristSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    // A missing btn_back, or one that is not a StateButton, fails here with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", StateButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TouristSuccessActivity target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTitle = null;
    target.tvResult = null;
    target.btnBack = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
