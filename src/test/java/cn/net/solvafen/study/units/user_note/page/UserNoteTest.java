/*
 * Robolectric test of the note catalog, the note list of one question set, and the practice run
 * that list opens. setUp logs a user with the gk group and gk_math subject onto the stub server's
 * device for this client's code. It then submits six notes, for gm_q1 to gm_q6, through the
 * exer_doexercise submit_note API, waiting for each before sending the next. The test moves from
 * catalog to list by the started Intent, and from list to run by the unit in the next Intent. It
 * builds each next Activity by hand with Robolectric.
 */
package cn.net.solvafen.study.units.user_note.page;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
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

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.solvafen.study.units.exer_doexercise.page.ExerDoexerciseParentFragmentExer;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserNoteTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        StubServer server = TestSupport.server();
        JSONObject user = server.newUser("13800000001", "123456", "小明");
        user.getJSONObject("p").getJSONObject("setting").put("subjectgroup", "gk");
        user.getJSONObject("p").getJSONObject("setting").put("subject", "gk_math");
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), user);
        // Six notes fill more than one page of the note list, so the test can see a second page
        // load.
        for (int i = 1; i <= 6; i++) note("gm_q" + i);
    }

    // a note written in a practice run
    private static void note(String qid) throws Exception {
        // The anonymous callback cannot assign a local, so a one-element array carries the flag to
        // the lambda. onError leaves it false, so a failed submit never satisfies the wait.
        final boolean[] done = {false};
        // The JSON body is built by concatenation, and its content is the note text followed by
        // the qid; the list later shows that text for gm_q1.
        new Api("exer_doexercise", "submit_note", "{\"q_id\":\"" + qid + "\",\"content\":\"笔记" + qid + "\"}", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean updated) {
                done[0] = true;
            }

            @Override
            public void onError(String error) {
            }
        }).request();
        TestSupport.waitFor(() -> done[0]);
    }

    /**
     * Returns the text of the TextView with that id under view. A missing id gives null, and
     * reading its text throws NullPointerException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theCatalogOpensTheNotesOfAQuestionSetPageByPage() throws Exception {
        UserNoteActivity catalog = UnitPages.open("user_note", null, UserNoteActivity.class);
        // Idling the main looper runs the posted work, so the expandable list has its rows before
        // getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = catalog.findViewById(R.id.expand_list_view);
        // Row 0 shows the total of six notes, and row 1, the question set, also counts six.
        assertEquals("6", text(list.getChildAt(0), R.id.tv_count));
        View set = list.getChildAt(1);
        assertEquals("高考数学基础题库", text(set, R.id.title));
        assertEquals("6", text(set, R.id.tv_count));
        // Tapping the count area starts the note list Activity, with qs_gm as its qs_key extra.
        set.findViewById(R.id.ll_note_count_area).performClick();

        Intent intent = shadowOf(catalog).getNextStartedActivity();
        assertEquals("qs_gm", intent.getStringExtra("qs_key"));
        UserNoteListActivity notes = Robolectric.buildActivity(UserNoteListActivity.class, intent).setup().get();
        EasyRecyclerView erv = notes.findViewById(R.id.erv_note_list);
        RecyclerView rv = erv.getRecyclerView();
        // The list loads asynchronously, and more than five rows means the first page has arrived.
        // Scrolling to position 5 fetches the next page, after which the adapter holds seven rows
        // for six notes.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 5);
        assertEquals("高考数学基础题库", text(notes.getWindow().getDecorView(), R.id.tv_topbar_title));
        rv.scrollToPosition(5);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 7);
        // Scrolled back and idled so the holder at position 0 is bound before its content is read.
        // That row holds the note of gm_q1.
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("笔记gm_q1", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_note_content));

        // Row 1 is gm_q2's note, and clicking it starts a practice unit whose constructParam qid
        // is gm_q2.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(notes).getNextStartedActivity();
        BaseUnit unit = open.getParcelableExtra("unit");
        assertEquals("gm_q2", JsonUtil.toJSONObject(unit.constructParam).getString("qid"));
        // the run holds the noted questions of the set (gm_q7 has no note) and opens at gm_q2
        ExerDoexerciseActivity run = Robolectric.buildActivity(ExerDoexerciseActivity.class, open).setup().get();
        // questionsData fills asynchronously. The run then has two groups, the second holding two
        // questions, and the pager sits at page 2 with that page's child pager at position 1.
        TestSupport.waitFor(() -> run.questionsData != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, run.questionsData.size());
        assertEquals(2, run.questionsData.get(1).questionList.size());
        assertEquals(2, run.curPagePos);
        assertEquals(1, ((ExerDoexerciseParentFragmentExer) ((FragmentStatePagerAdapter) run.vpContent.getAdapter()).getItem(2)).curChildPagerPos);
    }
}
