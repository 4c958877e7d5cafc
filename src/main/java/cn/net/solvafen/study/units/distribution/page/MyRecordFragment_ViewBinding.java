/*
 * Binds the recyclerView id into MyRecordFragment's ervNews field and clears it again in unbind.
 * target serves as the guard, so a second unbind throws IllegalStateException instead of clearing
 * twice.
 */
package cn.net.solvafen.study.units.distribution.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class MyRecordFragment_ViewBinding implements Unbinder {
  private MyRecordFragment target;

  @UiThread
  public MyRecordFragment_ViewBinding(MyRecordFragment target, View source) {
    this.target = target;

    target.ervNews = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'ervNews'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervNews = null;
  }
}
