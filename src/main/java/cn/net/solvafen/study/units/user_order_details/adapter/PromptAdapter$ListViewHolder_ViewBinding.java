/*
 * Binds and clears the text view of PromptAdapter.ListViewHolder. The constructor finds R.id.tv in
 * the item view and stores it in customText, failing if it is absent or not a TextView. unbind
 * clears it.
 */
package cn.net.solvafen.study.units.user_order_details.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

public class PromptAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PromptAdapter.ListViewHolder target;

  @UiThread
  public PromptAdapter$ListViewHolder_ViewBinding(PromptAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.customText = Utils.findRequiredViewAsType(source, R.id.tv, "field 'customText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptAdapter.ListViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customText = null;
  }
}
