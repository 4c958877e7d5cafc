/*
 * Drives the exam-item page under Robolectric against a stub server, and reaches it the way a user
 * does: from the home menu of a user logged in with gk and gk_math. The openItem helper taps the
 * menu entry, builds the activity from the intent the main page started, and waits for the list to
 * fill. Each test therefore begins on a loaded page with two exam rows. One test checks a row's
 * labels and the parameters handed to the exam cover. The other sits a whole exam, hands it in,
 * and checks that the list refreshes with a score and a rank.
 */
package cn.net.solvafen.study.units.exam_item;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.container.MainPage;
import cn.net.solvafen.study.container.MainScreen;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.solvafen.study.units.exam_doexam.page.activity.ExamDoActivity;
import cn.net.solvafen.study.units.UserTestSupport;
import cn.net.solvafen.study.units.exam_item.page.ExamItemActivity;
import cn.net.solvafen.study.units.home.page.HomeFragment;
import cn.net.solvafen.study.units.home.viewholder.HomeHolder;
import cn.net.solvafen.study.utils.JsonUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamItemTest {
    private StubServer server;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        user = MainScreen.login("gk", "gk_math");
        server = StubServer.ensureStarted();
    }

    // 首页菜单 (高中 · 数学) 的"月考"打开考试项目
    private ActivityController<ExamItemActivity> openItem() throws Exception {
        MainPage main = MainScreen.home();
        HomeFragment home = MainScreen.shown(main, HomeFragment.class);
        MainScreen.layout(home.getView());
        RecyclerView blocks = home.getView().findViewById(R.id.recyclerView);
        // Adapter position 1 is the menu block, and the fourth row of its inner list is expected
        // to be the 月考 entry; the next assert fails at once if the menu order changes.
        View entry = UserTestSupport.row(((HomeHolder.MenuViewHolder) blocks.findViewHolderForAdapterPosition(1)).recyclerView, 3);
        assertEquals("月考", text(entry, R.id.text_item));
        entry.findViewById(R.id.ll_container).performClick();
        // Under Robolectric the click only records the intent. The intent is read back from the
        // main page's shadow and replayed with buildActivity, so the extras the home page put on
        // it reach the item page.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExamItemActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ExamItemActivity> item = Robolectric.buildActivity(ExamItemActivity.class, intent).setup();
        // Rows load asynchronously, so the helper waits until the adapter exists and exactly two
        // rows are laid out; the tests index rows 0 and 1 on the strength of this.
        TestSupport.waitFor(() -> rows(item.get()).getAdapter() != null && rows(item.get()).getChildCount() == 2);
        return item;
    }

    private static RecyclerView rows(ExamItemActivity item) {
        return item.findViewById(R.id.rv_exam_item);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theItemListsItsExamsAndOneOpensTheExam() throws Exception {
        ExamItemActivity item = openItem().get();
        assertEquals("高考数学月考", text(item.getWindow().getDecorView(), R.id.tv_title));
        View row = rows(item).getChildAt(0);
        assertEquals("三月月考", text(row, R.id.tv_name));
        assertEquals("数学单元测试（一） · 限时30分钟", text(row, R.id.tv_paper));
        assertEquals("未参加", text(row, R.id.tv_status));
        // A row for an exam not yet taken shows 未参加 and hides the score line entirely rather than
        // showing it empty.
        assertEquals(View.GONE, row.findViewById(R.id.tv_score).getVisibility());

        row.performClick();
        Intent exam = shadowOf(item).getNextStartedActivity();
        assertEquals(ExamCoverActivity.class.getName(), exam.getComponent().getClassName());
        // The row hands the cover page a BaseUnit whose constructParam is JSON text naming this
        // row's question volume and exam id.
        JSONObject param = JsonUtil.toJSONObject(((BaseUnit) exam.getParcelableExtra("unit")).constructParam);
        assertEquals("qv_gm_e1", param.getString("qv_no"));
        assertEquals("se_1", param.getString("se_id"));
    }

    @Test
    public void aHandedInSpecialExamShowsScoreAndRankAmongOtherUsers() throws Exception {
        // A second user who has already handed in special exam 1, with score 10 and rank 1, gives
        // the logged-in user someone to be ranked against.
        JSONObject other = server.newUser("13800000002", "123456", "小红");
        other.getJSONObject("p").getJSONObject("process").put("exam", JsonUtil.toJSONObject(
                "{\"special_exam\":{\"1\":{\"status\":\"1\",\"score\":\"10\",\"ranking\":\"1\"}}}"));
        ActivityController<ExamItemActivity> controller = openItem();
        ExamItemActivity item = controller.get();
        rows(item).getChildAt(0).performClick();
        ExamCoverActivity cover = Robolectric.buildActivity(ExamCoverActivity.class, shadowOf(item).getNextStartedActivity()).setup().get();
        cover.findViewById(R.id.tv_right_bottom).performClick();
        // The cover's bottom-right button starts the exam for a result, so the intent comes from
        // getNextStartedActivityForResult and not from getNextStartedActivity.
        ExamDoActivity exam = Robolectric.buildActivity(ExamDoActivity.class, shadowOf(cover).getNextStartedActivityForResult().intent).setup().get();
        // Waiting for uiData keeps the top-bar taps from running before the questions are loaded.
        TestSupport.waitFor(() -> exam.uiData.size() > 0);
        // The top-bar right button exposes the hand-in button. Its confirmation dialog must then
        // be submitted, and the test waits until the exam activity is finishing.
        exam.findViewById(R.id.ll_topbar_right).performClick();
        exam.findViewById(R.id.tv_hand_in).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(exam::isFinishing);

        // Pausing and resuming the item page makes it reload its rows, so the status turns to 已交卷
        // without the activity being rebuilt.
        controller.pause().resume();
        TestSupport.waitFor(() -> "已交卷".equals(text(rows(item).getChildAt(0), R.id.tv_status)));
        // With no answers given the user scores 0, which ranks 2 behind the other user's 10. The
        // second exam row is left unchanged.
        assertEquals("得分：0    排名：2", text(rows(item).getChildAt(0), R.id.tv_score));
        assertEquals("未参加", text(rows(item).getChildAt(1), R.id.tv_status));
    }
}
