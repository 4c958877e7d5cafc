/*
 * Checks the my-coupons page against a stub server that holds three coupons for a logged-in user,
 * one of them given status "1". The tests check the usable tab (0) and the used tab (1), opening a
 * coupon's details, using an experience coupon, and redeeming a code exactly once. setUp syncs
 * before opening the page so the page reads the seeded coupons. list(tab) reaches each tab's
 * RecyclerView through the fragments held by the pager adapter.
 */
package cn.net.solvafen.study.units.coupon_my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.Shop;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.coupon_details.page.CouponDetailsActivity;
import cn.net.solvafen.study.units.coupon_my.adapter.MyCouponPagerAdapter;
import cn.net.solvafen.study.units.coupon_my.page.ConvertCouponActivity;
import cn.net.solvafen.study.units.coupon_my.page.MyCouponActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import stubserver.ShopActions;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponMyTest {
    private StubServer server;
    private MyCouponActivity page;

    // 一张满减券, 一张体验券, 一张已用过的券
    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        JSONObject user = Shop.login(server, "13800000001");
        ShopActions.giveCoupon(server, user, "cp_all5");
        ShopActions.giveCoupon(server, user, "cp_exp_kb");
        // giveCoupon returns the stored coupon object, so setting its status here changes what the
        // server reports. This coupon is expected in the used tab.
        ShopActions.giveCoupon(server, user, "cp_kj20").put("status", "1");
        UnitPages.sync();
        page = UnitPages.open("coupon_my", null, MyCouponActivity.class);
        Shop.idle(100);
    }

    private RecyclerView list(int tab) {
        MyCouponPagerAdapter adapter = (MyCouponPagerAdapter) ((android.support.v4.view.ViewPager) page.findViewById(R.id.vp_content)).getAdapter();
        return adapter.getItem(tab).getView().findViewById(R.id.rv);
    }

    @Test
    public void theUsableAndUsedCouponsShowInTheirTabsAndAnExperienceCouponOpensItsProduct() throws Exception {
        // Counts of two usable and one used match setUp, and the first usable row is the 5-yuan
        // coupon.
        assertEquals(2, list(0).getAdapter().getItemCount());
        assertEquals(1, list(1).getAdapter().getItemCount());
        assertEquals("¥5", Shop.text(Shop.row(list(0), 0), R.id.tv_value));

        UnitPages.click(Shop.row(list(0), 0));
        CouponDetailsActivity details = UnitPages.next(page, CouponDetailsActivity.class);
        assertEquals("全场立减5元", Shop.text(details.getWindow().getDecorView(), R.id.tv_name));

        // The second usable row is the experience coupon, the only one checked for a use button.
        View experience = Shop.row(list(0), 1);
        assertEquals(View.VISIBLE, experience.findViewById(R.id.tv_use).getVisibility());
        UnitPages.click(experience.findViewById(R.id.tv_use));
        // Using the coupon finishes asynchronously, so the test waits until the used tab holds two
        // rows. After that the usable tab is down to one and the user holds the question_set qs_kb
        // qualification.
        TestSupport.waitFor(() -> list(1).getAdapter().getItemCount() == 2);
        assertEquals("体验成功，已开通会计基础精讲题库", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(0).getAdapter().getItemCount());
        assertTrue(CommonUtil.checkQualification("question_set", "qs_kb"));
    }

    @Test
    public void aCodeRedeemsACouponOnce() throws Exception {
        UnitPages.click(page.findViewById(R.id.tv_convert_conpon));
        // This intent is kept because it is later passed to receiveResult and reused to build a
        // second convert page.
        Intent intent = shadowOf(page).getNextStartedActivity();
        ConvertCouponActivity convert = Robolectric.buildActivity(ConvertCouponActivity.class, intent).setup().get();
        EditText code = convert.findViewById(R.id.et_code);
        code.setText("NOPE");
        UnitPages.click(convert.findViewById(R.id.btn_code));
        // An unknown code only shows a toast and leaves the convert page open.
        TestSupport.waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));

        code.setText("GKBOOK");
        UnitPages.click(convert.findViewById(R.id.btn_code));
        // A valid code finishes the convert page. Its result code is fed back to the coupon page,
        // which then lists three usable coupons.
        TestSupport.waitFor(convert::isFinishing);
        shadowOf(page).receiveResult(intent, shadowOf(convert).getResultCode(), null);
        assertEquals(3, list(0).getAdapter().getItemCount());

        // A fresh convert page built from the same intent submits the same code again, and the
        // server now reports it as already used.
        ConvertCouponActivity again = Robolectric.buildActivity(ConvertCouponActivity.class, intent).setup().get();
        ((EditText) again.findViewById(R.id.et_code)).setText("GKBOOK");
        UnitPages.click(again.findViewById(R.id.btn_code));
        TestSupport.waitFor(() -> "该兑换码已使用".equals(ShadowToast.getTextOfLatestToast()));
    }
}
