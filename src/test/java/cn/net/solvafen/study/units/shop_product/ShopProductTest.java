/*
 * Robolectric tests that drive the shop_product page for a logged-in user against the StubServer.
 * One test follows a single product from its shown details through coupon claiming, cart joining,
 * sharing and buying. Another checks a package's item list and prices, and a third checks an
 * unknown product number. Before each test, setUp resets the app, obtains the server and logs in,
 * and it keeps the returned user JSON so the coupon check can read that record afterwards. Every
 * page is opened through open, which places the product number in constructParam.
 */
package cn.net.solvafen.study.units.shop_product;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.Shop;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.shop_product.page.ShopProductActivity;
import cn.net.solvafen.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.dialog.BottomShareDialog;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopProductTest {
    private StubServer server;
    /**
     * Record returned by the login; the coupon test reads its p.coupon array after claiming to
     * count the coupons the user holds.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        // The reset comes before the server and the login, so each test starts from the same app
        // state and then logs in the same phone number.
        TestSupport.resetApp();
        server = TestSupport.server();
        user = Shop.login(server, "13800000001");
    }

    /**
     * The options are built by splicing the number into a JSON string, so open("p_kb_qs") gives
     * {"constructParam":{"no":"p_kb_qs"}}. The number is not escaped, so it must not contain quote
     * characters.
     */
    private static ShopProductActivity open(String no) {
        return UnitPages.open("shop_product", JsonUtil.toJSONObject("{\"constructParam\":{\"no\":\"" + no + "\"}}"), ShopProductActivity.class);
    }

    /**
     * Searches the whole decor view of the window, so an id inside any part of the page's layout
     * can be read by its text.
     */
    private static String text(ShopProductActivity page, int id) {
        return Shop.text(page.getWindow().getDecorView(), id);
    }

    @Test
    public void theProductShowsItsInfoClaimsItsCouponOnceJoinsTheCartAndBuys() throws Exception {
        ShopProductActivity page = open("p_kb_qs");
        assertEquals("会计基础精讲题库", text(page, R.id.tv_goods_name));
        assertEquals("¥68.00", text(page, R.id.tv_price));
        assertEquals("李老师", text(page, R.id.tv_teacher_name));
        RecyclerView related = page.findViewById(R.id.rv_commend);
        // The related list fills asynchronously, so the test polls until an adapter is attached
        // and exactly two rows are laid out before it reads the first row's title.
        TestSupport.waitFor(() -> related.getAdapter() != null && related.getChildCount() == 2);
        assertEquals("会计基础全程套餐", Shop.text(related.getChildAt(0), R.id.tv_title));

        assertEquals("立即领取", text(page, R.id.tv_get_coupon));
        // The first tap claims the coupon. The label changes only after the server replies, which
        // is why the test waits instead of reading it at once.
        UnitPages.click(page.findViewById(R.id.tv_get_coupon));
        TestSupport.waitFor(() -> "已领取".equals(text(page, R.id.tv_get_coupon)));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // A second tap on the already-claimed button, followed by a 300 ms idle, must leave
        // exactly one coupon in the user's record, so a repeat claim adds nothing.
        UnitPages.click(page.findViewById(R.id.tv_get_coupon));
        Shop.idle(300);
        assertEquals(1, user.getJSONObject("p").getJSONArray("coupon").size());

        // Two taps on join cart leave the badge at 1 and the button in its joined label, so the
        // second tap does not add another unit.
        UnitPages.click(page.findViewById(R.id.tv_join_cart));
        UnitPages.click(page.findViewById(R.id.tv_join_cart));
        assertEquals("1", text(page, R.id.tv_car_num));
        assertEquals("已加入购物车", text(page, R.id.tv_join_cart));

        UnitPages.click(page.findViewById(R.id.ll_share));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomShareDialog);

        // Buying skips the cart. The next started activity is the transaction page, and its unit's
        // constructParam, a JSON string, carries the action transaction with this product first at
        // count 1.
        UnitPages.click(page.findViewById(R.id.tv_buy));
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals(UserTransactionActivity.class.getName(), buy.getComponent().getClassName());
        JSONObject param = JsonUtil.toJSONObject(((BaseUnit) buy.getParcelableExtra("unit")).constructParam);
        assertEquals("transaction", param.getString("action"));
        assertEquals("p_kb_qs", param.getJSONArray("products").getJSONObject(0).getString("no"));
        assertEquals(1, param.getJSONArray("products").getJSONObject(0).getIntValue("count"));
    }

    @Test
    public void aPackageListsItsItemsWithTheirTotal() throws Exception {
        // A package shows its combo section with two items, the combo old-price field at 168.00
        // and the package price with its prefix at 128.00.
        ShopProductActivity page = open("p_kj_pack");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_combo).getVisibility());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_combo)).getAdapter().getItemCount());
        assertEquals("¥168.00", text(page, R.id.tv_combo_old_price));
        assertEquals("套餐价：¥128.00", text(page, R.id.tv_combo_price));
    }

    @Test
    public void anUnknownProductSaysSoAndCloses() throws Exception {
        // An unknown number gives a toast, and the page is already finishing right after open
        // returns.
        ShopProductActivity page = open("p_none");
        assertEquals("该商品不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
