/*
 * Binds the views of a UserPortfolioActivity layout to the activity's fields and wires two
 * clickable views to its onClick method, then undoes all of it on unbind. The constructor looks up
 * every view by resource id under a root view and casts each to its field type. It keeps the two
 * clickable views so their listeners can be cleared later. unbind must follow construction and run
 * only once: it nulls the target first, so a second call throws.
 */
package cn.net.solvafen.study.units.user_portfolio.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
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

public class UserPortfolioActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private UserPortfolioActivity target;

    /**
     * The two views that get click listeners are kept here so unbind can detach those listeners;
     * the other views need no such handle.
     */
    private View llTopbarLeftView;
    private View flTopbarMiddleView;

    @UiThread
    public UserPortfolioActivity_ViewBinding(UserPortfolioActivity target) {
        // Searches from the window's decor view, so any view in the activity's content hierarchy
        // can be found; the content must already be in place or the lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserPortfolioActivity_ViewBinding(final UserPortfolioActivity target, View source) {
        this.target = target;

        // Each findRequired call throws if the id is absent under source; the quoted text names
        // the field in that error, and the typed variant also fails when the view is not of the
        // given class.
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        // Looked up once as a plain View and then cast, because the same instance is both stored
        // in the field and given the click listener.
        View view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
        target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
        llTopbarLeftView = view;
        // Clicks pass through a debounced listener into the activity's single onClick, which has
        // to tell the left and middle top bar views apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
        target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
        target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
        target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
        // Reuses the local view variable for the second clickable view, with the same find, cast,
        // keep and listen sequence as the left view.
        view = Utils.findRequiredView(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle' and method 'onClick'");
        target.flTopbarMiddle = Utils.castView(view, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
        flTopbarMiddleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
        target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
        // Bound as plain View with no type check, so any view class is accepted for this id.
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.tvDays1 = Utils.findRequiredViewAsType(source, R.id.tv_days1, "field 'tvDays1'", TextView.class);
        target.tvDays2 = Utils.findRequiredViewAsType(source, R.id.tv_days2, "field 'tvDays2'", TextView.class);
        target.tvQuestions1 = Utils.findRequiredViewAsType(source, R.id.tv_questions1, "field 'tvQuestions1'", TextView.class);
        target.tvQuestions2 = Utils.findRequiredViewAsType(source, R.id.tv_questions2, "field 'tvQuestions2'", TextView.class);
        target.tvTimes1 = Utils.findRequiredViewAsType(source, R.id.tv_times1, "field 'tvTimes1'", TextView.class);
        target.tvTimes2 = Utils.findRequiredViewAsType(source, R.id.tv_times2, "field 'tvTimes2'", TextView.class);
        target.underline1 = Utils.findRequiredView(source, R.id.underline1, "field 'underline1'");
        target.ivLeft2 = Utils.findRequiredViewAsType(source, R.id.iv_left2, "field 'ivLeft2'", ImageView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
        target.gridProgress = Utils.findRequiredViewAsType(source, R.id.grid_progress, "field 'gridProgress'", GridView.class);
        target.underline2 = Utils.findRequiredView(source, R.id.underline2, "field 'underline2'");
        target.ivLeft3 = Utils.findRequiredViewAsType(source, R.id.iv_left3, "field 'ivLeft3'", ImageView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
        target.ivRight3 = Utils.findRequiredViewAsType(source, R.id.iv_right3, "field 'ivRight3'", ImageView.class);
        target.ervCourse = Utils.findRequiredViewAsType(source, R.id.erv_course, "field 'ervCourse'", EasyRecyclerView.class);
        target.activityUserPortfolio = Utils.findRequiredViewAsType(source, R.id.activity_user_portfolio, "field 'activityUserPortfolio'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the nulling below still reaches the
        // activity.
        UserPortfolioActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, marking this binder spent for the check above on any later call.
        this.target = null;

        // Dropping every view field stops the activity holding views after unbinding; code that
        // reads these fields afterwards gets null.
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
        target.tvTitle1 = null;
        target.tvDays1 = null;
        target.tvDays2 = null;
        target.tvQuestions1 = null;
        target.tvQuestions2 = null;
        target.tvTimes1 = null;
        target.tvTimes2 = null;
        target.underline1 = null;
        target.ivLeft2 = null;
        target.tvTitle2 = null;
        target.ivRight2 = null;
        target.gridProgress = null;
        target.underline2 = null;
        target.ivLeft3 = null;
        target.tvTitle3 = null;
        target.ivRight3 = null;
        target.ervCourse = null;
        target.activityUserPortfolio = null;

        // Listeners are removed because each anonymous listener captures target and would keep the
        // activity reachable from its views.
        llTopbarLeftView.setOnClickListener(null);
        llTopbarLeftView = null;
        flTopbarMiddleView.setOnClickListener(null);
        flTopbarMiddleView = null;
    }
}
