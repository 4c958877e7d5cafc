/*
 * Robolectric test of the learning portfolio page. It logs in a user with the gk group and gk_math
 * subject, who owns course c_gm_1 and has a vod_times of 3. It stores two submit_exercise records
 * under s.exercise in the Pdu data pool and syncs them. It then opens the page and checks the day,
 * question and times counters and the two progress grid cells, and checks that a course row and a
 * grid cell each open another unit.
 */
package cn.net.solvafen.study.units.user_portfolio.page;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.user_course.page.UserCourseDetailActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserPortfolioTest {

    /**
     * Returns the text of the TextView with that id under view. Callers pass the window's decor
     * view to reach any part of the page.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void thePortfolioCountsTheDaysAnswersVideosAndShowsTheCourses() throws Exception {
        TestSupport.resetApp();
        StubServer server = TestSupport.server();
        JSONObject user = server.newUser("13800000001", "123456", "小明");
        user.getJSONObject("p").getJSONObject("setting").put("subjectgroup", "gk");
        user.getJSONObject("p").getJSONObject("setting").put("subject", "gk_math");
        user.getJSONObject("p").getJSONObject("virtual_goods").getJSONArray("course").add("c_gm_1");
        user.put("vod_times", 3);
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), user);
        // two answers of a practice run, one of them wrong
        Pdu.dp.set("s.exercise.s1", JsonUtil.toJSONObject("{\"action\":\"submit_exercise\",\"qid\":\"gm_q1\",\"answer\":{\"a\":\"B\",\"r\":1}}"));
        Pdu.dp.set("s.exercise.s2", JsonUtil.toJSONObject("{\"action\":\"submit_exercise\",\"qid\":\"gm_q5\",\"answer\":{\"a\":\"A\",\"r\":0}}"));
        // Synced before the page opens, so both answers are counted when it loads: two questions
        // on one day.
        UnitPages.sync();

        UserPortfolioActivity portfolio = UnitPages.open("user_portfolio", null, UserPortfolioActivity.class);
        View page = portfolio.getWindow().getDecorView();
        // Waiting until the times counter starts with 3, the user's vod_times, shows that the
        // server data has reached the page.
        TestSupport.waitFor(() -> text(page, R.id.tv_times1).startsWith("3"));
        assertEquals("1天", text(page, R.id.tv_days1));
        assertEquals("2题", text(page, R.id.tv_questions1));
        assertEquals("3次", text(page, R.id.tv_times1));
        // The grid has two cells. Cell 0, built straight from the adapter with no recycled view,
        // is the chapter practice cell showing 29%.
        assertEquals(2, portfolio.gridProgress.getAdapter().getCount());
        View chapter = portfolio.gridProgress.getAdapter().getView(0, null, portfolio.gridProgress);
        assertEquals("章节练习", text(chapter, R.id.tv_label));
        assertEquals("29%", text(chapter, R.id.tv_progress));

        // Tapping course row 0 must start UserCourseDetailActivity. Tapping grid cell 0, with the
        // cell view built above and position and id 0, starts the exer_chapter unit.
        portfolio.ervCourse.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        UnitPages.next(portfolio, UserCourseDetailActivity.class);
        portfolio.gridProgress.performItemClick(chapter, 0, 0);
        assertEquals("exer_chapter", ((BaseUnit) shadowOf(portfolio).getNextStartedActivity().getParcelableExtra("unit")).unitKey);
    }
}
