/*
 * Tests the wallet pages against a stub server after Shop.login. wallet opens the wallet unit and
 * idles so the balance shows. The tests cover a top-up code that works once, the income and
 * spending records, withdrawal only for a distributor, and an online top-up. Several tests build
 * the next Activity from the intent the wallet started. They then hand its result back with
 * receiveResult so the wallet shows the new balance.
 */
package cn.net.solvafen.study.units.user_wallet;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.Shop;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.solvafen.study.units.user_wallet.page.UserWalletActivity;
import cn.net.solvafen.study.units.user_wallet.page.UserWalletCodeActivity;
import cn.net.solvafen.study.units.user_wallet.page.UserWalletDetailActivity;
import cn.net.solvafen.study.units.user_wallet.page.UserWalletDrawActivity;
import stubserver.ShopActions;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserWalletTest {
    private StubServer server;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        user = Shop.login(server, "13800000001");
    }

    private static UserWalletActivity wallet() throws Exception {
        UserWalletActivity page = UnitPages.open("user_wallet", null, UserWalletActivity.class);
        // Idling 300 ms lets the page load the balance before tv_money is read.
        Shop.idle(300);
        return page;
    }

    private static String money(UserWalletActivity page) {
        return Shop.text(page.getWindow().getDecorView(), R.id.tv_money);
    }

    @Test
    public void aTopUpCodeAddsItsAmountOnceAndTheWalletShowsIt() throws Exception {
        UserWalletActivity page = wallet();
        // A freshly logged-in user has balance 0.
        assertEquals("0", money(page));
        UnitPages.click(page.findViewById(R.id.btn_code));
        Intent intent = shadowOf(page).getNextStartedActivity();
        UserWalletCodeActivity code = Robolectric.buildActivity(UserWalletCodeActivity.class, intent).setup().get();
        UnitPages.click(code.findViewById(R.id.btn_code));
        // An empty code is refused by a toast before any request.
        assertEquals("请输入充值码", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.et_code)).setText("CZ100-0001");
        UnitPages.click(code.findViewById(R.id.btn_code));
        TestSupport.waitFor(() -> "提示".equals(Shop.dialogTitle()));
        Shop.confirmDialog();
        // Only the result code is passed back, with no data; that is enough for the wallet to show
        // 100.
        shadowOf(page).receiveResult(intent, shadowOf(code).getResultCode(), null);
        assertEquals("100", money(page));

        // A new code page is built from the same intent; entering the code already used makes the
        // top-up fail.
        UserWalletCodeActivity again = Robolectric.buildActivity(UserWalletCodeActivity.class, intent).setup().get();
        ((EditText) again.findViewById(R.id.et_code)).setText("CZ100-0001");
        UnitPages.click(again.findViewById(R.id.btn_code));
        TestSupport.waitFor(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRecordsAreListedByType() throws Exception {
        ShopActions.addBalance(server, user, "100");
        // Spends 68 of the 100 through a direct buy call, whose reply field s must be true.
        assertEquals(true, Shop.call("user_transaction", "buy", "{\"products\":[{\"no\":\"p_kb_qs\",\"count\":1}]}").getBooleanValue("s"));
        UserWalletActivity page = wallet();
        UnitPages.click(page.findViewById(R.id.ll_topbar_right));
        UserWalletDetailActivity detail = UnitPages.next(page, UserWalletDetailActivity.class);
        // Finds the fragment whose param1 argument is in.
        RecyclerView in = records(detail, "in");
        ((android.support.v4.view.ViewPager) detail.findViewById(R.id.vp_record)).setCurrentItem(2);
        // The pager is moved to item 2 first, because a ViewPager creates only pages within its
        // offscreen limit (one by default) of the current page.
        RecyclerView out = records(detail, "out");
        TestSupport.waitFor(() -> in.getChildCount() > 0 && out.getChildCount() > 0);
        // The top-up appears as +100.00 and the purchase as −68.00 with its product title.
        assertEquals("+100.00", Shop.text(in.getChildAt(0), R.id.tv_money));
        assertEquals("购买会计基础精讲题库", Shop.text(out.getChildAt(0), R.id.tv_title));
        assertEquals("-68.00", Shop.text(out.getChildAt(0), R.id.tv_money));
    }

    /**
     * Polls the fragment manager for the fragment whose param1 argument equals type and returns
     * its record list. found is an array so the lambda can store the view it finds.
     */
    private static RecyclerView records(UserWalletDetailActivity detail, String type) throws Exception {
        final View[] found = new View[1];
        TestSupport.waitFor(() -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                // If several fragments match, the last one checked wins.
                if (f.getArguments() != null && type.equals(f.getArguments().getString("param1"))) found[0] = f.getView();
            }
            return found[0] != null;
        });
        return ((EasyRecyclerView) found[0].findViewById(R.id.erv_record)).getRecyclerView();
    }

    @Test
    public void onlyADistributorWithdrawsAndNotBelowTheMinimum() throws Exception {
        // A user who is not a distributor has no withdraw button.
        assertEquals(View.GONE, wallet().findViewById(R.id.btn_draw).getVisibility());

        // is_factor set to 1 on the record, followed by a sync, makes the user a distributor.
        user.getJSONObject("p").getJSONObject("distribution").put("is_factor", "1");
        ShopActions.addBalance(server, user, "100");
        UnitPages.sync();
        UserWalletActivity page = wallet();
        UnitPages.click(page.findViewById(R.id.btn_draw));
        Intent intent = shadowOf(page).getNextStartedActivity();
        UserWalletDrawActivity draw = Robolectric.buildActivity(UserWalletDrawActivity.class, intent).setup().get();
        EditText amount = draw.findViewById(R.id.et_code);
        // The amount field starts with the whole balance, 100.
        assertEquals("100", amount.getText().toString());
        amount.setText("5");
        UnitPages.click(draw.findViewById(R.id.btn_code));
        // 5 is refused with 提现失败; 30 succeeds.
        TestSupport.waitFor(() -> "提现失败".equals(ShadowToast.getTextOfLatestToast()));
        amount.setText("30");
        UnitPages.click(draw.findViewById(R.id.btn_code));
        TestSupport.waitFor(() -> "提示".equals(Shop.dialogTitle()));
        Shop.confirmDialog();
        shadowOf(page).receiveResult(intent, shadowOf(draw).getResultCode(), null);
        // 100 − 30 = 70.
        assertEquals("70", money(page));
    }

    @Test
    public void aTopUpPaidOnlineIsAddedOnlyOnceThePaymentServiceSaysSo() throws Exception {
        UserWalletActivity page = wallet();
        UnitPages.click(page.findViewById(R.id.btn_balance));
        UserTransactionActivity recharge = UnitPages.next(page, UserTransactionActivity.class);
        TestSupport.waitFor(() -> Shop.text(recharge.getWindow().getDecorView(), R.id.tv_pay).length() > 0);
        EditText amount = recharge.findViewById(R.id.met_amount_default);
        // The top-up amount starts at 50.
        assertEquals("50", amount.getText().toString());
        amount.setText("0.5");
        UnitPages.click(recharge.findViewById(R.id.tv_pay));
        // 0.5 is below the 1.0 minimum and is refused by a toast at once.
        assertEquals("充值金额不能低于1.0元", ShadowToast.getTextOfLatestToast());

        amount.setText("20");
        UnitPages.click(recharge.findViewById(R.id.tv_pay));
        TestSupport.waitFor(() -> ShopActions.orders(user).size() == 1);
        // One order exists, but after 1000 ms the balance is still 0, because the server has not
        // marked it paid.
        Shop.idle(1000);
        assertEquals("0", Pdu.dp.get("p.user.balance.amount.balance"));
        ShopActions.markPaid(server, ShopActions.orders(user).getJSONObject(0).getString("no"));
        TestSupport.waitFor(() -> "支付成功".equals(Shop.dialogTitle()));
        // After markPaid the 20 is added to the balance.
        assertEquals("20", Pdu.dp.get("p.user.balance.amount.balance"));
    }
}
