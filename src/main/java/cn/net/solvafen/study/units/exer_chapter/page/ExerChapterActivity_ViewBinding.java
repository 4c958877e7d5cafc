/*
 * Attaches the chapter screen's views to fields of an ExerChapterActivity and sends clicks on two
 * containers to its onClick, then takes all of it apart on unbind. The constructor looks up each
 * view by resource id under the given root view. It casts the view to the field's type and stores
 * it on the target. The two clickable views are also kept here so that unbind can detach their
 * listeners. unbind may run only once: it clears target first, and a second call throws.
 */
package cn.net.solvafen.study.units.exer_chapter.page;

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

public class ExerChapterActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ExerChapterActivity target;

  /**
   * Top-bar left container, kept so unbind can remove its click listener.
   */
  private View view2131755416;

  /**
   * Header container, kept for the same reason as the field above.
   */
  private View view2131755379;

  @UiThread
  public ExerChapterActivity_ViewBinding(ExerChapterActivity target) {
    // Searches the whole window from its decor view, so the activity's layout must already be set
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerChapterActivity_ViewBinding(final ExerChapterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view has another type; the quoted text names
    // the field in that error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Looked up untyped first because the same view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131755416 = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Kept as a plain View with no cast, so any view type under this id is accepted.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
    target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    view2131755379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    target.exerChapterContainer = Utils.findRequiredViewAsType(source, R.id.exer_chapter_container, "field 'exerChapterContainer'", LinearLayout.class);
    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    // The layout ids here are blank_line*, not spaceBlock*; the layout must keep these exact ids
    // or binding throws.
    target.spaceBlockTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'spaceBlockTopline'");
    target.spaceBlock = Utils.findRequiredView(source, R.id.blank_line, "field 'spaceBlock'");
    target.spaceBlockUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'spaceBlockUnderline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerChapterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later step fails a retry still reports the bindings
    // as cleared.
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.llHeaderContainer = null;
    target.expandListView = null;
    target.exerChapterContainer = null;
    target.chapterLabel = null;
    target.chapterSublabel = null;
    target.llMiddleType1 = null;
    target.llMiddleType2 = null;
    target.spaceBlockTopline = null;
    target.spaceBlock = null;
    target.spaceBlockUnderline = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131755379.setOnClickListener(null);
    view2131755379 = null;
  }
}
