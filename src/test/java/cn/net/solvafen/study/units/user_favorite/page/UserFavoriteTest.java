/*
 * Robolectric test of the favourites page and of the practice runs it starts. setUp logs in a user
 * with a subject group and subject. It then stores two practice submissions marked as favourites
 * in Pdu.dp, which the following sync sends to the stub server. The test opens the favourites
 * list, checks its group rows, expands the first group and clicks entries. Each started Intent
 * goes to ids, which builds the practice activity from it and lists the question ids it loaded.
 */
package cn.net.solvafen.study.units.user_favorite.page;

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

import java.util.ArrayList;
import java.util.List;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerGroupBean;
import cn.net.solvafen.study.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.solvafen.study.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserFavoriteTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        StubServer server = TestSupport.server();
        JSONObject user = server.newUser("13800000001", "123456", "小明");
        user.getJSONObject("p").getJSONObject("setting").put("subjectgroup", "gk");
        user.getJSONObject("p").getJSONObject("setting").put("subject", "gk_math");
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), user);
        // two questions starred in practice runs, sent with the next request
        Pdu.dp.set("s.exercise.s1", JsonUtil.toJSONObject("{\"action\":\"submit_exercise\",\"qid\":\"gm_q1\",\"favorite\":true}"));
        Pdu.dp.set("s.exercise.s2", JsonUtil.toJSONObject("{\"action\":\"submit_exercise\",\"qid\":\"gm_q5\",\"favorite\":true}"));
        // The sync sends the stored submissions, so the server holds both favourites before the
        // page asks for them.
        UnitPages.sync();
    }

    /**
     * Reads a TextView's text by id under any view, so group rows, child rows and the window decor
     * share one helper.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theStarredQuestionsOfTheSubjectOpenTheirPractice() throws Exception {
        UserFavoriteActivity favorites = UnitPages.open("user_favorite", null, UserFavoriteActivity.class);
        ExpandableListView list = favorites.findViewById(R.id.expand_list_view);
        // The adapter is set only once the favourites load, so waiting on it ensures the rows
        // exist.
        TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals("数学", text(favorites.getWindow().getDecorView(), R.id.chapter_sublabel));
        // Row 0 is the subject's chapter group with both starred questions, and row 1 the question
        // bank, also with 2.
        assertEquals("2", text(list.getChildAt(0), R.id.tv_count));
        assertEquals("高考数学基础题库", text(list.getChildAt(1), R.id.title));
        assertEquals("2", text(list.getChildAt(1), R.id.tv_count));

        list.expandGroup(0);
        // Expanding only schedules new rows; idling the main looper lays them out, which shifts
        // later rows down so the volume entry sits at index 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("数学专项卷（二）", text(list.getChildAt(3), R.id.title));
        list.getChildAt(3).findViewById(R.id.ll_note_count_area).performClick();
        Intent open = shadowOf(favorites).getNextStartedActivity();
        BaseUnit unit = open.getParcelableExtra("unit");
        // The started unit's constructParam carries the volume id, so the practice run is tied to
        // that volume.
        assertEquals("qv_gm_2", JsonUtil.toJSONObject(unit.constructParam).getString("qvid"));
        // just the starred questions: gm_q5 of the volume, gm_q1 and gm_q5 of the subject's chapters
        assertEquals("[gm_q5]", ids(open));
        // The chapter group row opens a run over both starred questions of the subject.
        list.getChildAt(0).findViewById(R.id.ll_note_count_area).performClick();
        assertEquals("[gm_q1, gm_q5]", ids(shadowOf(favorites).getNextStartedActivity()));
    }

    private static String ids(Intent open) throws Exception {
        // The activity is built from the captured Intent and set up, since the shadow only records
        // the start without launching it.
        ExerDoexerciseActivity run = Robolectric.buildActivity(ExerDoexerciseActivity.class, open).setup().get();
        TestSupport.waitFor(() -> run.questionsData != null);
        List<String> ids = new ArrayList<>();
        // Groups and their questions are walked in order, so the string also fixes their order,
        // e.g. "[gm_q1, gm_q5]".
        for (ExerGroupBean group : run.questionsData) {
            for (ExerQuestionsBean question : group.questionList) ids.add(question.id);
        }
        return ids.toString();
    }
}
