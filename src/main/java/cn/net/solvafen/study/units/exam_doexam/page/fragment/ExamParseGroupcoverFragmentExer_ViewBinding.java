/*
 * Butter Knife view binding for ExamParseGroupcoverFragmentExer. The constructor finds eight views
 * by id in the given source view and stores them in the fragment's fields. unbind() nulls those
 * fields again and may be called only once per binding.
 */
package cn.net.solvafen.study.units.exam_doexam.page.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

/**
 * Binds the views of ExamParseGroupcoverFragmentExer by id; unbind() releases them again.
 */
public class ExamParseGroupcoverFragmentExer_ViewBinding implements Unbinder {
  private ExamParseGroupcoverFragmentExer target;

  @UiThread
  public ExamParseGroupcoverFragmentExer_ViewBinding(ExamParseGroupcoverFragmentExer target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.tvAnswerCode = Utils.findRequiredViewAsType(source, R.id.tv_answer_code, "field 'tvAnswerCode'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.grid_question_number = Utils.findRequiredViewAsType(source, R.id.grid_question_number, "field 'grid_question_number'", GridView.class);
  }

  /**
   * target is cleared first so that a repeated unbind throws; nulling the fields keeps the
   * fragment from holding destroyed views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExamParseGroupcoverFragmentExer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.line = null;
    target.flContainer = null;
    target.flLoading = null;
    target.tvAnswerCode = null;
    target.tvSubtitle = null;
    target.llCode = null;
    target.grid_question_number = null;
  }
}
