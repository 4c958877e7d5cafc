/*
 * Robolectric tests of the course-centre tab, run against a user that setUp logs in with a subject
 * through MainScreen.login. Tests that need a different user edit the returned JSON and push it
 * before the tab opens, because the list is built from the user as it is when the page loads. The
 * open helper taps the home page's course button and then calls shows. shows waits until the
 * adapter holds the expected number of rows and the pull-to-refresh layout has stopped. The choose
 * helper drives a filter picker through its popup list, and imageDialogs counts the image dialogs
 * shown so far.
 */
package cn.net.solvafen.study.units.user_course_center.page;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.container.MainPage;
import cn.net.solvafen.study.container.MainScreen;
import cn.net.solvafen.study.model.CourseBean;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.UserTestSupport;
import cn.net.solvafen.study.units.user_center.page.UserCenterFragment;
import cn.net.solvafen.study.units.user_course_center.adapter.UserCourseCenterAdapter;
import cn.net.solvafen.study.widgets.dialog.ImageDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCourseCenterFragmentTest {
    /**
     * User record returned by login; tests change its "p" settings or goods and then push it, so
     * the page sees the change on its next load.
     */
    private JSONObject user;
    /**
     * Set by open, or directly in the user-centre test, and read by shows, so shows must not run
     * before one of them has assigned centre.
     */
    private MainPage main;
    private UserCourseCenterFragment centre;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        user = MainScreen.login("gk", "gk_math");
    }

    /** 首页点"课程"标签, 等课程列表 (含直播信息) 显示 count 门课 */
    private UserCourseCenterAdapter open(int count) throws Exception {
        // Each call builds a fresh home page, so main and centre always belong to the latest open.
        main = MainScreen.home();
        MainScreen.tap(main, R.id.home_buttom_linear2);
        centre = MainScreen.shown(main, UserCourseCenterFragment.class);
        return shows(count);
    }

    private UserCourseCenterAdapter shows(int count) throws Exception {
        // The adapter is read once and polled. The wait also checks that refreshing has ended, so
        // shows(0) does not pass on an empty list that is still loading: it needs zero rows and a
        // finished refresh.
        UserCourseCenterAdapter adapter = (UserCourseCenterAdapter) centre.ervCourse.getAdapter();
        TestSupport.waitFor(() -> adapter.getCount() == count && !centre.srl.isRefreshing());
        return adapter;
    }

    /** 新用户尚未选科目: 课程中心没有课程 */
    private void noSubject() throws Exception {
        user.getJSONObject("p").getJSONObject("setting").put("subject", "");
        // The push has to come before open; a page that is already showing would keep the old
        // subject.
        MainScreen.push(user);
    }

    /** 筛选框中选第 position 项 */
    private void choose(TextView picker, int position) {
        picker.performClick();
        // The popup is taken as the latest one the application shadow recorded, which is the one
        // the picker click just opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(R.id.listView);
        // The position is passed as both item position and id, and the view is null, as the
        // popup's own list would pass on a tap.
        list.performItemClick(null, position, position);
    }

    @Test
    public void theSubjectsCoursesAreListedWithTheirLiveMarksAndThePickersFilterThem() throws Exception {
        // With the default subject the list holds three courses, and the live one sits at position
        // 2.
        UserCourseCenterAdapter adapter = open(3);
        CourseBean live = adapter.getPositionData(2);
        assertEquals("c_gm_live", live.no);
        assertTrue(live.isLive);
        assertEquals("2310", live.particNum);

        // Option 2 of the course-type picker leaves a single course; the picker text confirms
        // which option was applied.
        choose(centre.tv_course_choose, 2);
        assertEquals("专题课", centre.tv_course_choose.getText().toString());
        assertEquals("c_gm_2", shows(1).getPositionData(0).no);

        // After the year pick as well, the list is expected to be empty, so shows(0) waits for
        // zero rows and a finished refresh.
        choose(centre.tv_year_choose, 1);
        assertEquals("高一", centre.tv_year_choose.getText().toString());
        shows(0);
    }

    /**
     * Counts over every dialog Robolectric recorded as shown, not only the visible ones. A second
     * display of the same command would therefore raise the count to 2 even if the first had been
     * closed.
     */
    private static int imageDialogs() {
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ImageDialog) n++;
        }
        return n;
    }

    @Test
    public void theServersPassiveCommandShowsItsImageDialogOnce() throws Exception {
        open(3);
        // The dialog arrives with the first load. Reloading and waiting for the three rows again
        // gives any repeat a chance to appear before the count is checked.
        TestSupport.waitFor(() -> imageDialogs() == 1);
        centre.reload("");
        shows(3);
        assertEquals(1, imageDialogs());
    }

    @Test
    public void withoutCoursesOneEmptyViewShowsHoweverOftenTheTabReloads() throws Exception {
        noSubject();
        open(0);
        // The empty view is added asynchronously, so the wait is for fl to get its first child.
        TestSupport.waitFor(() -> centre.fl.getChildCount() > 0);
        for (int i = 0; i < 2; i++) {
            // The current last child is remembered so the wait below can tell when a reload has
            // put in a new view.
            View last = centre.fl.getChildAt(centre.fl.getChildCount() - 1);
            centre.reload("");
            // Two reloads each put in a fresh view. The asserts that follow require that fl still
            // has exactly one child, holding the no-courses text.
            TestSupport.waitFor(() -> centre.fl.getChildAt(centre.fl.getChildCount() - 1) != last);
        }
        assertEquals(1, centre.fl.getChildCount());
        assertEquals("暂无课程", ((TextView) centre.fl.getChildAt(0)).getText().toString());
    }

    @Test
    public void myCoursesOfTheUserCentreOpenWithAnEmptyList() throws Exception {
        noSubject();
        main = MainScreen.home();
        MainScreen.tap(main, R.id.home_buttom_linear5);
        MainScreen.shown(main, UserCenterFragment.class);
        ViewGroup menu = main.findViewById(R.id.ll_menu);
        TestSupport.waitFor(() -> menu.getChildCount() > 0);
        assertEquals("我的课程", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_menu)).getText().toString());
        // Clears earlier starts so that the activities checked next come only from the menu click.
        shadowOf(main).clearNextStartedActivities();
        UnitPages.click(menu.getChildAt(0).findViewById(R.id.ll_menu_item));

        centre = MainScreen.shown(main, UserCourseCenterFragment.class);
        // The first start after the click is discarded, as the comment says, and the next one is
        // expected to be MyCourseActivity.
        shadowOf(main).getNextStartedActivity(); // 主界面回到前台
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        UnitPages.next(main, MyCourseActivity.class);
        assertEquals(0, centre.ervCourse.getAdapter().getItemCount());
    }

    @Test
    public void aUserWhoOwnsNothingSeesFreePaidAndIdentityCourses() throws Exception {
        UserCourseCenterAdapter adapter = open(3);
        assertEquals("已获得0个课程", centre.tvSubtitle.getText().toString());
        // Status values as the adapter maps them for a user who owns nothing: 2 for a free course,
        // 1 for a priced one and 3 for an identity-only one. Each status comes with its label.
        assertEquals(2, adapter.getPositionData(0).status);
        assertEquals("免费学习", adapter.getPositionData(0).statusText);
        assertEquals(1, adapter.getPositionData(1).status);
        assertEquals("￥99.00", adapter.getPositionData(1).statusText);
        assertEquals(3, adapter.getPositionData(2).status);
        assertEquals("VIP会员专享", adapter.getPositionData(2).statusText);
    }

    @Test
    public void myCoursesListTheOwnedOnes() throws Exception {
        // Owning the course at position 1 turns its status to 4 and makes the subtitle count one
        // course.
        user.getJSONObject("p").getJSONObject("virtual_goods").getJSONArray("course").add("c_gm_2");
        MainScreen.push(user);
        UserCourseCenterAdapter adapter = open(3);
        assertEquals(4, adapter.getPositionData(1).status);
        assertEquals("已获得1个课程", centre.tvSubtitle.getText().toString());

        // The course-count area opens the user's own course list, which shows only the owned
        // course and its owned price label.
        UnitPages.click(centre.llCourseArea);
        MyCourseActivity mine = UnitPages.next(main, MyCourseActivity.class);
        assertEquals("我的课程", mine.tvTopbarTitle.getText().toString());
        assertEquals(1, mine.ervMyCourse.getRecyclerView().getAdapter().getItemCount());
        assertEquals("函数与导数专题", ((TextView) UserTestSupport.row(mine.ervMyCourse, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("已获得", ((TextView) UserTestSupport.row(mine.ervMyCourse, 0).findViewById(R.id.tv_price)).getText().toString());
    }
}
