/*
 * Binds the favorite screen's views into a UserFavoriteActivity and wires click handling, then
 * releases all of it on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. It also attaches a debouncing click listener to the
 * left topbar area and the header container, and both forward to target.onClick. Those two views
 * are kept in fields so that unbind can detach their listeners after it nulls every bound field.
 * Unbind can run only once, because a second call throws.
 */
package cn.net.solvafen.study.units.user_favorite.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

public class UserFavoriteActivity_ViewBinding implements Unbinder {
  private UserFavoriteActivity target;

  /**
   * Holds the left topbar area so that unbind can remove its click listener.
   */
  private View view2131755416;

  /**
   * Holds the header container so that unbind can remove its click listener.
   */
  private View view2131755379;

  @UiThread
  public UserFavoriteActivity_ViewBinding(UserFavoriteActivity target) {
    // Uses the window's decor view as the root, so every id lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFavoriteActivity_ViewBinding(final UserFavoriteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is absent from the
    // layout or the view has another type, so a layout change shows up here at bind time.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // The description names both the field and the onClick method, so an error message for this id
    // covers both bindings.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131755416 = view;
    // The debouncing listener drops rapid repeat clicks before it forwards a click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type is accepted for this id.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
    target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    view2131755379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.spaceBlockTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'spaceBlockTopline'");
    target.spaceBlock = Utils.findRequiredView(source, R.id.blank_line, "field 'spaceBlock'");
    target.spaceBlockUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'spaceBlockUnderline'");
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    target.activityUserFavorite = Utils.findRequiredViewAsType(source, R.id.activity_user_favorite, "field 'activityUserFavorite'", LinearLayout.class);
    target.elvContainer = Utils.findRequiredViewAsType(source, R.id.elv_container, "field 'elvContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFavoriteActivity target = this.target;
    // The target doubles as a bound flag: once it is null, a second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding no longer holds the activity even
    // while the cleanup below runs.
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.chapterLabel = null;
    target.chapterSublabel = null;
    target.llHeaderContainer = null;
    target.spaceBlockTopline = null;
    target.spaceBlock = null;
    target.spaceBlockUnderline = null;
    target.expandListView = null;
    target.activityUserFavorite = null;
    target.elvContainer = null;

    // Removing the listeners drops the anonymous classes that capture the target, and the cached
    // views are then released.
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131755379.setOnClickListener(null);
    view2131755379 = null;
  }
}
