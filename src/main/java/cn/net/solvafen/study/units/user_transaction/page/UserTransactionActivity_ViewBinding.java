/*
 * Connects UserTransactionActivity's view fields to the views in its window and sends clicks on
 * five views to the activity's single onViewClicked handler. The constructor looks up each view by
 * id, casts it to the field's type and stores it on the activity. Views that get a click listener
 * are also kept in this class so unbind can detach them. Each instance should be unbound exactly
 * once after construction: unbind clears every field it set on the activity, removes the five
 * listeners and drops its own references.
 */
package cn.net.solvafen.study.units.user_transaction.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.widgets.MyDividLine;
import cn.net.solvafen.study.widgets.edittext.MaterialEditText;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserTransactionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on null here to detect a second call.
   */
  private UserTransactionActivity target;

  /**
   * This field and the four below hold the views that received click listeners, so unbind can
   * remove those listeners without looking the views up again.
   */
  private View llAreaAddressView;

  private View tvPayView;

  private View llWxView;

  private View llAlipayView;

  private View llTopbarLeftView;

  @UiThread
  public UserTransactionActivity_ViewBinding(UserTransactionActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole activity window.
    // The content view must already be set, or the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field if the id is absent from
   * source. The AsType variants also fail when the view has another class, so a layout change that
   * drops or retypes a view fails here rather than later as a null.
   */
  @UiThread
  public UserTransactionActivity_ViewBinding(final UserTransactionActivity target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvTransactionTitle = Utils.findRequiredViewAsType(source, R.id.tv_transaction_title, "field 'tvTransactionTitle'", TextView.class);
    target.ervTransaction = Utils.findRequiredViewAsType(source, R.id.erv_transaction, "field 'ervTransaction'", EasyRecyclerView.class);
    target.llAreaTransaction = Utils.findRequiredViewAsType(source, R.id.ll_area_transaction, "field 'llAreaTransaction'", LinearLayout.class);
    target.llChongzhi = Utils.findRequiredViewAsType(source, R.id.ll_chongzhi, "field 'llChongzhi'", LinearLayout.class);
    target.tvAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_address_label, "field 'tvAddressLabel'", TextView.class);
    target.tvUserNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_user_name_phone, "field 'tvUserNamePhone'", TextView.class);
    target.ivDashed = Utils.findRequiredViewAsType(source, R.id.iv_dashed, "field 'ivDashed'", MyDividLine.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.ivAddressBack = Utils.findRequiredViewAsType(source, R.id.iv_address_back, "field 'ivAddressBack'", ImageView.class);
    target.tvPaymentTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_title, "field 'tvPaymentTitle'", TextView.class);
    target.tvAmountUnit = Utils.findRequiredViewAsType(source, R.id.tv_amount_unit, "field 'tvAmountUnit'", TextView.class);
    target.etAmountDefault = Utils.findRequiredViewAsType(source, R.id.met_amount_default, "field 'etAmountDefault'", MaterialEditText.class);
    target.tvAmountDefault = Utils.findRequiredViewAsType(source, R.id.tv_amount_default, "field 'tvAmountDefault'", TextView.class);
    target.tvPaymentLabel = Utils.findRequiredViewAsType(source, R.id.tv_payment_label, "field 'tvPaymentLabel'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.ivWxRight = Utils.findRequiredViewAsType(source, R.id.iv_wx_right, "field 'ivWxRight'", ImageView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    target.ivAlipayRight = Utils.findRequiredViewAsType(source, R.id.iv_alipay_right, "field 'ivAlipayRight'", ImageView.class);
    // A view that is both a field and a click target is looked up once as a plain View, then cast
    // for the field. The uncast reference is kept for unbind, and the description names both uses
    // so a missing view reports both.
    View view = Utils.findRequiredView(source, R.id.ll_area_address, "field 'llAreaAddress' and method 'onViewClicked'");
    target.llAreaAddress = Utils.castView(view, R.id.ll_area_address, "field 'llAreaAddress'", LinearLayout.class);
    llAreaAddressView = view;
    // ButterKnife's DebouncingOnClickListener ignores a tap that arrives while an earlier one is
    // still being debounced, so rapid repeated taps lead to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five click targets share onViewClicked, which receives the tapped view and has to
        // tell them apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.tvPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_price_label, "field 'tvPriceLabel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
    // The local view is reused for each click target, so its value is copied into a dedicated
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityUserTranscation = Utils.findRequiredViewAsType(source, R.id.activity_user_transcation, "field 'activityUserTranscation'", LinearLayout.class);
    target.llAreaPaymentOap = Utils.findRequiredViewAsType(source, R.id.ll_area_payment_oap, "field 'llAreaPaymentOap'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWxLeft = Utils.findRequiredViewAsType(source, R.id.iv_wx_left, "field 'ivWxLeft'", ImageView.class);
    target.ivAlipayLeft = Utils.findRequiredViewAsType(source, R.id.iv_alipay_left, "field 'ivAlipayLeft'", ImageView.class);
    target.tvExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_explain_title, "field 'tvExplainTitle'", TextView.class);
    target.tvExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_explain_content, "field 'tvExplainContent'", TextView.class);
    target.llAreaExplain = Utils.findRequiredViewAsType(source, R.id.ll_area_explain, "field 'llAreaExplain'", LinearLayout.class);
    // ll_topbar_Left has no field on the activity, only a click handler, so there is no cast and
    // llTopbarLeftView is the only reference kept. The id's capital L must match the layout
    // resource exactly.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor. It nulls each view field on the activity so the activity no longer
   * points into the view tree, then removes the five click listeners, whose anonymous classes
   * capture the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserTransactionActivity target = this.target;
    // A second call finds target already null and throws here, because the first call cleared it
    // before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any activity code that runs after unbind and reads these fields gets null.
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvTransactionTitle = null;
    target.ervTransaction = null;
    target.llAreaTransaction = null;
    target.llChongzhi = null;
    target.tvAddressLabel = null;
    target.tvUserNamePhone = null;
    target.ivDashed = null;
    target.tvUserAddress = null;
    target.ivAddressBack = null;
    target.tvPaymentTitle = null;
    target.tvAmountUnit = null;
    target.etAmountDefault = null;
    target.tvAmountDefault = null;
    target.tvPaymentLabel = null;
    target.tvWx = null;
    target.ivWxRight = null;
    target.tvAlipay = null;
    target.ivAlipayRight = null;
    target.llAreaAddress = null;
    target.llView = null;
    target.tvPriceLabel = null;
    target.tvPrice = null;
    target.tvCouponValue = null;
    target.tvPay = null;
    target.activityUserTranscation = null;
    target.llAreaPaymentOap = null;
    target.llWx = null;
    target.llAlipay = null;
    target.ivWxLeft = null;
    target.ivAlipayLeft = null;
    target.tvExplainTitle = null;
    target.tvExplainContent = null;
    target.llAreaExplain = null;

    // Clearing the listener lets go of the anonymous listener and, through it, the captured
    // activity, even if the view itself outlives the binding.
    llAreaAddressView.setOnClickListener(null);
    llAreaAddressView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
