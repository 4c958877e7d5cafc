/*
 * Tests checkout on the user_transaction page against a stub server. Each test logs in through
 * Shop.login and often adds balance or coupons with ShopActions. checkout opens the page for one
 * product and waits until the pay button has text. The cases are: payment from balance, balance
 * spent in the meantime, online payment confirmed by the server, WeChat, a posted product needing
 * an address, a guest without a mobile, and coupon choice. Ownership is checked through owns, and
 * balance through the app's store, after the success dialog.
 */
package cn.net.solvafen.study.units.user_transaction;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.Shop;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.tourist_binding.page.TouristBinddingActivity;
import cn.net.solvafen.study.units.user_transaction.page.SelectCouponActivity;
import cn.net.solvafen.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.wxapi.WXPayEntryActivity;
import stubserver.ShopActions;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTransactionTest {
    private StubServer server;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        user = Shop.login(server, "13800000001");
    }

    private static UserTransactionActivity checkout(String no) throws Exception {
        // Builds constructParam with action transaction and one product number at count 1; the
        // number is concatenated into the JSON text unescaped.
        JSONObject options = JsonUtil.toJSONObject("{\"constructParam\":{\"action\":\"transaction\",\"products\":[{\"no\":\"" + no + "\",\"count\":1}]}}");
        UserTransactionActivity page = UnitPages.open("user_transaction", options, UserTransactionActivity.class);
        // tv_pay stays empty until the page has loaded its order data.
        TestSupport.waitFor(() -> text(page, R.id.tv_pay).length() > 0);
        return page;
    }

    private static String text(UserTransactionActivity page, int id) {
        return Shop.text(page.getWindow().getDecorView(), id);
    }

    /**
     * True only when both the qualification and the virtual goods list the question set.
     */
    private static boolean owns(String questionSet) {
        return CommonUtil.checkQualification("question_set", questionSet) && CommonUtil.checkVirtualGoods("question_set", questionSet);
    }

    @Test
    public void aBalanceThatCoversTheProductBuysItAndTheUserThenOwnsIt() throws Exception {
        ShopActions.addBalance(server, user, "100");
        UserTransactionActivity page = checkout("p_kb_qs");
        assertEquals("确认购买", text(page, R.id.tv_pay));
        // A balance of 100 covers the price of 68, so ¥0 is left to pay and ¥68 is taken from the
        // balance.
        assertEquals("¥0", text(page, R.id.tv_price));
        assertEquals("余额抵扣\t¥68", text(page, R.id.tv_coupon_value));
        assertFalse(owns("qs_kb"));

        UnitPages.click(page.findViewById(R.id.tv_pay));
        TestSupport.waitFor(() -> "支付成功".equals(Shop.dialogTitle()));
        assertTrue(owns("qs_kb"));
        // 100 − 68 = 32.
        assertEquals("32", Pdu.dp.get("p.user.balance.amount.balance"));
        Shop.confirmDialog();
        // Confirming the success dialog finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aBalanceSpentMeanwhileIsRefusedAndNothingIsGranted() throws Exception {
        ShopActions.addBalance(server, user, "150");
        UserTransactionActivity first = checkout("p_kb_qs");
        // Both pages are opened before either pays, so the second page still shows 确认购买, worked
        // out from the full 150.
        UserTransactionActivity second = checkout("p_kj_pack");
        assertEquals("确认购买", text(second, R.id.tv_pay));
        UnitPages.click(first.findViewById(R.id.tv_pay));
        TestSupport.waitFor(() -> "支付成功".equals(Shop.dialogTitle()));

        UnitPages.click(second.findViewById(R.id.tv_pay));
        TestSupport.waitFor(() -> "支付失败".equals(Shop.dialogTitle()));
        // 150 − 68 = 82, so the refused second purchase took nothing.
        assertEquals("82", Pdu.dp.get("p.user.balance.amount.balance"));
        // The refusal is also checked on the server record: p_kj_pack was not added to its
        // products.
        assertFalse(user.getJSONObject("p").getJSONObject("virtual_goods").getJSONArray("product").contains("p_kj_pack"));
    }

    @Test
    public void anOrderPaidOnlineIsReportedPaidOnlyAfterThePaymentServiceSaysSo() throws Exception {
        UserTransactionActivity page = checkout("p_kb_qs");
        // With no balance the button reads 去支付 and the full ¥68 is due.
        assertEquals("去支付", text(page, R.id.tv_pay));
        assertEquals("¥68", text(page, R.id.tv_price));
        UnitPages.click(page.findViewById(R.id.tv_pay));
        // The click creates exactly one order on the stub server.
        TestSupport.waitFor(() -> ShopActions.orders(user).size() == 1);
        // The order is unpaid on the server, so even 1500 ms later the page shows no success
        // dialog.
        Shop.idle(1500);
        assertNotEquals("支付成功", Shop.dialogTitle());
        assertFalse(owns("qs_kb"));

        // markPaid returns true for this order's number, and only after that does the success
        // dialog appear.
        assertTrue(ShopActions.markPaid(server, ShopActions.orders(user).getJSONObject(0).getString("no")));
        TestSupport.waitFor(() -> "支付成功".equals(Shop.dialogTitle()));
        assertTrue(owns("qs_kb"));
    }

    @Test
    public void weChatNeedsItsAppAndItsCancelStopsThePayment() throws Exception {
        UserTransactionActivity page = checkout("p_kb_qs");
        // ll_wx chooses WeChat; the test environment has no WeChat app installed, so paying only
        // shows a toast.
        UnitPages.click(page.findViewById(R.id.ll_wx));
        UnitPages.click(page.findViewById(R.id.tv_pay));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // In the WeChat SDK, errCode −2 is the user-cancel code, which the entry page reports as
        // 取消支付 before finishing.
        resp.errCode = -2;
        entry.onResp(resp);
        Shop.idle(100);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aProductSentByPostNeedsAnAddress() throws Exception {
        ShopActions.addBalance(server, user, "100");
        UserTransactionActivity page = checkout("pd_1");
        // Product pd_1 shows the address area, and paying without an address is refused by a
        // toast.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_area_address).getVisibility());
        UnitPages.click(page.findViewById(R.id.tv_pay));
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

        // reload takes the address JSON; the name and phone are then shown joined by two spaces.
        page.reload("{\"consignee\":\"小明\",\"phone\":\"13800000001\",\"text\":\"北京市,海淀区\",\"address\":\"学院路1号\"}");
        assertEquals("小明  13800000001", text(page, R.id.tv_user_name_phone));
        UnitPages.click(page.findViewById(R.id.tv_pay));
        TestSupport.waitFor(() -> "支付成功".equals(Shop.dialogTitle()));
    }

    @Test
    public void aGuestWithoutAMobileIsSentToBindOne() throws Exception {
        // A user with empty mobile and password is logged in on this device as the guest.
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), server.newUser("", "", "游客"));
        UnitPages.sync();
        JSONObject options = JsonUtil.toJSONObject("{\"constructParam\":{\"action\":\"transaction\",\"products\":[{\"no\":\"p_kb_qs\",\"count\":1}]}}");
        // For this guest the page class expected from opening the unit is TouristBinddingActivity,
        // not the transaction page.
        UnitPages.open("user_transaction", options, TouristBinddingActivity.class);
    }

    // 可叠加的券一起用, 不够门槛的和未到时间的不可选, 不可叠加的券只能单独用 (高屏: 四张券都在屏上)
    @Test
    @Config(qualifiers = "h1000dp")
    public void stackableCouponsAddUpWhileUnusableOnesCannotBeChosen() throws Exception {
        // Five coupons are given to the record before the balance and sync.
        for (String c : new String[]{"cp_kj20", "cp_all5", "cp_big100", "cp_soon10", "cp_gk85"}) {
            ShopActions.giveCoupon(server, user, c);
        }
        ShopActions.addBalance(server, user, "50");
        UnitPages.sync();
        UserTransactionActivity page = checkout("p_kb_qs");
        RecyclerView area = ((EasyRecyclerView) page.findViewById(R.id.erv_transaction)).getRecyclerView();
        // The transaction list has four rows, and the coupon row is at index 3.
        TestSupport.waitFor(() -> area.getChildCount() == 4);
        View couponRow = Shop.row(area, 3);
        assertEquals("选择优惠券", Shop.text(couponRow, R.id.tv_amount));
        UnitPages.click(couponRow.findViewById(R.id.tv_amount));

        Intent intent = shadowOf(page).getNextStartedActivity();
        SelectCouponActivity select = Robolectric.buildActivity(SelectCouponActivity.class, intent).setup().get();
        RecyclerView money = select.findViewById(R.id.rv_money);
        // The money list shows four coupon rows, and the separate discount section is hidden.
        TestSupport.waitFor(() -> money.getChildCount() == 4);
        assertEquals(View.GONE, select.findViewById(R.id.ll_discount).getVisibility());
        // Rows 2 and 3 are marked 不可用.
        assertEquals("不可用", Shop.text(Shop.row(money, 2), R.id.tv_use));
        assertEquals("不可用", Shop.text(Shop.row(money, 3), R.id.tv_use));
        UnitPages.click(Shop.row(money, 0));
        UnitPages.click(Shop.row(money, 1));
        UnitPages.click(Shop.row(money, 2));
        // Three rows were clicked but only two are selected, so clicking an unusable row selects
        // nothing.
        assertEquals("已选2张", Shop.text(select.getWindow().getDecorView(), R.id.tv_select));
        UnitPages.click(select.findViewById(R.id.tv_btn));
        TestSupport.waitFor(select::isFinishing);

        // Robolectric does not pass results between activities built by hand, so the result of the
        // coupon page is handed back here.
        shadowOf(page).receiveResult(intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("¥0", text(page, R.id.tv_price));
        // The coupon row below shows −25. 68 − 25 = 43 is left to pay, and the balance of 50
        // covers all of it.
        assertEquals("余额抵扣\t¥43", text(page, R.id.tv_coupon_value));
        TestSupport.waitFor(() -> "-25".equals(Shop.text(Shop.row(area, 3), R.id.tv_amount)));
        UnitPages.click(page.findViewById(R.id.tv_pay));
        TestSupport.waitFor(() -> "支付成功".equals(Shop.dialogTitle()));
        // 50 − 43 = 7.
        assertEquals("7", Pdu.dp.get("p.user.balance.amount.balance"));

        // Calls get_money directly, pairing the record's fifth coupon id with another id, x; the
        // reply's d.msg holds the refusal.
        String stacked = Shop.call("user_transaction", "get_money", "{\"products\":[{\"no\":\"pd_1\",\"count\":1}],\"coupons\":[\""
                + user.getJSONObject("p").getJSONArray("coupon").getJSONObject(4).getString("id") + "\",\"x\"]}").getJSONObject("d").getString("msg");
        assertEquals("该优惠券不能与其他优惠券同时使用", stacked);
    }

    @Test
    public void aSingleCouponCanStillBeChosen() throws Exception {
        ShopActions.giveCoupon(server, user, "cp_all5");
        UnitPages.sync();
        UserTransactionActivity page = checkout("p_kb_qs");
        RecyclerView area = ((EasyRecyclerView) page.findViewById(R.id.erv_transaction)).getRecyclerView();
        TestSupport.waitFor(() -> area.getChildCount() == 4);
        UnitPages.click(Shop.row(area, 3).findViewById(R.id.tv_amount));
        // Unlike the test above, the coupon page is reached here through UnitPages.next.
        SelectCouponActivity select = UnitPages.next(page, SelectCouponActivity.class);
        assertEquals(View.VISIBLE, select.findViewById(R.id.ll_discount).getVisibility());
        // With a single coupon the discount section is visible and holds one item.
        assertEquals(1, ((RecyclerView) select.findViewById(R.id.rv_discount)).getAdapter().getItemCount());
    }
}
