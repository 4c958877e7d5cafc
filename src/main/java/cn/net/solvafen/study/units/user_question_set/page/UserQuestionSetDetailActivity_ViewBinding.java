/*
 * Connects the question-set detail activity to its layout. Each widget id is looked up in the
 * source view and stored in the matching activity field, and five containers get click listeners
 * that forward to the activity's onClick(View). The two-argument constructor does the work, while
 * the one-argument form binds against the window's decor view. unbind reverses both steps, nulling
 * every field and removing every listener, and may run only once.
 */
package cn.net.solvafen.study.units.user_question_set.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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
import cn.net.solvafen.study.widgets.ObservableScrollView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserQuestionSetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private UserQuestionSetDetailActivity target;

  /**
   * The clickable views are also held here because unbind must remove their listeners after the
   * activity fields are cleared, and ll_top_right has no activity field at all.
   */
  private View llHeadLeftView;

  private View llHeadRightView;

  private View llLabelRightView;

  private View llNoticeView;

  private View llTopRightView;

  @UiThread
  public UserQuestionSetDetailActivity_ViewBinding(UserQuestionSetDetailActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners below can capture it; must be called on the
   * main thread.
   */
  @UiThread
  public UserQuestionSetDetailActivity_ViewBinding(final UserQuestionSetDetailActivity target,
      View source) {
    this.target = target;

    // Reused as a temporary for each clickable view, so the same instance can be cast into the
    // field, kept for unbind and given a listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when an id is
    // missing or has another type, so every id below must exist in the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.tvLabelLeft1 = Utils.findRequiredViewAsType(source, R.id.tv_label_left1, "field 'tvLabelLeft1'", TextView.class);
    target.tvLabelLeft2 = Utils.findRequiredViewAsType(source, R.id.tv_label_left2, "field 'tvLabelLeft2'", TextView.class);
    target.tvLabelMiddle1 = Utils.findRequiredViewAsType(source, R.id.tv_label_middle1, "field 'tvLabelMiddle1'", TextView.class);
    target.tvLabelMiddle2 = Utils.findRequiredViewAsType(source, R.id.tv_label_middle2, "field 'tvLabelMiddle2'", TextView.class);
    target.tvLabelRight1 = Utils.findRequiredViewAsType(source, R.id.tv_label_right1, "field 'tvLabelRight1'", TextView.class);
    target.tvLabelRight2 = Utils.findRequiredViewAsType(source, R.id.tv_label_right2, "field 'tvLabelRight2'", TextView.class);
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
    target.activityQuestionSetDetail = Utils.findRequiredViewAsType(source, R.id.activity_question_set_detail, "field 'activityQuestionSetDetail'", RelativeLayout.class);
    target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
    // The lookup message names both the field and onClick, so a missing ll_head_left is reported
    // for both uses.
    view = Utils.findRequiredView(source, R.id.ll_head_left, "field 'llHeadLeft' and method 'onClick'");
    // castView checks the type of the view already found, throwing if it is not a LinearLayout.
    target.llHeadLeft = Utils.castView(view, R.id.ll_head_left, "field 'llHeadLeft'", LinearLayout.class);
    llHeadLeftView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // with a posted runnable. A second click on any bound view before that runnable runs is
    // therefore dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five containers call the same onClick, which receives the clicked view and can tell
        // them apart by id.
        target.onClick(p0);
      }
    });
    target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
    target.tvHeadRight = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_head_right, "field 'llHeadRight' and method 'onClick'");
    target.llHeadRight = Utils.castView(view, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
    llHeadRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_label_right, "field 'llLabelRight' and method 'onClick'");
    target.llLabelRight = Utils.castView(view, R.id.ll_label_right, "field 'llLabelRight'", LinearLayout.class);
    llLabelRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNoticeIcon = Utils.findRequiredViewAsType(source, R.id.iv_notice_icon, "field 'ivNoticeIcon'", ImageView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.ivNoticeArrow = Utils.findRequiredViewAsType(source, R.id.iv_notice_arrow, "field 'ivNoticeArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
    target.llNotice = Utils.castView(view, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    llNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    // underline is bound as a plain View, so it is found without a type cast.
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'flHeaderContainer'", FrameLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
    target.tvLabelLeft1Sub = Utils.findRequiredViewAsType(source, R.id.tv_label_left1_sub, "field 'tvLabelLeft1Sub'", TextView.class);
    target.tvLabelMiddle1Sub = Utils.findRequiredViewAsType(source, R.id.tv_label_middle1_sub, "field 'tvLabelMiddle1Sub'", TextView.class);
    target.tvLabelRight1Sub = Utils.findRequiredViewAsType(source, R.id.tv_label_right1_sub, "field 'tvLabelRight1Sub'", TextView.class);
    target.rlHeadTop = Utils.findRequiredViewAsType(source, R.id.rl_head_top, "field 'rlHeadTop'", RelativeLayout.class);
    target.title_bar_underline = Utils.findRequiredView(source, R.id.title_bar_underline, "field 'title_bar_underline'");
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // ll_top_right is bound only for its click. The activity has no field for it, so
    // llTopRightView is the only reference kept.
    view = Utils.findRequiredView(source, R.id.ll_top_right, "method 'onClick'");
    llTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    UserQuestionSetDetailActivity target = this.target;
    // Calling unbind a second time fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvValidity = null;
    target.tvLabelLeft1 = null;
    target.tvLabelLeft2 = null;
    target.tvLabelMiddle1 = null;
    target.tvLabelMiddle2 = null;
    target.tvLabelRight1 = null;
    target.tvLabelRight2 = null;
    target.llHeaderContainer = null;
    target.ivTopRight = null;
    target.activityQuestionSetDetail = null;
    target.ivHeadLeft = null;
    target.llHeadLeft = null;
    target.ivHeadRight = null;
    target.tvHeadRight = null;
    target.llHeadRight = null;
    target.llLabelRight = null;
    target.ivNoticeIcon = null;
    target.tvNoticeTitle = null;
    target.ivNoticeArrow = null;
    target.llNotice = null;
    target.tvNoticeContent = null;
    target.underline = null;
    target.flHeaderContainer = null;
    target.scrollview = null;
    target.tvLabelLeft1Sub = null;
    target.tvLabelMiddle1Sub = null;
    target.tvLabelRight1Sub = null;
    target.rlHeadTop = null;
    target.title_bar_underline = null;
    target.tv_head_title = null;
    target.stlLabel = null;
    target.vpContent = null;

    // Removing the listeners drops their captured references to the activity, so these views no
    // longer keep it reachable.
    llHeadLeftView.setOnClickListener(null);
    llHeadLeftView = null;
    llHeadRightView.setOnClickListener(null);
    llHeadRightView = null;
    llLabelRightView.setOnClickListener(null);
    llLabelRightView = null;
    llNoticeView.setOnClickListener(null);
    llNoticeView = null;
    llTopRightView.setOnClickListener(null);
    llTopRightView = null;
  }
}
