/*
 * Shared setup for the user-center page tests. login clears the static click-debounce flag,
 * registers a fixed user on the stub server, logs it in under this device's client code and syncs
 * the pool. page and settings then build pages from the synced user_center unit data, and next,
 * click and row reach pages and list rows started from those. pictureFile puts a real image where
 * the picture selector looks. Call login before page or settings, because both read u.user_center
 * from the pool.
 */
package cn.net.solvafen.study.units;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.robolectric.Robolectric;

import java.io.File;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.utils.CommonUtil;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 个人中心各页的测试: 登录的用户, 个人中心单元, 页面间的跳转, 列表行的点击
 */
public class UserTestSupport {

    /** 小明 (13800000001) 在本设备登录, 数据池已同步 */
    public static JSONObject login() throws Exception {
        // butterknife 的点击防抖标志是静态的, 上一个测试留下的会吞掉本测试的点击
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // setAccessible lets the reflective write go through even if the field is not public.
        // Because the field is static, null is passed as the target.
        debounce.setAccessible(true);
        debounce.set(null, true);
        StubServer s = TestSupport.server();
        JSONObject user = s.newUser("13800000001", "123456", "小明");
        // The device is looked up by the app's own client code, so requests from this app are
        // answered as the logged-in user.
        s.login(device(), user);
        sync();
        return user;
    }

    public static stubserver.Device device() {
        return StubServer.ensureStarted().device(CommonUtil.getclientcode(Pdu.appContext));
    }

    /** 一次 update_dp 请求, 取回服务器上变化的数据 */
    public static void sync() throws Exception {
        // done is also set on error, so a failed update_dp ends the wait instead of blocking the
        // test.
        final boolean[] done = {false};
        new Api("update_dp", "", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpUpdated) {
                done[0] = true;
            }

            @Override
            public void onError(String error) {
                done[0] = true;
            }
        }).request();
        TestSupport.waitFor(() -> done[0]);
    }

    /** 个人中心标签页的单元 */
    public static BaseUnit userCenterUnit() {
        return new cn.net.solvafen.study.units.user_center.User_center();
    }

    /** u.user_center 中 data.pages.<name> 的文本, 个人中心把它作为 extra 交给各页 */
    public static String page(String name) {
        // Each getJSONObject result is used unchecked, so a pool missing the unit, data or pages
        // throws NullPointerException here. For example, page("setting") returns the string under
        // data.pages.setting, which settings passes on as pages_setting.
        return Pdu.dp.getJsonObject("u.user_center").getJSONObject("data").getJSONObject("pages").getString(name);
    }

    /** 从个人中心的 user_setting 行打开的设置页 */
    public static cn.net.solvafen.study.units.user_center.page.UserCenterSettingActivity settings() {
        // The settings page is built directly with the extras the user_setting row would pass,
        // rather than by clicking through the user center.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                cn.net.solvafen.study.units.user_center.page.UserCenterSettingActivity.class);
        intent.putExtra("unit", userCenterUnit());
        intent.putExtra("pages_setting", page("setting"));
        return Robolectric.buildActivity(cn.net.solvafen.study.units.user_center.page.UserCenterSettingActivity.class, intent).setup().get();
    }

    /** from 打开的下一页 */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent and a different page class both fail with one AssertionError that names
        // the expected page and shows the intent.
        if (intent == null || !page.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + page.getSimpleName() + " (" + intent + ")");
        }
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** 点击 (先处理完主线程的消息, butterknife 的点击防抖才会放行) */
    public static void click(View view) {
        // Idling before the click runs any main-thread work still pending, including the debounce
        // re-enable, so this click is not swallowed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** 列表第 position 行 */
    public static View row(EasyRecyclerView list, int position) {
        return row(list.getRecyclerView(), position);
    }

    public static View row(RecyclerView rv, int position) {
        // An exact 1080 by 5000 measure and layout make the RecyclerView bind the rows that fit.
        // For a row outside that area, findViewHolderForAdapterPosition returns null, and reading
        // itemView then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 图片选择器的文件夹中放一个文件 */
    public static File pictureFile(String name) throws Exception {
        // The result of mkdirs is ignored; it returns false when the folder already exists.
        File dir = com.luck.picture.lib.PictureSelector.folder();
        dir.mkdirs();
        File file = new File(dir, name);
        // ImageIO runs on the test JVM and writes a real 40 by 30 PNG, all black because a new RGB
        // image starts zeroed, so image decoders can read the file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
