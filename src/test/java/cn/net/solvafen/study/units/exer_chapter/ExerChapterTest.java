/*
 * Checks the chapter-practice list for a maths user against the stub server. It covers the done
 * and consolidate counts of each point, the point handed to the practice page, and the counts
 * after a practice run. setUp creates the user and sets its subject; openChapters logs that user
 * in on this device, waits for the pool update, and opens the unit through the command router.
 * Tests that change the user's process data must do so before calling openChapters, because the
 * list is built from the pool fetched there.
 */
package cn.net.solvafen.study.units.exer_chapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.exer_chapter.page.ExerChapterActivity;
import cn.net.solvafen.study.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExerChapterTest {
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

    // logged in, p.user in the pool, then openUnit exer_chapter
    private ExerChapterActivity openChapters() throws Exception {
        // Binding this device's client code to the user on the server makes the update_dp call
        // that follows fetch this user's data.
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), user);
        // The one-element array lets the anonymous callback set a flag that the lambda below can
        // read. Only a response sets it; an error leaves it false.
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
        // A plain empty activity serves as the caller, because openUnit starts the chapter page
        // from the activity it is given.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Pdu.cmd.run(from, "openUnit", CommonUtil.genClickEventJson("exer_chapter", null, null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        ExerChapterActivity chapters = Robolectric.buildActivity(ExerChapterActivity.class, intent).setup().get();
        // Idling the main looper runs the work the page posted during setup, so the list rows
        // exist before rowText reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return chapters;
    }

    private static String rowText(ExerChapterActivity chapters, int row, int id) {
        // Row numbers are child indexes of the laid-out list, so they equal group positions only
        // while no group above them is expanded.
        View view = ((ExpandableListView) chapters.findViewById(R.id.expand_list_view)).getChildAt(row);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void thePointsOfTheSubjectShowTheirCountsAndOpenPractice() throws Exception {
        // Point gm_1 is seeded with done 2, wrong 1 and consolidate 1. The first row then shows 2
        // of its 4 questions done and 1 of 1 to consolidate, while the untouched second point
        // shows 0 of 3.
        user.getJSONObject("p").getJSONObject("process").getJSONObject("exercise").getJSONObject("chapter")
                .put("point", JsonUtil.toJSONObject("{\"gm_1\":{\"done\":2,\"wrong\":1,\"consolidate\":1}}"));
        ExerChapterActivity chapters = openChapters();
        assertEquals("数学", ((TextView) chapters.findViewById(R.id.chapter_sublabel)).getText().toString());
        assertEquals("集合与常用逻辑用语", rowText(chapters, 0, R.id.title));
        assertEquals("已练：2/4", rowText(chapters, 0, R.id.tv_done));
        assertEquals("巩固：1/1", rowText(chapters, 0, R.id.tv_consolidate));
        assertEquals("已练：0/3", rowText(chapters, 1, R.id.tv_done));

        ((ExpandableListView) chapters.findViewById(R.id.expand_list_view)).getChildAt(1).findViewById(R.id.fl_exercise).performClick();
        Intent practice = shadowOf(chapters).getNextStartedActivity();
        assertEquals(ExerDoexerciseActivity.class.getName(), practice.getComponent().getClassName());
        BaseUnit unit = practice.getParcelableExtra("unit");
        // Tapping the exercise area of the second row starts practice for its point, gm_2.
        assertEquals("gm_2", JsonUtil.toJSONObject(unit.constructParam).getString("point"));
    }

    @Test
    public void afterAPracticeRunTheListShowsTheNewCounts() throws Exception {
        ExerChapterActivity chapters = openChapters();
        ((ExpandableListView) chapters.findViewById(R.id.expand_list_view)).getChildAt(1).findViewById(R.id.fl_exercise).performClick();
        Intent practice = shadowOf(chapters).getNextStartedActivity();
        ExerDoexerciseActivity run = Robolectric.buildActivity(ExerDoexerciseActivity.class, practice).setup().get();
        TestSupport.waitFor(() -> run.uiData.size() > 0);
        // Three taps on Next, with an idle pass before the last one, step through the practice
        // run; back then ends the run and the test waits until the page is finishing.
        run.btnNext.performClick();
        run.btnNext.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        run.btnNext.performClick();
        run.onBackPressed();
        TestSupport.waitFor(run::isFinishing);

        // Robolectric does not pass results between activities by itself, so the practice page's
        // result code and intent are delivered to the chapter page by hand. The idle pass then
        // lets the chapter page refresh.
        shadowOf(chapters).receiveResult(practice, shadowOf(run).getResultCode(), shadowOf(run).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // After the run, the second point shows one of its three questions done and 0 of 1 to
        // consolidate.
        assertEquals("已练：1/3", rowText(chapters, 1, R.id.tv_done));
        assertEquals("巩固：0/1", rowText(chapters, 1, R.id.tv_consolidate));
    }
}
