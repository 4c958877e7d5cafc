// Part of the stand-in for the app's server: practice runs (exer_doexercise), the answers they
// submit, notes and error reports.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PracticeActions {
    static final int NOTE_PAGE = 3;

    public static void register(StubServer server) {
        server.on("exer_doexercise", "", PracticeActions::construct);
        server.onSubmit("submit_exercise", PracticeActions::submitExercise);
        server.on("exer_doexercise", "submit_note", PracticeActions::submitNote);
        server.on("exer_doexercise", "getMoreNote", PracticeActions::moreNotes);
        server.on("exer_doexercise", "submit_correction", PracticeActions::submitCorrection);
    }

    // rt.d of a run: the questions of the point (with its sub-points), the volume or the question
    // set asked for (only the wrong, noted or favourite ones when asked), in groups, with their
    // materials and the user's own records and notes; static.locate is the question to open at.
    static JSONObject construct(Request r) {
        JSONObject data = r.server.data();
        JSONObject questions = data.getJSONObject("questions");
        JSONObject volumes = dp(r.server, "p.question_volume");
        List<JSONObject> groups = new ArrayList<>();
        String title;
        String point = r.param("point");
        List<String> tops = new ArrayList<>();
        if (!point.isEmpty()) tops.add(point);
        // 错题本、笔记、收藏的章节按钮不带知识点: 当前科目的全部知识点
        String mine = !r.param("wrongs").isEmpty() ? "章节错题" : !r.param("noted").isEmpty() ? "章节笔记" : !r.param("favorited").isEmpty() ? "章节收藏" : null;
        if (point.isEmpty() && mine != null && r.param("qvid").isEmpty() && r.param("qsid").isEmpty() && r.user() != null) {
            JSONArray all = dp(r.server, "p.point").getJSONArray(r.user().getJSONObject("p").getJSONObject("setting").getString("subject"));
            for (Object o : all == null ? new JSONArray() : all) tops.add(((JSONObject) o).getString("key"));
        }
        if (!tops.isEmpty()) {
            title = point.isEmpty() ? mine : null;
            for (String top : tops) {
                JSONObject p = findPoint(r.server, top);
                if (p == null) return StubServer.fail("没有这个知识点");
                if (title == null) title = p.getString("name");
                for (String leaf : leaves(p)) {
                    List<JSONObject> list = new ArrayList<>();
                    for (String id : questions.keySet()) {
                        if (questions.getJSONObject(id).getJSONArray("po").contains(leaf) && wanted(r, id)) list.add(questions.getJSONObject(id));
                    }
                    addGroups(groups, findPoint(r.server, leaf).getString("name"), list);
                }
            }
            if (!point.isEmpty()) recordChapter(r, point);
        } else {
            List<String> nos = new ArrayList<>();
            if (!r.param("qvid").isEmpty()) {
                nos.add(r.param("qvid"));
                title = volumes.getJSONObject(r.param("qvid")) == null ? null : volumes.getJSONObject(r.param("qvid")).getString("name");
            } else {
                JSONObject set = dp(r.server, "p.question_set").getJSONObject(r.param("qsid"));
                title = set == null ? null : set.getString("name");
                if (set != null) nos.addAll(set.getJSONArray("qv").toJavaList(String.class));
            }
            if (title == null) return StubServer.fail("没有这份试卷");
            for (String no : nos) {
                List<JSONObject> list = new ArrayList<>();
                for (String id : questions.keySet()) {
                    if (no.equals(questions.getJSONObject(id).getString("qv")) && wanted(r, id)) list.add(questions.getJSONObject(id));
                }
                addGroups(groups, volumes.getJSONObject(no).getString("name"), list);
            }
        }
        if (groups.isEmpty()) return StubServer.fail("暂无题目");

        JSONObject user = r.user();
        JSONObject states = user == null ? new JSONObject() : states(user);
        JSONObject qd = new JSONObject(true);
        JSONObject records = new JSONObject(true);
        JSONObject notes = new JSONObject(true);
        Set<String> products = new LinkedHashSet<>();
        JSONObject sets = dp(r.server, "p.question_set");
        for (JSONObject g : groups) {
            for (Object o : g.getJSONArray("questionList")) {
                JSONObject q = (JSONObject) o;
                String id = q.getString("id");
                if (!q.getString("qd").isEmpty()) qd.put(q.getString("qd"), data.getJSONObject("materials").get(q.getString("qd")));
                JSONObject st = states.getJSONObject(id);
                if (st != null) {
                    JSONObject rec = new JSONObject(true);
                    rec.put("wstatus", st.getIntValue("wstatus"));
                    rec.put("favorite", st.getBooleanValue("favorite"));
                    records.put(id, rec);
                }
                JSONArray all = notesOf(data, id);
                JSONObject note = new JSONObject(true);
                note.put("self", selfNote(user, id));
                note.put("other", new JSONArray(all.subList(0, Math.min(2, all.size()))));
                note.put("more", all.size() > 2);
                notes.put(id, note);
                // 解析要开通的题库: 试卷所在的收费题库
                JSONObject volume = volumes.getJSONObject(q.getString("qv"));
                JSONObject set = volume == null ? null : sets.getJSONObject(volume.getString("qs_no"));
                if (set != null && "product".equals(set.getString("usability"))) products.add(set.getString("no"));
            }
        }
        JSONObject common = JSON.parseObject(dp(r.server, "u.exer_doexercise").getJSONObject("data").getString("common"));
        common.getJSONObject("parse").put("qualification", new JSONArray(new ArrayList<Object>(products)));
        if (!products.isEmpty()) {
            JSONObject cp = new JSONObject(true);
            cp.put("no", products.iterator().next());
            common.getJSONObject("parse").getJSONObject("cmd_click").getJSONObject("param").getJSONObject("options").put("constructParam", cp);
        }

        JSONObject statics = new JSONObject(true);
        // 笔记列表点开的题
        statics.put("locate", r.param("qid"));
        statics.put("show_cover", true);
        statics.put("show_groupcover", true);
        JSONObject d = new JSONObject(true);
        d.put("title", title);
        d.put("static", statics);
        d.put("common", common);
        d.put("groups", groups);
        d.put("qd", qd);
        d.put("records", records);
        d.put("notes", notes);
        return StubServer.ok(d);
    }

    // The wrong-question book asks for its wrong questions only: "consolidated" those marked
    // consolidated, "pending" the others; notes ("noted") for the questions with the user's note,
    // favourites ("favorited") for the starred ones.
    static boolean wanted(Request r, String id) {
        String wrongs = r.param("wrongs");
        JSONObject st = r.user() == null ? null : states(r.user()).getJSONObject(id);
        if (!r.param("noted").isEmpty() && (st == null || st.getJSONObject("note") == null)) return false;
        if (!r.param("favorited").isEmpty() && (st == null || !st.getBooleanValue("favorite"))) return false;
        if (wrongs.isEmpty()) return true;
        if (st == null || !st.getBooleanValue("wrong")) return false;
        return "consolidated".equals(wrongs) == (st.getIntValue("wstatus") == 3);
    }

    // Consecutive questions with the same material make one group.
    static void addGroups(List<JSONObject> groups, String title, List<JSONObject> list) {
        JSONObject g = null;
        for (JSONObject q : list) {
            if (g == null || !q.getString("qd").equals(g.getString("qd"))) {
                g = new JSONObject(true);
                g.put("groupTitle", title);
                g.put("qd", q.getString("qd"));
                g.put("questionList", new JSONArray());
                groups.add(g);
            }
            g.getJSONArray("questionList").add(q);
        }
    }

    // home's "continue" block reads the last practised point of the subject
    static void recordChapter(Request r, String point) {
        JSONObject user = r.user();
        String subject = subjectOf(r.server, point);
        if (user == null || subject == null) return;
        JSONObject rec = new JSONObject(true);
        rec.put("point", point);
        rec.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        JSONObject record = path(user.getJSONObject("p"), "record", "exercise", "chapter");
        record.put(subject, rec);
        r.server.pushUser(user);
    }

    // One answered question, or a favourite / consolidate change: {qid, answer{a,r}, favorite, wstatus}.
    static void submitExercise(Request r, JSONObject entry) {
        JSONObject user = r.user();
        JSONObject question = r.server.data().getJSONObject("questions").getJSONObject(entry.getString("qid"));
        if (user == null || question == null) return;
        JSONObject st = path(states(user), question.getString("id"));
        JSONObject answer = entry.getJSONObject("answer");
        if (answer != null) {
            st.put("done", true);
            if (answer.getIntValue("r") == 0) {
                st.put("wrong", true);
                // 新错题: 已复习, 可以标为已巩固
                if (st.getIntValue("wstatus") == 0) st.put("wstatus", 1);
            }
        }
        if (entry.containsKey("favorite")) st.put("favorite", entry.getBooleanValue("favorite"));
        if (entry.getIntValue("wstatus") != 0) st.put("wstatus", entry.getIntValue("wstatus"));
        recount(r.server, user);
    }

    // p.user.process.exercise from the user's question states: per point (with its parents), per
    // subject and per volume {done, wrong, consolidate, noted, updnoted, favorited}.
    static void recount(StubServer server, JSONObject user) {
        JSONObject questions = server.data().getJSONObject("questions");
        JSONObject points = new JSONObject(true), subjects = new JSONObject(true), volumes = new JSONObject(true);
        JSONObject states = states(user);
        for (String id : states.keySet()) {
            JSONObject st = states.getJSONObject(id);
            JSONObject q = questions.getJSONObject(id);
            Set<String> keys = new LinkedHashSet<>();
            String subject = null;
            for (Object po : q.getJSONArray("po")) {
                keys.addAll(ancestors(server, (String) po));
                subject = subjectOf(server, (String) po);
            }
            for (String k : keys) add(points, k, st);
            if (subject != null) add(subjects, subject, st);
            add(volumes, q.getString("qv"), st);
        }
        JSONObject exercise = path(user.getJSONObject("p"), "process", "exercise");
        path(exercise, "chapter").put("point", points);
        path(exercise, "chapter").put("subject", subjects);
        exercise.put("question_volume", volumes);
        server.pushUser(user);
    }

    static void add(JSONObject counts, String key, JSONObject st) {
        JSONObject c = counts.getJSONObject(key);
        if (c == null) {
            c = new JSONObject(true);
            for (String f : new String[]{"done", "wrong", "consolidate", "noted", "updnoted", "favorited"}) c.put(f, 0);
            counts.put(key, c);
        }
        boolean wrong = st.getBooleanValue("wrong");
        inc(c, "done", st.getBooleanValue("done"));
        inc(c, "wrong", wrong);
        inc(c, "consolidate", wrong && st.getIntValue("wstatus") == 3);
        inc(c, "favorited", st.getBooleanValue("favorite"));
        inc(c, "noted", st.getJSONObject("note") != null);
    }

    static void inc(JSONObject c, String f, boolean yes) {
        if (yes) c.put(f, c.getIntValue(f) + 1);
    }

    // {q_id, content}: the user's own note, replaced; rt.d.self
    static JSONObject submitNote(Request r) {
        JSONObject user = r.user();
        String qid = r.param("q_id");
        if (user == null) return StubServer.fail("请先登录");
        if (r.server.data().getJSONObject("questions").getJSONObject(qid) == null) return StubServer.fail("题目不存在");
        if (r.param("content").trim().isEmpty()) return StubServer.fail("笔记内容不能为空");
        JSONObject note = new JSONObject(true);
        note.put("id", "u" + user.getString("id") + "_" + qid);
        note.put("c", r.param("content").trim());
        note.put("d", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        path(states(user), qid).put("note", note);
        recount(r.server, user);
        JSONObject d = new JSONObject(true);
        d.put("self", selfNote(user, qid));
        return StubServer.ok(d);
    }

    // {q_id, last_n_id}: rt.d.<q_id> = {self, top, other, last_n_id}; other is paged, newest first
    static JSONObject moreNotes(Request r) {
        String qid = r.param("q_id");
        String last = r.param("last_n_id");
        JSONArray top = new JSONArray(), other = new JSONArray();
        String lastId = last;
        for (Object o : notesOf(r.server.data(), qid)) {
            JSONObject n = (JSONObject) o;
            if (n.getBooleanValue("top")) {
                top.add(n);
            } else if ((last.isEmpty() || Integer.parseInt(n.getString("id")) < Integer.parseInt(last)) && other.size() < NOTE_PAGE) {
                other.add(n);
                lastId = n.getString("id");
            }
        }
        JSONObject page = new JSONObject(true);
        if (last.isEmpty()) {
            page.put("self", selfNote(r.user(), qid));
            page.put("top", top);
        }
        page.put("other", other);
        page.put("last_n_id", lastId);
        JSONObject d = new JSONObject(true);
        d.put(qid, page);
        return StubServer.ok(d);
    }

    // {qid, type "1,3", content}: a reason or a text is needed
    static JSONObject submitCorrection(Request r) {
        if (r.param("type").replace(",", "").trim().isEmpty() && r.param("content").trim().isEmpty()) {
            return StubServer.fail("请选择纠错类型或填写内容");
        }
        JSONObject report = new JSONObject(true);
        report.put("qid", r.param("qid"));
        report.put("type", r.param("type"));
        report.put("content", r.param("content"));
        report.put("user", r.user() == null ? "" : r.user().getString("id"));
        JSONArray reports = (JSONArray) r.device.get("corrections");
        if (reports == null) r.device.set("corrections", reports = new JSONArray());
        reports.add(report);
        r.server.log("correction " + report);
        JSONObject d = new JSONObject(true);
        d.put("msg", "提交成功，感谢你的纠错");
        return StubServer.ok(d);
    }

    // others' notes of a question, newest (highest id) first
    static JSONArray notesOf(JSONObject data, String qid) {
        JSONArray list = data.getJSONObject("notes").getJSONArray(qid);
        JSONArray sorted = new JSONArray();
        if (list != null) sorted.addAll(list);
        sorted.sort((a, b) -> Integer.parseInt(((JSONObject) b).getString("id")) - Integer.parseInt(((JSONObject) a).getString("id")));
        return sorted;
    }

    // the user's own note as a NoteBean, {} when none
    static JSONObject selfNote(JSONObject user, String qid) {
        JSONObject st = user == null ? null : states(user).getJSONObject(qid);
        JSONObject note = st == null ? null : st.getJSONObject("note");
        if (note == null) return new JSONObject();
        JSONObject self = new JSONObject(true);
        self.putAll(note);
        JSONObject profile = user.getJSONObject("p").getJSONObject("profile");
        self.put("p", profile.getString("portrait"));
        self.put("n", profile.getString("nickname"));
        self.put("up", 0);
        self.put("upd", false);
        return self;
    }

    // the server's own per-question record of a user (not sent to the app)
    static JSONObject states(JSONObject user) {
        return path(user, "questions");
    }

    static JSONObject path(JSONObject o, String... keys) {
        for (String k : keys) {
            if (o.getJSONObject(k) == null) o.put(k, new JSONObject(true));
            o = o.getJSONObject(k);
        }
        return o;
    }

    static JSONObject dp(StubServer server, String key) {
        return server.data().getJSONObject("dp").getJSONObject(key);
    }

    static JSONObject findPoint(StubServer server, String key) {
        JSONObject all = dp(server, "p.point");
        for (String subject : all.keySet()) {
            List<JSONObject> chain = chain(all.getJSONArray(subject), key);
            if (chain != null) return chain.get(chain.size() - 1);
        }
        return null;
    }

    static String subjectOf(StubServer server, String key) {
        JSONObject all = dp(server, "p.point");
        for (String subject : all.keySet()) {
            if (chain(all.getJSONArray(subject), key) != null) return subject;
        }
        return null;
    }

    // the point and its parents' keys
    static List<String> ancestors(StubServer server, String key) {
        List<String> keys = new ArrayList<>();
        JSONObject all = dp(server, "p.point");
        for (String subject : all.keySet()) {
            List<JSONObject> chain = chain(all.getJSONArray(subject), key);
            if (chain != null) {
                for (JSONObject p : chain) keys.add(p.getString("key"));
            }
        }
        return keys;
    }

    // the path from a top point down to the point with this key, or null
    static List<JSONObject> chain(JSONArray points, String key) {
        if (points == null) return null;
        for (Object o : points) {
            JSONObject p = (JSONObject) o;
            if (key.equals(p.getString("key"))) {
                List<JSONObject> c = new ArrayList<>();
                c.add(p);
                return c;
            }
            List<JSONObject> c = chain(p.getJSONArray("child"), key);
            if (c != null) {
                c.add(0, p);
                return c;
            }
        }
        return null;
    }

    // the point itself when it has no sub-points, else its leaves in order
    static List<String> leaves(JSONObject p) {
        List<String> keys = new ArrayList<>();
        JSONArray child = p.getJSONArray("child");
        if (child == null || child.isEmpty()) {
            keys.add(p.getString("key"));
        } else {
            for (Object o : child) keys.addAll(leaves((JSONObject) o));
        }
        return keys;
    }
}
