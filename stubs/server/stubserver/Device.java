// Part of the stand-in for the app's server: what the server keeps for one device (clientcode)
// while it runs.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Device {
    public final String clientcode;
    // dp entries only this device gets; a key here replaces the global entry of the same key,
    // so put whole keys (e.g. "p.user", "u.home"), not paths inside a global entry
    final Map<String, DpEntry> dp = new LinkedHashMap<>();
    // the entry of each key last sent to this device: a change reaches it once
    final Map<String, DpEntry> sent = new HashMap<>();
    // free store for later features, e.g. error reports
    private final Map<String, Object> store = new HashMap<>();
    private String userId;
    private JSONObject location;

    public Device(String clientcode) {
        this.clientcode = clientcode;
    }

    // Records a dp change for this device; it is sent with the next reply.
    public void put(String key, Object value) {
        dp.put(key, new DpEntry(value, StubServer.now()));
    }

    // This device's own dp value for the key, or null.
    public Object dp(String key) {
        DpEntry e = dp.get(key);
        return e == null ? null : e.value;
    }

    public void remove(String key) {
        dp.remove(key);
    }

    public Object get(String name) {
        return store.get(name);
    }

    public void set(String name, Object value) {
        store.put(name, value);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // The last submit_location entry the device sent, or null.
    public JSONObject getLocation() {
        return location;
    }

    public void setLocation(JSONObject location) {
        this.location = location;
    }
}
