/*
 * Robolectric tests for the shop_productlist unit. They cover the product list opened on a named
 * tag and the search page reached from the store's top bar. The list test finds the visible tab's
 * fragment, checks its rows, toggles cart icons against the page's badge and opens a product. The
 * search test uses a hot tag, a typed keyword and an empty query, then reads the saved history
 * from Pdu.dp. Before each test, setUp resets the app and logs in. The rows method waits for a
 * list to fill before any test reads it.
 */
package cn.net.solvafen.study.units.shop_productlist;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.Shop;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.shop_product.page.ShopProductActivity;
import cn.net.solvafen.study.units.shop_productlist.page.ProductListAty;
import cn.net.solvafen.study.units.shop_productlist.page.ProductSearchActivity;
import cn.net.solvafen.study.utils.JsonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopProductlistTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        // The login result is not kept, because these tests only need a logged-in session and
        // never read the user record.
        Shop.login(TestSupport.server(), "13800000001");
    }

    /**
     * Takes the inner RecyclerView of the page's EasyRecyclerView and polls until it has an
     * adapter and at least one laid-out row. Rows arrive asynchronously, so reading them earlier
     * would find none. Callers still assert the exact item count themselves.
     */
    private static RecyclerView rows(View page) throws Exception {
        RecyclerView rv = ((EasyRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView();
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        return rv;
    }

    @Test
    public void theTabNamedOpensWithItsProductsBuyersAndACartToggleCountedOnTheBadge() throws Exception {
        // Opening with the tag 会计 should select the tab of that name. The tabs are only complete
        // once three exist, so the test waits for that count before it checks that position 1 is
        // selected.
        ProductListAty page = UnitPages.open("shop_productlist", JsonUtil.toJSONObject("{\"constructParam\":{\"tag\":\"会计\"}}"), ProductListAty.class);
        TabLayout tabs = page.findViewById(R.id.stl_label);
        TestSupport.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals(1, tabs.getSelectedTabPosition());
        // The tab pages are child fragments of the first top-level fragment, and the one whose
        // user-visible hint is true belongs to the selected tab. If none is visible, list stays
        // null and rows fails on it.
        View list = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) list = f.getView();
        }
        RecyclerView rv = rows(list);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("会计基础精讲题库", Shop.text(Shop.row(rv, 0), R.id.tv_title));
        assertEquals("已有126人购买", Shop.text(Shop.row(rv, 0), R.id.tv_buy_num));
        assertEquals("¥128.00", Shop.text(Shop.row(rv, 1), R.id.tv_price));

        // Cart toggling works like this: adding rows 0 and 1 makes the badge 2, tapping row 0
        // again removes it and leaves 1, and removing row 1 hides the badge instead of showing 0.
        TextView badge = page.findViewById(R.id.tv_car_num);
        UnitPages.click(Shop.row(rv, 0).findViewById(R.id.fl_car));
        UnitPages.click(Shop.row(rv, 1).findViewById(R.id.fl_car));
        assertEquals("2", badge.getText().toString());
        UnitPages.click(Shop.row(rv, 0).findViewById(R.id.fl_car));
        assertEquals("1", badge.getText().toString());
        UnitPages.click(Shop.row(rv, 1).findViewById(R.id.fl_car));
        assertEquals(View.GONE, badge.getVisibility());

        // Tapping the row itself, not its cart icon, opens the product page for that row's item.
        UnitPages.click(Shop.row(rv, 1));
        ShopProductActivity product = UnitPages.next(page, ShopProductActivity.class);
        assertEquals("会计基础全程套餐", Shop.text(product.getWindow().getDecorView(), R.id.tv_goods_name));
    }

    @Test
    public void searchFromTheStoresTopBarFindsByNameOrKeywordsKeepsTheHistoryAndIgnoresAnEmptyQuery() throws Exception {
        // Null options open the store with no tag. The top bar's middle icon is set
        // asynchronously, so the test waits for its drawable before it taps the middle frame.
        ProductListAty store = UnitPages.open("shop_productlist", null, ProductListAty.class);
        ImageView icon = store.findViewById(R.id.iv_topbar_middle);
        TestSupport.waitFor(() -> icon.getDrawable() != null);
        UnitPages.click(store.findViewById(R.id.fl_topbar_middle));
        ProductSearchActivity page = UnitPages.next(store, ProductSearchActivity.class);
        TagFlowLayout hot = page.findViewById(R.id.flow_hot);
        // Each hot tag is a view group whose first child holds the label text.
        assertEquals("会计", ((TextView) ((ViewGroup) hot.getChildAt(0)).getChildAt(0)).getText().toString());

        // Tapping the first hot tag runs a search for it, and that search returns three items.
        UnitPages.click(hot.getChildAt(0));
        RecyclerView rv = rows(page.getWindow().getDecorView());
        assertEquals(3, rv.getAdapter().getItemCount());

        EditText box = page.findViewById(R.id.et_search);
        // The keyword search is started through the IME search action on the box, with no button.
        // The test waits for the count to drop to 1, then idles briefly so the row rebinds before
        // its title is read. The title differs from the query, which shows a match by keyword.
        box.setText("冲刺");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        Shop.idle(200);
        assertEquals("英语词汇随身记", Shop.text(Shop.row(rv, 0), R.id.tv_title));

        // An empty query adds nothing to the history. The history keeps the newest query first, 冲刺
        // then 会计, under l.shop_productlist.history.label, and the history flow shows two tags.
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("[\"冲刺\",\"会计\"]", Pdu.dp.getJsonArray("l.shop_productlist.history.label").toJSONString());
        assertEquals(2, ((TagFlowLayout) page.findViewById(R.id.flow_history)).getChildCount());
    }
}
