/*
 * Sends one POST per request() on a shared cached thread pool and delivers the outcome on the main
 * thread. The body is built on the calling thread from Pdu's app identity, the pool sync stamp
 * c.dpstatus.updated and a snapshot of the submit queue s. On success, the snapshotted entries are
 * removed from the queue and the reply goes to Dp.update. onResponse then gets the reply and
 * whether the update reported a change. Network failures and non-200 replies reach onError with a
 * fixed message. Pdu.init must run before request().
 */
package cn.net.dratelix.pdu.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 服务器请求: 带上应用标识、设备码、数据池同步时间和提交队列, 回复中的 dp 先写入数据池, 再在主线程回调
 */
public class Api {
    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent requests do not
     * wait behind each other.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    private String unitKey;
    private String action;
    private String params;
    private ApiCallBack callBack;

    public Api(String unitKey, String action, String params, ApiCallBack callBack) {
        this(unitKey, action, params, callBack, null);
    }

    /**
     * activity: 发起请求的页面; 回调总是在主线程执行
     */
    public Api(String unitKey, String action, String params, ApiCallBack callBack, Activity activity) {
        this.unitKey = unitKey;
        this.action = action;
        this.params = params;
        this.callBack = callBack;
    }

    /**
     * 服务器地址: 资源 server_url
     */
    public static String serverUrl(Context context) {
        // getIdentifier returns 0 when the resource is missing, and getString(0) then throws
        // Resources.NotFoundException.
        int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
        return context.getString(id);
    }

    public void request() {
        final JSONObject body = new JSONObject();
        body.put("unitKey", unitKey);
        // A null action or params is sent as an empty string; unitKey is sent as given, null
        // included.
        body.put("action", action == null ? "" : action);
        body.put("params", params == null ? "" : params);
        body.put("appkey", Pdu.appKey);
        body.put("ver", Pdu.appVersion);
        body.put("clientcode", CommonUtil.getclientcode(Pdu.appContext));
        body.put("updated", Pdu.dp.get("c.dpstatus.updated"));
        // 提交队列里待发送的条目, 请求成功后才从队列中删除
        JSONObject submitObj = Pdu.dp.getJsonObject("s");
        // Deep copy made by serialising and parsing again. Entries added to the live queue while
        // the request is in flight do not change what was sent or what removeSubmitted deletes.
        final JSONObject submit = submitObj == null ? new JSONObject() : JSON.parseObject(submitObj.toJSONString());
        body.put("submit", submit);
        final String url = serverUrl(Pdu.appContext);
        // A handler bound to the main looper runs both callbacks on the UI thread, whatever thread
        // called request().
        final Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                String error = null;
                try {
                    // Timeouts, connection errors and non-200 statuses all land in this catch. The
                    // exception detail is dropped in favour of one fixed message.
                    reply = post(url, body.toJSONString());
                } catch (Exception e) {
                    error = "网络连接失败，请检查网络后重试";
                }
                final String result = reply;
                final String failed = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callBack.onError(failed);
                            return;
                        }
                        // Sent entries are removed before the pool update, so they are gone even
                        // if update throws.
                        removeSubmitted(submit);
                        boolean updated = false;
                        try {
                            // A throwing update is printed and reported as updated == false, and
                            // the reply still reaches onResponse.
                            updated = Pdu.dp.update(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callBack.onResponse(result, updated);
                    }
                });
            }
        });
    }

    /**
     * Blocking call, run only on an executor thread. The connect timeout is 10 s and each read may
     * wait up to 20 s.
     */
    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        // Any status other than 200 throws before the body is read, so request() reports it the
        // same way as a network failure.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + conn.getResponseCode());
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        // Reads 4 KB chunks until end of stream. The whole reply is held in memory and decoded as
        // UTF-8 at the end.
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        in.close();
        conn.disconnect();
        return buf.toString("UTF-8");
    }

    /**
     * 只删除这次发出的条目, 请求期间新加入队列的留待下次
     */
    private static void removeSubmitted(JSONObject submit) {
        // submit maps each type name to an object of id to entry. For each type, the live queue
        // s.<type> is read again, only the sent ids are removed, and the queue is written back.
        for (Map.Entry<String, Object> type : submit.entrySet()) {
            JSONObject queue = Pdu.dp.getJsonObject("s." + type.getKey());
            // Skipped when the live queue is missing or the sent value for that type was not an
            // object.
            if (queue == null || !(type.getValue() instanceof Map)) continue;
            for (Object id : ((Map) type.getValue()).keySet()) {
                queue.remove(id);
            }
            Pdu.dp.set("s." + type.getKey(), queue);
        }
    }
}
