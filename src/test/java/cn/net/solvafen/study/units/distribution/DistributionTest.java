/*
 * Tests the distribution centre for a user marked as a distributor with is_factor "1", whose
 * referred client has bought a question bank. buyAsClientOf registers a client with a referrer,
 * gives it a balance, logs it in on its own device and places the purchase through a raw server
 * call. The distributor is logged in on this app's device and synced only after that purchase, so
 * the page sees it. Tests check the revenue figures and tab rows, adding and removing a salesman,
 * and the reduced tab set a salesman gets.
 */
package cn.net.solvafen.study.units.distribution;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import cn.net.solvafen.study.units.distribution.adapter.DisPagerAdapter;
import cn.net.solvafen.study.units.distribution.page.AddUserActivity;
import cn.net.solvafen.study.units.distribution.page.DistributionActivity;
import cn.net.solvafen.study.units.distribution.page.MyRevenueFragment;
import cn.net.solvafen.study.units.distribution.page.TeamActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import stubserver.ShopActions;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DistributionTest {
    private StubServer server;
    private JSONObject distributor;

    // 分销商, 其客户小红用余额买了 68 元的题库 (在另一台设备上)
    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        distributor = server.newUser("13800000001", "123456", "小明");
        // is_factor "1" marks the distributor here; the last test uses "2" for a salesman and gets
        // a different set of tabs.
        distributor.getJSONObject("p").getJSONObject("distribution").put("is_factor", "1");
        buyAsClientOf(distributor, "13900000002", "小红");
        // Login under the app's client code and the sync both come after the purchase, so the pool
        // and the page reflect it.
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), distributor);
        UnitPages.sync();
    }

    private JSONObject buyAsClientOf(JSONObject referrer, String mobile, String nickname) {
        JSONObject client = server.newUser(mobile, "123456", nickname);
        // The referrer id ties this client, and so its purchase, to the referring user.
        client.put("referrer", referrer.getString("id"));
        // A balance of 100 covers the 68-yuan purchase that the first test checks.
        ShopActions.addBalance(server, client, "100");
        // Each client gets a device named by its mobile number, kept apart from the app's own
        // device that the distributor uses.
        server.login(server.device(mobile), client);
        JSONObject body = new JSONObject();
        body.put("unitKey", "user_transaction");
        body.put("action", "buy");
        // clientcode selects the device logged in just above, so the server treats the buy as this
        // client's.
        body.put("clientcode", mobile);
        // params is a JSON string, not a nested object, holding one product with a count of 1.
        body.put("params", "{\"products\":[{\"no\":\"p_kb_qs\",\"count\":1}]}");
        // rt.s must be true, so a failed buy stops the test here rather than at a later screen
        // check.
        assertTrue(server.call(body).getJSONObject("rt").getBooleanValue("s"));
        return client;
    }

    private static RecyclerView list(DistributionActivity page, int tab) throws Exception {
        ViewPager pager = page.findViewById(R.id.vp_content);
        // The tab is selected first so its fragment has a view. Rows load asynchronously, so the
        // helper waits for at least one child.
        pager.setCurrentItem(tab);
        RecyclerView rv = ((EasyRecyclerView) ((DisPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerView)).getRecyclerView();
        TestSupport.waitFor(() -> rv.getChildCount() > 0);
        return rv;
    }

    @Test
    public void theCentreShowsTheRevenueFromAClientsPurchaseAndTheClient() throws Exception {
        DistributionActivity page = UnitPages.open("distribution", null, DistributionActivity.class);
        assertEquals("0", Shop.text(page.getWindow().getDecorView(), R.id.tv_label1_num));
        // The 68-yuan purchase shows as 6.8 in two header figures and again in the revenue row.
        assertEquals("6.8", Shop.text(page.getWindow().getDecorView(), R.id.tv_label2_num));
        assertEquals("6.8", Shop.text(page.getWindow().getDecorView(), R.id.tv_label3_num));
        // Tab 1 lists clients with name, mobile and amount spent; tab 2 lists revenue records.
        assertEquals("小红(13900000002)", Shop.text(list(page, 1).getChildAt(0), R.id.tv_name));
        assertEquals("消费68元", Shop.text(list(page, 1).getChildAt(0), R.id.tv_url));
        assertEquals("客户小红购买会计基础精讲题库", Shop.text(list(page, 2).getChildAt(0), R.id.tv_name));
        assertEquals("6.8", Shop.text(list(page, 2).getChildAt(0), R.id.tv_price));
    }

    @Test
    public void aSalesmanIsAddedWithItsChecksShowsItsClientsAndIsRemoved() throws Exception {
        JSONObject salesman = server.newUser("13900000003", "123456", "张三");
        DistributionActivity page = UnitPages.open("distribution", null, DistributionActivity.class);
        UnitPages.click(page.findViewById(R.id.tv_tuiguang));
        // The add form's intent is kept so its result can be delivered back to the centre.
        Intent intent = shadowOf(page).getNextStartedActivity();
        AddUserActivity add = Robolectric.buildActivity(AddUserActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000009");
        ((EditText) add.findViewById(R.id.et_precent)).setText("20");
        UnitPages.click(add.findViewById(R.id.btn_add));
        // An unregistered mobile is rejected with a toast and the form stays open.
        TestSupport.waitFor(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000003");
        ((EditText) add.findViewById(R.id.et_precent)).setText("120");
        UnitPages.click(add.findViewById(R.id.btn_add));
        // A share of 120 is rejected, because it must be a whole number from 1 to 100.
        TestSupport.waitFor(() -> "分成比例应为1到100之间的整数".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.et_precent)).setText("20");
        UnitPages.click(add.findViewById(R.id.btn_add));
        // With a share of 20 the form is accepted and closes.
        TestSupport.waitFor(add::isFinishing);
        // Feeding the form's result code back lets the centre reload its team list.
        shadowOf(page).receiveResult(intent, shadowOf(add).getResultCode(), null);

        // The salesman's own client makes a purchase, so the salesman's client list has a row.
        buyAsClientOf(salesman, "13900000004", "小刚");
        RecyclerView team = list(page, 0);
        assertEquals("张三(13900000003)", Shop.text(team.getChildAt(0), R.id.tv_name));
        // The team row shows the share entered in the form, so 20 appears as "20%".
        assertEquals("20%", Shop.text(team.getChildAt(0), R.id.tv_sca));

        UnitPages.click(team.getChildAt(0));
        TeamActivity clients = UnitPages.next(page, TeamActivity.class);
        RecyclerView rv = ((EasyRecyclerView) clients.findViewById(R.id.recyclerView)).getRecyclerView();
        TestSupport.waitFor(() -> rv.getChildCount() > 0);
        assertEquals("小刚(13900000004)", Shop.text(rv.getChildAt(0), R.id.tv_name));
        // The button on the clients page removes the salesman and closes the page.
        UnitPages.click(clients.findViewById(R.id.tv_tuiguang));
        TestSupport.waitFor(clients::isFinishing);
        // This reads the object newUser returned, so the check depends on the server updating that
        // same object to "0".
        assertEquals("0", salesman.getJSONObject("p").getJSONObject("distribution").getString("is_factor"));
    }

    @Test
    public void aSalesmansTabsLeaveOutTheClientsTab() throws Exception {
        JSONObject salesman = server.newUser("13900000003", "123456", "张三");
        // is_factor "2" marks a salesman, who logs in on this device instead of the distributor.
        salesman.getJSONObject("p").getJSONObject("distribution").put("is_factor", "2");
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), salesman);
        UnitPages.sync();
        DistributionActivity page = UnitPages.open("distribution", null, DistributionActivity.class);
        DisPagerAdapter adapter = (DisPagerAdapter) ((ViewPager) page.findViewById(R.id.vp_content)).getAdapter();
        // A salesman gets three tabs, and the second is the revenue tab.
        assertEquals(3, adapter.getCount());
        assertEquals("收益", adapter.getPageTitle(1));
        assertTrue(adapter.getItem(1) instanceof MyRevenueFragment);
    }
}
