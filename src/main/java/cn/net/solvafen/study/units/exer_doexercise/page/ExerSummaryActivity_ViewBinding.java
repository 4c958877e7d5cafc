/*
 * Looks up the views of ExerSummaryActivity's screen by id, stores each one in a field of that
 * activity, and routes taps on two containers to the activity's onClick. The constructor runs on
 * the UI thread after the layout exists. If any listed id is missing, or a view has the wrong
 * type, construction stops with an exception that names the field. The two clickable views are
 * also kept here so unbind can detach their listeners; unbind then nulls every field and can
 * succeed only once per instance.
 */
package cn.net.solvafen.study.units.exer_doexercise.page;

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

public class ExerSummaryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which marks the binding as
   * spent.
   */
  private ExerSummaryActivity target;

  /**
   * Left top-bar container. It is kept only so unbind can remove the click listener attached to
   * it.
   */
  private View view2131755416;

  /**
   * Back container, kept for the same reason as view2131755416.
   */
  private View view2131755391;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public ExerSummaryActivity_ViewBinding(ExerSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerSummaryActivity_ViewBinding(final ExerSummaryActivity target, View source) {
    this.target = target;

    // One local is reused for both clickable views. Each is read once as a plain View to attach
    // the listener, and once cast to the field's declared type.
    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // The description names both the field and the method, so a missing id reports every binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131755416 = view;
    // Debouncing drops taps that arrive before the previous one has been processed, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes on the clicked view, so the activity tells the two sources apart by view id.
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Stored as a plain View with no type check, because only generic View behaviour is needed.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvSheetTitle = Utils.findRequiredViewAsType(source, R.id.tv_sheet_title, "field 'tvSheetTitle'", TextView.class);
    target.ervGroup = Utils.findRequiredViewAsType(source, R.id.erv_group, "field 'ervGroup'", EasyRecyclerView.class);
    target.tvNexttext = Utils.findRequiredViewAsType(source, R.id.tv_nexttext, "field 'tvNexttext'", TextView.class);
    target.ervBtn = Utils.findRequiredViewAsType(source, R.id.erv_btn, "field 'ervBtn'", EasyRecyclerView.class);
    target.activityExerSummary = Utils.findRequiredViewAsType(source, R.id.activity_exer_summary, "field 'activityExerSummary'", LinearLayout.class);
    target.tvCorrectNum = Utils.findRequiredViewAsType(source, R.id.tv_correct_num, "field 'tvCorrectNum'", TextView.class);
    target.tvQuestionSum = Utils.findRequiredViewAsType(source, R.id.tv_question_sum, "field 'tvQuestionSum'", TextView.class);
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    target.tvSpecialPractice = Utils.findRequiredViewAsType(source, R.id.tv_special_practice, "field 'tvSpecialPractice'", TextView.class);
    // The underlines and space blocks are separators, also taken as plain Views.
    target.underline1 = Utils.findRequiredView(source, R.id.underline1, "field 'underline1'");
    target.spaceBlock1 = Utils.findRequiredView(source, R.id.space_block1, "field 'spaceBlock1'");
    target.underline2 = Utils.findRequiredView(source, R.id.underline2, "field 'underline2'");
    target.underline3 = Utils.findRequiredView(source, R.id.underline3, "field 'underline3'");
    target.spaceBlock2 = Utils.findRequiredView(source, R.id.space_block2, "field 'spaceBlock2'");
    target.underline4 = Utils.findRequiredView(source, R.id.underline4, "field 'underline4'");
    target.underline5 = Utils.findRequiredView(source, R.id.underline5, "field 'underline5'");
    target.underline6 = Utils.findRequiredView(source, R.id.underline6, "field 'underline6'");
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back_container, "field 'llBackContainer' and method 'onClick'");
    target.llBackContainer = Utils.castView(view, R.id.ll_back_container, "field 'llBackContainer'", LinearLayout.class);
    // Kept for unbind, like view2131755416.
    view2131755391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flSheetContainer = Utils.findRequiredViewAsType(source, R.id.fl_sheet_container, "field 'flSheetContainer'", FrameLayout.class);
    target.flNexttextContainer = Utils.findRequiredViewAsType(source, R.id.fl_nexttext_container, "field 'flNexttextContainer'", FrameLayout.class);
    target.underline7 = Utils.findRequiredView(source, R.id.underline7, "field 'underline7'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerSummaryActivity target = this.target;
    // A second call finds target already null and fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding is marked spent even if a later step throws.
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
    target.tvSheetTitle = null;
    target.ervGroup = null;
    target.tvNexttext = null;
    target.ervBtn = null;
    target.activityExerSummary = null;
    target.tvCorrectNum = null;
    target.tvQuestionSum = null;
    target.llHeaderContainer = null;
    target.tvSpecialPractice = null;
    target.underline1 = null;
    target.spaceBlock1 = null;
    target.underline2 = null;
    target.underline3 = null;
    target.spaceBlock2 = null;
    target.underline4 = null;
    target.underline5 = null;
    target.underline6 = null;
    target.tvBack = null;
    target.llBackContainer = null;
    target.flSheetContainer = null;
    target.flNexttextContainer = null;
    target.underline7 = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity, so these
    // views no longer keep it reachable.
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131755391.setOnClickListener(null);
    view2131755391 = null;
  }
}
