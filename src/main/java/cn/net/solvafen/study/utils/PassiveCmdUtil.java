/*
 * Runs and prunes commands that the server queues per page unit in the Pdu data pool.
 * runPassivecmd reads one unit's command array, empties it in the pool, then hands each command's
 * type and param JSON to Pdu.cmd in array order. checkPassivecmd rewrites each unit's list,
 * keeping only commands with no expire or an expire later than the estimated server time.
 */
package cn.net.solvafen.study.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.SkbApp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 被动命令: 服务器放在数据池 p.passivecmd.<unitKey> 的命令 [{"cmdType","param","expire"}],
 * 在该单元的页面调用 passivecmd() 时执行一次
 */
public class PassiveCmdUtil {
    private static PassiveCmdUtil instance = null;

    /**
     * Creates the shared instance on first use; the instance itself holds no state.
     */
    public static PassiveCmdUtil getInstance() {
        if (instance == null) {
            synchronized (PassiveCmdUtil.class) {
                if (instance == null) {
                    instance = new PassiveCmdUtil();
                }
            }
        }
        return instance;
    }

    public void runPassivecmd(Activity activity, String unitKey) {
        String key = "p.passivecmd." + unitKey;
        JSONArray cmds = Pdu.dp.getJsonArray(key);
        if (cmds == null || cmds.size() == 0) return;
        // The pool entry is emptied before any command runs, so a later call will not run the same
        // commands again, even if one of them throws partway through the loop.
        Pdu.dp.set(key, new JSONArray());
        for (int i = 0; i < cmds.size(); i++) {
            JSONObject cmd = cmds.getJSONObject(i);
            JSONObject param = cmd.getJSONObject("param");
            // A missing param is passed on as an empty string, not "null".
            Pdu.cmd.run(activity, cmd.getString("cmdType"), param == null ? "" : param.toJSONString());
        }
    }

    /**
     * 启动时删除过期(expire, 服务器时间秒)的被动命令; 服务器时间 = common.serverTime + 开机时长
     */
    public void checkPassivecmd() {
        long offset = SkbApp.getmContext().getSharedPreferences("common", Context.MODE_PRIVATE).getLong("serverTime", 0);
        JSONObject all = Pdu.dp.getJsonObject("p.passivecmd");
        // Without a stored offset (0) nothing is pruned, because the current server time cannot be
        // estimated.
        if (offset == 0 || all == null) return;
        // Offset and uptime are in milliseconds and the result is in seconds: offset 5,000,000
        // plus uptime 2,000 gives now = 5,002.
        long now = (offset + SystemClock.elapsedRealtime()) / 1000;
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            JSONArray cmds = all.getJSONArray(entry.getKey());
            JSONArray alive = new JSONArray();
            for (int i = 0; cmds != null && i < cmds.size(); i++) {
                long expire = cmds.getJSONObject(i).getLongValue("expire");
                // expire 0, or a missing expire, which getLongValue reads as 0, means the command
                // never expires; an expire equal to now counts as expired.
                if (expire == 0 || expire > now) alive.add(cmds.get(i));
            }
            // Each unit's list is written back even when no command was removed.
            Pdu.dp.set("p.passivecmd." + entry.getKey(), alive);
        }
    }
}
