/*
 * Connects MyUserFragment's ervNews field to the recyclerView view of an inflated layout, and
 * clears it on unbind.
 */
package cn.net.solvafen.study.units.distribution.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class MyUserFragment_ViewBinding implements Unbinder {
  private MyUserFragment target;

  @UiThread
  public MyUserFragment_ViewBinding(MyUserFragment target, View source) {
    this.target = target;

    // Throws if the source lacks recyclerView or it is not an EasyRecyclerView; the description
    // names the field in the error.
    target.ervNews = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'ervNews'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUserFragment target = this.target;
    // A second unbind throws, because the target is dropped after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervNews = null;
  }
}
