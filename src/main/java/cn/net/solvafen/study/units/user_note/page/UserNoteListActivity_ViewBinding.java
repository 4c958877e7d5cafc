/*
 * Connects UserNoteListActivity's view fields to the views in its layout by resource id. It also
 * routes clicks on the left top-bar area to the activity's onClick. The constructor looks up every
 * required view, either in a given root or in the window's decor view, and stores them on the
 * target. unbind reverses this by nulling the fields and removing the click listener, and it may
 * be called only once.
 */
package cn.net.solvafen.study.units.user_note.page;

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

public class UserNoteListActivity_ViewBinding implements Unbinder {
  private UserNoteListActivity target;

  /**
   * Kept separately so that unbind can remove the click listener after the target's own field has
   * been nulled.
   */
  private View llTopbarLeftView;

  @UiThread
  public UserNoteListActivity_ViewBinding(UserNoteListActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNoteListActivity_ViewBinding(final UserNoteListActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired* helpers throw if the id is missing or the view has the wrong
    // type. Their messages name the field (and the method, where there is one) that needed it.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not run the left-button command twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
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
    // Kept as a plain View with no cast, since the activity only sets its background color.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.ervNoteList = Utils.findRequiredViewAsType(source, R.id.erv_note_list, "field 'ervNoteList'", EasyRecyclerView.class);
    target.activityUserNoteList = Utils.findRequiredViewAsType(source, R.id.activity_user_note_list, "field 'activityUserNoteList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNoteListActivity target = this.target;
    // this.target is nulled on the first call, so a second call to unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.ervNoteList = null;
    target.activityUserNoteList = null;

    // Removing the listener drops the view's reference back to the activity through the anonymous
    // click handler.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
