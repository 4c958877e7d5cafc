// Part of the stand-in for the app's server: handles one entry of the app's submit queue
// (chosen by the entry's "action" field), before the request's own action runs.
package stubserver;

import com.alibaba.fastjson.JSONObject;

public interface SubmitHandler {
    void handle(Request r, JSONObject entry);
}
