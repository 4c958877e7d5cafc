/*
 * Looks up the group-summary fragment's views in a given root view, stores each one in the
 * matching field of the fragment, and routes taps on the two parse tabs to the fragment's onClick.
 * The constructor does every lookup at once, so a missing id or a wrong view type fails there
 * rather than later. unbind reverses this: it drops the fragment reference, clears every bound
 * field and detaches both listeners. It may be called only once per binding.
 */
package cn.net.solvafen.study.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.widgets.MyGridView;

public class ExerGroupsummaryFragmentExer_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private ExerGroupsummaryFragmentExer target;

  /**
   * Kept apart from the fragment's own field so that unbind can still reach the view to remove its
   * listener after that field has been cleared.
   */
  private View llParseLeftView;

  private View llParseRightView;

  /**
   * There is no single-argument form; the caller supplies the inflated root as source. Each
   * findRequired call throws IllegalStateException if the id is absent, and the quoted text names
   * the field in that message.
   */
  @UiThread
  public ExerGroupsummaryFragmentExer_ViewBinding(final ExerGroupsummaryFragmentExer target,
      View source) {
    this.target = target;

    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvNexttext = Utils.findRequiredViewAsType(source, R.id.tv_nexttext, "field 'tvNexttext'", TextView.class);
    // line and underline are bound as plain View, so any view type is accepted for them.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.llGroupCover = Utils.findRequiredViewAsType(source, R.id.ll_group_cover, "field 'llGroupCover'", LinearLayout.class);
    target.tvSheetTitle = Utils.findRequiredViewAsType(source, R.id.tv_sheet_title, "field 'tvSheetTitle'", TextView.class);
    target.gridQuestionNumber = Utils.findRequiredViewAsType(source, R.id.grid_question_number, "field 'gridQuestionNumber'", MyGridView.class);
    target.llGroupSummary = Utils.findRequiredViewAsType(source, R.id.ll_group_summary, "field 'llGroupSummary'", LinearLayout.class);
    target.tvAllGroup = Utils.findRequiredViewAsType(source, R.id.tv_all_group, "field 'tvAllGroup'", TextView.class);
    target.tvAnswerCorrect = Utils.findRequiredViewAsType(source, R.id.tv_answer_correct, "field 'tvAnswerCorrect'", TextView.class);
    target.tvAnswerSum = Utils.findRequiredViewAsType(source, R.id.tv_answer_sum, "field 'tvAnswerSum'", TextView.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tvCorrect'", TextView.class);
    target.tvCorrectUnit = Utils.findRequiredViewAsType(source, R.id.tv_correct_unit, "field 'tvCorrectUnit'", TextView.class);
    target.tvParse1 = Utils.findRequiredViewAsType(source, R.id.tv_parse1, "field 'tvParse1'", TextView.class);
    target.tvParse2 = Utils.findRequiredViewAsType(source, R.id.tv_parse2, "field 'tvParse2'", TextView.class);
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    View view;
    // This view both fills a field and gets a click handler, so it is found once as a View and
    // then cast. castView throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_parse_left, "field 'llParseLeft' and method 'onClick'");
    target.llParseLeft = Utils.castView(view, R.id.ll_parse_left, "field 'llParseLeft'", LinearLayout.class);
    llParseLeftView = view;
    // The debouncing listener drops a tap that comes too soon after another debounced tap.
    // Otherwise it forwards the view to the fragment's onClick, which tells the two tabs apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Follows the same pattern as the left tab; both tabs share the fragment's single onClick.
    view = Utils.findRequiredView(source, R.id.ll_parse_right, "field 'llParseRight' and method 'onClick'");
    target.llParseRight = Utils.castView(view, R.id.ll_parse_right, "field 'llParseRight'", LinearLayout.class);
    llParseRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivSelection1 = Utils.findRequiredViewAsType(source, R.id.iv_selection1, "field 'ivSelection1'", ImageView.class);
    target.ivSelection2 = Utils.findRequiredViewAsType(source, R.id.iv_selection2, "field 'ivSelection2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerGroupsummaryFragmentExer target = this.target;
    // A second unbind fails here instead of clearing an already-cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops holding the fragment even if a later step
    // throws.
    this.target = null;

    target.tvTopTitle = null;
    target.flLoading = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvNexttext = null;
    target.line = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.llGroupCover = null;
    target.tvSheetTitle = null;
    target.gridQuestionNumber = null;
    target.llGroupSummary = null;
    target.tvAllGroup = null;
    target.tvAnswerCorrect = null;
    target.tvAnswerSum = null;
    target.tvCorrect = null;
    target.tvCorrectUnit = null;
    target.tvParse1 = null;
    target.tvParse2 = null;
    target.underline = null;
    target.llParseLeft = null;
    target.llParseRight = null;
    target.flContainer = null;
    target.ivSelection1 = null;
    target.ivSelection2 = null;

    // The listeners capture the fragment, so removing them stops the views from keeping it
    // reachable after unbind.
    llParseLeftView.setOnClickListener(null);
    llParseLeftView = null;
    llParseRightView.setOnClickListener(null);
    llParseRightView = null;
  }
}
