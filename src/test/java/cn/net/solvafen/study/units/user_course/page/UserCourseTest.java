/*
 * Robolectric tests for the course unit: which page it opens, the buy page with its plans and
 * coupon, free and paid purchase, the trial tab, and the owned course page. setUp creates a user
 * with the gk group and gk_math subject on the stub server and logs this device in as that user.
 * own() adds a course to the user on the server, and openCourse syncs and then opens the
 * user_course unit with a course number, so ownership decides whether the buy page or the detail
 * page opens. fragment, text and idle find a fragment by class, read a TextView and run pending
 * main-looper tasks.
 */
package cn.net.solvafen.study.units.user_course.page;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.Shop;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.user_transaction.page.SelectCouponActivity;
import cn.net.solvafen.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.solvafen.study.units.user_course_vod.page.UserCourseVodActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import stubserver.ShopActions;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCourseTest {
    private StubServer server;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        user = server.newUser("13800000001", "123456", "小明");
        user.getJSONObject("p").getJSONObject("setting").put("subjectgroup", "gk");
        user.getJSONObject("p").getJSONObject("setting").put("subject", "gk_math");
        // The server device is looked up by the app's client code, so the login binds the user to
        // this device.
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), user);
    }

    // the test's own purchase: the course goes into the user's courses on the server
    private void own(String no) {
        // The course number is added to virtual_goods.course on the server user; the device learns
        // of it only at the next sync inside openCourse.
        user.getJSONObject("p").getJSONObject("virtual_goods").getJSONArray("course").add(no);
        server.pushUser(user);
    }

    private <T extends android.app.Activity> T openCourse(String no, Class<T> page) throws Exception {
        UnitPages.sync();
        // The unit gets the course number as constructParam JSON, e.g. {"no":"c_gm_2"}.
        return UnitPages.open("user_course", JsonUtil.toJSONObject("{\"constructParam\":{\"no\":\"" + no + "\"}}"), page);
    }

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCourseOpensItsBuyPageUntilTheUserOwnsIt() throws Exception {
        UnitPages.sync();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // openUnit runs through the command dispatcher on a bare host activity, so the started
        // Intent shows which page the unit chose for a course not yet owned.
        Pdu.cmd.run(host, "openUnit", CommonUtil.genClickEventJson("user_course", JsonUtil.toJSONObject("{\"constructParam\":{\"no\":\"c_gm_2\"}}"), null));
        assertEquals(UserCourseShoppingGuideActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        own("c_gm_2");
        // After own() and a sync, the same unit opens the detail page.
        UserCourseDetailActivity detail = openCourse("c_gm_2", UserCourseDetailActivity.class);
        assertEquals("函数与导数专题", text(detail, R.id.tv_title));
    }

    @Test
    public void theBuyPageShowsTheCourseItsPlansAndClaimsTheCoupon() throws Exception {
        UserCourseShoppingGuideActivity buy = openCourse("c_gm_2", UserCourseShoppingGuideActivity.class);
        assertEquals("函数与导数专题", text(buy, R.id.tv_title));
        assertEquals("可用券", text(buy, R.id.tv_label1));
        // The buy page has three tabs and a price text that starts at 99.00.
        assertEquals(3, buy.vpContent.getAdapter().getCount());
        assertEquals("立即购买", text(buy, R.id.btn_buy));
        assertTrue(text(buy, R.id.tv_buy_info).startsWith("￥99.00"));

        // The left buy area shows a popup of plans; picking plan 1 closes it.
        UnitPages.click(buy.findViewById(R.id.ll_area_buy_left));
        PopupWindow plans = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(plans.isShowing());
        RecyclerView cases = ((EasyRecyclerView) plans.getContentView().findViewById(R.id.erv_case)).getRecyclerView();
        // Idling lets the RecyclerView bind its rows before one is looked up by position.
        idle();
        cases.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(plans.isShowing());
        buy.findViewById(R.id.tv_get_coupon).performClick();
        TestSupport.waitFor(() -> "已领取".equals(text(buy, R.id.tv_get_coupon)));
        // The claimed coupon becomes the first entry of the stored coupon list.
        assertEquals("cp_gm_2", Pdu.dp.getJsonArray("p.user.coupon").getJSONObject(0).getString("c_no"));

        // 领到的券在结账时可选, 满50减20: ￥99 付 ￥79
        UnitPages.click(buy.findViewById(R.id.btn_buy));
        UserTransactionActivity checkout = UnitPages.next(buy, UserTransactionActivity.class);
        RecyclerView area = ((EasyRecyclerView) checkout.findViewById(R.id.erv_transaction)).getRecyclerView();
        // The checkout list has four rows; the amount in row 3 opens SelectCouponActivity, which
        // is built from the started Intent and whose result is returned by hand.
        TestSupport.waitFor(() -> area.getChildCount() == 4);
        UnitPages.click(Shop.row(area, 3).findViewById(R.id.tv_amount));
        Intent intent = shadowOf(checkout).getNextStartedActivity();
        SelectCouponActivity select = Robolectric.buildActivity(SelectCouponActivity.class, intent).setup().get();
        UnitPages.click(Shop.row(select.findViewById(R.id.rv_discount), 0));
        UnitPages.click(select.findViewById(R.id.tv_btn));
        TestSupport.waitFor(select::isFinishing);
        shadowOf(checkout).receiveResult(intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The 20 off the 99 price leaves 79 to pay.
        TestSupport.waitFor(() -> "¥79".equals(Shop.text(checkout.getWindow().getDecorView(), R.id.tv_price)));
    }

    @Test
    public void theBuyButtonOfAFreeCourseAddsItAndOpensTheCourse() throws Exception {
        UserCourseShoppingGuideActivity buy = openCourse("c_gm_1", UserCourseShoppingGuideActivity.class);
        // A free course's button offers free study; clicking it adds the course to the server user
        // and to the local goods, then starts the detail page.
        assertEquals("免费学习", text(buy, R.id.btn_buy));
        UnitPages.click(buy.findViewById(R.id.btn_buy));
        // The detail page starts only after the request returns, so the test waits for the Intent
        // before taking it.
        TestSupport.waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        UnitPages.next(buy, UserCourseDetailActivity.class);
        assertTrue(user.getJSONObject("p").getJSONObject("virtual_goods").getJSONArray("course").contains("c_gm_1"));
        assertTrue(CommonUtil.checkVirtualGoods("course", "c_gm_1"));
    }

    @Test
    public void thePaidBuyButtonGoesToTheCheckoutWhosePurchaseOwnsTheCourse() throws Exception {
        // A balance of 99 covers the price, so the checkout offers the confirm-purchase button.
        ShopActions.addBalance(server, user, "99");
        UserCourseShoppingGuideActivity buy = openCourse("c_gm_2", UserCourseShoppingGuideActivity.class);
        UnitPages.click(buy.findViewById(R.id.btn_buy));
        UserTransactionActivity checkout = UnitPages.next(buy, UserTransactionActivity.class);
        TestSupport.waitFor(() -> "确认购买".equals(Shop.text(checkout.getWindow().getDecorView(), R.id.tv_pay)));
        UnitPages.click(checkout.findViewById(R.id.tv_pay));
        // After the success dialog the course counts as owned on the device, and opening the unit
        // again is expected to give the detail page.
        TestSupport.waitFor(() -> "支付成功".equals(Shop.dialogTitle()));

        assertTrue(CommonUtil.checkVirtualGoods("course", "c_gm_2"));
        openCourse("c_gm_2", UserCourseDetailActivity.class);
    }

    @Test
    public void theTrialTabPlaysOnlyFreeVideos() throws Exception {
        UserCourseShoppingGuideActivity buy = openCourse("c_gm_2", UserCourseShoppingGuideActivity.class);
        // Tab 1 is the trial list; idling attaches its fragment so fragment() can find it.
        buy.vpContent.setCurrentItem(1);
        idle();
        UserCourseVodListForScFragment trial = (UserCourseVodListForScFragment) fragment(buy, UserCourseVodListForScFragment.class);
        // With two rows shown and group 1 expanded, child 2 is a video that may not be tried: it
        // only shows a toast and starts nothing.
        TestSupport.waitFor(() -> trial.elvVod.getChildCount() == 2);
        trial.elvVod.expandGroup(1);
        idle();
        trial.elvVod.getChildAt(2).findViewById(R.id.fl_exercise).performClick();
        assertEquals("该视频不能试看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(buy).getNextStartedActivity());

        // The row at child 0 is a trial video, so it starts the vod page.
        trial.elvVod.getChildAt(0).findViewById(R.id.fl_exercise).performClick();
        Intent play = shadowOf(buy).getNextStartedActivity();
        // The vod page gets the unit as a BaseUnit whose constructParam JSON holds the try flag
        // and video id 1200.
        JSONObject param = JsonUtil.toJSONObject(((BaseUnit) play.getParcelableExtra("unit")).constructParam);
        assertEquals("try", param.getString("try"));
        assertEquals("1200", param.getString("id"));
        assertEquals(UserCourseVodActivity.class.getName(), play.getComponent().getClassName());
    }

    @Test
    public void theCoursePageListsItsTabsAndResetsAVolumeBehindAConfirm() throws Exception {
        own("c_gm_1");
        // Two questions are marked done on the server user before the course opens.
        user.put("questions", JsonUtil.toJSONObject("{\"gm_q1\":{\"done\":true},\"gm_q5\":{\"done\":true}}"));
        UserCourseDetailActivity detail = openCourse("c_gm_1", UserCourseDetailActivity.class);
        // An owned course has four tabs, tab 1 being exercises, three video groups and a visible
        // cache bar.
        assertEquals(4, detail.vpContent.getAdapter().getCount());
        assertEquals("练习", detail.vpContent.getAdapter().getPageTitle(1));
        UserCourseVodListFragment vods = (UserCourseVodListFragment) fragment(detail, UserCourseVodListFragment.class);
        TestSupport.waitFor(() -> vods.elvVod.getExpandableListAdapter() != null);
        assertEquals(3, vods.elvVod.getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, detail.llCache.getVisibility());

        UserCourseExerListFragment exer = (UserCourseExerListFragment) fragment(detail, UserCourseExerListFragment.class);
        TestSupport.waitFor(() -> exer.elvExer.getExpandableListAdapter() != null);
        // Clicking exercise item 0 and then onItemClick(1) raises a confirm dialog; submitting
        // resets qv_gm_1 to zero done, while qv_gm_2 keeps its one done question.
        exer.elvExer.performItemClick(null, 0, 0);
        detail.onItemClick(1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(() -> "已重置做题记录".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject volumes = Pdu.dp.getJsonObject("p.user.process.exercise.question_volume");
        assertEquals(0, volumes.getJSONObject("qv_gm_1").getIntValue("done"));
        assertEquals(1, volumes.getJSONObject("qv_gm_2").getIntValue("done"));
    }

    /**
     * Returns the first attached fragment of the class, or throws AssertionError naming it when no
     * such fragment is attached yet, for instance before the tab has been idled into place.
     */
    private static Fragment fragment(android.support.v4.app.FragmentActivity page, Class<?> cls) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
