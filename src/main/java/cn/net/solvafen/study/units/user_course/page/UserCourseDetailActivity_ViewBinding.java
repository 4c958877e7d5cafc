/*
 * Copies the course-detail activity's views into its fields by id. Taps on five areas go to the
 * activity's onClick(View), which receives the tapped view so it can tell them apart. Lookups run
 * in the constructor on the UI thread. unbind() may run once; a second call throws.
 */
package cn.net.solvafen.study.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the course detail page's header, notice, tags, tabs and its five clickable areas by id;
 * unbind() releases them and detaches the click listeners.
 */
public class UserCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null check in unbind() relies on that.
   */
  private UserCourseDetailActivity target;

  /**
   * The five clickable views are kept here, apart from the activity's fields, so unbind() can
   * detach their listeners. The share area has no activity field, so this is its only reference.
   */
  private View viewLlCache;

  private View viewLlShare;

  private View viewLlHeadLeft;

  private View viewLlHeadRight;

  private View viewLlNotice;

  @UiThread
  public UserCourseDetailActivity_ViewBinding(UserCourseDetailActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCourseDetailActivity_ViewBinding(final UserCourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.activityUserCourseDetail = Utils.findRequiredViewAsType(source, R.id.activity_user_course_detail, "field 'activityUserCourseDetail'", LinearLayout.class);
    // Fetched as a View once and reused for the typed field, the saved reference and the listener.
    view = Utils.findRequiredView(source, R.id.ll_head_left, "field 'llHeadLeft' and method 'onClick'");
    target.llHeadLeft = Utils.castView(view, R.id.ll_head_left, "field 'llHeadLeft'", LinearLayout.class);
    viewLlHeadLeft = view;
    // Each clickable area gets its own debouncing listener that forwards the tapped view, so rapid
    // repeat taps are dropped before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Required lookups throw if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.tvHeadRight = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
    target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
    target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_head_right, "field 'llHeadRight' and method 'onClick'");
    target.llHeadRight = Utils.castView(view, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
    viewLlHeadRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onClick'");
    target.llCache = Utils.castView(view, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    viewLlCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.ivNoticeArrow = Utils.findRequiredViewAsType(source, R.id.iv_notice_arrow, "field 'ivNoticeArrow'", ImageView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
    target.llNotice = Utils.castView(view, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    viewLlNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Typed as a plain View, so any view class with this id is accepted.
    target.underline = Utils.findRequiredViewAsType(source, R.id.underline, "field 'underline'", View.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'flHeaderContainer'", FrameLayout.class);
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.ivNoticeIcon = Utils.findRequiredViewAsType(source, R.id.iv_notice_icon, "field 'ivNoticeIcon'", ImageView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    // Only the click is bound here, with no activity field for this area.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseDetailActivity target = this.target;
    // A second unbind() throws here rather than nulling fields on an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the activity.
    this.target = null;

    target.activityUserCourseDetail = null;
    target.llHeadLeft = null;
    target.tvHeadRight = null;
    target.ivHeadLeft = null;
    target.ivHeadRight = null;
    target.llHeadRight = null;
    target.llCache = null;
    target.ivCache = null;
    target.tvCache = null;
    target.ivNoticeArrow = null;
    target.tvNoticeTitle = null;
    target.llNotice = null;
    target.underline = null;
    target.tvNoticeContent = null;
    target.flHeaderContainer = null;
    target.llHeaderContainer = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tagFlowLayout = null;
    target.ivNoticeIcon = null;
    target.stlLabel = null;
    target.vpContent = null;
    target.tvValidity = null;
    target.ivShare = null;

    // Removing the listeners lets these views drop the activity reference held by the anonymous
    // listeners.
    viewLlCache.setOnClickListener(null);
    viewLlCache = null;

    viewLlShare.setOnClickListener(null);
    viewLlShare = null;

    viewLlHeadLeft.setOnClickListener(null);
    viewLlHeadLeft = null;

    viewLlHeadRight.setOnClickListener(null);
    viewLlHeadRight = null;

    viewLlNotice.setOnClickListener(null);
    viewLlNotice = null;
  }
}
