/*
 * Robolectric tests of the identity (VIP) purchase page against a stub server and a logged-in user
 * with a subject. identityPage reaches the page from the purchase page of a VIP-only live course,
 * and fromUserCentre reaches it from row 1 of the user centre. Both return the page that was
 * started. The tests cover the page for a user who lacks the identity, claiming its coupon once,
 * choosing a plan in the popup and passing it to checkout, and a paid checkout. For the paid
 * checkout, the test hands the checkout's result back so the page reloads in its qualified form
 * with an expiry date.
 */
package cn.net.solvafen.study.units.user_identity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.container.MainPage;
import cn.net.solvafen.study.container.MainScreen;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.Shop;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.UserTestSupport;
import cn.net.solvafen.study.units.user_center.page.UserCenterFragment;
import cn.net.solvafen.study.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.solvafen.study.units.user_identity.page.UserIdentityShoppingGuideActivity;
import cn.net.solvafen.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import stubserver.ShopActions;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserIdentityTest {
    private StubServer server;
    /**
     * Login's user record; the coupon test reads its coupon array to check what the server stored.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        user = MainScreen.login("gk", "gk_math");
    }

    // 课程购买页 (VIP 专享的直播课) 的开通身份按钮打开的身份页
    private static UserIdentityShoppingGuideActivity identityPage() throws Exception {
        UserCourseShoppingGuideActivity course = UnitPages.open("user_course",
                JsonUtil.toJSONObject("{\"constructParam\":{\"no\":\"c_gm_live\"}}"), UserCourseShoppingGuideActivity.class);
        // For a VIP-only course the buy button reads 开通身份 instead of offering the course itself.
        assertEquals("开通身份", text(course, R.id.btn_buy));
        UnitPages.click(course.findViewById(R.id.btn_buy));
        UserIdentityShoppingGuideActivity page = UnitPages.next(course, UserIdentityShoppingGuideActivity.class);
        // The page fills its title after loading, so a non-empty title shows the product data has
        // arrived.
        TestSupport.waitFor(() -> text(page, R.id.tv_title).length() > 0);
        return page;
    }

    // 个人中心的 VIP 会员行打开的身份页
    private static UserIdentityShoppingGuideActivity fromUserCentre() throws Exception {
        MainPage main = MainScreen.home();
        MainScreen.tap(main, R.id.home_buttom_linear5);
        UserCenterFragment centre = MainScreen.shown(main, UserCenterFragment.class);
        // Row 1 of the user-centre button list is the VIP entry.
        UserTestSupport.row((RecyclerView) centre.getView().findViewById(R.id.erv_btn), 1).performClick();
        return UnitPages.next(main, UserIdentityShoppingGuideActivity.class);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aUserWithoutTheIdentitySeesItsBuyPage() throws Exception {
        UserIdentityShoppingGuideActivity page = identityPage();
        // The local qualification check confirms that the user does not hold id_vip before any
        // purchase.
        assertFalse(CommonUtil.checkQualification("identity", "id_vip"));
        assertEquals("VIP会员", text(page, R.id.tv_title));
        assertEquals("开通VIP", text(page, R.id.tv_topbar_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_tags).getVisibility());
        assertEquals("可领券", text(page, R.id.tv_label1));
        assertEquals("开通VIP立减20元", text(page, R.id.tv_coupons_desc));
        assertEquals("￥99.00  一年", text(page, R.id.tv_buy_info));
        assertEquals("立即开通", text(page, R.id.btn_buy));
    }

    @Test
    public void theCouponIsClaimedOnce() throws Exception {
        UserIdentityShoppingGuideActivity page = identityPage();
        assertEquals("领取", text(page, R.id.tv_get_coupon));
        UnitPages.click(page.findViewById(R.id.tv_get_coupon));
        // The label switches to 已领取 once the claim succeeds.
        TestSupport.waitFor(() -> "已领取".equals(text(page, R.id.tv_get_coupon)));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        UnitPages.click(page.findViewById(R.id.tv_get_coupon));
        // The second click is given 300 ms so that any request it sends can finish before the
        // counts are read. Both the server record and the local p.user.coupon list must then hold
        // exactly one coupon, cp_vip.
        Shop.idle(300);
        assertEquals(1, user.getJSONObject("p").getJSONArray("coupon").size());
        assertEquals("cp_vip", Pdu.dp.getJsonArray("p.user.coupon").getJSONObject(0).getString("c_no"));
    }

    @Test
    public void thePlanPopUpPicksAPlanAndBuyingOpensTheCheckoutWithIt() throws Exception {
        UserIdentityShoppingGuideActivity page = identityPage();
        // The left buy area opens the plan popup, and clicking plan 1 both selects it and closes
        // the popup.
        UnitPages.click(page.findViewById(R.id.ll_area_buy_left));
        PopupWindow plans = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(plans.isShowing());
        RecyclerView cases = ((EasyRecyclerView) plans.getContentView().findViewById(R.id.erv_case)).getRecyclerView();
        UnitPages.click(cases.findViewHolderForAdapterPosition(1).itemView);
        assertFalse(plans.isShowing());

        UnitPages.click(page.findViewById(R.id.btn_buy));
        UserTransactionActivity checkout = UnitPages.next(page, UserTransactionActivity.class);
        // Checkout's constructParam carries the product and the chosen case, so the plan picked in
        // the popup reaches payment.
        JSONObject param = JsonUtil.toJSONObject(((BaseUnit) checkout.getIntent().getParcelableExtra("unit")).constructParam);
        assertEquals("p_vip", param.getString("product"));
        assertEquals("case_vip_1y", param.getString("case"));
    }

    @Test
    public void backFromAPaidCheckoutThePageIsTheQualifiedOneWithItsExpiry() throws Exception {
        // A balance of 99 matches the one-year price shown on the page, so checkout can pay from
        // the balance.
        ShopActions.addBalance(server, user, "99");
        UserIdentityShoppingGuideActivity page = fromUserCentre();
        // The buy label reads 立即开通 once the page has loaded for a user without the identity.
        TestSupport.waitFor(() -> "立即开通".equals(text(page, R.id.btn_buy)));
        UnitPages.click(page.findViewById(R.id.btn_buy));
        UserTransactionActivity checkout = UnitPages.next(page, UserTransactionActivity.class);
        TestSupport.waitFor(() -> "确认购买".equals(Shop.text(checkout.getWindow().getDecorView(), R.id.tv_pay)));
        UnitPages.click(checkout.findViewById(R.id.tv_pay));
        TestSupport.waitFor(() -> "支付成功".equals(Shop.dialogTitle()));
        // The local qualification check already returns true while the success dialog is still
        // open.
        assertTrue(CommonUtil.checkQualification("identity", "id_vip"));

        // 完成: 交易页关闭, 身份页收到 reload
        Shop.confirmDialog();
        // Robolectric does not return activity results by itself, so the checkout's result code
        // and Intent are handed to the page by hand; this is what triggers its reload.
        shadowOf(page).receiveResult(checkout.getIntent(), shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        // A second text of more than five characters shows that the expiry line has been filled
        // in.
        TestSupport.waitFor(() -> text(page, R.id.tv_text2).length() > 5);
        assertEquals("我的VIP", text(page, R.id.tv_topbar_title));
        assertEquals(View.GONE, page.findViewById(R.id.ll_tags).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_area_buy_left2).getVisibility());
        assertEquals("VIP会员", text(page, R.id.tv_text1));
        // The expiry is one year from today, as LocalDate prints it after the prefix, e.g. today
        // plus one year in yyyy-MM-dd form.
        assertEquals("有效期至：" + LocalDate.now().plusYears(1), text(page, R.id.tv_text2));
        assertEquals("去学习", text(page, R.id.btn_buy));
    }
}
