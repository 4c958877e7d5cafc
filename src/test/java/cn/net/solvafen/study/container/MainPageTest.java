/*
 * Tests MainPage, the tabbed main screen, for a logged-in user whose subject is set before each
 * test. The cases cover reaching it from LaunchActivity through the server's next command,
 * switching tabs inside one container, push payloads in the launch Intent and in onNewIntent,
 * resuming a paused video download on Wi-Fi, and pressing back twice to exit.
 */
package cn.net.solvafen.study.container;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

import cn.net.dratelix.pdu.Pdu;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.net.solvafen.study.LaunchActivity;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.home.page.HomeFragment;
import cn.net.solvafen.study.units.startup.page.StartupActivity;
import cn.net.solvafen.study.units.user_activity_center.page.UserActiveFragment;
import cn.net.solvafen.study.units.user_course_center.page.UserCourseCenterFragment;
import cn.net.solvafen.study.units.user_news.page.UserNewsFragment;
import cn.net.solvafen.study.utils.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        // Each test starts with a logged-in user whose settings carry this subject group and
        // subject, synced to the device.
        MainScreen.login("gk", "gk_math");
    }

    /**
     * Reads a tab label's text by its view id.
     */
    private static String label(MainPage main, int id) {
        return ((android.widget.TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void afterLogInTheServersNextCommandOpensHomeWithTheFiveTabsOfTheConfig() throws Exception {
        // Follows the launch page's started Intent to StartupActivity; waitFor then pumps until
        // the server reply lets that page start its own next page.
        StartupActivity startup = UnitPages.next(Robolectric.buildActivity(LaunchActivity.class).setup().get(), StartupActivity.class);
        TestSupport.waitFor(() -> shadowOf(startup).peekNextStartedActivity() != null);
        MainPage main = UnitPages.next(startup, MainPage.class);
        MainScreen.settle();

        assertEquals("首页", label(main, R.id.home_buttom_text1));
        assertEquals("课程", label(main, R.id.home_buttom_text2));
        assertEquals("资讯", label(main, R.id.home_buttom_text3));
        assertEquals("活动", label(main, R.id.home_buttom_text4));
        assertEquals("我的", label(main, R.id.home_buttom_text5));
        assertEquals("home", main.baseUnit.unitKey);
        MainScreen.shown(main, HomeFragment.class);
    }

    @Test
    public void aTabTapOpensItsUnitInTheSameContainer() throws Exception {
        MainPage main = MainScreen.home();
        // The fourth tab's unit replaces baseUnit inside the same MainPage instead of starting a
        // new activity.
        MainScreen.tap(main, R.id.home_buttom_linear4);

        MainScreen.shown(main, UserActiveFragment.class);
        assertEquals("user_activity_center", main.baseUnit.unitKey);
        assertFalse(main.isFinishing());
        // The earlier tab's fragment is hidden, not removed.
        assertTrue(MainScreen.fragment(main, HomeFragment.class).isHidden());
    }

    @Test
    public void aPushRunsItsCommandOnLaunchAndLaterAndTheCourseCentreGetsTheMainType() throws Exception {
        // 推送启动主界面: 其单元在这个主界面中打开, 不另开一个
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Running openUnit home on a plain host activity yields the launch Intent the app builds,
        // and the push payload is added to it.
        Pdu.cmd.run(host, "openUnit", CommonUtil.genClickEventJson("home", null, null));
        Intent launch = shadowOf(host).getNextStartedActivity();
        launch.putExtra("customContent", "{\"cmd_click\":{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"user_news\"}}}");
        MainPage main = Robolectric.buildActivity(MainPage.class, launch).setup().get();
        MainScreen.settle();
        // opened asserts that something was started and returns its unit extra; a null unit shows
        // that the push's unit did not open a second main screen.
        assertNull("a second main screen", MainScreen.opened(main));
        MainScreen.shown(main, UserNewsFragment.class);

        Intent push = new Intent(main, MainPage.class);
        push.putExtra("customContent", "{\"cmd_click\":{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"user_course_center\"}}}");
        // A push that arrives while the screen is open goes through onNewIntent and switches the
        // tab in place.
        main.onNewIntent(push);
        MainScreen.settle();

        MainScreen.shown(main, UserCourseCenterFragment.class);
        // The course-centre unit is opened with the construct parameter of type main.
        assertEquals("{\"type\":\"main\"}", main.baseUnit.constructParam);
    }

    @Test
    public void onWifiThePausedDownloadOfAVideoBeingCachedGoesOn() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network before the main screen opens.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String url = "http://127.0.0.1:8686/res/video/v1.png";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v1.png");
        DownloadManager manager = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
        DownloadInfo task = new DownloadInfo.Builder().setUrl(url).setPath(file.getPath()).build();
        // Starting and then pausing leaves a paused task for the URL, which the main screen is
        // expected to resume.
        manager.download(task);
        manager.pause(task);
        // 正在缓存的视频 (状态 1), 下载任务以 folder 的 hashCode 为 id
        Pdu.dp.set("l.cache_video", JSONObject.parseObject("{\"v1\":{\"id\":\"v1\",\"folder\":\"" + url + "\",\"cache\":1}}"));

        MainScreen.home();
        // The file on the stub server has to download to completion with a non-empty body.
        TestSupport.waitFor(() -> task.getStatus() == DownloadInfo.STATUS_COMPLETED);
        assertTrue(file.length() > 0);
    }

    @Test
    public void theSecondBackWithinTwoSecondsExits() {
        MainPage main = MainScreen.home();
        // The first press only shows the hint toast; a second press soon after finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
