// Part of the stand-in for the app's server: accounts (guest sign-up, log in, register, find
// password, bind a guest to a phone) and the codes "sent" to phones.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public class AccountActions {
    private static final Random RANDOM = new Random();

    public static void register(StubServer s) {
        s.on("portal", "tourist_reg", AccountActions::touristReg);
        s.on("user_login", "submit", AccountActions::login);
        s.on("user_reg", "submit_1", r -> sendCode(r, false));
        s.on("user_reg", "submit_2", AccountActions::reg);
        s.on("user_findpassword", "submit_1", r -> sendCode(r, true));
        s.on("user_findpassword", "submit_2", AccountActions::resetPassword);
        s.on("tourist_binding", "submit_1", r -> sendCode(r, false));
        s.on("tourist_binding", "submit_2", AccountActions::bind);
    }

    // The code last sent to this phone number, or null: for tests (the app never gets it).
    public static String sentCode(StubServer s, String mobile) {
        return codes(s).getString(mobile);
    }

    // Codes per phone number, kept with the loaded data so that reset() forgets them.
    static JSONObject codes(StubServer s) {
        JSONObject codes = s.data().getJSONObject("sent_codes");
        if (codes == null) {
            codes = new JSONObject();
            s.data().put("sent_codes", codes);
        }
        return codes;
    }

    // A guest: an account without phone number, logged in on this device.
    static JSONObject touristReg(Request r) {
        JSONObject user = r.server.newUser("", "", "游客");
        r.server.login(r.device, user);
        return loggedIn("欢迎使用");
    }

    static JSONObject login(Request r) {
        JSONObject user = registered(r, r.param("mobile"));
        if (user == null) {
            return StubServer.fail("该手机号尚未注册");
        }
        if (!user.getString("password").equals(r.param("password"))) {
            return StubServer.fail("密码错误");
        }
        r.server.login(r.device, user);
        return loggedIn("登录成功");
    }

    static JSONObject loggedIn(String msg) {
        JSONObject d = new JSONObject(true);
        d.put("msg", msg);
        d.put("cmd_next", StubServer.openUnit("home"));
        return StubServer.ok(d);
    }

    // Sends a 6-digit code to an 11-digit number: one that must already be registered (find
    // password) or one that must not (register, bind).
    static JSONObject sendCode(Request r, boolean mustBeRegistered) {
        String mobile = r.param("mobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            return StubServer.fail("请输入正确的手机号");
        }
        boolean known = registered(r, mobile) != null;
        if (mustBeRegistered && !known) {
            return StubServer.fail("该手机号尚未注册");
        }
        if (!mustBeRegistered && known) {
            return StubServer.fail("该手机号已注册，请直接登录");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes(r.server).put(mobile, code);
        r.server.log("SMS to " + mobile + ": 验证码 " + code);
        return message("验证码已发送");
    }

    // True once for the code sent to the number; a used code is gone.
    static boolean useCode(Request r, String mobile) {
        String code = codes(r.server).getString(mobile);
        if (code == null || !code.equals(r.param("authcode").trim())) {
            return false;
        }
        codes(r.server).remove(mobile);
        return true;
    }

    static JSONObject reg(Request r) {
        String mobile = r.param("mobile").trim();
        if (registered(r, mobile) != null) {
            return StubServer.fail("该手机号已注册，请直接登录");
        }
        if (!useCode(r, mobile)) {
            return StubServer.fail("验证码错误");
        }
        JSONObject user = r.server.newUser(mobile, r.param("password"), r.param("nickname"));
        welcome(r, user);
        r.server.login(r.device, user);
        return loggedIn("注册成功");
    }

    // A new account gets data.json's welcome coupons, and its home page shows them once in the
    // coupon dialog (a passive command for the home unit).
    static void welcome(Request r, JSONObject user) {
        JSONObject welcome = r.server.data().getJSONObject("welcome");
        JSONArray shown = new JSONArray();
        for (Object cNo : welcome.getJSONArray("coupons")) {
            JSONObject c = ShopActions.giveCoupon(r.server, user, (String) cNo);
            JSONObject item = new JSONObject(true);
            item.put("name", c.getString("name"));
            item.put("type", c.getString("type"));
            item.put("amount", c.getString("value"));
            item.put("preq", c.getString("preq"));
            shown.add(item);
        }
        JSONObject options = JSON.parseObject(welcome.getJSONObject("dialog").toJSONString());
        options.put("coupon", shown);
        JSONObject param = new JSONObject(true);
        param.put("widget", "get_coupon");
        param.put("options", options);
        JSONArray cmds = new JSONArray();
        cmds.add(StubServer.cmd("openWidget", param));
        r.device.put("p.passivecmd.home", cmds);
    }

    // The page goes back where it came from (the log-in page) after the new password is set.
    static JSONObject resetPassword(Request r) {
        String mobile = r.param("mobile").trim();
        JSONObject user = registered(r, mobile);
        if (user == null) {
            return StubServer.fail("该手机号尚未注册");
        }
        if (!useCode(r, mobile)) {
            return StubServer.fail("验证码错误");
        }
        user.put("password", r.param("password"));
        JSONObject rt = message("密码已重置，请用新密码登录");
        rt.getJSONObject("d").put("cmd_next", StubServer.cmd("closeUnit", new JSONObject()));
        return rt;
    }

    // The guest logged in on this device gets the phone number as its own.
    static JSONObject bind(Request r) {
        JSONObject user = r.user();
        String mobile = r.param("mobile").trim();
        if (user == null || !user.getString("mobile").isEmpty()) {
            return StubServer.fail("只有游客账号可以绑定手机号");
        }
        if (!useCode(r, mobile)) {
            return StubServer.fail("验证码错误");
        }
        user.put("mobile", mobile);
        user.getJSONObject("p").getJSONObject("profile").put("mobile", mobile);
        r.server.pushUser(user);
        return message("绑定成功");
    }

    static JSONObject registered(Request r, String mobile) {
        return mobile.isEmpty() ? null : r.server.findUser("mobile", mobile);
    }

    static JSONObject message(String msg) {
        JSONObject d = new JSONObject(true);
        d.put("msg", msg);
        return StubServer.ok(d);
    }
}
