// Part of the stand-in for the app's server: an action handler; it returns the reply's rt object.
package stubserver;

import com.alibaba.fastjson.JSONObject;

public interface Handler {
    JSONObject handle(Request r);
}
