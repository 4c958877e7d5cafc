// Part of the stand-in for the app's server: one call from the app, as handlers see it.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Request {
    public final StubServer server;
    public final Device device;
    public final JSONObject body;
    public final String unitKey;
    public final String action;
    public final JSONObject params;
    public final String ver;
    public final String clientcode;
    public final String updated;
    // dp entries added to this reply by the action
    final List<JSONObject> replyDp = new ArrayList<>();

    public Request(StubServer server, Device device, JSONObject body, JSONObject params) {
        this.server = server;
        this.device = device;
        this.body = body;
        this.params = params;
        unitKey = text(body, "unitKey");
        action = text(body, "action");
        ver = text(body, "ver");
        clientcode = text(body, "clientcode");
        updated = text(body, "updated");
    }

    // Puts a dp entry on the device (kept for later syncs) and into this reply.
    public void dp(String key, Object value) {
        device.put(key, value);
        send(key, value);
    }

    // Puts a dp entry into this reply only.
    public void send(String key, Object value) {
        for (int i = 0; i < replyDp.size(); i++) {
            if (key.equals(replyDp.get(i).getString("k"))) {
                replyDp.remove(i);
                break;
            }
        }
        JSONObject e = new JSONObject(true);
        e.put("k", key);
        e.put("v", value);
        replyDp.add(e);
    }

    // The logged-in user of this device, or null.
    public JSONObject user() {
        return server.userOf(device);
    }

    // A param as text, "" when absent.
    public String param(String name) {
        return text(params, name);
    }

    static String text(JSONObject o, String name) {
        String s = o.getString(name);
        return s == null ? "" : s;
    }
}
