/*
 * Connects MainPage's annotated view fields to the views with matching IDs, and clears them again.
 * The one-argument constructor searches the activity's decor view, while the two-argument one
 * searches any given root. Each field is looked up with findRequiredView or
 * findRequiredViewAsType, so a missing ID or a view of the wrong class fails at bind time, with
 * the quoted field name in the error. unbind nulls the same fields and can succeed only once.
 */
package cn.net.solvafen.study.container;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

public class MainPage_ViewBinding implements Unbinder {
  private MainPage target;

  @UiThread
  public MainPage_ViewBinding(MainPage target) {
    // The decor view is the search root, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainPage_ViewBinding(MainPage target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the view is missing or has another
    // class.
    target.flMainContainer = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field 'flMainContainer'", FrameLayout.class);
    // bottomLine is typed as plain View, so no class check is made for it.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.homeButtomImage1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image1, "field 'homeButtomImage1'", ImageView.class);
    target.homeButtomText1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text1, "field 'homeButtomText1'", TextView.class);
    target.homeButtomLinear1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear1, "field 'homeButtomLinear1'", LinearLayout.class);
    target.homeButtomImage2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image2, "field 'homeButtomImage2'", ImageView.class);
    target.homeButtomText2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text2, "field 'homeButtomText2'", TextView.class);
    target.homeButtomLinear2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear2, "field 'homeButtomLinear2'", LinearLayout.class);
    target.homeButtomImage3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image3, "field 'homeButtomImage3'", ImageView.class);
    target.buttomMsgText = Utils.findRequiredViewAsType(source, R.id.buttom_msg_text, "field 'buttomMsgText'", TextView.class);
    target.homeButtomText3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text3, "field 'homeButtomText3'", TextView.class);
    target.homeButtomLinear3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear3, "field 'homeButtomLinear3'", LinearLayout.class);
    target.homeButtomImage4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image4, "field 'homeButtomImage4'", ImageView.class);
    target.homeButtomText4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text4, "field 'homeButtomText4'", TextView.class);
    target.homeButtomLinear4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear4, "field 'homeButtomLinear4'", LinearLayout.class);
    target.homeButtomImage5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image5, "field 'homeButtomImage5'", ImageView.class);
    target.homeButtomText5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text5, "field 'homeButtomText5'", TextView.class);
    target.homeButtomLinear5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear5, "field 'homeButtomLinear5'", LinearLayout.class);
    target.mainBottomeSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.main_bottome_switcher_container, "field 'mainBottomeSwitcherContainer'", LinearLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read before it is cleared, so a second call finds null and throws, and each
    // binding can be unbound only once.
    MainPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every one of these view fields in MainPage is null, so any later use of them
    // fails.
    target.flMainContainer = null;
    target.bottomLine = null;
    target.homeButtomImage1 = null;
    target.homeButtomText1 = null;
    target.homeButtomLinear1 = null;
    target.homeButtomImage2 = null;
    target.homeButtomText2 = null;
    target.homeButtomLinear2 = null;
    target.homeButtomImage3 = null;
    target.buttomMsgText = null;
    target.homeButtomText3 = null;
    target.homeButtomLinear3 = null;
    target.homeButtomImage4 = null;
    target.homeButtomText4 = null;
    target.homeButtomLinear4 = null;
    target.homeButtomImage5 = null;
    target.homeButtomText5 = null;
    target.homeButtomLinear5 = null;
    target.mainBottomeSwitcherContainer = null;
    target.activityMain = null;
  }
}
