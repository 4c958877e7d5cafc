// Part of the stand-in for the app's server: the start-up replies and the location submit.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class CoreActions {

    public static void register(StubServer server) {
        server.on("startup", "", CoreActions::startup);
        // u.startup_first itself is added by the generic unit build
        server.on("startup_first", "", CoreActions::startup);
        server.on("update_dp", "", r -> StubServer.ok());
        server.onSubmit("submit_location", CoreActions::submitLocation);
    }

    // rt.cmd_next to home or portal, or rt.upgrade when the app is older than latest_version.
    static JSONObject startup(Request r) {
        JSONObject next = r.user() != null ? StubServer.openUnit("home") : StubServer.openUnit("portal");
        JSONObject rt = StubServer.ok();
        if (r.server.upgradeDue(r.ver)) {
            JSONObject conf = r.server.data().getJSONObject("upgrade");
            JSONObject function = new JSONObject(true);
            function.put("function", "upgrade");
            JSONArray btns = new JSONArray();
            btns.add(button("立即更新", StubServer.cmd("doFunction", function)));
            btns.add(button("以后再说", next));
            JSONObject upgrade = new JSONObject(true);
            upgrade.put("title", conf.getString("title"));
            upgrade.put("text", conf.getString("text"));
            upgrade.put("btns", btns);
            rt.put("upgrade", upgrade);
        } else {
            rt.put("cmd_next", next);
        }
        return rt;
    }

    static JSONObject button(String label, JSONObject cmdClick) {
        JSONObject b = new JSONObject(true);
        b.put("label", label);
        b.put("cmd_click", cmdClick);
        return b;
    }

    static void submitLocation(Request r, JSONObject entry) {
        r.device.setLocation(entry);
        r.server.log("location of " + r.clientcode + ": " + entry.getString("longitude") + ", "
                + entry.getString("latitude") + " " + entry.getString("location"));
    }
}
