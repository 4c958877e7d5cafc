/*
 * Connects ProductSearchActivity's search screen to its layout. The constructor stores the search
 * box, the two tag flow layouts, the result list and other views into the activity's fields. It
 * gives three views a debouncing click listener that calls the activity's onViewClicked, and it
 * keeps those three views here so that unbind can remove the listeners. Binding must come before
 * any use of the fields, and unbind may run only once.
 */
package cn.net.solvafen.study.units.shop_productlist.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the views and clicks of ProductSearchActivity.
 */
public class ProductSearchActivity_ViewBinding implements Unbinder {
  private ProductSearchActivity target;

  /**
   * References to the three clickable views, kept only for removing their listeners in unbind.
   */
  private View ivClearView;
  private View ivDeleteView;
  private View llTopbarLeftView;

  @UiThread
  public ProductSearchActivity_ViewBinding(ProductSearchActivity target) {
    // Searches from the window's decor view, so every id must be in the activity's current content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSearchActivity_ViewBinding(final ProductSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // ivClear is looked up as a plain View and cast into the field, and the same object receives
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // Debouncing drops clicks on bound views until the main thread re-enables them. All three
    // listeners share onViewClicked, which must dispatch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvSearchLable = Utils.findRequiredViewAsType(source, R.id.tv_search_lable, "field 'tvSearchLable'", TextView.class);
    target.tvHistoryLable = Utils.findRequiredViewAsType(source, R.id.tv_history_lable, "field 'tvHistoryLable'", TextView.class);
    // Both flow layouts must be TagFlowLayout from com.zhy.view.flowlayout, or the typed lookup
    // throws.
    target.flowHot = Utils.findRequiredViewAsType(source, R.id.flow_hot, "field 'flowHot'", TagFlowLayout.class);
    target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'flowHistory'", TagFlowLayout.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    // The activity's field is named View and accepts any view class, since no cast is applied.
    target.View = Utils.findRequiredView(source, R.id.view, "field 'View'");
    // ll_topbar_Left gets a listener but has no activity field.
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
    ProductSearchActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivClear = null;
    target.ivBack = null;
    target.llSearch = null;
    target.ivDelete = null;
    target.ivTopbarLeft = null;
    target.tvSearchLable = null;
    target.tvHistoryLable = null;
    target.flowHot = null;
    target.flowHistory = null;
    target.llView = null;
    target.recyclerView = null;
    target.View = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
