/*
 * Walks a five-question paper, qv_gm_e1 on the stub server, through its cover, the sitting,
 * hand-in and review. setUp only creates the user with subject settings. openCover logs that user
 * in on this device, waits for update_dp, runs openUnit with the paper's qv_no from a blank
 * activity and builds the cover it started. sit starts the exam from the cover and keeps its
 * intent in sitting, which later carries the result back to the cover. The small helpers click
 * then drain the main looper, and read the current pager fragment, the question views in its child
 * pager and the saved answers.
 */
package cn.net.solvafen.study.units.exam_doexam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.solvafen.study.units.exam_doexam.page.activity.ExamDoActivity;
import cn.net.solvafen.study.units.exam_doexam.page.activity.ExamParseActivity;
import cn.net.solvafen.study.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.solvafen.study.units.exam_doexam.page.fragment.ExamParseGroupcoverFragmentExer;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.solvafen.study.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.solvafen.study.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.solvafen.study.units.exer_doexercise.model.NoteBean;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.TableView;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamDoexamTest {
    private StubServer server;
    private JSONObject user;
    /**
     * Holds the intent of the exam started for result from the cover. sit sets it, and a test uses
     * it to deliver the result back.
     */
    private Intent sitting;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.server();
        user = server.newUser("13800000001", "123456", "小明");
        // These settings are put on the server's user record, so they reach the pool when
        // openCover logs in and syncs.
        JSONObject setting = user.getJSONObject("p").getJSONObject("setting");
        setting.put("subjectgroup", "gk");
        setting.put("subject", "gk_math");
    }

    // logged in with p.* in the pool, then openUnit exam_doexam for the paper
    private ExamCoverActivity openCover(String qvNo) throws Exception {
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), user);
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
        // A plain activity is the host, and only the intent it starts is used.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // qv_no goes inside constructParam and is built by string concatenation, so qvNo must not
        // contain quotes.
        JSONObject options = JsonUtil.toJSONObject("{\"constructParam\":{\"qv_no\":\"" + qvNo + "\"}}");
        Pdu.cmd.run(from, "openUnit", CommonUtil.genClickEventJson("exam_doexam", options, null));
        return start(ExamCoverActivity.class, shadowOf(from).getNextStartedActivity());
    }

    private ExamDoActivity sit(ExamCoverActivity cover) throws Exception {
        // The bottom-right button starts the exam for result, and its intent is recorded in
        // sitting.
        cover.findViewById(R.id.tv_right_bottom).performClick();
        sitting = shadowOf(cover).getNextStartedActivityForResult().intent;
        ExamDoActivity exam = start(ExamDoActivity.class, sitting);
        // The exam loads its pages asynchronously, so the test waits until uiData has at least
        // one.
        TestSupport.waitFor(() -> exam.uiData.size() > 0);
        return exam;
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // A start of the wrong page class fails here, showing both class names.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void next(ExamDoActivity exam) {
        exam.btnNext.performClick();
        idle();
    }

    private static void tap(View page, int id) {
        page.findViewById(id).performClick();
        idle();
    }

    private static Fragment page(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_content);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static View question(Activity activity, int pos) {
        View parent = page(activity).getView();
        return ((ExerciseChildPagerAdapter) ((ViewPager) parent.findViewById(R.id.vp_child_content)).getAdapter()).getView(pos);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int icon(View view, int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so answer marks are
        // compared as R.drawable ids.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static JSONObject answer(ExamDoActivity exam, String qid) {
        // getSubmitData returns JSON text for the question. answer is null when nothing is stored,
        // as after a choice is cleared.
        return JsonUtil.toJSONObject(exam.getSubmitData(qid)).getJSONObject("answer");
    }

    // qv_gm_e1: 单选 gm_q1 B, gm_q4 B, gm_q7 B; 多选 gm_q2 A,C; 判断 gm_q3 t (2 points each).
    // gm_q1 is answered and cleared, gm_q4 right, gm_q7 wrong, gm_q2 wrong (A only), gm_q3 right: 4 of 10
    private ExamDoActivity answerPaper(ExamCoverActivity cover) throws Exception {
        ExamDoActivity exam = sit(cover);
        // The first page is the start page, so next moves on to the single-choice group.
        next(exam);
        View q1 = question(exam, 0);
        tap(q1, R.id.linear_answer_b);
        // r is 1 for this right choice; a wrong choice gives 2, as gm_q7 and the second test show.
        assertEquals(1, answer(exam, "gm_q1").getIntValue("r"));
        // Tapping the same option again clears it, leaving no stored answer for gm_q1.
        tap(q1, R.id.linear_answer_b);
        assertNull(answer(exam, "gm_q1"));
        tap(question(exam, 1), R.id.linear_answer_b);
        tap(question(exam, 2), R.id.linear_answer_a);
        // Answering the last single-choice question moves the outer pager on to page 2.
        assertEquals(2, exam.curPagePos);
        next(exam);
        tap(question(exam, 0), R.id.linear_answer_a);
        tap(question(exam, 0), R.id.linear_answer_c);
        // C is tapped twice, selected then cleared, so the multiple-choice answer is A alone. The
        // button reads done-selecting until next stores that answer.
        tap(question(exam, 0), R.id.linear_answer_c);
        assertEquals("选择完成", exam.btnNext.getText().toString());
        next(exam);
        assertEquals("A", answer(exam, "gm_q2").getString("a"));
        next(exam);
        // On the last page the button becomes hand-in; choosing true answers gm_q3 correctly.
        assertEquals("交卷", exam.btnNext.getText().toString());
        tap(question(exam, 0), R.id.linear_answer_true);
        return exam;
    }

    private static void handIn(ExamDoActivity exam) throws Exception {
        next(exam);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The cleared gm_q1 is the one unanswered question counted in the dialog.
        assertEquals("还有1题未作答，确定交卷吗？", text(confirm.getWindow().getDecorView(), R.id.tv_desc));
        confirm.findViewById(R.id.submit).performClick();
        // Submitting scores the paper and closes the exam page.
        TestSupport.waitFor(exam::isFinishing);
    }

    @Test
    public void theCoverShowsThePaperItsScoreTableAndStartsTheExam() throws Exception {
        ExamCoverActivity cover = openCover("qv_gm_e1");
        assertEquals("数学单元测试（一）  共5题 · 满分10分", text(cover.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("考试时长：30分钟", text(cover.getWindow().getDecorView(), R.id.tv_exam_time));
        // An untaken paper hides the progress row and the left button.
        assertEquals(View.GONE, cover.findViewById(R.id.rl_progress).getVisibility());
        assertEquals(View.GONE, cover.findViewById(R.id.tv_left_bottom).getVisibility());
        assertEquals("下一场：函数小测", text(cover.getWindow().getDecorView(), R.id.tv_next_exam));

        ExamDoActivity exam = sit(cover);
        // The five questions give six pages, the first being a start page whose button reads
        // start.
        assertEquals(6, exam.uiData.size());
        assertEquals("开始答题", exam.btnNext.getText().toString());
        next(exam);
        View q1 = question(exam, 0);
        assertEquals("单选题", text(q1, R.id.tv_question_type));
        // "/3" counts the single-choice group: gm_q1, gm_q4 and gm_q7.
        assertEquals("/3", text(q1, R.id.tv_sum_pos));
        assertEquals(View.GONE, q1.findViewById(R.id.linear_answer_no).getVisibility());
    }

    @Test
    public void answersAreKeptWithoutExplanationAndTheSheetJumpsToAQuestion() throws Exception {
        ExamDoActivity exam = sit(openCover("qv_gm_e1"));
        next(exam);
        View q1 = question(exam, 0);
        tap(q1, R.id.linear_answer_a);
        JSONObject a = answer(exam, "gm_q1");
        assertEquals("A", a.getString("a"));
        // A is wrong for gm_q1, where B is right, so r is 2 and g is 0.
        assertEquals(2, a.getIntValue("r"));
        assertEquals(0, a.getIntValue("g"));
        // Exam mode has no explanation block, and answering moves the child pager to the next
        // question, position 1.
        assertNull(q1.findViewById(R.id.ll_bottom_parse));
        assertEquals(1, ((ExamDoParentFragmentExer) page(exam)).curChildPagerPos);

        exam.findViewById(R.id.ll_topbar_right).performClick();
        idle();
        assertEquals(View.VISIBLE, exam.findViewById(R.id.ll_answer_sheet).getVisibility());
        EasyRecyclerView sheet = exam.findViewById(R.id.erv_answer);
        assertEquals("一、单选题", text(sheet.getRecyclerView().getChildAt(0), R.id.tv_group_title));
        GridView grid = sheet.getRecyclerView().getChildAt(1).findViewById(R.id.grid_question_number);
        // The second sheet row starts with question 4, the first multiple-choice question. Tapping
        // it closes the sheet and jumps to page 3.
        assertEquals("4", text(grid.getChildAt(0), R.id.tv_question_num));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        assertEquals(View.GONE, exam.findViewById(R.id.ll_answer_sheet).getVisibility());
        assertEquals(3, exam.curPagePos);
        assertEquals("多选题", text(question(exam, 0), R.id.tv_question_type));
    }

    @Test
    public void aHandedInExamIsScoredWithoutTheClearedAnswerAndShownOnTheCover() throws Exception {
        ExamCoverActivity cover = openCover("qv_gm_e1");
        ExamDoActivity exam = answerPaper(cover);
        handIn(exam);
        JSONObject result = Pdu.dp.getJsonObject("p.user.process.exam.question_volume.qv_gm_e1");
        // The score is 4: gm_q4 and gm_q3 are right at 2 points each. The cleared gm_q1 is not
        // saved, and gm_q7 is saved as wrong with r 2.
        assertEquals("4", result.getString("score"));
        assertEquals(2, result.getIntValue("right"));
        assertNull(result.getJSONObject("answers").getJSONObject("gm_q1"));
        assertEquals(2, result.getJSONObject("answers").getJSONObject("gm_q7").getIntValue("r"));

        // Returning RESULT_OK on the sitting intent makes the cover show the saved result.
        shadowOf(cover).receiveResult(sitting, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, cover.findViewById(R.id.rl_progress).getVisibility());
        assertEquals("答对2/5题", text(cover.getWindow().getDecorView(), R.id.tv_schedule));
        assertEquals("1人参加", text(cover.getWindow().getDecorView(), R.id.tv_canyu_num));
        assertEquals("重新考试", text(cover.getWindow().getDecorView(), R.id.tv_right_bottom));
        assertEquals(View.VISIBLE, cover.findViewById(R.id.tv_left_bottom).getVisibility());
        assertTrue(((TableView) cover.findViewById(R.id.table)).getMeasuredHeight() >= 0);
    }

    @Test
    public void theReviewShowsEachAnswerWithNotesAndErrorReports() throws Exception {
        ExamCoverActivity cover = openCover("qv_gm_e1");
        ((android.widget.CompoundButton) cover.findViewById(R.id.switch_btn)).setChecked(true);
        ExamDoActivity exam = answerPaper(cover);
        handIn(exam);
        // After hand-in the exam page starts the review page.
        ExamParseActivity review = start(ExamParseActivity.class, shadowOf(exam).getNextStartedActivity());
        TestSupport.waitFor(() -> review.uiData.size() > 0);

        GridView grid = page(review).getView().findViewById(R.id.grid_question_number);
        assertTrue(page(review) instanceof ExamParseGroupcoverFragmentExer);
        // The review opens on a group cover with a question grid. Item 2 jumps to page 1, with the
        // child pager on position 2, which is gm_q7.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        idle();
        assertEquals(1, review.curPagePos);
        View q7 = question(review, 2);
        assertEquals(2, ((ViewPager) page(review).getView().findViewById(R.id.vp_child_content)).getCurrentItem());
        // gm_q7 was answered A against a correct B, and A carries the w_1 mark.
        assertEquals("A", text(q7, R.id.tv_your_answer));
        assertEquals("B", text(q7, R.id.tv_correct_answer));
        assertEquals(R.drawable.w_1, icon(q7, R.id.answer_a));
        assertEquals("未作答", text(question(review, 0), R.id.tv_your_answer));
        // setVpCurrent(1, 0) shows a question whose A and C carry different marks. setVpCurrent(0,
        // 2) then returns before the note and report steps.
        review.setVpCurrent(1, 0);
        idle();
        assertEquals(R.drawable.ddc_1, icon(question(review, 0), R.id.answer_a));
        assertEquals(R.drawable.dr_3, icon(question(review, 0), R.id.answer_c));
        review.setVpCurrent(0, 2);
        idle();

        tap(q7, R.id.iv_write_note);
        // The note page is started for result. Its result intent comes back with code 8, and the
        // note list on gm_q7 then shows the text.
        Intent write = shadowOf(review).getNextStartedActivityForResult().intent;
        WriteNoteActivity writer = start(WriteNoteActivity.class, write);
        ((TextView) writer.findViewById(R.id.et_note)).setText("代入检验");
        writer.findViewById(R.id.ll_topbar_right).performClick();
        TestSupport.waitFor(writer::isFinishing);
        shadowOf(review).receiveResult(write, 8, shadowOf(writer).getResultIntent());
        ExerNoteAdapter notes = (ExerNoteAdapter) ((EasyRecyclerView) q7.findViewById(R.id.erv_note)).getRecyclerView().getAdapter();
        assertEquals("代入检验", ((NoteBean) notes.getItem(0)).c);

        // The report icon starts ErrorCorrectionActivity, carrying the unit with key exam_doexam.
        tap(q7, R.id.iv_question);
        Intent correction = shadowOf(review).getNextStartedActivity();
        assertEquals(ErrorCorrectionActivity.class.getName(), correction.getComponent().getClassName());
        assertEquals("exam_doexam", ((cn.net.solvafen.study.pdu.utils.BaseUnit) correction.getParcelableExtra("unit")).unitKey);
    }
}
