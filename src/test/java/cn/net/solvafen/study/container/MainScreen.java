/*
 * Shared steps for main-screen tests. login yields a logged-in user with a chosen subject, home
 * opens MainPage through the home unit, and tap clicks a tab; shown, fragment and opened then
 * inspect the result. Most steps end with settle, which advances the main looper's clock by 300 ms
 * so that delayed messages also run.
 */
package cn.net.solvafen.study.container;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.UserTestSupport;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 主界面的测试: 选好科目的登录用户, 打开的主界面, 标签的点击
 */
public class MainScreen {

    /** 小明登录, 科目为 subjectgroup/subject, 数据池已同步 */
    public static JSONObject login(String subjectgroup, String subject) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        JSONObject user = UserTestSupport.login();
        // The subject is changed in the returned user's p.setting object, then pushed so the
        // device sees it.
        JSONObject setting = user.getJSONObject("p").getJSONObject("setting");
        setting.put("subjectgroup", subjectgroup);
        setting.put("subject", subject);
        push(user);
        return user;
    }

    /** 用户的数据改过之后: 服务器推送 p.user, 设备同步一次 */
    public static void push(JSONObject user) throws Exception {
        StubServer.ensureStarted().pushUser(user);
        UnitPages.sync();
    }

    /** openUnit home 打开的主界面 */
    public static MainPage home() {
        MainPage main = UnitPages.open("home", null, MainPage.class);
        settle();
        return main;
    }

    /** 点底部的标签 */
    public static void tap(MainPage main, int tabId) {
        UnitPages.click(main.findViewById(tabId));
        settle();
    }

    /** 正在显示的标签页 */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(MainPage main, Class<T> cls) throws Exception {
        // Pumps until a fragment of that class exists and is visible, and fails on timeout.
        TestSupport.waitFor(() -> fragment(main, cls) != null && fragment(main, cls).isVisible());
        return (T) fragment(main, cls);
    }

    public static Fragment fragment(MainPage main, Class<?> cls) {
        // Returns the first fragment of the class, or null; hidden fragments count too.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        return null;
    }

    /** from 接着打开的单元 (页面 extra "unit") */
    public static BaseUnit opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        return next.getParcelableExtra("unit");
    }

    /** 运行主线程的消息 (含稍后执行的) */
    public static void settle() {
        // idleFor moves the looper clock forward, so messages posted with delays up to 300 ms run
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** 把 view 按 1080×5000 像素量好摆好, 列表的各行因此建出 */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
        settle();
    }
}
