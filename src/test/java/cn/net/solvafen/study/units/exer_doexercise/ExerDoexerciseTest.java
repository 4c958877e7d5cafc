/*
 * Robolectric tests of the exercise-doing unit against a stub server. Each test starts from a
 * reset app and a fresh stub user whose subject settings are set in setUp. openRun logs in, opens
 * exer_doexercise with one construct parameter and steps to the first question page. The tests
 * then tap answer views and the next button and check screen text, answer icons, submit records,
 * stored progress and started intents. Because login happens inside openRun, any change to the
 * user's settings or data must be made before calling it. Each click is followed by an idle of the
 * main looper, so posted UI work is done before the assertions run.
 */
package cn.net.solvafen.study.units.exer_doexercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.solvafen.study.units.exer_doexercise.model.NoteBean;
import cn.net.solvafen.study.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.solvafen.study.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.solvafen.study.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.solvafen.study.units.exer_doexercise.page.ExerDoexerciseParentFragmentExer;
import cn.net.solvafen.study.units.exer_doexercise.page.ExerGroupsummaryFragmentExer;
import cn.net.solvafen.study.units.exer_doexercise.page.ExerMoreNoteActivity;
import cn.net.solvafen.study.units.exer_doexercise.page.ExerSummaryActivity;
import cn.net.solvafen.study.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.solvafen.study.units.user_course_vod.page.ExerVideoActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The runner supplies an Android runtime on the JVM, which the shadowOf calls and the built
 * activities depend on.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerDoexerciseTest {
    private StubServer server;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        user = server.newUser("13800000001", "123456", "小明");
        // The user JSON is edited in place; the server only sees these edits at login, which
        // happens later in openRun.
        JSONObject setting = user.getJSONObject("p").getJSONObject("setting");
        setting.put("subjectgroup", "gk");
        setting.put("subject", "gk_math");
    }

    private void login() {
        // Logs in as the device identified by this app's client code; the corrections test reads
        // reports back from that same device record.
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), user);
    }

    // openUnit exer_doexercise with one constructParam, up to its first question page
    private ExerDoexerciseActivity openRun(String key, String value) throws Exception {
        login();
        // A plain started activity is the launching context, so the intent that openUnit starts
        // can be read back from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject options = new JSONObject();
        // The construct parameter is built by string concatenation, so key and value must not
        // contain quotes; for example openRun("point", "gm_1_1") passes {"point":"gm_1_1"}.
        options.put("constructParam", JsonUtil.toJSONObject("{\"" + key + "\":\"" + value + "\"}"));
        Pdu.cmd.run(from, "openUnit", CommonUtil.genClickEventJson("exer_doexercise", options, null));
        ExerDoexerciseActivity run = start(ExerDoexerciseActivity.class, shadowOf(from).getNextStartedActivity());
        // Blocks until the activity has loaded its page list; clicking next earlier would act on
        // an empty run.
        TestSupport.waitFor(() -> run.uiData.size() > 0);
        next(run);
        next(run);
        // Two clicks from page 0 must land on curPagePos 2, where every test begins; if the unit
        // gains or loses a leading page, this check fails first.
        assertEquals(2, run.curPagePos);
        return run;
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Checks the intent's target class before building it, so wrong navigation fails with a
        // class-name mismatch rather than a cast error.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void idle() {
        // Clicks often post their work to the main looper; without draining it, the assertions
        // would see the state from before the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void next(ExerDoexerciseActivity run) {
        run.btnNext.performClick();
        idle();
    }

    private static void tap(View page, int id) {
        page.findViewById(id).performClick();
        idle();
    }

    /**
     * Picks the fragment whose user-visible hint is set, which the pager sets for the page on
     * screen; the first match wins, and none fails the test.
     */
    private static Fragment page(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) return f;
        }
        throw new AssertionError("no page shown");
    }

    // the child page (one question) at pos of the question page shown
    private static View question(Activity run, int pos) {
        View parent = page(run).getView();
        // Goes through the visible page's vp_child_content pager and asks its
        // ExerciseChildPagerAdapter for the view, so pos counts questions within the current page,
        // 0 being the first.
        return ((ExerciseChildPagerAdapter) ((ViewPager) parent.findViewById(R.id.vp_child_content)).getAdapter()).getView(pos);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private JSONObject record(ExerDoexerciseActivity run, String qid) {
        // getSubmitData returns the pending record for a question id as a JSON string, parsed here
        // for the answer, result and favourite fields.
        return JsonUtil.toJSONObject(run.getSubmitData(qid));
    }

    private static int icon(View page, int id) {
        // Compares drawables by the resource id they were created from, as recorded by
        // Robolectric; this is how icons such as r_2 (right) and w_2 (wrong) are told apart.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // gm_1_1: 集合 (gm_q1 single B, gm_q2 multiple A,C); answers B, then A,B confirmed; ends on the summary
    private ExerSummaryActivity finishedRun() throws Exception {
        ExerDoexerciseActivity run = openRun("point", "gm_1_1");
        tap(question(run, 0), R.id.linear_answer_b);
        // The single choice on q1 is right, so the run moves on without a next click; q2 then gets
        // two options picked.
        tap(question(run, 1), R.id.linear_answer_a);
        tap(question(run, 1), R.id.linear_answer_b);
        // The first next confirms the multiple choice, the second opens the group summary and the
        // third (完成练习) finishes the run, which starts the final summary.
        next(run);
        next(run);
        next(run);
        TestSupport.waitFor(run::isFinishing);
        return start(ExerSummaryActivity.class, shadowOf(run).getNextStartedActivity());
    }

    @Test
    public void aRunHasCoversQuestionPagesAndSummariesWithMaterialVideoFavouriteAndTags() throws Exception {
        ExerDoexerciseActivity run = openRun("point", "gm_2");
        // gm_2 yields 7 pages in uiData; the material container shown on the page is what makes q5
        // start with 根据材料.
        assertEquals(7, run.uiData.size());
        View page = page(run).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_material_container).getVisibility());
        View q5 = question(run, 0);
        assertTrue(text(q5, R.id.tv_question_content).startsWith("根据材料"));

        // The favourite tap is recorded right away in the question's submit record, before any
        // answer is given.
        tap(q5, R.id.fl_favorite);
        assertTrue(record(run, "gm_q5").getBooleanValue("favorite"));
        tap(q5, R.id.tv_look_video);
        Intent video = shadowOf(run).getNextStartedActivity();
        assertEquals(ExerVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8686/res/video/gm_q5.mp4", video.getStringExtra("url"));

        // linear_answer_no is the 不会 option; it opens both the explanation block and its content,
        // since this set needs no qualification.
        tap(q5, R.id.linear_answer_no);
        assertEquals(View.VISIBLE, q5.findViewById(R.id.ll_bottom_parse).getVisibility());
        assertEquals(View.VISIBLE, q5.findViewById(R.id.tv_parseman_content).getVisibility());
        ViewGroup tags = q5.findViewById(R.id.tfl_point_label);
        assertEquals("函数", ((TextView) ((ViewGroup) tags.getChildAt(0)).getChildAt(0)).getText().toString());
        // Tapping the second knowledge tag starts a view intent; only the encoded ending of its
        // data string is checked.
        tags.getChildAt(1).performClick();
        assertTrue(shadowOf(run).getNextStartedActivity().getDataString().endsWith("k%3Dk8Ht2pQx"));
    }

    @Test
    public void aRightSingleChoiceMovesOnAndAWrongOneShowsTheExplanation() throws Exception {
        ExerDoexerciseActivity run = openRun("qvid", "qv_gm_2");
        tap(question(run, 0), R.id.linear_answer_b);
        // Status codes as asserted in these tests: 1 for a right answer and 2 for a wrong one or
        // 不会; the group's answerCorrectNum counts the 1s, here 1.
        assertEquals(1, run.questionsData.get(0).answerCorrectNum);
        assertEquals(1, run.questionsData.get(0).questionListInfo.get(0).answerStatusCode);
        assertEquals(1, record(run, "gm_q5").getJSONObject("answer").getIntValue("r"));
        assertEquals(R.drawable.r_2, icon(question(run, 0), R.id.answer_b));

        View q6 = question(run, 1);
        // Before q6 is answered, the next button offers 查看解析; a wrong pick then replaces it with
        // 本组小结 because q6 is the group's last question.
        assertEquals("查看解析", run.btnNext.getText().toString());
        tap(q6, R.id.linear_answer_b);
        assertEquals(2, run.questionsData.get(0).questionListInfo.get(1).answerStatusCode);
        assertEquals(View.VISIBLE, q6.findViewById(R.id.ll_bottom_parse).getVisibility());
        assertEquals("A", text(q6, R.id.tv_correct_answer));
        assertEquals("B", text(q6, R.id.tv_your_answer));
        assertEquals(R.drawable.w_2, icon(q6, R.id.answer_b));
        // After grading, the options are disabled, so the answer cannot be changed.
        assertFalse(q6.findViewById(R.id.linear_answer_a).isEnabled());
        assertEquals("本组小结", run.btnNext.getText().toString());
        assertEquals(3, run.nextType);
    }

    @Test
    public void theExplanationOfAPaidQuestionSetNeedsItsQualification() throws Exception {
        // Switches the subject before openRun, so the login sees the paid set.
        JSONObject setting = user.getJSONObject("p").getJSONObject("setting");
        setting.put("subjectgroup", "kj");
        setting.put("subject", "kj_basic");
        ExerDoexerciseActivity run = openRun("point", "kb_1");
        View q = question(run, 0);
        tap(q, R.id.linear_answer_no);
        // Without a qualification, 不会 shows the shopping link and hides the explanation text.
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_shopping_link).getVisibility());
        assertEquals(View.GONE, q.findViewById(R.id.tv_parseman_content).getVisibility());
        assertEquals("开通题库后可查看全部解析", text(q, R.id.tv_shopping_text));

        // Grants the qs_kb question set; the second openRun logs in again, so the server now sends
        // the qualification and the explanation is shown in full.
        user.getJSONObject("p").put("qualification", JsonUtil.toJSONObject("{\"question_set\":[\"qs_kb\"]}"));
        q = question(openRun("point", "kb_1"), 0);
        assertEquals(View.GONE, q.findViewById(R.id.ll_shopping_link).getVisibility());
        assertEquals(View.VISIBLE, q.findViewById(R.id.tv_parseman_content).getVisibility());
    }

    @Test
    public void aMultipleChoiceIsGradedWhenConfirmedAndKeepsItsFavourite() throws Exception {
        ExerDoexerciseActivity run = openRun("point", "gm_1_1");
        tap(question(run, 0), R.id.linear_answer_b);
        View q2 = question(run, 1);
        // Set before any option is chosen, to check that grading on confirm keeps the favourite
        // flag.
        tap(q2, R.id.fl_favorite);
        tap(q2, R.id.linear_answer_a);
        tap(q2, R.id.linear_answer_c);
        assertEquals("选择完成", run.btnNext.getText().toString());
        // Picking options does not grade a multiple choice; the record stays without an answer
        // until next (选择完成) confirms it.
        assertTrue(record(run, "gm_q2").getJSONObject("answer") == null);

        next(run);
        JSONObject answer = record(run, "gm_q2").getJSONObject("answer");
        // The stored answer joins letters with a comma (A,C), while the screen joins them with 、
        // (A、C).
        assertEquals("A,C", answer.getString("a"));
        assertEquals(1, answer.getIntValue("r"));
        assertTrue(record(run, "gm_q2").getBooleanValue("favorite"));
        // 2 counts q1 and q2, both right.
        assertEquals(2, run.questionsData.get(0).answerCorrectNum);
        assertEquals("A、C", text(q2, R.id.tv_your_answer));
        // 答对最后一题后进入的本组小结已计入这一题
        assertTrue(page(run) instanceof ExerGroupsummaryFragmentExer);
        assertEquals("2", text(page(run).getView(), R.id.tv_answer_correct));
    }

    @Test
    public void dontKnowShowsTheExplanationAndCountsAsWrong() throws Exception {
        ExerDoexerciseActivity run = openRun("point", "gm_1_2");
        // With nothing picked, the button offers 查看解析; pressing it grades the question as 不会.
        assertEquals("查看解析", run.btnNext.getText().toString());
        next(run);
        View q3 = question(run, 0);
        assertEquals("不会", text(q3, R.id.tv_your_answer));
        assertEquals("对", text(q3, R.id.tv_correct_answer));
        // 不会 is stored as "?" and graded as wrong (status 2); the button then turns to 下一题, which
        // moves the child pager to position 1.
        assertEquals("?", record(run, "gm_q3").getJSONObject("answer").getString("a"));
        assertEquals(2, run.questionsData.get(0).questionListInfo.get(0).answerStatusCode);
        assertEquals("下一题", run.btnNext.getText().toString());
        next(run);
        assertEquals(1, ((ExerDoexerciseParentFragmentExer) page(run)).curChildPagerPos);
    }

    @Test
    public void answersReachTheServerAndTheConsolidateToggleComesBack() throws Exception {
        // Seeds gm_q1 as done and wrong with wstatus 1, which is what shows the 标为已巩固 toggle on
        // q1.
        JSONObject wrongBefore = JsonUtil.toJSONObject("{\"gm_q1\":{\"done\":true,\"wrong\":true,\"wstatus\":1}}");
        user.put("questions", wrongBefore);
        ExerDoexerciseActivity run = openRun("point", "gm_1_1");
        View q1 = question(run, 0);
        assertEquals("标为已巩固", text(q1, R.id.tv_consolidate));
        tap(q1, R.id.fl_consolidate);
        assertEquals("已巩固", text(q1, R.id.tv_consolidate));
        tap(question(run, 1), R.id.linear_answer_no);
        // Answers wait in s.exercise until they are sent; at least the consolidate mark and the 不会
        // answer are pending here.
        assertTrue(Pdu.dp.getJsonObject("s.exercise").size() >= 2);

        // Leaving the run flushes the pending answers; the final check expects s.exercise to be
        // empty.
        run.onBackPressed();
        TestSupport.waitFor(run::isFinishing);
        JSONObject point = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point.gm_1_1");
        // The 2s cover both questions of gm_1_1: gm_q1 already done and wrong from the seeded
        // record, and gm_q2 answered 不会 in this run; consolidate is 1, for gm_q1.
        assertEquals(2, point.getIntValue("done"));
        assertEquals(2, point.getIntValue("wrong"));
        assertEquals(1, point.getIntValue("consolidate"));
        assertEquals(2, Pdu.dp.getJsonObject("p.user.process.exercise.question_volume.qv_gm_1").getIntValue("wrong"));
        assertEquals(2, CommonUtil.getNoteChapterBean("wrong").wrong);
        assertEquals(0, Pdu.dp.getJsonObject("s.exercise").size());
    }

    @Test
    public void theGroupSummaryAndTheFinalSummaryCountRightWrongAndNotDone() throws Exception {
        ExerDoexerciseActivity run = openRun("point", "gm_1_1");
        tap(question(run, 0), R.id.linear_answer_b);
        // q1 is right, so the run is already on q2; this next grades the empty q2 as 不会, and the
        // next click opens the group summary.
        next(run);
        assertEquals("本组小结", run.btnNext.getText().toString());
        next(run);
        View summary = page(run).getView();
        assertTrue(page(run) instanceof ExerGroupsummaryFragmentExer);
        assertEquals("1", text(summary, R.id.tv_answer_correct));
        assertEquals("/2", text(summary, R.id.tv_answer_sum));
        // 1 right out of 2 gives 50 as the percentage.
        assertEquals("50", text(summary, R.id.tv_correct));
        assertEquals("完成练习", run.btnNext.getText().toString());
        // The parse entry on the summary opens the wrong-answer review, passing parse=wrong.
        tap(summary, R.id.ll_parse_right);
        assertEquals("wrong", shadowOf(run).getNextStartedActivity().getStringExtra("parse"));

        next(run);
        TestSupport.waitFor(run::isFinishing);
        ExerSummaryActivity report = start(ExerSummaryActivity.class, shadowOf(run).getNextStartedActivity());
        assertEquals("1", text(report.getWindow().getDecorView(), R.id.tv_correct_num));
        assertEquals("/2", text(report.getWindow().getDecorView(), R.id.tv_question_sum));
        assertEquals("专项练习：集合", text(report.getWindow().getDecorView(), R.id.tv_special_practice));
        // gm_1_1 is a single group, so the final summary lists one group.
        assertEquals(1, ((RecyclerArrayAdapter) ((EasyRecyclerView) report.findViewById(R.id.erv_group)).getRecyclerView().getAdapter()).getCount());
    }

    @Test
    public void theReviewShowsYourAnswerAndTheRightOneFromTheSummaryGrid() throws Exception {
        ExerSummaryActivity report = finishedRun();
        EasyRecyclerView groups = report.findViewById(R.id.erv_group);
        GridView grid = groups.getRecyclerView().getChildAt(0).findViewById(R.id.grid_question_number);
        // Item 1 in the first group's number grid is q2; the review opens straight onto child
        // position 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ExerDoexerciseActivity review = start(ExerDoexerciseActivity.class, shadowOf(report).getNextStartedActivity());
        idle();

        View q2 = question(review, 1);
        assertEquals(1, ((ViewPager) page(review).getView().findViewById(R.id.vp_child_content)).getCurrentItem());
        assertEquals("A、B", text(q2, R.id.tv_your_answer));
        assertEquals("A、C", text(q2, R.id.tv_correct_answer));
        // In review, a picked wrong option (B) and a missed right one (C) get distinct icons, and
        // the next button is hidden.
        assertEquals(R.drawable.dc_2, icon(q2, R.id.answer_b));
        assertEquals(R.drawable.dr_3, icon(q2, R.id.answer_c));
        assertEquals(View.GONE, review.btnNext.getVisibility());

        groups.getRecyclerView().getChildAt(0).findViewById(R.id.tv_wrong_parse).performClick();
        ExerDoexerciseActivity wrong = start(ExerDoexerciseActivity.class, shadowOf(report).getNextStartedActivity());
        idle();
        // Only q2 was answered wrongly in finishedRun, so the wrong-only review holds one page,
        // whose single question is gm_q2.
        assertEquals(1, wrong.uiData.size());
        assertEquals("gm_q2", JsonUtil.getJsonData(JsonUtil.toJSONObject(wrong.uiData.get(0)).getJSONArray("uiList").getJSONObject(0), "data.question.id"));
    }

    @Test
    public void notesAreWrittenAndMoreArePaged() throws Exception {
        ExerDoexerciseActivity run = openRun("point", "gm_1_1");
        View q1 = question(run, 0);
        tap(q1, R.id.linear_answer_c);
        RecyclerArrayAdapter notes = (RecyclerArrayAdapter) ((EasyRecyclerView) q1.findViewById(R.id.erv_note)).getRecyclerView().getAdapter();
        // After answering, the note list shows three notes plus an empty trailing item at index 3,
        // which acts as the entry to more notes.
        assertEquals(4, notes.getCount());
        assertEquals("", notes.getItem(3));

        tap(q1, R.id.iv_write_note);
        Intent write = shadowOf(run).getNextStartedActivityForResult().intent;
        WriteNoteActivity writer = start(WriteNoteActivity.class, write);
        ((TextView) writer.findViewById(R.id.et_note)).setText("  交集取公共元素  ");
        writer.findViewById(R.id.ll_topbar_right).performClick();
        TestSupport.waitFor(writer::isFinishing);
        // The writer returns result code 8; feeding it back to the run puts the new note first,
        // trimmed of the spaces typed around it.
        assertEquals(8, shadowOf(writer).getResultCode());
        shadowOf(run).receiveResult(write, 8, shadowOf(writer).getResultIntent());
        assertEquals("交集取公共元素", ((NoteBean) notes.getItem(0)).c);
        assertEquals(1, Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point.gm_1_1").getIntValue("noted"));

        ViewGroup list = ((EasyRecyclerView) q1.findViewById(R.id.erv_note)).getRecyclerView();
        // Builds a fresh view holder for the trailing item's view type (offset by the header
        // count) and clicks it, instead of locating it in the laid-out list.
        notes.onCreateViewHolder(list, notes.getItemViewType(3 + notes.getHeaderCount())).itemView.performClick();
        Intent more = shadowOf(run).getNextStartedActivityForResult().intent;
        ExerMoreNoteActivity moreNotes = start(ExerMoreNoteActivity.class, more);
        RecyclerView moreList = ((EasyRecyclerView) moreNotes.findViewById(R.id.erv_more_note)).getRecyclerView();
        RecyclerArrayAdapter all = (RecyclerArrayAdapter) moreList.getAdapter();
        // The first page fills at least 8 rows; scrolling to the last row loads the next page,
        // which adds note 102 as the ninth.
        TestSupport.waitFor(() -> all.getCount() >= 8);
        moreList.scrollToPosition(all.getItemCount() - 1);
        TestSupport.waitFor(() -> all.getCount() >= 9);
        // 我的笔记 + 1, 精华笔记 + 1, 最新笔记 + 3, then the next page of 1
        assertEquals("我的笔记", all.getItem(0));
        assertEquals("交集取公共元素", ((NoteBean) all.getItem(1)).c);
        assertEquals("精华笔记", all.getItem(2));
        assertEquals("最新笔记", all.getItem(4));
        assertEquals("102", ((NoteBean) all.getItem(8)).id);
        // a note written from here reloads the list from its first page
        moreNotes.findViewById(R.id.ll_topbar_right).performClick();
        Intent rewrite = shadowOf(moreNotes).getNextStartedActivityForResult().intent;
        // Result code 8 with a self extra makes the more-notes screen reload from its first page,
        // so the count drops back to 8.
        shadowOf(moreNotes).receiveResult(rewrite, 8, new Intent().putExtra("self", "交集取公共元素"));
        TestSupport.waitFor(() -> all.getCount() == 8);
        assertEquals("最新笔记", all.getItem(4));
        moreNotes.onBackPressed();
        // Going back returns result code 10 to the question page.
        assertEquals(10, shadowOf(moreNotes).getResultCode());
    }

    @Test
    public void anEmptyErrorReportIsRefusedAndAReasonIsSent() throws Exception {
        ExerDoexerciseActivity run = openRun("point", "gm_1_1");
        tap(question(run, 0), R.id.iv_question);
        ErrorCorrectionActivity report = start(ErrorCorrectionActivity.class, shadowOf(run).getNextStartedActivity());
        View submit = report.findViewById(R.id.ll_topbar_right);
        // With no reason chosen and no text, submit is disabled; a click still only shows the
        // toast and the screen stays open.
        assertFalse(submit.isEnabled());
        submit.performClick();
        TestSupport.waitFor(() -> "请选择纠错类型或填写内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());

        RecyclerView reasons = ((EasyRecyclerView) report.findViewById(R.id.erv_checkbox)).getRecyclerView();
        reasons.getChildAt(1).performClick();
        // Rows 1 and 2 are sent as types 2 and 3, joined as "2,3".
        reasons.getChildAt(2).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        TestSupport.waitFor(report::isFinishing);
        assertEquals("提交成功，感谢你的纠错", ShadowToast.getTextOfLatestToast());
        // sent is read once and checked again after the second report, so the test relies on the
        // stub appending to that same array.
        JSONArray sent = (JSONArray) server.device(CommonUtil.getclientcode(Pdu.appContext)).get("corrections");
        assertEquals("2,3", sent.getJSONObject(0).getString("type"));

        tap(question(run, 0), R.id.iv_question);
        ErrorCorrectionActivity one = start(ErrorCorrectionActivity.class, shadowOf(run).getNextStartedActivity());
        ((EasyRecyclerView) one.findViewById(R.id.erv_checkbox)).getRecyclerView().getChildAt(1).performClick();
        one.findViewById(R.id.ll_topbar_right).performClick();
        TestSupport.waitFor(one::isFinishing);
        // A second report with only row 1 sends "2" as the next entry.
        assertEquals("2", sent.getJSONObject(1).getString("type"));
    }

    @Test
    public void aTappedImageOpensFullScreenAndATapBesideItCloses() throws Exception {
        ExerDoexerciseActivity run = openRun("point", "gm_1_1");
        // A right answer on q1 moves to q2, whose content holds an image.
        tap(question(run, 0), R.id.linear_answer_b);
        View content = question(run, 1).findViewById(R.id.tv_question_content);
        long t = SystemClock.uptimeMillis();
        // A down and up 50 ms apart at the same point count as a tap; it opens the preview with
        // gm_q2's image URL.
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent intent = shadowOf(run).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8686/res/question/gm_q2_venn.png", intent.getStringExtra("imageUrl"));

        BigImagePreviewActivity preview = start(BigImagePreviewActivity.class, intent);
        View photo = preview.findViewById(R.id.iv_pic);
        t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Moves the main-looper clock on by a second so any delayed handling of the tap runs
        // before the finish check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(preview.isFinishing());
    }
}
