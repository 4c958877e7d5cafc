/*
 * Robolectric tests that drive the wrong-question book against a stub server. Each test logs in a
 * new user on the math subject, may seed question records, and may run a practice session through
 * the exercise screen. It then opens the book and checks the header and row counts, the intents
 * its rows launch, or the empty state. Both screens are opened the same way: a throwaway Activity
 * runs the openUnit command, and the test starts whatever intent that Activity recorded. Clicks
 * and starts are followed by idle() so that work posted to the main looper has run before anything
 * is asserted.
 */
package cn.net.solvafen.study.units.user_wrongs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.container.MainScreen;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.solvafen.study.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.solvafen.study.units.user_wrongs.page.UserWrongsActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserWrongsTest {
    private StubServer server;
    /**
     * The user's server-side record; two tests put a "questions" entry into it after login to seed
     * earlier answers before the book is read.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        user = server.newUser("13800000001", "123456", "小明");
        // The subject group and subject are edited before login, and the book's header label is
        // later checked against this math subject.
        JSONObject setting = user.getJSONObject("p").getJSONObject("setting");
        setting.put("subjectgroup", "gk");
        setting.put("subject", "gk_math");
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), user);
    }

    private static void idle() {
        // Runs every task queued on the main looper, which Robolectric otherwise leaves waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Fails here when openUnit routed to another screen, instead of failing later with a class
        // cast or a missing view.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static Activity from() {
        // A bare activity used only as the launch source; its shadow records the intent that
        // openUnit starts, which start() then builds.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    // practice on qv_gm_2: gm_q5 answered wrong (A), gm_q6 right (A); back sends the answers
    private void practise() throws Exception {
        Activity from = from();
        // The constructParam qvid picks the question volume the exercise unit loads.
        JSONObject options = JsonUtil.toJSONObject("{\"constructParam\":{\"qvid\":\"qv_gm_2\"}}");
        Pdu.cmd.run(from, "openUnit", CommonUtil.genClickEventJson("exer_doexercise", options, null));
        ExerDoexerciseActivity run = start(ExerDoexerciseActivity.class, shadowOf(from).getNextStartedActivity());
        // The exercise screen fills uiData after it starts, so clicking before that would act on
        // an empty screen.
        TestSupport.waitFor(() -> run.uiData.size() > 0);
        run.btnNext.performClick();
        run.btnNext.performClick();
        idle();
        tap(run, 0, R.id.linear_answer_a);
        tap(run, 1, R.id.linear_answer_a);
        // Waiting for isFinishing makes sure the answers were sent before a test opens the book.
        run.onBackPressed();
        TestSupport.waitFor(run::isFinishing);
    }

    /**
     * Reaches the current page of the outer vp_content pager, then the page at pos of its inner
     * vp_child_content pager, and clicks the view id there. Pages must already be laid out, which
     * is why callers idle first.
     */
    private static void tap(ExerDoexerciseActivity run, int pos, int id) {
        ViewPager pager = run.findViewById(R.id.vp_content);
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        ((ExerciseChildPagerAdapter) ((ViewPager) page.findViewById(R.id.vp_child_content)).getAdapter()).getView(pos).findViewById(id).performClick();
        idle();
    }

    private UserWrongsActivity openWrongs() throws Exception {
        Activity from = from();
        Pdu.cmd.run(from, "openUnit", CommonUtil.genClickEventJson("user_wrongs", null, null));
        UserWrongsActivity wrongs = start(UserWrongsActivity.class, shadowOf(from).getNextStartedActivity());
        ExpandableListView list = wrongs.findViewById(R.id.expand_list_view);
        // The book fills its list after starting, so the adapter is null until then.
        TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
        return wrongs;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static JSONObject constructParam(Intent intent) {
        // The unit travels as the parcelable "unit" extra, and its constructParam is stored as a
        // JSON string.
        return JsonUtil.toJSONObject(((BaseUnit) intent.getParcelableExtra("unit")).constructParam);
    }

    @Test
    public void afterAPracticeRunTheBookCountsConsolidatedAndPendingWrongs() throws Exception {
        // gm_q1 was wrong before and is consolidated
        user.put("questions", JsonUtil.toJSONObject("{\"gm_q1\":{\"done\":true,\"wrong\":true,\"wstatus\":3}}"));
        // After practise the records are gm_q1 consolidated, gm_q5 wrong and pending, and gm_q6
        // right. gm_q6 is therefore counted nowhere.
        practise();
        UserWrongsActivity wrongs = openWrongs();
        ExpandableListView list = wrongs.findViewById(R.id.expand_list_view);
        assertEquals("数学", text(wrongs.getWindow().getDecorView(), R.id.chapter_sublabel));
        View header = list.getChildAt(0);
        assertEquals("章节练习", text(header, R.id.title));
        // Left is consolidated (gm_q1) and right is pending (gm_q5), for the whole chapter.
        assertEquals("1", text(header, R.id.tv_left_consolidate_count));
        assertEquals("1", text(header, R.id.tv_right_consolidate_count));

        list.expandGroup(0);
        idle();
        View set = list.getChildAt(1);
        assertEquals("高考数学基础题库", text(set, R.id.title));
        assertEquals("1", text(set, R.id.tv_left_count));
        assertEquals("1", text(set, R.id.tv_right_count));
        // Expanding the group adds its rows below the header; index 1 is the set and index 3 is
        // the qv_gm_2 volume.
        View volume = list.getChildAt(3);
        assertEquals("数学专项卷（二）", text(volume, R.id.title));
        // The volume only holds gm_q5 of the wrong questions, so it shows 0 consolidated and 1
        // pending.
        assertEquals("0", text(volume, R.id.tv_left_count));
        assertEquals("1", text(volume, R.id.tv_right_count));
    }

    @Test
    public void eachRowOpensPracticeOnItsConsolidatedOrPendingWrongs() throws Exception {
        user.put("questions", JsonUtil.toJSONObject("{\"gm_q1\":{\"done\":true,\"wrong\":true,\"wstatus\":3}}"));
        practise();
        UserWrongsActivity wrongs = openWrongs();
        ExpandableListView list = wrongs.findViewById(R.id.expand_list_view);
        list.expandGroup(0);
        idle();
        // The right side of the volume row asks for the pending wrongs of qv_gm_2.
        list.getChildAt(3).findViewById(R.id.ll_right).performClick();
        Intent pending = shadowOf(wrongs).getNextStartedActivity();
        assertEquals("pending", constructParam(pending).getString("wrongs"));
        assertEquals("qv_gm_2", constructParam(pending).getString("qvid"));
        ExerDoexerciseActivity run = start(ExerDoexerciseActivity.class, pending);
        TestSupport.waitFor(() -> run.questionsData != null);
        // One group holding gm_q5 only; the right-answered gm_q6 is not included.
        assertEquals(1, run.questionsData.size());
        assertEquals("gm_q5", run.questionsData.get(0).questionList.get(0).id);

        // The header's left button asks for the consolidated wrongs of the whole chapter, so it
        // carries no point.
        list.getChildAt(0).findViewById(R.id.ll_wrong_left_consolidate).performClick();
        Intent consolidated = shadowOf(wrongs).getNextStartedActivity();
        assertEquals(null, constructParam(consolidated).getString("point"));
        ExerDoexerciseActivity chapter = start(ExerDoexerciseActivity.class, consolidated);
        TestSupport.waitFor(() -> chapter.questionsData != null);
        assertEquals(1, chapter.questionsData.size());
        assertEquals("gm_q1", chapter.questionsData.get(0).questionList.get(0).id);

        // 待巩固的题标为已巩固后返回: 错题本收到 reload, 按新的记录重画
        run.btnNext.performClick();
        run.btnNext.performClick();
        idle();
        // Marks gm_q5, on child page 0 of the pending run, as consolidated.
        tap(run, 0, R.id.fl_consolidate);
        run.onBackPressed();
        TestSupport.waitFor(run::isFinishing);
        // The old header view is kept so that a redraw can be detected by identity.
        View old = list.getChildAt(0);
        // Hands the run's result code and intent to the book as the result of the pending launch.
        shadowOf(wrongs).receiveResult(pending, shadowOf(run).getResultCode(), shadowOf(run).getResultIntent());
        // 页面在后台线程读记录, 回到主线程换上新的头部
        TestSupport.waitFor(() -> {
            // Each poll lays out the list before comparing, so the new header only appears once
            // the list has been laid out again.
            MainScreen.layout(list);
            return list.getChildAt(0) != old;
        });
        // gm_q1 plus the newly consolidated gm_q5 gives 2; nothing is left pending, so the other
        // count is 0.
        assertEquals("2", text(list.getChildAt(0), R.id.tv_left_consolidate_count));
        assertEquals("0", text(list.getChildAt(0), R.id.tv_right_consolidate_count));
    }

    @Test
    public void withoutWrongsTheBookShowsItsEmptyText() throws Exception {
        final boolean[] done = {false};
        // The book is opened only after an update_dp request has answered. onError is empty, so a
        // failing request leaves done false and the test keeps waiting on it.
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
        UserWrongsActivity wrongs = openWrongs();
        ViewGroup container = wrongs.findViewById(R.id.elv_container);
        assertEquals(2, container.getChildCount());
        // The empty text is the container's second child, and the list gets no header.
        assertEquals("还没有错题，做题时答错的题会记在这里", ((TextView) container.getChildAt(1)).getText().toString());
        assertEquals(0, ((ExpandableListView) wrongs.findViewById(R.id.expand_list_view)).getHeaderViewsCount());
    }
}
