/*
 * Checks the shopping-cart page for a logged-in shop user: the count on each line, the total,
 * deleting a line, and the products sent to checkout. The cart is the shared ShoppingcartUtil
 * instance, filled before the page opens. After each tap the page and that instance are checked
 * against each other.
 */
package cn.net.solvafen.study.units.shop_cart;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.Shop;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.shop_cart.page.ShopCartActivity;
import cn.net.solvafen.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.ShoppingcartUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        // Each test starts with a reset app and a shop user logged in against the stub server.
        Shop.login(TestSupport.server(), "13800000001");
    }

    @Test
    public void theCartCountsUpAndDownDeletesTotalsAndChecksOutItsProducts() throws Exception {
        ShoppingcartUtil cart = ShoppingcartUtil.getInstance();
        cart.add("p_kb_qs");
        cart.add("p_kb_qs");
        // add returns the cart's total item count after adding, here 2 + 1 = 3.
        assertEquals(3, cart.add("pd_1"));
        ShopCartActivity page = UnitPages.open("shop_cart", null, ShopCartActivity.class);
        RecyclerView rv = ((EasyRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView();
        TestSupport.waitFor(() -> rv.getChildCount() == 2);
        View book = Shop.row(rv, 1);
        assertEquals("2", Shop.text(Shop.row(rv, 0), R.id.tv_num));
        // The total is 2 × 68.00 for p_kb_qs plus 39.80 for pd_1. The later steps bear this out:
        // one more pd_1 adds 39.80, and deleting p_kb_qs leaves 39.80.
        assertEquals("合计：¥175.80", Shop.text(page.getWindow().getDecorView(), R.id.tv_total));

        UnitPages.click(book.findViewById(R.id.fl_add));
        assertEquals("2", Shop.text(Shop.row(rv, 1), R.id.tv_num));
        assertEquals("合计：¥215.60", Shop.text(page.getWindow().getDecorView(), R.id.tv_total));
        // Reducing twice from 2 stops at 1, so the minus button never takes a line below one; only
        // the delete button removes a line. The cart total of 2 + 1 = 3 shows the page writes
        // counts back to the shared cart.
        UnitPages.click(Shop.row(rv, 1).findViewById(R.id.fl_redece));
        UnitPages.click(Shop.row(rv, 1).findViewById(R.id.fl_redece));
        assertEquals("1", Shop.text(Shop.row(rv, 1), R.id.tv_num));
        assertEquals(3, cart.gettotalcount());

        // Deleting removes the line from the adapter asynchronously and sets its count in the cart
        // to 0.
        UnitPages.click(Shop.row(rv, 0).findViewById(R.id.ll_delete));
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(0, cart.getitemcount("p_kb_qs"));
        assertEquals("合计：¥39.80", Shop.text(page.getWindow().getDecorView(), R.id.tv_total));

        UnitPages.click(page.findViewById(R.id.tv_checkout));
        Intent checkout = shadowOf(page).getNextStartedActivity();
        assertEquals(UserTransactionActivity.class.getName(), checkout.getComponent().getClassName());
        // Checkout opens the transaction unit with a products array of the remaining lines, each
        // holding its product number and count.
        JSONArray products = JsonUtil.toJSONObject(((BaseUnit) checkout.getParcelableExtra("unit")).constructParam).getJSONArray("products");
        assertEquals(1, products.size());
        assertEquals("pd_1", products.getJSONObject(0).getString("no"));
        assertEquals(1, products.getJSONObject(0).getIntValue("count"));
    }
}
