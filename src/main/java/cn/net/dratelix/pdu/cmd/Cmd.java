/*
 * Dispatches a named navigation command to the shared Navigator. run reads an optional JSON
 * parameter string for unitKey, action, function, widget and an options object, which it turns
 * back into a string. It then switches on the command name to call the matching Navigator method.
 */
package cn.net.dratelix.pdu.cmd;

import android.content.Context;
import android.text.TextUtils;

import cn.net.dratelix.pdu.Navigator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class Cmd {
    /**
     * Taken once when the class loads, so every dispatch goes to the same Navigator instance.
     */
    private static Navigator navigator = Navigator.getInstance();
    private static Cmd instance = null;
    private Cmd() {
    }

    /**
     * Returns null instead of throwing when params is not valid JSON, so run can stop.
     */
    private static JSONObject parseJson(String params) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Creates the single Cmd on first use; the inner check stops two threads that both saw null
     * from each building one.
     */
    public static Cmd getInstance() {
        if (instance == null) {
            synchronized (Cmd.class) {
                if (instance == null) {
                    instance = new Cmd();
                }
            }
        }
        return instance;
    }

    public void run(Context context, String command, String params) {
        if (TextUtils.isEmpty(command)) return;

        String function = null;
        String unitKey = null;
        String widget = null;
        String options = null;
        String action = null;
        if (!TextUtils.isEmpty(params)) {
            JSONObject objParams = parseJson(params);
            // Params that do not parse stop the whole command rather than running it with empty
            // fields.
            if (objParams == null) return;

            unitKey = objParams.getString("unitKey");
            JSONObject objOptions = objParams.getJSONObject("options");
            if (objOptions != null) {
                // options is passed on as JSON text, not as an object; absent options stay null.
                options = objOptions.toJSONString();
            }
            action = objParams.getString("action");
            function = objParams.getString("function");
            widget = objParams.getString("widget");
        }

        // Unknown command names do nothing. Fields missing from params reach Navigator as null;
        // for example "back" with params {} passes a null action and null options.
        switch (command) {
            case "openUnit":
                navigator.openUnit(context, unitKey, options);
                break;
            case "closeUnit":
                navigator.closeUnit(context, action, options);
                break;
            case "back":
                navigator.back(context, action, options);
                break;
            case "openWidget":
                navigator.openWidget(context, widget, options);
                break;
            case "doFunction":
                navigator.doFunction(context, function);
                break;
        }
    }
}
