/*
 * Wires ShopProductActivity's product-detail screen to its layout. The constructor looks up every
 * view by id under the given root and stores each in a field of the activity. It also gives six
 * views debouncing click listeners that all call the activity's single onViewClicked; three of
 * those six are stored as fields, while the other three only carry a listener. This object keeps
 * the six clickable views so that unbind can detach their listeners. Calls belong on the UI
 * thread, and binding must happen before the activity touches any field. unbind runs exactly once,
 * after which every bound field of the activity is null.
 */
package cn.net.solvafen.study.units.shop_product.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.URLActionWebView;
import cn.net.solvafen.study.widgets.MyScrollView;

/**
 * Binds the views and clicks of ShopProductActivity.
 */
public class ShopProductActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ShopProductActivity target;

  /**
   * Kept only so unbind can remove the click listeners. Three of these views, the top-bar and
   * share containers, have no activity field at all.
   */
  private View tvJoinCartView;
  private View tvBuyView;
  private View tvGetCouponView;
  private View llTopbarLeftView;
  private View llShareView;
  private View llTopbarRightView;

  @UiThread
  public ShopProductActivity_ViewBinding(ShopProductActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopProductActivity_ViewBinding(final ShopProductActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is not of the given class, so a layout change that drops or retypes a view breaks binding
    // here.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_title'", TextView.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_commend, "field 'rvCommend'", RecyclerView.class);
    // Clickable fields are first found as plain Views and then cast, so the same object is both
    // stored in the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_join_cart, "field 'tvJoinCart' and method 'onViewClicked'");
    target.tvJoinCart = Utils.castView(view, R.id.tv_join_cart, "field 'tvJoinCart'", TextView.class);
    tvJoinCartView = view;
    // Butter Knife's debouncing listener ignores clicks on any bound view until a re-enable posted
    // to the main thread has run, so a fast double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups run top to bottom, so when several ids are missing, the first one reached here is
    // the one reported.
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    // The field ivPhoto holds the banner ViewPager from banner_view_pager, not an ImageView.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.banner_view_pager, "field 'ivPhoto'", ViewPager.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.ivCommend = Utils.findRequiredViewAsType(source, R.id.iv_commend, "field 'ivCommend'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherJob = Utils.findRequiredViewAsType(source, R.id.tv_teacher_job, "field 'tvTeacherJob'", TextView.class);
    target.tvTeacherCommend = Utils.findRequiredViewAsType(source, R.id.tv_teacher_commend, "field 'tvTeacherCommend'", TextView.class);
    target.tvCombo = Utils.findRequiredViewAsType(source, R.id.tv_combo, "field 'tvCombo'", TextView.class);
    target.tvComboOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_combo_old_price, "field 'tvComboOldPrice'", TextView.class);
    target.tvComboPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_combo_price_label, "field 'tvComboPriceLabel'", TextView.class);
    target.tvComboPrice = Utils.findRequiredViewAsType(source, R.id.tv_combo_price, "field 'tvComboPrice'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", URLActionWebView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvGoodsRecommend = Utils.findRequiredViewAsType(source, R.id.tv_goods_recommend, "field 'tvGoodsRecommend'", TextView.class);
    // No cast is applied to topbarUnderline, so it is typed as a plain View and any view class
    // works in the layout.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.ivCoupons = Utils.findRequiredViewAsType(source, R.id.iv_coupons, "field 'ivCoupons'", ImageView.class);
    target.tvCouponsDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupons_desc, "field 'tvCouponsDesc'", TextView.class);
    // Same two-step pattern as tv_join_cart: the tvGetCoupon field and tvGetCouponView point to
    // one view, and that view receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_coupon, "field 'tvGetCoupon' and method 'onViewClicked'");
    target.tvGetCoupon = Utils.castView(view, R.id.tv_get_coupon, "field 'tvGetCoupon'", TextView.class);
    tvGetCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPrompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'llPrompt'", LinearLayout.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.llPromptBg = Utils.findRequiredViewAsType(source, R.id.ll_prompt_bg, "field 'llPromptBg'", LinearLayout.class);
    target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
    target.rlCommend = Utils.findRequiredViewAsType(source, R.id.rl_commend, "field 'rlCommend'", RelativeLayout.class);
    target.llIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_introduction, "field 'llIntroduction'", LinearLayout.class);
    target.llGoodsRecommend = Utils.findRequiredViewAsType(source, R.id.ll_goods_recommend, "field 'llGoodsRecommend'", LinearLayout.class);
    target.llCombo = Utils.findRequiredViewAsType(source, R.id.ll_combo, "field 'llCombo'", LinearLayout.class);
    target.rvCombo = Utils.findRequiredViewAsType(source, R.id.rv_combo, "field 'rvCombo'", RecyclerView.class);
    target.tranPhoto = Utils.findRequiredViewAsType(source, R.id.tran_photo, "field 'tranPhoto'", ImageView.class);
    // The bar_layout id is bound to llGoodDetail as a RelativeLayout;
    // ShopProductFragment_ViewBinding binds the same id as barLayout.
    target.llGoodDetail = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'llGoodDetail'", RelativeLayout.class);
    // scroll_view must be the app's MyScrollView rather than a stock ScrollView, or the type check
    // throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
    target.ivMarkLeft = Utils.findRequiredViewAsType(source, R.id.iv_mark_left, "field 'ivMarkLeft'", ImageView.class);
    target.ivMarkRight = Utils.findRequiredViewAsType(source, R.id.iv_mark_right, "field 'ivMarkRight'", ImageView.class);
    target.ivTuijian = Utils.findRequiredViewAsType(source, R.id.iv_tuijian, "field 'ivTuijian'", ImageView.class);
    // These four ids are bound as plain Views without a cast, like topbarUnderline.
    target.vGoodsRecommend = Utils.findRequiredView(source, R.id.v_goods_recommend, "field 'vGoodsRecommend'");
    target.vRecommend = Utils.findRequiredView(source, R.id.v_recommend, "field 'vRecommend'");
    target.vCombo = Utils.findRequiredView(source, R.id.v_combo, "field 'vCombo'");
    target.vIntroduction = Utils.findRequiredView(source, R.id.v_introduction, "field 'vIntroduction'");
    // From here on, the three views get listeners but no activity field, so only the private
    // references above let unbind reach them.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "method 'onViewClicked'");
    llTopbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called once per binding; a second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the check above reject any later call.
    this.target = null;

    // Nulling every field lets the activity drop its references to the views, and any later use of
    // these fields by the activity throws NullPointerException.
    target.tv_title = null;
    target.ivTopbarLeft = null;
    target.ivTopbarRight = null;
    target.rvCommend = null;
    target.tvJoinCart = null;
    target.tvBuy = null;
    target.tvGoodsName = null;
    target.ivShare = null;
    target.tvIntro = null;
    target.ivPhoto = null;
    target.tvIndex = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.ivCoupon = null;
    target.tvCoupon = null;
    target.tvCarNum = null;
    target.ivCommend = null;
    target.tvTeacherName = null;
    target.tvTeacherJob = null;
    target.tvTeacherCommend = null;
    target.tvCombo = null;
    target.tvComboOldPrice = null;
    target.tvComboPriceLabel = null;
    target.tvComboPrice = null;
    target.webView = null;
    target.tvIntroduction = null;
    target.tvGoodsRecommend = null;
    target.topbarUnderline = null;
    target.llView = null;
    target.ivCoupons = null;
    target.tvCouponsDesc = null;
    target.tvGetCoupon = null;
    target.llPrompt = null;
    target.tvPrompt = null;
    target.ivPrompt = null;
    target.llPromptBg = null;
    target.llCoupons = null;
    target.rlCommend = null;
    target.llIntroduction = null;
    target.llGoodsRecommend = null;
    target.llCombo = null;
    target.rvCombo = null;
    target.tranPhoto = null;
    target.llGoodDetail = null;
    target.scrollView = null;
    target.ivMarkLeft = null;
    target.ivMarkRight = null;
    target.ivTuijian = null;
    target.vGoodsRecommend = null;
    target.vRecommend = null;
    target.vCombo = null;
    target.vIntroduction = null;

    // Each anonymous listener captures the final target, so removing the listeners stops the views
    // from referencing the activity after unbind.
    tvJoinCartView.setOnClickListener(null);
    tvJoinCartView = null;
    // unbind relies on the constructor having set all six view references; each is detached once
    // and then nulled.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvGetCouponView.setOnClickListener(null);
    tvGetCouponView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llTopbarRightView.setOnClickListener(null);
    llTopbarRightView = null;
  }
}
