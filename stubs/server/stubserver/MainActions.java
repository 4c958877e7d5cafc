// Part of the stand-in for the app's server: the main screen's actions (home suggestion, live
// courses, news tags and pages, log out).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActions {

    public static void register(StubServer s) {
        s.on("home", "get_suggest", MainActions::suggest);
        s.on("user_course_center", "get_in_live_info", MainActions::liveInfo);
        s.on("user_news", "get_news_tags", r -> data(r.server.data().getJSONObject("news").getJSONArray("tags")));
        s.on("user_news", "get_news_list", MainActions::newsList);
        s.on("user_center", "logout", MainActions::logout);
    }

    static JSONObject data(Object value) {
        JSONObject d = new JSONObject(true);
        d.put("data", value);
        return StubServer.ok(d);
    }

    // The user's suggestion, kept in p.user.suggest: choose a subject first, then start practising,
    // then consolidate pending wrong questions, else go on practising.
    static JSONObject suggest(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        JSONObject p = user.getJSONObject("p");
        JSONObject texts = r.server.data().getJSONObject("main").getJSONObject("suggest");
        String subject = p.getJSONObject("setting").getString("subject");
        JSONObject counts = path(p, "process", "exercise", "chapter", "subject", subject);
        int done = counts.getIntValue("done");
        int pending = counts.getIntValue("wrong") - counts.getIntValue("consolidate");
        String key = subject == null || subject.isEmpty() ? "subject" : done == 0 ? "start" : pending > 0 ? "wrongs" : "continue";
        JSONObject s = JSON.parseObject(texts.getJSONObject(key).toJSONString());
        s.put("description", String.format(s.getString("description"), key.equals("wrongs") ? pending : done));
        p.put("suggest", s);
        r.server.pushUser(user);
        return StubServer.ok();
    }

    // The object at the path inside o, or an empty one.
    static JSONObject path(JSONObject o, String... keys) {
        for (String k : keys) {
            o = o == null || k == null ? null : o.getJSONObject(k);
        }
        return o == null ? new JSONObject() : o;
    }

    // rt.d.live: courses whose daily live time holds the server's clock now; rt.d.participants:
    // per course the learners before this server plus the accounts that own it.
    static JSONObject liveInfo(Request r) {
        JSONObject main = r.server.data().getJSONObject("main");
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        JSONArray live = new JSONArray();
        for (Object o : main.getJSONArray("lives")) {
            JSONObject l = (JSONObject) o;
            if (now.compareTo(l.getString("from")) >= 0 && now.compareTo(l.getString("to")) < 0) live.add(l.getString("course"));
        }
        JSONObject participants = new JSONObject(true);
        JSONObject courses = (JSONObject) r.server.value(r.device, "p.course");
        for (String no : courses.keySet()) {
            int n = main.getJSONObject("participants").getIntValue(no);
            for (JSONObject u : r.server.users().values()) {
                JSONArray owned = path(u.getJSONObject("p"), "virtual_goods").getJSONArray("course");
                if (owned != null && owned.contains(no)) n++;
            }
            participants.put(no, String.valueOf(n));
        }
        JSONObject d = new JSONObject(true);
        d.put("live", live);
        d.put("participants", participants);
        return StubServer.ok(d);
    }

    // {tag_id, type, last_id}: one page of the tag's news, newest first; "up" (or no last_id)
    // starts from the newest, "down" goes on after last_id.
    static JSONObject newsList(Request r) {
        JSONObject main = r.server.data().getJSONObject("main");
        String tag = r.param("tag_id");
        String last = "down".equals(r.param("type")) ? r.param("last_id") : "";
        boolean after = last.isEmpty();
        JSONArray page = new JSONArray();
        for (Object o : r.server.data().getJSONObject("news").getJSONArray("list")) {
            JSONObject item = (JSONObject) o;
            if (!tag.equals(item.getString("tag_id"))) continue;
            if (after && page.size() < main.getIntValue("news_page")) page.add(item);
            if (last.equals(item.getString("id"))) after = true;
        }
        return data(page);
    }

    // Logs the device out; rt.d.cmd_next leads to the portal.
    static JSONObject logout(Request r) {
        if (r.user() == null) return StubServer.fail("当前没有登录");
        r.server.logout(r.device);
        JSONObject d = new JSONObject(true);
        d.put("msg", "已退出登录");
        d.put("cmd_next", StubServer.openUnit("portal"));
        return StubServer.ok(d);
    }
}
