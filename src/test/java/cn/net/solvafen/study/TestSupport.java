/*
 * Resets process-wide state between Robolectric tests and helps tests wait on background work.
 * resetApp must run first in each test: it drains requests still in flight from the previous test,
 * shuts down the old data pool's executor, re-runs Pdu.init on the current application, and clears
 * the activity-manager singleton. Private static and instance fields are reached through
 * reflection.
 */
package cn.net.solvafen.study;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.dp.Dp;
import cn.net.solvafen.study.pdu.utils.AtyManager;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用: 每个测试一个新的数据池与页面栈, 以及进程内的替身服务器
 */
public class TestSupport {

    /**
     * A check that waitFor polls until it holds.
     */
    public interface Condition {
        boolean met();
    }

    /**
     * 单例在同一个 Robolectric 沙箱中会留到下一个测试: 关掉旧的数据池, 在本测试的应用上重新初始化
     */
    public static void resetApp() throws Exception {
        finishRequests();
        reopenDp();
        // Nulling the static field drops the previous test's page-stack holder.
        setStatic(AtyManager.class, "atyManager", null);
    }

    /**
     * 上一个测试发出、尚未回来的请求: 等它们回来并在旧数据池上处理完, 免得写进本测试的数据池
     */
    public static void finishRequests() throws Exception {
        Field executor = Api.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(null);
        // Robolectric 的时钟是假的(页面的延时消息会拨快它), 所以按次数等: 最多约 15 秒
        for (int i = 0; i < 750 && requests.getActiveCount() > 0; i++) {
            Thread.sleep(20);
        }
        // A final pump delivers the callbacks of requests that just finished, while the old pool
        // is still in Dp.instance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * 等旧数据池写完数据库后丢弃它, 再从数据库建一个新的
     */
    public static void reopenDp() throws Exception {
        Field instance = Dp.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Dp old = (Dp) instance.get(null);
        if (old != null) {
            Field executor = Dp.class.getDeclaredField("executor");
            executor.setAccessible(true);
            ExecutorService service = (ExecutorService) executor.get(old);
            // shutdown lets queued writes finish but accepts no new ones; the wait is capped at
            // ten seconds and its result is not checked.
            service.shutdown();
            service.awaitTermination(10, TimeUnit.SECONDS);
        }
        // Clearing the field first means Pdu.init does not find the old pool in Dp.instance.
        instance.set(null, null);
        Pdu.init(RuntimeEnvironment.getApplication(), BuildConfig.MYAPP_KEY, BuildConfig.MYAPP_VERSION, "cn.net.solvafen.study.units");
    }

    public static StubServer server() {
        StubServer server = StubServer.ensureStarted();
        // reset returns a server in its starting state even when an earlier test started it.
        server.reset();
        return server;
    }

    /**
     * 服务器请求在后台线程, 回调在主线程: 边运行主线程消息边等
     */
    public static void waitFor(Condition condition) throws InterruptedException {
        // Up to 750 passes of 20 ms each, about 15 seconds, with the looper pumped on every pass;
        // the last pump and check after the loop catch a condition met by the final messages.
        for (int i = 0; i < 750 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.met());
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
