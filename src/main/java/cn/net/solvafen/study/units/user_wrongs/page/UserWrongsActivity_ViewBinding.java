/*
 * Connects UserWrongsActivity's layout to its view fields with ButterKnife's Utils lookups and
 * sends taps on two of those views to the activity's onClick. The layout must already be in place
 * when the constructor runs. Each required lookup throws, with a message naming the field, if its
 * id is absent or the view has another type. unbind clears every field and both click listeners,
 * and can succeed only once per binding.
 */
package cn.net.solvafen.study.units.user_wrongs.page;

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

/**
 * Binds the views of UserWrongsActivity by id and routes their clicks; unbind() releases them again.
 */
public class UserWrongsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. unbind uses the null value to detect a second call.
   */
  private UserWrongsActivity target;

  /**
   * These two views are kept here because unbind must still reach them to remove their listeners
   * after the activity's fields are nulled.
   */
  private View llTopbarLeftView;
  private View llHeaderContainerView;

  @UiThread
  public UserWrongsActivity_ViewBinding(UserWrongsActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWrongsActivity_ViewBinding(final UserWrongsActivity target, View source) {
    this.target = target;

    View view;
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    // The description names both the field and the method, and is used only in the error message
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    // castView checks that the view found above is a LinearLayout, so a type mismatch fails here
    // with the field named.
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the task it
    // posts after the first one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
    target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    llHeaderContainerView = view;
    // Both clickable views share one onClick on the activity, which has to tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.spaceBlockTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'spaceBlockTopline'");
    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    target.spaceBlock = Utils.findRequiredView(source, R.id.blank_line, "field 'spaceBlock'");
    target.spaceBlockUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'spaceBlockUnderline'");
    target.activityUserWrongs = Utils.findRequiredViewAsType(source, R.id.activity_user_wrongs, "field 'activityUserWrongs'", LinearLayout.class);
    target.elvContainer = Utils.findRequiredViewAsType(source, R.id.elv_container, "field 'elvContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWrongsActivity target = this.target;
    // A second call fails loudly instead of clearing an already empty binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity even while the rest
    // of unbind runs.
    this.target = null;

    target.flTopbarMiddle = null;
    target.ivTopbarMiddle = null;
    target.tvTopbarTitle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.expandListView = null;
    target.llTopbarLeft = null;
    target.topbarUnderline = null;
    target.llMiddleType2 = null;
    target.ivTopbarLeft = null;
    target.llMiddleType1 = null;
    target.barLayout = null;
    target.llHeaderContainer = null;
    target.spaceBlockTopline = null;
    target.chapterLabel = null;
    target.chapterSublabel = null;
    target.spaceBlock = null;
    target.spaceBlockUnderline = null;
    target.activityUserWrongs = null;
    target.elvContainer = null;

    // Removing the listeners drops the anonymous listeners' references to the activity. The saved
    // views are used because the activity's fields are already null at this point.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    llHeaderContainerView.setOnClickListener(null);
    llHeaderContainerView = null;
  }
}
