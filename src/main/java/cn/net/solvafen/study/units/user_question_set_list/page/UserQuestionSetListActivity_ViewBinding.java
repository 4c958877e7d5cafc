/*
 * Binds UserQuestionSetListActivity's view fields by id and wires the two clickable containers to
 * its onClick, then undoes all of it in unbind. The constructor must run on the UI thread before
 * the activity uses any bound field. unbind clears every field and detaches both listeners, and it
 * may be called only once.
 */
package cn.net.solvafen.study.units.user_question_set_list.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserQuestionSetListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private UserQuestionSetListActivity target;

  /**
   * The two click-wired views are kept only so unbind can remove their listeners.
   */
  private View llTopbarLeftView;
  private View llHeaderContainerView;

  @UiThread
  public UserQuestionSetListActivity_ViewBinding(UserQuestionSetListActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserQuestionSetListActivity_ViewBinding(final UserQuestionSetListActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired and cast helpers throw when an id is missing from source or the view has
    // the wrong type, so a layout lacking any of these ids fails here.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // The view is fetched once, cast into the field and kept for listener removal; the message
    // names both the field and the method that need it.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the view runs, so a
    // quick double tap runs the command once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Plain View fields need no cast, so findRequiredView is enough.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    // Header container taps go to the same onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
    target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    llHeaderContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ervQs = Utils.findRequiredViewAsType(source, R.id.erv_qs, "field 'ervQs'", EasyRecyclerView.class);
    target.activityUserQuestionSetList = Utils.findRequiredViewAsType(source, R.id.activity_user_question_set_list, "field 'activityUserQuestionSetList'", LinearLayout.class);
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQuestionSetListActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.stlMiddle = null;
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
    target.ervQs = null;
    target.activityUserQuestionSetList = null;
    target.underline = null;

    // Removing the listeners drops the references their inner classes hold to the activity.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    llHeaderContainerView.setOnClickListener(null);
    llHeaderContainerView = null;
  }
}
