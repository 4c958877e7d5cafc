/*
 * Connects an ExamCoverActivity to the views of its layout and detaches it again. The constructor
 * looks up each required view under a root view and stores it in the activity's field. It attaches
 * click listeners to five of those views, and all of them forward to the activity's single
 * onViewClicked method. The clickable views are also kept in this object's own fields, because
 * unbind needs them to remove those listeners after it has cleared the activity's fields. Binding
 * runs on the UI thread, and unbind may run at most once per instance.
 */
package cn.net.solvafen.study.units.exam_doexam.page.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.widgets.TableView;
import cn.net.solvafen.study.widgets.switchbutton.SwitchButton;

public class ExamCoverActivity_ViewBinding implements Unbinder {
    private ExamCoverActivity target;

    /**
     * Clickable views are kept here instead of being read back from the activity, because unbind
     * clears the activity's fields before it detaches the listeners. ll_topbar_Left has no
     * activity field at all, so this is its only reference.
     */
    private View view2131755359;
    private View view2131755360;
    private View view2131755355;
    private View view2131756310;
    private View view2131755416;

    @UiThread
    public ExamCoverActivity_ViewBinding(ExamCoverActivity target) {
        // When only the activity is given, its window's decor view is the search root, so every id
        // below must exist somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamCoverActivity_ViewBinding(final ExamCoverActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception that names the field and method from the
        // description string when the id is missing. A layout change that drops one of these ids
        // therefore fails at bind time instead of leaving a null for later.
        view = Utils.findRequiredView(source, R.id.tv_left_bottom, "field 'tvLeftBottom' and method 'onViewClicked'");
        target.tvLeftBottom = Utils.castView(view, R.id.tv_left_bottom, "field 'tvLeftBottom'", TextView.class);
        view2131755359 = view;
        // Each listener passes the clicked view itself, so onViewClicked must branch on the view
        // or its id to tell the five clickable views apart. The debouncing base class drops repeat
        // clicks that arrive before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_bottom, "field 'tvRightBottom' and method 'onViewClicked'");
        target.tvRightBottom = Utils.castView(view, R.id.tv_right_bottom, "field 'tvRightBottom'", TextView.class);
        view2131755360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are looked up and cast in one step. If the layout holds a
        // different widget type, this fails here with the field name in the message.
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
        target.tableView = Utils.findRequiredViewAsType(source, R.id.table, "field 'tableView'", TableView.class);
        target.ivBlock = Utils.findRequiredViewAsType(source, R.id.iv_block, "field 'ivBlock'", ImageView.class);
        target.tvBlockLabel = Utils.findRequiredViewAsType(source, R.id.tv_block_label, "field 'tvBlockLabel'", TextView.class);
        target.tvBlockDesc = Utils.findRequiredViewAsType(source, R.id.tv_block_desc, "field 'tvBlockDesc'", TextView.class);
        target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
        target.llBlock = Utils.findRequiredViewAsType(source, R.id.ll_block, "field 'llBlock'", LinearLayout.class);
        target.tvExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_explain_title, "field 'tvExplainTitle'", TextView.class);
        target.tvExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_explain_content, "field 'tvExplainContent'", TextView.class);
        target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
        target.tvCanyuNum = Utils.findRequiredViewAsType(source, R.id.tv_canyu_num, "field 'tvCanyuNum'", TextView.class);
        target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
        target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
        target.llSchedule = Utils.findRequiredViewAsType(source, R.id.ll_schedule, "field 'llSchedule'", LinearLayout.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_next_exam, "field 'tvNextExam' and method 'onViewClicked'");
        target.tvNextExam = Utils.castView(view, R.id.tv_next_exam, "field 'tvNextExam'", TextView.class);
        view2131755355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onViewClicked'");
        target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
        view2131756310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view gets a click listener but no activity field, so it is reachable only through
        // view2131755416.
        view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
        view2131755416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamCoverActivity target = this.target;
        // target is nulled before anything else, so a second unbind call throws here instead of
        // clearing fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are cleared, the activity no longer holds its views, and any activity
        // code that touches them after unbind sees null.
        target.tvLeftBottom = null;
        target.tvRightBottom = null;
        target.ivTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.topbarUnderline = null;
        target.tvContent = null;
        target.tvExamTime = null;
        target.tableView = null;
        target.ivBlock = null;
        target.tvBlockLabel = null;
        target.tvBlockDesc = null;
        target.switchBtn = null;
        target.llBlock = null;
        target.tvExplainTitle = null;
        target.tvExplainContent = null;
        target.tvLastTime = null;
        target.tvCanyuNum = null;
        target.tvSchedule = null;
        target.tvUseTime = null;
        target.llSchedule = null;
        target.rlProgress = null;
        target.tvNextExam = null;
        target.ivTopbarRight = null;
        target.llTopbarRight = null;

        // The anonymous listeners capture target, so removing them breaks the link from each view
        // back to the activity.
        view2131755359.setOnClickListener(null);
        view2131755359 = null;
        view2131755360.setOnClickListener(null);
        view2131755360 = null;
        view2131755355.setOnClickListener(null);
        view2131755355 = null;
        view2131756310.setOnClickListener(null);
        view2131756310 = null;
        view2131755416.setOnClickListener(null);
        view2131755416 = null;
    }
}
