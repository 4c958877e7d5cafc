/*
 * Binds the address edit screen's views from a layout into AddressEditActivity's fields and sends
 * taps on five of them to that activity's onClick. The constructor looks up each id under the
 * given root view and casts it to the field's type. For each clickable view it also keeps a
 * private reference, so that unbind can detach the listener later. unbind clears every bound field
 * on the activity, removes the listeners, and may run only once per binding. Construction must
 * happen on the UI thread, after the activity's layout is in place.
 */
package cn.net.solvafen.study.units.user_address.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.widgets.StateButton;
import cn.net.solvafen.study.widgets.switchbutton.SwitchButton;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class AddressEditActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared first in unbind; a null value marks a binding that has
   * already been unbound.
   */
  private AddressEditActivity target;

  /**
   * Raw views that received click listeners, held only so unbind can remove those listeners again.
   */
  private View llTopbarLeftView;
  private View etRegionView;
  private View llRegionView;
  private View llDefaultView;
  private View btnSaveView;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception that quotes the description string if the id
    // is missing from the layout or the view has a different type.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Clickable views are found and cast in two steps, so the untyped view can be kept in a
    // private field for unbind as well as stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // The debouncing listener drops taps that follow an accepted one too closely, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five click forwards call the same target.onClick, which receives the tapped view and
        // must tell the views apart by its id.
        target.onClick(p0);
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
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Underline views are bound as plain View, so no type cast is checked for them.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvConsigneeDes = Utils.findRequiredViewAsType(source, R.id.tv_consignee_des, "field 'tvConsigneeDes'", TextView.class);
    target.etConsignee = Utils.findRequiredViewAsType(source, R.id.et_consignee, "field 'etConsignee'", EditText.class);
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.tvPhoneDes = Utils.findRequiredViewAsType(source, R.id.tv_phone_des, "field 'tvPhoneDes'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.underline2 = Utils.findRequiredView(source, R.id.underline2, "field 'underline2'");
    target.tvRegionDes = Utils.findRequiredViewAsType(source, R.id.tv_region_des, "field 'tvRegionDes'", TextView.class);
    // The region field is bound as a clickable TextView rather than an EditText, unlike the other
    // entry fields.
    view = Utils.findRequiredView(source, R.id.et_region, "field 'etRegion' and method 'onClick'");
    target.etRegion = Utils.castView(view, R.id.et_region, "field 'etRegion'", TextView.class);
    etRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The whole region row is clickable as well as its text field, so both views forward to
    // onClick.
    view = Utils.findRequiredView(source, R.id.ll_region, "field 'llRegion' and method 'onClick'");
    target.llRegion = Utils.castView(view, R.id.ll_region, "field 'llRegion'", LinearLayout.class);
    llRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.underline3 = Utils.findRequiredView(source, R.id.underline3, "field 'underline3'");
    target.tvAddressDes = Utils.findRequiredViewAsType(source, R.id.tv_address_des, "field 'tvAddressDes'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.underline4 = Utils.findRequiredView(source, R.id.underline4, "field 'underline4'");
    target.tvDefaultDes = Utils.findRequiredViewAsType(source, R.id.tv_default_des, "field 'tvDefaultDes'", TextView.class);
    target.switchDefaultAddress = Utils.findRequiredViewAsType(source, R.id.switch_default_address, "field 'switchDefaultAddress'", SwitchButton.class);
    // The default-address row is clickable; the SwitchButton bound just above has no listener of
    // its own in this binding.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onClick'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    llDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.underline5 = Utils.findRequiredView(source, R.id.underline5, "field 'underline5'");
    // The save button is cast to StateButton, the project's own button widget.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", StateButton.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityAddressEdit = Utils.findRequiredViewAsType(source, R.id.activity_address_edit, "field 'activityAddressEdit'", LinearLayout.class);
    target.llConsignee = Utils.findRequiredViewAsType(source, R.id.ll_consignee, "field 'llConsignee'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even a failure further down leaves the binding marked as
    // spent.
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
    target.tvConsigneeDes = null;
    target.etConsignee = null;
    target.underline = null;
    target.tvPhoneDes = null;
    target.etPhone = null;
    target.underline2 = null;
    target.tvRegionDes = null;
    target.etRegion = null;
    target.llRegion = null;
    target.underline3 = null;
    target.tvAddressDes = null;
    target.etAddress = null;
    target.underline4 = null;
    target.tvDefaultDes = null;
    target.switchDefaultAddress = null;
    target.llDefault = null;
    target.underline5 = null;
    target.btnSave = null;
    target.activityAddressEdit = null;
    target.llConsignee = null;
    target.llPhone = null;
    target.llAddress = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer refer to the activity after unbind.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    etRegionView.setOnClickListener(null);
    etRegionView = null;
    llRegionView.setOnClickListener(null);
    llRegionView = null;
    llDefaultView.setOnClickListener(null);
    llDefaultView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
