// Part of the stand-in for the app's server: exams (exam_doexam: the paper, hand-in and scoring,
// notes and error reports as in practice) and the question-set actions (reset a volume's
// records, get a free set).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExamActions {

    public static void register(StubServer server) {
        server.on("exam_doexam", "", ExamActions::construct);
        server.on("exam_doexam", "submit_exam", ExamActions::submitExam);
        server.on("exam_doexam", "submit_note", PracticeActions::submitNote);
        server.on("exam_doexam", "getMoreNote", PracticeActions::moreNotes);
        server.on("exam_doexam", "submit_correction", PracticeActions::submitCorrection);
        server.on("user_question_set", "reset_data", ExamActions::resetData);
        server.on("user_question_set", "submit_user_virtual_goods", ExamActions::virtualGoods);
    }

    // {qv_no}: rt.d = the paper p.question_volume.<qv_no> as groups of questions, with their
    // materials, the user's favourites and the notes of each question.
    static JSONObject construct(Request r) {
        JSONObject data = r.server.data();
        JSONObject volume = PracticeActions.dp(r.server, "p.question_volume").getJSONObject(r.param("qv_no"));
        if (volume == null || volume.getJSONArray("groups") == null) return StubServer.fail("没有这场考试");
        JSONObject user = r.user();
        JSONArray groups = new JSONArray();
        JSONObject qd = new JSONObject(true), records = new JSONObject(true), notes = new JSONObject(true);
        for (Object o : volume.getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            JSONArray list = new JSONArray();
            for (Object id : g.getJSONArray("qids")) {
                JSONObject q = data.getJSONObject("questions").getJSONObject((String) id);
                list.add(q);
                if (!q.getString("qd").isEmpty()) qd.put(q.getString("qd"), data.getJSONObject("materials").get(q.getString("qd")));
                JSONObject st = user == null ? null : PracticeActions.states(user).getJSONObject((String) id);
                if (st != null) {
                    JSONObject rec = new JSONObject(true);
                    rec.put("favorite", st.getBooleanValue("favorite"));
                    records.put((String) id, rec);
                }
                JSONArray all = PracticeActions.notesOf(data, (String) id);
                JSONObject note = new JSONObject(true);
                note.put("self", PracticeActions.selfNote(user, (String) id));
                note.put("other", new JSONArray(all.subList(0, Math.min(2, all.size()))));
                note.put("more", all.size() > 2);
                notes.put((String) id, note);
            }
            JSONObject group = new JSONObject(true);
            group.put("groupTitle", g.getString("label"));
            group.put("questionList", list);
            groups.add(group);
        }
        JSONObject d = new JSONObject(true);
        d.put("title", volume.getString("name"));
        d.put("time", volume.getIntValue("time"));
        d.put("groups", groups);
        d.put("qd", qd);
        d.put("records", records);
        d.put("notes", notes);
        return StubServer.ok(d);
    }

    // {qv_no, se_id, answers {qid: "A" | "A,C"}, use_time}: scores the answers against the
    // paper (an empty or missing answer scores nothing) and keeps the result as
    // p.user.process.exam.question_volume.<qv_no>, and for a special exam as
    // p.user.process.exam.special_exam.<id> with the user's rank.
    static JSONObject submitExam(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        String qvNo = r.param("qv_no");
        JSONObject volume = PracticeActions.dp(r.server, "p.question_volume").getJSONObject(qvNo);
        if (volume == null || volume.getJSONArray("groups") == null) return StubServer.fail("没有这场考试");
        JSONObject answers = r.params.getJSONObject("answers");
        if (answers == null) answers = new JSONObject();
        JSONObject questions = r.server.data().getJSONObject("questions");
        float score = 0, total = 0;
        int right = 0, count = 0;
        JSONObject graded = new JSONObject(true);
        JSONArray groups = new JSONArray();
        for (Object o : volume.getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            float groupScore = 0, groupTotal = 0;
            for (Object id : g.getJSONArray("qids")) {
                JSONObject a = questions.getJSONObject((String) id).getJSONObject("a");
                count++;
                groupTotal += a.getFloatValue("s");
                String answer = answers.getString((String) id);
                if (answer == null || answer.isEmpty()) continue;
                boolean ok = answer.equals(a.getString("a"));
                JSONObject rec = new JSONObject(true);
                rec.put("a", answer);
                rec.put("r", ok ? 1 : 2);
                graded.put((String) id, rec);
                if (ok) {
                    right++;
                    groupScore += a.getFloatValue("s");
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("label", g.getString("label"));
            row.put("score", number(groupTotal));
            row.put("myScore", number(groupScore));
            groups.add(row);
            score += groupScore;
            total += groupTotal;
        }
        JSONObject exam = PracticeActions.path(user.getJSONObject("p"), "process", "exam");
        JSONObject result = new JSONObject(true);
        result.put("status", "1");
        result.put("score", number(score));
        result.put("total", number(total));
        result.put("right", right);
        result.put("count", count);
        result.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        result.put("use_time", r.params.getIntValue("use_time"));
        result.put("groups", groups);
        result.put("answers", graded);
        PracticeActions.path(exam, "question_volume").put(qvNo, result);
        int participants = 0;
        for (JSONObject u : r.server.users().values()) {
            if (at(u, "p", "process", "exam", "question_volume", qvNo) != null) participants++;
        }
        result.put("participants", participants);

        JSONObject special = PracticeActions.dp(r.server, "p.special_exam").getJSONObject(r.param("se_id"));
        if (special != null) {
            String id = special.getString("id");
            int ranking = 1;
            for (JSONObject u : r.server.users().values()) {
                JSONObject other = at(u, "p", "process", "exam", "special_exam", id);
                if (u != user && other != null && Float.parseFloat(other.getString("score")) > score) ranking++;
            }
            JSONObject rec = new JSONObject(true);
            rec.put("status", "1");
            rec.put("score", number(score));
            rec.put("ranking", String.valueOf(ranking));
            PracticeActions.path(exam, "special_exam").put(id, rec);
        }
        r.server.pushUser(user);
        JSONObject d = new JSONObject(true);
        d.put("score", number(score));
        d.put("msg", "交卷成功，得分" + number(score) + "分");
        return StubServer.ok(d);
    }

    // 8.0 as "8", 7.5 as "7.5"
    static String number(float f) {
        return f == (int) f ? String.valueOf((int) f) : String.valueOf(f);
    }

    // {qvid}: forgets what the user did in the volume's questions (done, wrong, consolidated);
    // favourites and notes stay.
    static JSONObject resetData(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        JSONObject states = PracticeActions.states(user);
        for (Object o : r.server.data().getJSONObject("questions").values()) {
            JSONObject q = (JSONObject) o;
            JSONObject st = states.getJSONObject(q.getString("id"));
            if (st != null && r.param("qvid").equals(q.getString("qv"))) {
                st.remove("done");
                st.remove("wrong");
                st.remove("wstatus");
            }
        }
        PracticeActions.recount(r.server, user);
        JSONObject d = new JSONObject(true);
        d.put("msg", "做题记录已重置");
        return StubServer.ok(d);
    }

    // {no}: a free set goes into p.user.virtual_goods.question_set; a paid one is refused.
    static JSONObject virtualGoods(Request r) {
        JSONObject user = r.user();
        if (user == null) return StubServer.fail("请先登录");
        JSONObject set = PracticeActions.dp(r.server, "p.question_set").getJSONObject(r.param("no"));
        if (set == null || !"free".equals(set.getString("usability"))) return StubServer.fail("该题库需要购买");
        JSONArray owned = user.getJSONObject("p").getJSONObject("virtual_goods").getJSONArray("question_set");
        if (!owned.contains(r.param("no"))) owned.add(r.param("no"));
        r.server.pushUser(user);
        JSONObject d = new JSONObject(true);
        d.put("msg", "已开通");
        return StubServer.ok(d);
    }

    // the object at the path, or null
    static JSONObject at(JSONObject o, String... keys) {
        for (String k : keys) {
            if (o == null) return null;
            o = o.getJSONObject(k);
        }
        return o;
    }
}
