/*
 * Looks up the record fragment's EasyRecyclerView by id inside the fragment's inflated view and
 * assigns it to ervRecord. unbind clears that field and may run only once, throwing on a second
 * call.
 */
package cn.net.solvafen.study.units.user_wallet.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserWalletDetailRecordFragment_ViewBinding implements Unbinder {
  private UserWalletDetailRecordFragment target;

  @UiThread
  public UserWalletDetailRecordFragment_ViewBinding(UserWalletDetailRecordFragment target,
      View source) {
    this.target = target;

    target.ervRecord = Utils.findRequiredViewAsType(source, R.id.erv_record, "field 'ervRecord'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletDetailRecordFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervRecord = null;
  }
}
