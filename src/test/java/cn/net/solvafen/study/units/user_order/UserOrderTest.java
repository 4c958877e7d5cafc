/*
 * Robolectric tests of the order list page and the order details page against a stub shop server.
 * setUp logs a user in through Shop and adds a balance of 300. It then buys the same one-book
 * product six times and prepares one more order for alipay, so the stub holds six paid orders and
 * one unpaid one. The page shows its orders in tabs of UserOrderListFragment. fragment finds a tab
 * by its param2 argument once the tab's view exists, tab reaches into that view's
 * EasyRecyclerView, and count reads the adapter's item count.
 */
package cn.net.solvafen.study.units.user_order;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.Shop;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.user_order.page.UserOrderActivity;
import cn.net.solvafen.study.units.user_order.page.UserOrderListFragment;
import cn.net.solvafen.study.units.user_order_details.page.UserOrderDetailsActivity;
import stubserver.ShopActions;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserOrderTest {
    private StubServer server;
    private JSONObject user;

    // 六个已支付的订单 (余额买书), 一个待支付的订单
    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        user = Shop.login(server, "13800000001");
        ShopActions.addBalance(server, user, "300");
        // book lacks its closing brace, so each call can append either the brace alone or a
        // paymentmethod field and then the brace.
        String book = "{\"reason\":\"transaction\",\"products\":[{\"no\":\"pd_1\",\"count\":1}],\"address_data\":\"{\\\"consignee\\\":\\\"小明\\\"}\"";
        for (int i = 0; i < 6; i++) {
            // Each buy must answer s true, because the later counts assume all six purchases went
            // through.
            assertTrue(Shop.call("user_transaction", "buy", book + "}").getBooleanValue("s"));
        }
        assertTrue(Shop.call("user_transaction", "prepared_pay", book + ",\"paymentmethod\":\"alipay\"}").getBooleanValue("s"));
    }

    // 列表中的订单数 (不算 "加载更多" 一行)
    private static int count(RecyclerView rv) {
        // getCount counts the adapter's items, not the trailing load-more row that getItemCount
        // would include.
        return ((RecyclerArrayAdapter) rv.getAdapter()).getCount();
    }

    /**
     * Polls the activity's fragments until a UserOrderListFragment with the wanted param2 and a
     * created view exists. If several match, the last one wins. Arguments are read from every
     * UserOrderListFragment, so each one must have been given them.
     */
    private static UserOrderListFragment fragment(UserOrderActivity page, int index) throws Exception {
        final UserOrderListFragment[] found = new UserOrderListFragment[1];
        TestSupport.waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof UserOrderListFragment && f.getArguments().getInt("param2") == index && f.getView() != null) found[0] = (UserOrderListFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static RecyclerView tab(UserOrderActivity page, int index) throws Exception {
        return ((EasyRecyclerView) fragment(page, index).getView().findViewById(R.id.rv_area_2)).getRecyclerView();
    }

    @Test
    public void theTabsPageThroughTheOrdersAndAnOrderOpensItsDetails() throws Exception {
        UserOrderActivity page = UnitPages.open("user_order", null, UserOrderActivity.class);
        RecyclerView all = tab(page, 0);
        // 第一页五个, 滚到底加载更多后七个
        TestSupport.waitFor(() -> count(all) == 5);
        all.scrollToPosition(5);
        TestSupport.waitFor(() -> count(all) == 7);
        all.scrollToPosition(0);
        Shop.idle(100);
        // Row 0 is the unpaid order prepared last in setUp. Tab 1 counts only that one order.
        assertEquals("待支付", Shop.text(Shop.row(all, 0), R.id.tv_status));
        assertEquals("¥39.8", Shop.text(Shop.row(all, 0), R.id.tv_price));
        assertEquals("高考数学真题汇编", Shop.text(Shop.row(all, 1), R.id.tv_goods_name));
        assertEquals(1, count(tab(page, 1)));

        UnitPages.click(Shop.row(all, 0).findViewById(R.id.ll_view));
        UserOrderDetailsActivity details = UnitPages.next(page, UserOrderDetailsActivity.class);
        RecyclerView info = details.findViewById(R.id.rv_prompt);
        TestSupport.waitFor(() -> info.getAdapter() != null && info.getChildCount() > 3);
        // Entry 0 of the stub's orders is the same unpaid order, so the details page's first line
        // shows its number and its third line the unpaid status.
        assertEquals("订单编号：" + ShopActions.orders(user).getJSONObject(0).getString("no"), Shop.text(info.getChildAt(0), R.id.tv));
        assertEquals("订单状态：待支付", Shop.text(info.getChildAt(2), R.id.tv));
    }

    @Test
    public void pullingToRefreshShowsAnOrderPaidSince() throws Exception {
        UserOrderActivity page = UnitPages.open("user_order", null, UserOrderActivity.class);
        RecyclerView unpaid = tab(page, 1);
        TestSupport.waitFor(() -> count(unpaid) == 1);

        // Marking the order paid on the server changes nothing on screen until onRefresh is
        // called. Then tab 1 empties, and tab 2 shows five, its first page of the now seven paid
        // orders.
        ShopActions.markPaid(server, ShopActions.orders(user).getJSONObject(0).getString("no"));
        fragment(page, 1).onRefresh();
        TestSupport.waitFor(() -> count(unpaid) == 0);
        assertEquals(5, count(tab(page, 2)));
    }
}
