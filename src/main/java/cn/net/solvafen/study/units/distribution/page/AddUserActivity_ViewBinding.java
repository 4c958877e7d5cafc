/*
 * Connects the add-user page to its layout: it looks up the top bar, three label and input pairs,
 * the add button and the prompt list by id, writes them into the activity's fields, and sends taps
 * on the add button and the back area to the same onViewClicked. unbind() may be called once,
 * after which the activity's view fields are null and both listeners are removed.
 */
package cn.net.solvafen.study.units.distribution.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.widgets.StateButton;

/**
 * Binds the views and clicks of AddUserActivity.
 */
public class AddUserActivity_ViewBinding implements Unbinder {
  private AddUserActivity target;

  /**
   * The two clickable views are kept so unbind() can detach their listeners; the activity has no
   * field for the back area.
   */
  private View btnAddView;
  private View llTopbarLeftView;

  /**
   * Uses the window's decor view as the search root, so it only works after setContentView has put
   * the layout in place; otherwise the first lookup throws.
   */
  @UiThread
  public AddUserActivity_ViewBinding(AddUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddUserActivity_ViewBinding(final AddUserActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // Bound without a cast, so any View type is accepted for the underline.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    target.etPrecent = Utils.findRequiredViewAsType(source, R.id.et_precent, "field 'etPrecent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", StateButton.class);
    btnAddView = view;
    // Both listeners pass the tapped view, which is all onViewClicked has to tell the add button
    // from the back area; the debouncing base drops taps arriving before its posted re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPrompt = Utils.findRequiredViewAsType(source, R.id.rv_prompt, "field 'rvPrompt'", RecyclerView.class);
    // The back area is found only for its click and is not stored in any activity field.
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
    AddUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvLabel1 = null;
    target.etName = null;
    target.tvLabel2 = null;
    target.etPhone = null;
    target.tvLabel3 = null;
    target.etPrecent = null;
    target.btnAdd = null;
    target.rvPrompt = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
