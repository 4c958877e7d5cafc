// Part of the stand-in for the app's server: the user centre's pages (profile, password, mobile,
// account removal), subject, area, addresses, feedback, activities and identities (VIP).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Random;

public class ProfileActions {
    private static final Random RANDOM = new Random();

    public static void register(StubServer s) {
        s.on("user_center", "get_userinfo", ProfileActions::getUserinfo);
        s.on("user_center", "submit_2", ProfileActions::sendCode);
        s.on("user_center", "submit_userinfo", ProfileActions::submitUserinfo);
        s.on("user_center", "useroff", ProfileActions::useroff);
        s.on("user_subject", "submit", ProfileActions::submitSubject);
        s.on("user_area", "submit", ProfileActions::submitArea);
        s.on("user_address", "submit", ProfileActions::submitAddress);
        s.on("user_feedback", "submit", ProfileActions::submitFeedback);
        s.on("user_activity", "", ProfileActions::activity);
        s.on("user_activity", "submit_sign_up", ProfileActions::signUp);
        s.on("user_activity", "get_works", ProfileActions::getWorks);
        s.on("user_activity", "submit_works", ProfileActions::submitWorks);
        s.on("user_identity", "", ProfileActions::identity);
    }

    private static JSONObject p(JSONObject user) {
        return user.getJSONObject("p");
    }

    private static JSONObject child(JSONObject parent, String key) {
        JSONObject o = parent.getJSONObject(key);
        if (o == null) {
            o = new JSONObject(true);
            parent.put(key, o);
        }
        return o;
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    // A success whose next command goes back to the page below, which reloads.
    private static JSONObject okBack(String msg) {
        JSONObject param = new JSONObject(true);
        param.put("action", "reload");
        JSONObject d = new JSONObject(true);
        d.put("msg", msg);
        d.put("cmd_next", StubServer.cmd("back", param));
        return StubServer.ok(d);
    }

    private static JSONObject okMsg(String msg) {
        JSONObject d = new JSONObject(true);
        d.put("msg", msg);
        return StubServer.ok(d);
    }

    // ---- user_center ----

    // The user's data again (p.user), for the profile page.
    static JSONObject getUserinfo(Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        r.dp("p.user", p(user));
        return StubServer.ok();
    }

    // Sends a code to the number (logged, never answered): for the password or the new mobile.
    static JSONObject sendCode(Request r) {
        String mobile = r.param("mobile");
        if (!isMobile(mobile)) {
            return StubServer.fail("请输入正确的手机号");
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        AccountActions.codes(r.server).put(mobile, code);
        r.server.log("短信验证码 " + mobile + ": " + code);
        return okMsg("验证码已发送");
    }

    // True (and the code used up) when code is the last one sent to mobile.
    private static boolean checkCode(Request r, String mobile, String code) {
        Object sent = AccountActions.codes(r.server).get(mobile);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        AccountActions.codes(r.server).remove(mobile);
        return true;
    }

    // {"data":{<one of nickname, password, mobile, portrait, info, reporter>:{…}}}
    static JSONObject submitUserinfo(Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JSONObject data = r.params.getJSONObject("data");
        JSONObject profile = child(p(user), "profile");
        JSONObject rt;
        if (data == null) {
            return StubServer.fail("没有要修改的资料");
        } else if (data.containsKey("nickname")) {
            String v = data.getJSONObject("nickname").getString("v");
            if (empty(v)) {
                return StubServer.fail("请输入昵称");
            }
            profile.put("nickname", v.trim());
            rt = okBack("昵称已修改");
        } else if (data.containsKey("password")) {
            JSONObject pw = data.getJSONObject("password");
            String v = pw.getString("v");
            if (v == null || v.trim().length() < 6) {
                return StubServer.fail("密码至少6位");
            }
            if (!checkCode(r, user.getString("mobile"), pw.getString("vc"))) {
                return StubServer.fail("验证码错误");
            }
            user.put("password", v.trim());
            rt = okBack("密码已修改");
        } else if (data.containsKey("mobile")) {
            JSONObject m = data.getJSONObject("mobile");
            String v = m.getString("v");
            if (!isMobile(v)) {
                return StubServer.fail("请输入正确的手机号");
            }
            JSONObject other = r.server.findUser("mobile", v);
            if (other != null && other != user) {
                return StubServer.fail("该手机号已被其他账号绑定");
            }
            if (!checkCode(r, v, m.getString("vc"))) {
                return StubServer.fail("验证码错误");
            }
            user.put("mobile", v);
            profile.put("mobile", v);
            rt = okBack("手机号已修改");
        } else if (data.containsKey("portrait")) {
            String url = r.server.uploadedFile(data.getJSONObject("portrait").getString("v"));
            if (url == null) {
                return StubServer.fail("头像上传失败，请重试");
            }
            profile.put("portrait", url);
            rt = okBack("头像已修改");
        } else if (data.containsKey("info") || data.containsKey("reporter")) {
            boolean reporter = data.containsKey("reporter");
            JSONObject info = data.getJSONObject(reporter ? "reporter" : "info");
            if (empty(info.getString("name")) || empty(info.getString("gender")) || empty(info.getString("age"))
                    || (reporter && empty(info.getString("ID_number")))) {
                return StubServer.fail("请完善资料");
            }
            if (reporter && "1".equals(profile.getString("reporter"))) {
                return StubServer.fail("已通过认证");
            }
            for (String key : info.keySet()) {
                profile.put(key, info.getString(key));
            }
            if (reporter) {
                profile.put("reporter", "2");
            }
            rt = okBack(reporter ? "认证资料已提交，请等待审核" : "资料已保存");
        } else {
            return StubServer.fail("没有要修改的资料");
        }
        r.server.pushUser(user);
        return rt;
    }

    // Deletes the account and logs the device out; next the portal.
    static JSONObject useroff(Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        r.server.users().remove(user.getString("id"));
        r.server.logout(r.device);
        JSONObject d = new JSONObject(true);
        d.put("msg", "账号已注销");
        d.put("cmd_next", StubServer.openUnit("portal"));
        return StubServer.ok(d);
    }

    // ---- user_subject, user_area ----

    private static boolean hasSubject(JSONArray subjects, String key) {
        for (int i = 0; subjects != null && i < subjects.size(); i++) {
            JSONObject subject = subjects.getJSONObject(i);
            if (key.equals(subject.getString("key")) || hasSubject(subject.getJSONArray("child"), key)) {
                return true;
            }
        }
        return false;
    }

    // {"subjectgroup","subejct","subejct_extend":[…],"nextaction"}: saves the choice in p.user.setting.
    static JSONObject submitSubject(Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String group = r.param("subjectgroup");
        String subject = r.param("subejct");
        JSONObject all = (JSONObject) r.server.value(r.device, "p.subject");
        if (all == null || !hasSubject(all.getJSONArray(group), subject)) {
            return StubServer.fail("科目不存在");
        }
        JSONObject setting = child(p(user), "setting");
        setting.put("subjectgroup", group);
        setting.put("subject", subject);
        JSONArray extend = r.params.getJSONArray("subejct_extend");
        setting.put("subject_extend", extend == null ? new JSONArray() : extend);
        r.server.pushUser(user);
        JSONObject d = new JSONObject(true);
        d.put("msg", "科目已切换");
        if ("home".equals(r.param("nextaction"))) {
            d.put("cmd_next", StubServer.openUnit("home"));
        } else {
            JSONObject param = new JSONObject(true);
            param.put("action", "reload");
            d.put("cmd_next", StubServer.cmd("closeUnit", param));
        }
        return StubServer.ok(d);
    }

    // True when key is a first-level area of p.area or an area in one of its groups.
    private static boolean hasArea(JSONArray cities, String key) {
        for (int i = 0; cities != null && i < cities.size(); i++) {
            JSONObject city = cities.getJSONObject(i);
            if (key.equals(city.getString("key"))) {
                return true;
            }
            JSONArray groups = city.getJSONArray("groups");
            for (int j = 0; groups != null && j < groups.size(); j++) {
                JSONArray areas = groups.getJSONObject(j).getJSONArray("areas");
                for (int k = 0; areas != null && k < areas.size(); k++) {
                    if (key.equals(areas.getJSONObject(k).getString("key"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // {"area"}: saves it as p.user.setting.area; the opener reloads.
    static JSONObject submitArea(Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String area = r.param("area");
        if (!hasArea((JSONArray) r.server.value(r.device, "p.area"), area)) {
            return StubServer.fail("请选择地区");
        }
        child(p(user), "setting").put("area", area);
        r.server.pushUser(user);
        JSONObject param = new JSONObject(true);
        param.put("action", "reload");
        JSONObject d = new JSONObject(true);
        d.put("msg", "地区已切换");
        d.put("cmd_next", StubServer.cmd("closeUnit", param));
        return StubServer.ok(d);
    }

    // ---- user_address ----

    // {"data":{id?,consignee,phone,text,code,address,default}}: adds or replaces one of p.user.address.
    static JSONObject submitAddress(Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JSONObject a = r.params.getJSONObject("data");
        if (a == null || empty(a.getString("consignee"))) {
            return StubServer.fail("请填写收货人");
        }
        if (!isMobile(a.getString("phone"))) {
            return StubServer.fail("请填写正确的手机号");
        }
        if (empty(a.getString("text"))) {
            return StubServer.fail("请选择所在地区");
        }
        if (empty(a.getString("address"))) {
            return StubServer.fail("请填写详细地址");
        }
        JSONArray list = p(user).getJSONArray("address");
        if (list == null) {
            list = new JSONArray();
            p(user).put("address", list);
        }
        JSONObject saved = new JSONObject(true);
        String id = a.getString("id");
        int index = -1;
        int last = 0;
        for (int i = 0; i < list.size(); i++) {
            String other = list.getJSONObject(i).getString("id");
            if (other != null && other.equals(id)) {
                index = i;
            }
            try {
                last = Math.max(last, Integer.parseInt(other));
            } catch (NumberFormatException e) {
                // ids given by this server are numbers
            }
        }
        saved.put("id", index >= 0 ? id : String.valueOf(last + 1));
        for (String key : new String[]{"consignee", "phone", "text", "code", "address"}) {
            saved.put(key, a.getString(key) == null ? "" : a.getString(key).trim());
        }
        // the first address is the default one; a new default replaces the old
        boolean isDefault = a.getIntValue("default") == 1 || list.isEmpty()
                || (list.size() == 1 && index == 0);
        saved.put("default", isDefault ? 1 : 0);
        if (isDefault) {
            for (int i = 0; i < list.size(); i++) {
                list.getJSONObject(i).put("default", 0);
            }
        }
        if (index >= 0) {
            list.set(index, saved);
        } else {
            list.add(saved);
        }
        r.server.pushUser(user);
        JSONObject rt = okBack("地址已保存");
        rt.getJSONObject("d").put("address", saved);
        return rt;
    }

    // ---- user_feedback ----

    // {"content"}: kept with the user (or the device when nobody is logged in) and logged.
    static JSONObject submitFeedback(Request r) {
        String content = r.param("content");
        if (empty(content)) {
            return StubServer.fail("内容不能为空");
        }
        JSONObject user = r.user();
        JSONArray list = user != null ? user.getJSONArray("feedback") : (JSONArray) r.device.get("feedback");
        if (list == null) {
            list = new JSONArray();
            if (user != null) {
                user.put("feedback", list);
            } else {
                r.device.set("feedback", list);
            }
        }
        list.add(content.trim());
        r.server.log("feedback from " + (user != null ? user.getString("id") : r.clientcode) + ": " + content.trim());
        return okMsg("感谢您的反馈，我们会尽快处理");
    }

    // ---- user_activity ----

    // The activity p.activities.<no>, or null.
    private static JSONObject activityOf(Request r, String no) {
        Object all = r.server.value(r.device, "p.activities");
        return all instanceof JSONObject ? ((JSONObject) all).getJSONObject(no) : null;
    }

    // What the server keeps of the user and this activity: {"sign_up", "works"}; null when nothing.
    private static JSONObject entry(JSONObject user, String no, boolean create) {
        JSONObject activities = user.getJSONObject("activities");
        if (activities == null && create) {
            activities = child(user, "activities");
        }
        JSONObject e = activities == null ? null : activities.getJSONObject(no);
        if (e == null && create) {
            e = child(activities, no);
        }
        return e;
    }

    // Signed up: by the free sign-up, or by paying the fee (p.virtual_goods.activity).
    private static boolean signedUp(JSONObject user, String no, JSONObject e) {
        return e != null && e.getBooleanValue("sign_up")
                || ShopActions.list(user.getJSONObject("p").getJSONObject("virtual_goods"), "activity").contains(no);
    }

    // Unit build with constructParam {"no"}: rt.d.is_sign_up / is_submit of the user.
    static JSONObject activity(Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String no = r.param("no");
        if (activityOf(r, no) == null) {
            return StubServer.fail("活动不存在");
        }
        JSONObject e = entry(user, no, false);
        JSONObject d = new JSONObject(true);
        d.put("is_sign_up", signedUp(user, no, e) ? 1 : 0);
        d.put("is_submit", e != null && e.getJSONObject("works") != null ? 1 : 0);
        return StubServer.ok(d);
    }

    // {"no"}: free sign-up while the activity is open.
    static JSONObject signUp(Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String no = r.param("no");
        JSONObject activity = activityOf(r, no);
        if (activity == null) {
            return StubServer.fail("活动不存在");
        }
        if (activity.getIntValue("status") == 2) {
            return StubServer.fail("活动已结束");
        }
        if (StubServer.now() > activity.getLongValue("last_time")) {
            return StubServer.fail("报名已截止");
        }
        if (!"free".equals(activity.getString("usability"))) {
            return StubServer.fail("该活动需购买后报名");
        }
        JSONObject e = entry(user, no, true);
        if (e.getBooleanValue("sign_up")) {
            return StubServer.fail("您已报名");
        }
        e.put("sign_up", true);
        return okMsg("报名成功");
    }

    // {"no"}: the work the user submitted, rt.d {text, file:[{url,type}]}.
    static JSONObject getWorks(Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JSONObject e = entry(user, r.param("no"), false);
        JSONObject works = e == null ? null : e.getJSONObject("works");
        if (works == null) {
            works = new JSONObject(true);
            works.put("text", "");
            works.put("file", new JSONArray());
        }
        return StubServer.ok(JSON.parseObject(works.toJSONString()));
    }

    // {"no","datas":{text, file:[{url,type}]}}: the files must be ones uploaded here.
    static JSONObject submitWorks(Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String no = r.param("no");
        JSONObject activity = activityOf(r, no);
        JSONObject e = entry(user, no, false);
        if (activity == null || !signedUp(user, no, e)) {
            return StubServer.fail("请先报名");
        }
        if (activity.getIntValue("status") == 2) {
            return StubServer.fail("活动已结束");
        }
        JSONObject datas = r.params.getJSONObject("datas");
        JSONArray files = new JSONArray();
        JSONArray given = datas == null ? null : datas.getJSONArray("file");
        for (int i = 0; given != null && i < given.size(); i++) {
            JSONObject f = given.getJSONObject(i);
            String url = r.server.uploadedFile(f.getString("url"));
            if (url == null) {
                return StubServer.fail("作品文件上传失败，请重试");
            }
            JSONObject file = new JSONObject(true);
            file.put("url", url);
            file.put("type", f.getIntValue("type"));
            files.add(file);
        }
        JSONObject works = new JSONObject(true);
        works.put("text", datas == null || datas.getString("text") == null ? "" : datas.getString("text"));
        works.put("file", files);
        entry(user, no, true).put("works", works);
        return okMsg("作品已提交");
    }

    // ---- user_identity ----

    // {no}: rt.d.expiry of an identity the user has, a year after the newest paid order of its
    // product (p.identity.<no>.associated_no).
    static JSONObject identity(Request r) {
        JSONObject user = r.user();
        JSONObject identity = PracticeActions.dp(r.server, "p.identity").getJSONObject(r.param("no"));
        if (user == null || identity == null) {
            return StubServer.fail("没有这个身份");
        }
        for (Object o : ShopActions.orders(user)) {
            JSONObject order = (JSONObject) o;
            for (Object line : order.getJSONArray("products")) {
                if (order.getIntValue("status") == 1 && identity.getString("associated_no").equals(((JSONObject) line).getString("no"))) {
                    JSONObject d = new JSONObject(true);
                    d.put("expiry", LocalDate.parse(order.getString("time").substring(0, 10)).plusYears(1).toString());
                    return StubServer.ok(d);
                }
            }
        }
        return StubServer.fail("未开通");
    }
}
