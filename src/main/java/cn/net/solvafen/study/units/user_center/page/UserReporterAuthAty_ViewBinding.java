/*
 * Connects the activity's view fields to views in its layout and releases them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one looks up
 * each field by id in the given source view and casts it to the field's type. unbind clears every
 * field and the stored target, and a second call throws IllegalStateException, so each binding can
 * be released only once.
 */
package cn.net.solvafen.study.units.user_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;

public class UserReporterAuthAty_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value afterwards marks the binding as cleared.
   */
  private UserReporterAuthAty target;

  @UiThread
  public UserReporterAuthAty_ViewBinding(UserReporterAuthAty target) {
    // Searches the whole window, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserReporterAuthAty_ViewBinding(UserReporterAuthAty target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, raises an exception naming
    // the field from the quoted description instead of leaving the field null.
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // topbarUnderline is declared as a plain View, so this lookup needs no type cast.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtGender = Utils.findRequiredViewAsType(source, R.id.edt_gender, "field 'edtGender'", TextView.class);
    target.tvCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_code_title, "field 'tvCodeTitle'", TextView.class);
    target.edtAge = Utils.findRequiredViewAsType(source, R.id.edt_age, "field 'edtAge'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
    target.edtLike = Utils.findRequiredViewAsType(source, R.id.edt_like, "field 'edtLike'", EditText.class);
    target.edtSchool = Utils.findRequiredViewAsType(source, R.id.edt_school, "field 'edtSchool'", EditText.class);
    target.edtParent = Utils.findRequiredViewAsType(source, R.id.edt_parent, "field 'edtParent'", EditText.class);
    target.edtParentMobile = Utils.findRequiredViewAsType(source, R.id.edt_parent_mobile, "field 'edtParentMobile'", EditText.class);
    target.edtParent2 = Utils.findRequiredViewAsType(source, R.id.edt_parent2, "field 'edtParent2'", EditText.class);
    target.edtParentMobile2 = Utils.findRequiredViewAsType(source, R.id.edt_parent_mobile2, "field 'edtParentMobile2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserReporterAuthAty target = this.target;
    // The target reference is dropped right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity give up its references to the views once the bindings
    // are released.
    target.tvCommit = null;
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.edtName = null;
    target.edtGender = null;
    target.tvCodeTitle = null;
    target.edtAge = null;
    target.edtCode = null;
    target.edtAddress = null;
    target.edtLike = null;
    target.edtSchool = null;
    target.edtParent = null;
    target.edtParentMobile = null;
    target.edtParent2 = null;
    target.edtParentMobile2 = null;
  }
}
