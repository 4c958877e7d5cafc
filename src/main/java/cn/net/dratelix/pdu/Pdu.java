/*
 * Static hub filled by init: the application context, app key, version, units package, and the Dp
 * and Cmd singletons. Code that reads these fields before init sees null.
 */
package cn.net.dratelix.pdu;

import android.content.Context;

import cn.net.dratelix.pdu.cmd.Cmd;
import cn.net.dratelix.pdu.dp.Dp;

/**
 * PDU 入口: 命令总线 cmd 与数据池 dp
 */
public class Pdu {
    public static Cmd cmd;
    public static Dp dp;

    public static Context appContext;
    public static String appKey;
    public static String appVersion;
    public static String unitsPackage;

    /**
     * 可重复调用: Dp 与 Cmd 都是单例
     */
    public static void init(Context context, String key, String version, String units) {
        // Keeps the application context rather than the one passed in, so a passed Activity is not
        // held by this static field.
        appContext = context.getApplicationContext();
        appKey = key;
        appVersion = version;
        unitsPackage = units;
        dp = Dp.getInstance(appContext);
        cmd = Cmd.getInstance();
    }
}
