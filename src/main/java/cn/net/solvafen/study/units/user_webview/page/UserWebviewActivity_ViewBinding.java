/*
 * Binds UserWebviewActivity's annotated fields to views in its layout and connects the two top-bar
 * containers to its onClick. The constructor fills every field, and unbind clears them again and
 * removes the click listeners; unbind may run only once.
 */
package cn.net.solvafen.study.units.user_webview.page;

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
import cn.net.solvafen.study.pdu.utils.URLActionWebView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserWebviewActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, where null marks the binding as already released.
     */
    private UserWebviewActivity target;

    /**
     * Kept only so unbind can remove the click listeners from the two clickable containers.
     */
    private View view2131755416;
    private View view2131756310;

    /**
     * Searches the whole window, starting from the decor view, for the bound ids.
     */
    @UiThread
    public UserWebviewActivity_ViewBinding(UserWebviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserWebviewActivity_ViewBinding(final UserWebviewActivity target, View source) {
        this.target = target;

        View view;
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        // The same view is both a field and a click source; the debouncing listener filters rapid
        // repeat clicks before calling onClick.
        view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
        target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
        view2131755416 = view;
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
        target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
        target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
        view2131756310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Bound as a plain View, so no type check is needed.
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
        target.activityUserWebview = Utils.findRequiredViewAsType(source, R.id.activity_user_webview, "field 'activityUserWebview'", LinearLayout.class);
        target.urlActionWebView = Utils.findRequiredViewAsType(source, R.id.url_action_web_view, "field 'urlActionWebView'", URLActionWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserWebviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
        target.activityUserWebview = null;
        target.urlActionWebView = null;

        view2131755416.setOnClickListener(null);
        view2131755416 = null;
        view2131756310.setOnClickListener(null);
        view2131756310 = null;

    }
}
