/*
 * Test helpers that open unit pages the way the app does. open runs the openUnit command from a
 * throwaway host activity and builds the activity that command started. next checks which page an
 * activity started and builds it, click drains the main looper after each press, and sync waits
 * for one update_dp round trip. The tests here call sync before open, so the pool already holds
 * the unit data when the page reads it.
 */
package cn.net.solvafen.study.units;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.robolectric.Robolectric;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.utils.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用: 按程序的方式打开单元页面, 再把页面启动的下一个页面建出来
 */
public class UnitPages {

    /**
     * 在一个空白页面上运行 openUnit, 返回打开的单元页面
     */
    public static <T extends Activity> T open(String unitKey, Object options, Class<T> page) {
        // setup() takes the host through create, start and resume, so it is a live context that
        // openUnit can start an activity from.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Pdu.cmd.run(host, "openUnit", CommonUtil.genClickEventJson(unitKey, options, null));
        return next(host, page);
    }

    /**
     * 同步一次数据池 (单元数据、配置), 之后的启动不是首次启动
     */
    public static void sync() throws Exception {
        // A one-slot array lets the anonymous callback set a flag that the polling lambda reads,
        // since captured locals must be effectively final.
        final boolean[] done = new boolean[1];
        new Api("update_dp", "", "", new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                done[0] = true;
            }

            @Override
            public void onError(String failed_result) {
            }
        }).request();
        TestSupport.waitFor(() -> done[0]);
    }

    /**
     * 按下按钮; 之后运行主线程消息, Butterknife 的防连击开关 (全局) 才会重新打开
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * from 启动的下一个页面, 必须是 page
     */
    public static <T extends Activity> T next(Activity from, Class<T> page) {
        // getNextStartedActivity takes the intent off the shadow's queue. A second call on the
        // same activity sees the following start, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page started", intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }
}
