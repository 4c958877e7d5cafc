/*
 * Binds four views from an inflated layout root onto fields of a ShopProductListFragment and later
 * clears them. The constructor looks up each view by id, requires it to exist and casts it to the
 * field's type. unbind nulls those same fields and forgets the fragment.
 */
package cn.net.solvafen.study.units.shop_productlist.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.widgets.MyScrollView;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class ShopProductListFragment_ViewBinding implements Unbinder {
  private ShopProductListFragment target;

  @UiThread
  public ShopProductListFragment_ViewBinding(ShopProductListFragment target, View source) {
    this.target = target;

    target.homebanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'homebanner'", BGABanner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.myscroll = Utils.findRequiredViewAsType(source, R.id.banner_view_scroll, "field 'myscroll'", MyScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopProductListFragment target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homebanner = null;
    target.recyclerView = null;
    target.llView = null;
    target.myscroll = null;
  }
}
