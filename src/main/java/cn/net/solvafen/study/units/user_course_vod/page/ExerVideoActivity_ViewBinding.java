/*
 * Fills ExerVideoActivity's player and back-button fields from a view tree, by default the
 * window's decor view, and nulls them again in unbind(), which throws if called a second time.
 */
package cn.net.solvafen.study.units.user_course_vod.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.dl7.player.media.IjkPlayerView;

/**
 * Binds the explanation video page's player and back button by id; unbind() releases them.
 */
public class ExerVideoActivity_ViewBinding implements Unbinder {
  private ExerVideoActivity target;

  @UiThread
  public ExerVideoActivity_ViewBinding(ExerVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerVideoActivity_ViewBinding(ExerVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field when the id is missing or the
    // view has another type.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", IjkPlayerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later unbind() hits the check above.
    this.target = null;

    target.mPlayerView = null;
    target.iv_back = null;
  }
}
