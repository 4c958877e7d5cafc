/*
 * Robolectric tests of the question set unit: which page a set opens, the set list, the detail
 * page's counters, tabs and pop-up, resetting a volume's records, and taking a free or paid set.
 * setUp only creates a user with the gk group and gk_math subject. Each test edits that user's
 * JSON first, owned sets, progress and question records, and only then does openSet log it in.
 * openSet also pulls the data pool through update_dp and runs openUnit, so edits made after
 * openSet are not seen. start checks that an Intent targets the expected page and builds that
 * Activity from it.
 */
package cn.net.solvafen.study.units.user_question_set;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.Shop;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.user_question_set_list.page.UserQuestionSetListActivity;
import cn.net.solvafen.study.units.user_transaction.page.UserTransactionActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import stubserver.ShopActions;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserQuestionSetTest {
    /**
     * Package prefix of the unit's pages. start joins it with a simple class name both to check an
     * Intent and to load the class.
     */
    private static final String UNITS = "cn.net.solvafen.study.units.user_question_set.page.";
    private StubServer server;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        user = server.newUser("13800000001", "123456", "小明");
        JSONObject setting = user.getJSONObject("p").getJSONObject("setting");
        setting.put("subjectgroup", "gk");
        setting.put("subject", "gk_math");
    }

    /**
     * Adds a set number to the user's owned question_set list. It takes effect only at the next
     * openSet, which logs this JSON in.
     */
    private void owns(String no) {
        user.getJSONObject("p").getJSONObject("virtual_goods").getJSONArray("question_set").add(no);
    }

    // logged in with p.* in the pool, then openUnit user_question_set for the set: the page it opens
    private Intent openSet(String no) throws Exception {
        // Logging in on this client's device hands the user's current JSON to the stub server,
        // carrying every edit made before the call.
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), user);
        // The flag is set only on success, so openUnit runs only after update_dp has brought the
        // pool up to date.
        final boolean[] done = {false};
        new Api("update_dp", "", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean updated) {
                done[0] = true;
            }

            @Override
            public void onError(String error) {
            }
        }).request();
        TestSupport.waitFor(() -> done[0]);
        // A bare Activity is the source for openUnit, so the Intent openUnit starts can be read
        // back from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject options = JsonUtil.toJSONObject("{\"constructParam\":{\"no\":\"" + no + "\"}}");
        Pdu.cmd.run(from, "openUnit", CommonUtil.genClickEventJson("user_question_set", options, null));
        return shadowOf(from).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Activity start(String page, Intent intent) throws Exception {
        // Fails unless the Intent targets the expected page. The class is then loaded by name and
        // set up, and the main looper is idled so posted work is done before views are read.
        assertEquals(UNITS + page, intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(UNITS + page), intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JSONObject constructParam(Intent intent) {
        // Parses the constructParam string of the BaseUnit carried as the unit extra. Without that
        // extra the field read throws NullPointerException.
        return JsonUtil.toJSONObject(((BaseUnit) intent.getParcelableExtra("unit")).constructParam);
    }

    /**
     * Reads the elv_exer list from the view of the fragment the pager adapter gives for tab. The
     * tests use tab 0 for practice volumes and tab 1 for exams.
     */
    private static ExpandableListView list(Activity detail, int tab) {
        ViewPager pager = detail.findViewById(R.id.vp_content);
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return page.findViewById(R.id.elv_exer);
    }

    @Test
    public void ownedOrNotDecidesTheSetsPage() throws Exception {
        // Unowned, qs_gm opens the shopping guide. Once owned, the same set opens the detail page,
        // because the second openSet logs in again with the updated JSON.
        assertEquals(UNITS + "UserQuestionSetShoppingGuideActivity", openSet("qs_gm").getComponent().getClassName());
        owns("qs_gm");
        assertEquals(UNITS + "UserQuestionSetDetailActivity", openSet("qs_gm").getComponent().getClassName());
    }

    @Test
    public void aSetTappedInTheListOpensIt() throws Exception {
        owns("qs_gm");
        // Here openSet only logs in with qs_gm owned; its Intent is not used. The list then shows
        // exactly one row, the owned set.
        openSet("qs_gm");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Pdu.cmd.run(from, "openUnit", CommonUtil.genClickEventJson("user_question_set_list", null, null));
        Activity list = Robolectric.buildActivity(UserQuestionSetListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView rows = ((EasyRecyclerView) list.findViewById(R.id.erv_qs)).getRecyclerView();
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        // Tapping the row opens the detail page with qs_gm as the no in its constructParam.
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(UNITS + "UserQuestionSetDetailActivity", detail.getComponent().getClassName());
        assertEquals("qs_gm", constructParam(detail).getString("no"));
    }

    @Test
    public void theDetailShowsStatsNoticeAndTabsAndItsPopUpOpensPractice() throws Exception {
        owns("qs_gm");
        // Volume qv_gm_1 gets done 2, wrong 1 and consolidate 1. The header must then read 29 on
        // the left, 2 of 7 in the middle and 1 of 1 on the right, and the test waits on the middle
        // count.
        user.getJSONObject("p").getJSONObject("process").getJSONObject("exercise")
                .put("question_volume", JsonUtil.toJSONObject("{\"qv_gm_1\":{\"done\":2,\"wrong\":1,\"consolidate\":1}}"));
        Activity detail = start("UserQuestionSetDetailActivity", openSet("qs_gm"));
        TestSupport.waitFor(() -> text(detail, R.id.tv_label_middle1).equals("2"));
        assertEquals("高考数学基础题库", text(detail, R.id.tv_title));
        assertEquals("29", text(detail, R.id.tv_label_left1));
        assertEquals("/7", text(detail, R.id.tv_label_middle1_sub));
        assertEquals("1", text(detail, R.id.tv_label_right1));
        assertEquals("/1", text(detail, R.id.tv_label_right1_sub));
        assertEquals("使用说明", text(detail, R.id.tv_notice_title));
        // Tapping the notice bar shows its content text.
        detail.findViewById(R.id.ll_notice).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_notice_content).getVisibility());
        // Two pager pages: tab 0 holds the practice volumes and tab 1 the exams.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.vp_content)).getAdapter().getCount());

        ExpandableListView volumes = list(detail, 0);
        TestSupport.waitFor(() -> volumes.getChildCount() == 2);
        // Clicking volume row 1 opens a pop-up. Item 0 is then invoked on the detail Activity as
        // the pop-up's OnItemClickListener, and it starts practice for qv_gm_2.
        volumes.performItemClick(volumes.getChildAt(1), 1, 1);
        ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener) detail).onItemClick(0);
        Intent practice = shadowOf(detail).getNextStartedActivity();
        assertEquals("qv_gm_2", constructParam(practice).getString("qvid"));
    }

    @Test
    public void theExamTabShowsScoresAndOpensAnExam() throws Exception {
        owns("qs_gm");
        // Exam volume qv_gm_e2 is given status 1 and score 4. qv_gm_e1 has no record, so the
        // description of row 0 is hidden, while row 1 shows the score as 4.0.
        user.getJSONObject("p").getJSONObject("process").put("exam",
                JsonUtil.toJSONObject("{\"question_volume\":{\"qv_gm_e2\":{\"status\":\"1\",\"score\":\"4\"}}}"));
        Activity detail = start("UserQuestionSetDetailActivity", openSet("qs_gm"));
        ExpandableListView exams = list(detail, 1);
        TestSupport.waitFor(() -> exams.getChildCount() == 2);
        assertEquals(View.GONE, exams.getChildAt(0).findViewById(R.id.desc).getVisibility());
        assertEquals("得分：4.0分", ((TextView) exams.getChildAt(1).findViewById(R.id.desc)).getText().toString());
        // Tapping the exercise area of row 0 starts ExamCoverActivity with qv_no qv_gm_e1.
        exams.getChildAt(0).findViewById(R.id.fl_exercise).performClick();
        Intent exam = shadowOf(detail).getNextStartedActivity();
        assertEquals("cn.net.solvafen.study.units.exam_doexam.page.activity.ExamCoverActivity", exam.getComponent().getClassName());
        assertEquals("qv_gm_e1", constructParam(exam).getString("qv_no"));
    }

    @Test
    public void resettingAVolumeNeedsConfirmationAndClearsItsRecords() throws Exception {
        owns("qs_gm");
        // gm_q1 is recorded as done, wrong, with wstatus 1 and favorited, and qv_gm_1's counts
        // agree: done 1 and favorited 1. The volume row therefore reads 1 of 4 done.
        user.put("questions", JsonUtil.toJSONObject("{\"gm_q1\":{\"done\":true,\"wrong\":true,\"wstatus\":1,\"favorite\":true}}"));
        user.getJSONObject("p").getJSONObject("process").getJSONObject("exercise")
                .put("question_volume", JsonUtil.toJSONObject("{\"qv_gm_1\":{\"done\":1,\"wrong\":1,\"consolidate\":0,\"favorited\":1}}"));
        Activity detail = start("UserQuestionSetDetailActivity", openSet("qs_gm"));
        ExpandableListView volumes = list(detail, 0);
        TestSupport.waitFor(() -> volumes.getChildCount() == 2);
        assertEquals("已做：1/4", ((TextView) volumes.getChildAt(0).findViewById(R.id.tv_done)).getText().toString());
        // Clicking volume row 0 and then pop-up item 1 asks for confirmation, and the dialog's
        // submit button confirms the reset.
        volumes.performItemClick(volumes.getChildAt(0), 0, 0);
        ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener) detail).onItemClick(1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(() -> "做题记录已重置".equals(ShadowToast.getTextOfLatestToast()));
        // After the reset the pooled done count of qv_gm_1 is 0 while favorited stays 1, and the
        // row then reads 0 of 4.
        JSONObject counts = Pdu.dp.getJsonObject("p.user.process.exercise.question_volume.qv_gm_1");
        assertEquals(0, counts.getIntValue("done"));
        assertEquals(1, counts.getIntValue("favorited"));
        TestSupport.waitFor(() -> "已做：0/4".equals(((TextView) volumes.getChildAt(0).findViewById(R.id.tv_done)).getText().toString()));
    }

    @Test
    public void aFreeSetIsOpenedFromItsBuyPageAndThenLeadsToItsDetail() throws Exception {
        // qs_ge is not owned, so the guide opens and shows it as free. One tap takes the set, the
        // button changes to enter-set, and the set counts as owned. A second tap opens the detail
        // page.
        Activity guide = start("UserQuestionSetShoppingGuideActivity", openSet("qs_ge"));
        assertEquals("免费题库", text(guide, R.id.tv_buy_info2));
        assertEquals("免费开通", text(guide, R.id.btn_buy));
        guide.findViewById(R.id.btn_buy).performClick();
        TestSupport.waitFor(() -> "进入题库".equals(text(guide, R.id.btn_buy)));
        assertTrue(CommonUtil.checkVirtualGoods("question_set", "qs_ge"));
        guide.findViewById(R.id.btn_buy).performClick();
        idle();
        assertEquals(UNITS + "UserQuestionSetDetailActivity", shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSetForSaleShowsItsPriceItsCouponIsClaimedOnceAndTheCheckoutBuysIt() throws Exception {
        // The user switches to the kj group and kj_basic subject, and the added balance of 68
        // matches qs_kb's listed yearly price.
        ShopActions.addBalance(server, user, "68");
        user.getJSONObject("p").getJSONObject("setting").put("subject", "kj_basic");
        user.getJSONObject("p").getJSONObject("setting").put("subjectgroup", "kj");
        Activity guide = start("UserQuestionSetShoppingGuideActivity", openSet("qs_kb"));
        assertEquals("￥68.00  一年", text(guide, R.id.tv_buy_info));
        assertEquals("立即购买", text(guide, R.id.btn_buy));
        assertEquals("新用户立减10元", text(guide, R.id.tv_coupons_desc));
        // Claiming the coupon changes its label and shows the claimed toast, but it does not grant
        // the set.
        guide.findViewById(R.id.tv_get_coupon).performClick();
        TestSupport.waitFor(() -> "已领取".equals(text(guide, R.id.tv_get_coupon)));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!CommonUtil.checkVirtualGoods("question_set", "qs_kb"));
        // Buying leads to the transaction page. Once its pay button shows confirm-purchase,
        // tapping it pays and a success dialog appears, after which the set is owned.
        UnitPages.click(guide.findViewById(R.id.btn_buy));
        UserTransactionActivity checkout = UnitPages.next(guide, UserTransactionActivity.class);
        TestSupport.waitFor(() -> "确认购买".equals(Shop.text(checkout.getWindow().getDecorView(), R.id.tv_pay)));
        UnitPages.click(checkout.findViewById(R.id.tv_pay));
        TestSupport.waitFor(() -> "支付成功".equals(Shop.dialogTitle()));
        assertTrue(CommonUtil.checkVirtualGoods("question_set", "qs_kb"));
    }
}
