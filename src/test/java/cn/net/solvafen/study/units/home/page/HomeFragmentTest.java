/*
 * Tests the home tab for a logged-in user: which blocks are built from the pool, how many rows
 * each one holds, and what taps on them open. open shows the home tab and lays it out so that the
 * view holders exist. reload pushes the edited user back into the pool and switches to another tab
 * and back, so the page rebuilds. Blocks are found by adapter position, so the constants below
 * must follow the order of the block list. A test that edits user data before open must push it
 * first, as the progress-dial test does.
 */
package cn.net.solvafen.study.units.home.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.container.MainPage;
import cn.net.solvafen.study.container.MainScreen;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.home.viewholder.HomeHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    // 分块在 c.other.block_list 中的位置
    private static final int BANNER = 0, MENU = 1, PROCESS = 3, EXER = 5, WRONGS = 7, QUESTION_SET = 9, COURSE = 11,
            SPECIAL = 13, STORE = 15, NEWS = 17, ACTIVITIES = 19;

    /**
     * The JSON returned by login. Tests edit it in place and push it back to change what the page
     * shows.
     */
    private JSONObject user;
    private MainPage main;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        user = MainScreen.login("gk", "gk_math");
    }

    private void open() throws Exception {
        main = MainScreen.home();
        home = MainScreen.shown(main, HomeFragment.class);
        MainScreen.layout(home.getView());
    }

    /** 用户的数据改过之后, 切到别的标签再回来: 首页按数据池重建 */
    private void reload() throws Exception {
        // The push comes before the tab switches so that the rebuild reads the edited user.
        MainScreen.push(user);
        // Going to the fifth tab and back to the first is what rebuilds the page; the layout pass
        // then recreates the view holders that block reads.
        MainScreen.tap(main, R.id.home_buttom_linear5);
        MainScreen.tap(main, R.id.home_buttom_linear1);
        MainScreen.layout(home.getView());
    }

    @SuppressWarnings("unchecked")
    private <T extends RecyclerView.ViewHolder> T block(int position) {
        // findViewHolderForAdapterPosition returns null for a block that is not laid out, so block
        // is used only after open or reload has run a layout pass. The cast is unchecked: the
        // caller's declared type picks the holder class, and a wrong type fails with a
        // ClassCastException at the assignment.
        return (T) home.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static int rows(GridView list) {
        // Both overloads count adapter rows rather than visible children, so rows off screen still
        // count.
        return list.getAdapter().getCount();
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private boolean shown(int position) {
        return block(position).itemView.getVisibility() == View.VISIBLE;
    }

    @Test
    public void theBlocksOfTheListAreBuiltFromThePoolAndANewsTapOpensItsPage() throws Exception {
        open();

        assertEquals("数学", home.tvTitle.getText().toString());
        assertTrue(shown(BANNER));
        // The gk_math user gets eight menu entries.
        assertEquals(8, rows(((HomeHolder.MenuViewHolder) block(MENU)).recyclerView));
        HomeHolder.ExerViewHolder exer = block(EXER);
        assertEquals("集合与常用逻辑用语", exer.tvSubjectGroup.getText().toString());
        assertEquals("集合", exer.tvSubject.getText().toString());
        assertEquals("开始练习", exer.btnStart.getText().toString());
        assertEquals("全部章节", exer.tvAll.getText().toString());
        // The wrong-question block exists at its position but is hidden for this user.
        assertTrue(!shown(WRONGS));
        assertEquals(1, rows(((HomeHolder.QuestionSetViewHolder) block(QUESTION_SET)).gridView));
        assertEquals(3, rows(((HomeHolder.CourseViewHolder) block(COURSE)).listView));
        assertEquals(2, rows(((HomeHolder.SpecialViewHolder) block(SPECIAL)).listView));
        assertEquals(3, rows(((HomeHolder.StoreViewHolder) block(STORE)).recyclerView));
        assertEquals(2, rows(((HomeHolder.ActiveViewHolder) block(ACTIVITIES)).recyclerView));
        // 上海的资讯只给上海的用户
        GridView news = ((HomeHolder.NewsViewHolder) block(NEWS)).listView;
        assertEquals(2, rows(news));

        // Tapping the first news item opens a web-view unit whose parameter carries the news page
        // address with the item's id and an appkey.
        news.performItemClick(news.getChildAt(0), 0, 0);
        BaseUnit page = MainScreen.opened(main);
        assertEquals("user_webview", page.unitKey);
        assertTrue(page.constructParam.contains("http://app.example/v1/wv/news/n1?id=n1&wb_no=n1&appkey="));
    }

    @Test
    public void withoutASuggestionInThePoolTheProgressBlockAsksTheServerForOne() throws Exception {
        open();
        HomeHolder.ProcessViewHolder process = block(PROCESS);
        TestSupport.waitFor(() -> "开始第一次练习".contentEquals(process.tvTitle.getText()));
        assertEquals("去练习", process.btnStart.getText().toString());
        // The fetched suggestion is written into the pool under p.suggest as well as into the
        // view.
        assertEquals("开始第一次练习", user.getJSONObject("p").getJSONObject("suggest").getString("title"));
    }

    @Test
    public void theSignInPageAndTheCustomerService() throws Exception {
        open();
        // The sign-in link opens the sign-in question page as a web-view unit. The
        // customer-service icon starts an SDK chat activity directly instead of through a unit.
        home.getView().findViewById(R.id.tv_sign).performClick();
        BaseUnit page = MainScreen.opened(main);
        assertEquals("user_webview", page.unitKey);
        assertTrue(page.constructParam.contains("/v1/wv/sign_in/question?appkey="));

        home.getView().findViewById(R.id.img_customer).performClick();
        assertEquals("com.meiqia.meiqiasdk.activity.MQConversationActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theProgressDialCountsOwnedSetsAndChaptersAndShowsNothingWithoutChapterProgress() throws Exception {
        JSONObject p = user.getJSONObject("p");
        // One owned question set with two questions done in its volume is not enough: without
        // chapter progress for the subject, the dial stays at 0%.
        p.getJSONObject("virtual_goods").getJSONArray("question_set").add("qs_gm");
        p.getJSONObject("process").getJSONObject("exercise").put("question_volume",
                JSONObject.parseObject("{\"qv_gm_1\":{\"done\":2}}"));
        // This test edits the pool data before the first build, so the user is pushed before open.
        MainScreen.push(user);
        open();
        assertEquals("0%", ((HomeHolder.ProcessViewHolder) block(PROCESS)).dashView.getContentDescription());

        p.getJSONObject("process").getJSONObject("exercise").getJSONObject("chapter").put("subject",
                JSONObject.parseObject("{\"gk_math\":{\"done\":3}}"));
        // The dial rounds to the nearest percent, so 35.7 shows as 36 where truncation would give
        // 35.
        reload();
        // (2 + 3) × 100 / (题库 7 题 + 科目 7 题) = 35.7
        assertEquals("36%", ((HomeHolder.ProcessViewHolder) block(PROCESS)).dashView.getContentDescription());
    }

    @Test
    public void theSubjectDecidesTheMenuItemsAndTheBlocks() throws Exception {
        open();
        JSONObject setting = user.getJSONObject("p").getJSONObject("setting");
        // Switching to kj and kj_basic gives six menu entries, one course and one news item, hides
        // the special block and keeps the exercise block.
        setting.put("subjectgroup", "kj");
        setting.put("subject", "kj_basic");
        reload();

        assertEquals(6, rows(((HomeHolder.MenuViewHolder) block(MENU)).recyclerView));
        assertEquals(1, rows(((HomeHolder.CourseViewHolder) block(COURSE)).listView));
        assertEquals(1, rows(((HomeHolder.NewsViewHolder) block(NEWS)).listView));
        assertTrue(!shown(SPECIAL));
        assertTrue(shown(EXER));

        // 没有课程的科目: 菜单少一项, 没有课程块
        setting.put("subject", "kj_middle_sh");
        reload();
        assertEquals(5, rows(((HomeHolder.MenuViewHolder) block(MENU)).recyclerView));
        assertTrue(!shown(COURSE));
    }
}
