/*
 * Binds BigImagePreviewActivity's root layout and its zoomable image view by id. The one-argument
 * constructor uses the window decor view as the root, so the content view must already be set.
 * Missing ids fail at bind time with the quoted field name. unbind clears both fields and may be
 * called only once.
 */
package cn.net.solvafen.study.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Binds the views of BigImagePreviewActivity by id; unbind() releases them again.
 */
public class BigImagePreviewActivity_ViewBinding implements Unbinder {
  private BigImagePreviewActivity target;

  @UiThread
  public BigImagePreviewActivity_ViewBinding(BigImagePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImagePreviewActivity_ViewBinding(BigImagePreviewActivity target, View source) {
    this.target = target;

    target.activityBigImagePreview = Utils.findRequiredViewAsType(source, R.id.activity_big_image_preview, "field 'activityBigImagePreview'", RelativeLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImagePreviewActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityBigImagePreview = null;
    target.ivPic = null;
  }
}
