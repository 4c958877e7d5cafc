// Part of the stand-in for the app's server: courses (video and live lists, buying a free course,
// resetting an exercise volume), the video and live pages, the live chat (kept
// while the server runs), the videos to cache, the note lists and the study portfolio's count.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class CourseActions {
    static final int NOTE_PAGE = 5;

    public static void register(StubServer server) {
        server.on("user_course", "get_vod_list", CourseActions::vodList);
        server.on("user_course", "get_live_list", CourseActions::liveList);
        server.on("user_course", "reset_data", CourseActions::resetData);
        server.on("user_course", "submit_user_virtual_goods", CourseActions::virtualGoods);
        server.on("user_course_vod", "", CourseActions::vod);
        server.on("user_course_live", "", CourseActions::live);
        server.on("user_course_live", "get_chat_list", r -> chat(r, false));
        server.on("user_course_live", "submit_chat", r -> chat(r, true));
        server.on("download_prepare_coursevideo", "get_video_list", CourseActions::videoList);
        server.on("user_note", "get_note_list", CourseActions::noteList);
        server.on("user_portfolio", "get_vod_times", CourseActions::vodTimes);
    }

    // the course's videos and lives (data.json "course_media"), or null
    static JSONObject media(Request r, String no) {
        return r.server.data().getJSONObject("course_media").getJSONObject(no);
    }

    static boolean owns(JSONObject user, String no) {
        return user != null && user.getJSONObject("p").getJSONObject("virtual_goods").getJSONArray("course").contains(no);
    }

    // {no}: rt.d.vod_data (chapters with their videos, a type-1 entry is a video itself) and
    // is_cache "1" when the user owns the course
    static JSONObject vodList(Request r) {
        JSONObject m = media(r, r.param("no"));
        if (m == null) return StubServer.fail("课程不存在");
        JSONObject d = new JSONObject(true);
        d.put("vod_data", vodRows(m, false));
        d.put("is_cache", owns(r.user(), r.param("no")) ? "1" : "0");
        return StubServer.ok(d);
    }

    // the video rows of a course; folder is the video's address (also its download address)
    static JSONArray vodRows(JSONObject m, boolean idAsText) {
        JSONArray rows = new JSONArray();
        for (Object o : m.getJSONArray("vod")) {
            JSONObject v = (JSONObject) o;
            JSONObject row = videoRow(v, idAsText);
            row.put("type", v.getIntValue("type"));
            if (v.getJSONArray("child") != null) {
                JSONArray child = new JSONArray();
                for (Object c : v.getJSONArray("child")) child.add(videoRow((JSONObject) c, idAsText));
                row.put("number", child.size());
                row.put("number_text", "共" + child.size() + "个视频");
                row.put("child", child);
            }
            rows.add(row);
        }
        return rows;
    }

    static JSONObject videoRow(JSONObject v, boolean idAsText) {
        JSONObject row = new JSONObject(true);
        row.put("id", idAsText ? v.getString("id") : v.get("id"));
        row.put("name", v.getString("name"));
        row.put("free", v.getIntValue("free"));
        row.put("type", 1);
        row.put("folder", v.getString("url"));
        row.put("time", v.getString("time"));
        row.put("process", 0);
        return row;
    }

    // {no}: rt.d.live_data and is_cache
    static JSONObject liveList(Request r) {
        JSONObject m = media(r, r.param("no"));
        if (m == null) return StubServer.fail("课程不存在");
        JSONArray rows = new JSONArray();
        for (Object o : m.getJSONArray("live")) {
            JSONObject l = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            for (String k : new String[]{"id", "live_status", "title", "free", "time", "vod_time"}) row.put(k, l.get(k));
            row.put("vod_lastaction", 0);
            row.put("folder", l.getIntValue("live_status") == 3 ? l.getString("url") : "");
            rows.add(row);
        }
        JSONObject d = new JSONObject(true);
        d.put("live_data", rows);
        d.put("is_cache", owns(r.user(), r.param("no")) ? "1" : "0");
        return StubServer.ok(d);
    }

    // {course no, video} of a video or live with this id, or null
    static JSONObject find(Request r, String id) {
        JSONObject all = r.server.data().getJSONObject("course_media");
        for (String no : all.keySet()) {
            for (Object o : all.getJSONObject(no).getJSONArray("vod")) {
                JSONObject v = (JSONObject) o;
                JSONArray list = v.getJSONArray("child") != null ? v.getJSONArray("child") : new JSONArray();
                if (v.getJSONArray("child") == null) list.add(v);
                for (Object c : list) {
                    if (id.equals(((JSONObject) c).getString("id"))) return found(no, (JSONObject) c, "vod");
                }
            }
            for (Object o : all.getJSONObject(no).getJSONArray("live")) {
                if (id.equals(((JSONObject) o).getString("id"))) return found(no, (JSONObject) o, "live");
            }
        }
        return null;
    }

    static JSONObject found(String no, JSONObject video, String type) {
        JSONObject f = new JSONObject(true);
        f.put("no", no);
        f.put("video", video);
        f.put("type", type);
        return f;
    }

    // the video page {id, is_cache, open, try}: owners see every video, others only free ones;
    // rt.d.video and the tabs (contents for videos of the list, handouts)
    static JSONObject vod(Request r) {
        JSONObject f = find(r, r.param("id"));
        if (f == null || ("live".equals(f.getString("type")) && f.getJSONObject("video").getIntValue("live_status") != 3)) {
            return StubServer.fail("视频不存在");
        }
        JSONObject v = f.getJSONObject("video");
        if (!owns(r.user(), f.getString("no")) && v.getIntValue("free") != 1) return StubServer.fail("请购买课程后观看");
        JSONArray label = new JSONArray();
        if ("vod".equals(f.getString("type"))) {
            label.add(label("目录", "list", vodRows(media(r, f.getString("no")), true).toJSONString()));
        }
        return page(r, v, v.containsKey("name") ? v.getString("name") : v.getString("title"), label);
    }

    // the live page {id}: a live on air of an owned course; tabs chat room and handouts
    static JSONObject live(Request r) {
        JSONObject f = find(r, r.param("id"));
        if (f == null || f.getJSONObject("video").getIntValue("live_status") != 1) return StubServer.fail("直播未开始或已结束");
        if (!owns(r.user(), f.getString("no"))) return StubServer.fail("请购买课程后观看");
        JSONArray label = new JSONArray();
        label.add(label("聊天室", "chatroom", r.param("id")));
        return page(r, f.getJSONObject("video"), f.getJSONObject("video").getString("title"), label);
    }

    // counts the user's viewing (the portfolio's times) and adds the handouts tab
    static JSONObject page(Request r, JSONObject v, String name, JSONArray label) {
        JSONObject user = r.user();
        if (user != null) user.put("vod_times", user.getIntValue("vod_times") + 1);
        JSONObject wv = new JSONObject(true);
        wv.put("model", "url");
        wv.put("url", "http://app.example/v1/wv/handouts/" + v.getString("id"));
        JSONObject handouts = label("讲义", "handouts", null);
        handouts.put("wv", wv.toJSONString());
        label.add(handouts);
        JSONObject video = new JSONObject(true);
        video.put("id", v.getString("id"));
        video.put("name", name);
        video.put("url", v.getString("url"));
        video.put("look_time", 0);
        JSONObject d = new JSONObject(true);
        d.put("video", video);
        d.put("label", label);
        return StubServer.ok(d);
    }

    static JSONObject label(String name, String type, String data) {
        JSONObject l = new JSONObject(true);
        l.put("name", name);
        l.put("type", type);
        l.put("data", data);
        return l;
    }

    // {room} or {room, msg}: the room's messages, kept while the server runs
    static JSONObject chat(Request r, boolean submit) {
        JSONObject rooms = r.server.data().getJSONObject("chat_rooms");
        if (rooms == null) r.server.data().put("chat_rooms", rooms = new JSONObject());
        JSONArray list = rooms.getJSONArray(r.param("room"));
        if (list == null) rooms.put(r.param("room"), list = new JSONArray());
        if (submit) {
            JSONObject user = r.user();
            if (user == null) return StubServer.fail("请先登录");
            if (r.param("msg").trim().isEmpty()) return StubServer.fail("内容不能为空");
            JSONObject profile = user.getJSONObject("p").getJSONObject("profile");
            JSONObject msg = new JSONObject(true);
            msg.put("icHeader", profile.getString("portrait"));
            msg.put("userNickName", profile.getString("nickname"));
            msg.put("userMessage", r.param("msg").trim());
            list.add(msg);
        }
        JSONObject d = new JSONObject(true);
        d.put("list", list);
        return StubServer.ok(d);
    }

    // {no}: the videos of an owned course to cache, one group per chapter (videos outside a
    // chapter only on the "all" page) and one for the live replays
    static JSONObject videoList(Request r) {
        String no = r.param("no");
        JSONObject m = media(r, no);
        if (m == null) return StubServer.fail("课程不存在");
        if (!owns(r.user(), no)) return StubServer.fail("请先获得课程");
        JSONArray groups = new JSONArray(), videos = new JSONArray();
        for (Object o : m.getJSONArray("vod")) {
            JSONObject v = (JSONObject) o;
            if (v.getJSONArray("child") == null) {
                videos.add(cacheRow(v, v.getString("name"), -1, "vod"));
                continue;
            }
            groups.add(group(groups.size(), v.getString("name")));
            for (Object c : v.getJSONArray("child")) {
                videos.add(cacheRow((JSONObject) c, ((JSONObject) c).getString("name"), groups.size() - 1, "vod"));
            }
        }
        int replays = groups.size();
        for (Object o : m.getJSONArray("live")) {
            JSONObject l = (JSONObject) o;
            if (l.getIntValue("live_status") == 3) videos.add(cacheRow(l, l.getString("title"), replays, "live"));
        }
        if (videos.size() > 0 && videos.getJSONObject(videos.size() - 1).getIntValue("group") == replays) groups.add(group(replays, "直播回放"));
        JSONObject d = new JSONObject(true);
        d.put("groups", groups);
        d.put("videos", videos);
        return StubServer.ok(d);
    }

    static JSONObject group(int group, String name) {
        JSONObject g = new JSONObject(true);
        g.put("group", group);
        g.put("name", name);
        return g;
    }

    static JSONObject cacheRow(JSONObject v, String title, int group, String type) {
        JSONObject row = new JSONObject(true);
        row.put("id", v.getString("id"));
        row.put("title", title);
        row.put("time", "vod".equals(type) ? v.getString("time") : v.getString("vod_time"));
        row.put("size", v.getIntValue("size"));
        row.put("group", group);
        row.put("type", type);
        row.put("folder", v.getString("url"));
        row.put("url", v.getString("url"));
        return row;
    }

    // {qvid}: forgets the user's answers (done, wrong, consolidated) of the volume's questions
    static JSONObject resetData(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        JSONObject questions = r.server.data().getJSONObject("questions");
        JSONObject states = PracticeActions.states(user);
        for (String id : states.keySet()) {
            JSONObject q = questions.getJSONObject(id);
            if (q != null && r.param("qvid").equals(q.getString("qv"))) {
                states.getJSONObject(id).remove("done");
                states.getJSONObject(id).remove("wrong");
                states.getJSONObject(id).remove("wstatus");
            }
        }
        PracticeActions.recount(r.server, user);
        JSONObject d = new JSONObject(true);
        d.put("msg", "已重置做题记录");
        return StubServer.ok(d);
    }

    // {no}: a free course goes into the user's courses; other courses are bought in the shop
    static JSONObject virtualGoods(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        JSONObject course = PracticeActions.dp(r.server, "p.course").getJSONObject(r.param("no"));
        if (course == null) return StubServer.fail("课程不存在");
        if (!"free".equals(course.getString("usability"))) return StubServer.fail("该课程需要购买");
        JSONArray owned = user.getJSONObject("p").getJSONObject("virtual_goods").getJSONArray("course");
        if (!owned.contains(r.param("no"))) owned.add(r.param("no"));
        r.server.pushUser(user);
        JSONObject d = new JSONObject(true);
        d.put("msg", "已加入我的课程");
        return StubServer.ok(d);
    }

    // {type chapter|question_set|question_volume, class mynote|updnote, point_key, qs_key, qv_key,
    // last_id}: the user's notes on the questions in scope, NOTE_PAGE questions after last_id
    static JSONObject noteList(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        JSONObject questions = r.server.data().getJSONObject("questions");
        JSONObject states = PracticeActions.states(user);
        JSONObject profile = user.getJSONObject("p").getJSONObject("profile");
        String title = title(r);
        JSONArray page = new JSONArray();
        String last = r.param("last_id");
        boolean after = last.isEmpty();
        for (String id : questions.keySet()) {
            JSONObject q = questions.getJSONObject(id);
            JSONObject st = states.getJSONObject(id);
            if (!inScope(r, user, q) || !"mynote".equals(r.param("class")) || st == null || st.getJSONObject("note") == null) continue;
            if (!after) {
                after = id.equals(last);
                continue;
            }
            if (page.size() == NOTE_PAGE) break;
            JSONObject note = st.getJSONObject("note");
            JSONObject n = new JSONObject(true);
            n.put("p", profile.getString("portrait"));
            n.put("d", note.getString("d"));
            n.put("id", note.getString("id"));
            n.put("n", profile.getString("nickname"));
            n.put("up", 0);
            n.put("nc", note.getString("c"));
            JSONObject row = new JSONObject(true);
            row.put("qc", q.getJSONObject("c").getString("c"));
            row.put("qid", id);
            JSONArray notes = new JSONArray();
            notes.add(n);
            row.put("notes", notes);
            page.add(row);
            last = id;
        }
        JSONObject d = new JSONObject(true);
        d.put("last_id", last);
        d.put("title", title);
        d.put("list_data", page);
        return StubServer.ok(d);
    }

    static String title(Request r) {
        switch (r.param("type")) {
            case "question_set":
                return PracticeActions.dp(r.server, "p.question_set").getJSONObject(r.param("qs_key")).getString("name");
            case "question_volume":
                return PracticeActions.dp(r.server, "p.question_volume").getJSONObject(r.param("qv_key")).getString("name");
            default:
                return r.param("point_key").isEmpty() ? "章节练习" : PracticeActions.findPoint(r.server, r.param("point_key")).getString("name");
        }
    }

    static boolean inScope(Request r, JSONObject user, JSONObject q) {
        switch (r.param("type")) {
            case "question_set":
                return PracticeActions.dp(r.server, "p.question_set").getJSONObject(r.param("qs_key")).getJSONArray("qv").contains(q.getString("qv"));
            case "question_volume":
                return r.param("qv_key").equals(q.getString("qv"));
            default:
                String subject = user.getJSONObject("p").getJSONObject("setting").getString("subject");
                for (Object po : q.getJSONArray("po")) {
                    List<String> keys = PracticeActions.ancestors(r.server, (String) po);
                    if (r.param("point_key").isEmpty() ? subject.equals(PracticeActions.subjectOf(r.server, (String) po)) : keys.contains(r.param("point_key"))) {
                        return true;
                    }
                }
                return false;
        }
    }

    // rt.d.data.times: how many video and live pages the user has opened
    static JSONObject vodTimes(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        JSONObject data = new JSONObject(true);
        data.put("times", user.getIntValue("vod_times"));
        JSONObject d = new JSONObject(true);
        d.put("data", data);
        return StubServer.ok(d);
    }

    // GET /res/video/<course no>/<id>/v.f220.m3u8: a small playlist to download
    static byte[] playlist(String path) {
        return ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n" + path.replace(".m3u8", "_0.ts") + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
    }
}
