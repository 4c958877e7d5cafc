/*
 * Helpers for shop page tests. login creates a new user on the stub server, signs it in on this
 * device and syncs. call sends one Api request and blocks until the reply arrives. The remaining
 * helpers read the latest dialog, click its submit button, pump the looper for a while and read
 * list rows.
 */
package cn.net.solvafen.study.units;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowDialog;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用: 商城各页面的登录用户、对话框、列表行
 */
public class Shop {

    /**
     * 新用户登录本设备, 数据池同步一次
     */
    public static JSONObject login(StubServer server, String mobile) throws Exception {
        // Every user gets the same password; the device is looked up by this app's client code.
        JSONObject user = server.newUser(mobile, "123456", "小明");
        server.login(server.device(CommonUtil.getclientcode(Pdu.appContext)), user);
        UnitPages.sync();
        return user;
    }

    /**
     * 一个服务器请求的 rt
     */
    public static JSONObject call(String unitKey, String action, String params) throws Exception {
        final String[] reply = new String[1];
        // Errors are ignored, so a failed request shows up only as a waitFor timeout.
        new Api(unitKey, action, params, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean updated) {
                reply[0] = result;
            }

            @Override
            public void onError(String error) {
            }
        }).request();
        TestSupport.waitFor(() -> reply[0] != null);
        // The reply text is parsed and only its rt object is returned.
        return JsonUtil.toJSONObject(reply[0]).getJSONObject("rt");
    }

    /**
     * 最近打开的确认框的标题, 没有时为 null
     */
    public static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // null covers no dialog, a dismissed dialog, and a dialog without a title view.
        TextView title = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.tv_title);
        return title == null ? null : title.getText().toString();
    }

    public static void confirmDialog() {
        UnitPages.click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
    }

    /**
     * 运行主线程消息一段时间 (图片加载、定时任务)
     */
    public static void idle(long ms) throws InterruptedException {
        // Pumps in real time, 20 ms per pass, so image loads and timers on other threads can post
        // back.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static View row(RecyclerView rv, int position) {
        // findViewByPosition gives null for a row that is not laid out, so rows off screen or
        // before layout come back null.
        return rv.getLayoutManager().findViewByPosition(position);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
