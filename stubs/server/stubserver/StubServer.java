// Part of the stand-in for the app's server: the HTTP server, its data and the action registry.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class StubServer {
    public static final int DEFAULT_PORT = 8686;

    private static StubServer shared;

    private final int port;
    private HttpServer http;
    private ExecutorService pool;

    private final File dataFile;
    private JSONObject data;
    private final Map<String, DpEntry> global = new LinkedHashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private String latestVersion;
    private int lastId;

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, SubmitHandler> submitHandlers = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    // files uploaded by the cloud-storage stand-in, by path under /files/
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public StubServer(int port) {
        this.port = port;
        dataFile = new File(System.getProperty("stub.data", "stubs/server/data.json"));
        load();
        registerAll();
    }

    // Every group's actions are registered here.
    private void registerAll() {
        CoreActions.register(this);
        PracticeActions.register(this);
        AccountActions.register(this);
        ProfileActions.register(this);
        MainActions.register(this);
        ShopActions.register(this);
        ExamActions.register(this);
        CourseActions.register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = new StubServer(port);
        server.start();
        System.out.println("stand-in server at http://127.0.0.1:" + port + "/api (data " + server.dataFile.getAbsolutePath() + ")");
    }

    // Starts the one in-process server on port 8686 for tests; null when another process has the port.
    public static synchronized StubServer ensureStarted() {
        if (shared != null) {
            return shared;
        }
        StubServer server = new StubServer(DEFAULT_PORT);
        try {
            server.start();
        } catch (BindException e) {
            System.out.println("[stub] port " + DEFAULT_PORT + " is already in use; using the server that is there");
            return null;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        shared = server;
        return server;
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/api", ex -> serve(ex, "api"));
        http.createContext("/res/", ex -> serve(ex, "res"));
        http.createContext("/health", ex -> serve(ex, "health"));
        http.createContext("/upload/", ex -> serve(ex, "upload"));
        http.createContext("/files/", ex -> serve(ex, "files"));
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
        synchronized (StubServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    public int getPort() {
        return port;
    }

    // Loads data.json again and forgets every device: a fresh server for the next test.
    public synchronized void reset() {
        devices.clear();
        load();
    }

    private void load() {
        String text;
        try {
            text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("stand-in server: cannot read " + dataFile.getAbsolutePath(), e);
        }
        data = JSON.parseObject(text, Feature.OrderedField);
        latestVersion = data.getString("latest_version");
        long start = now();
        global.clear();
        JSONObject dp = data.getJSONObject("dp");
        if (dp != null) {
            for (String key : dp.keySet()) {
                global.put(key, new DpEntry(dp.get(key), start));
            }
        }
        users.clear();
        lastId = 0;
        JSONArray list = data.getJSONArray("users");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                addUser(list.getJSONObject(i));
            }
        }
    }

    // ---- data, devices, users ----

    // Server time in seconds.
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // The whole data.json as loaded; sections other than "dp" and "users" belong to later features.
    public JSONObject data() {
        return data;
    }

    // Changes a dp entry every device gets.
    public synchronized void putGlobal(String key, Object value) {
        global.put(key, new DpEntry(value, now()));
    }

    // The dp value a device sees for a key: its own entry, else the global one, else null.
    public synchronized Object value(Device device, String key) {
        Object v = device.dp(key);
        if (v == null && global.containsKey(key)) {
            v = global.get(key).value;
        }
        return v;
    }

    // The device with this clientcode, made on first use.
    public synchronized Device device(String clientcode) {
        if (clientcode == null) {
            clientcode = "";
        }
        Device d = devices.get(clientcode);
        if (d == null) {
            d = new Device(clientcode);
            devices.put(clientcode, d);
        }
        return d;
    }

    public Map<String, JSONObject> users() {
        return users;
    }

    public JSONObject user(String id) {
        return id == null ? null : users.get(id);
    }

    // The user logged in on the device, or null.
    public JSONObject userOf(Device device) {
        return user(device.getUserId());
    }

    // Adds a user; one without an "id" gets the next free one.
    public synchronized JSONObject addUser(JSONObject user) {
        String id = user.getString("id");
        if (id == null || id.isEmpty()) {
            do {
                lastId++;
                id = String.valueOf(10000 + lastId);
            } while (users.containsKey(id));
            user.put("id", id);
        }
        users.put(id, user);
        return user;
    }

    // The first user whose field has this value, e.g. findUser("mobile", "13800000000"), or null.
    public synchronized JSONObject findUser(String field, String value) {
        for (JSONObject u : users.values()) {
            if (value != null && value.equals(u.getString(field))) {
                return u;
            }
        }
        return null;
    }

    // A new account: data.json's "user_template" is its public tree "p" (what the app reads as
    // p.user), with the profile's nickname, mobile and register day filled in. mobile may be ""
    // (a guest).
    public synchronized JSONObject newUser(String mobile, String password, String nickname) {
        JSONObject p = JSON.parseObject(data.getJSONObject("user_template").toJSONString(), Feature.OrderedField);
        JSONObject profile = p.getJSONObject("profile");
        profile.put("nickname", nickname);
        profile.put("mobile", mobile);
        profile.put("register", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        JSONObject user = new JSONObject(true);
        user.put("mobile", mobile);
        user.put("password", password);
        user.put("p", p);
        return addUser(user);
    }

    // Logs the user in on the device; p.user reaches the app with the next reply.
    public synchronized void login(Device device, JSONObject user) {
        device.setUserId(user.getString("id"));
        device.put("p.user", user.getJSONObject("p"));
    }

    public synchronized void logout(Device device) {
        device.setUserId(null);
        device.put("p.user", new JSONObject());
    }

    // After a change to user.p: every device logged in as this user gets p.user again.
    public synchronized void pushUser(JSONObject user) {
        for (Device d : devices.values()) {
            if (user.getString("id").equals(d.getUserId())) {
                d.put("p.user", user.getJSONObject("p"));
            }
        }
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    // Tests switch the upgrade prompt on with a version newer than the app's "a_1.0.0.3".
    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    // True when an upgrade is configured and the client's version is older than the latest.
    public boolean upgradeDue(String ver) {
        return data.getJSONObject("upgrade") != null && latestVersion != null
                && compareVersions(ver, latestVersion) < 0;
    }

    // Compares "a_1.0.0.3"-style versions by their numbers.
    public static int compareVersions(String a, String b) {
        String[] x = a.substring(a.indexOf('_') + 1).split("\\.");
        String[] y = b.substring(b.indexOf('_') + 1).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void log(String text) {
        System.out.println("[stub] " + text);
    }

    // ---- registry ----

    // Registers the handler of (unitKey, action); action "" is the unit-build hook.
    public void on(String unitKey, String action, Handler h) {
        handlers.put(unitKey + "/" + action, h);
    }

    public void onSubmit(String action, SubmitHandler h) {
        submitHandlers.put(action, h);
    }

    // ---- rt helpers ----

    public static JSONObject ok() {
        return ok(new JSONObject(true));
    }

    public static JSONObject ok(JSONObject d) {
        JSONObject rt = new JSONObject(true);
        rt.put("s", true);
        rt.put("d", d);
        return rt;
    }

    // A refusal: msg for the pages that show rt.d.msg, e for those that show rt.e.
    public static JSONObject fail(String msg) {
        JSONObject d = new JSONObject(true);
        d.put("msg", msg);
        JSONObject rt = new JSONObject(true);
        rt.put("s", false);
        rt.put("d", d);
        rt.put("e", msg);
        return rt;
    }

    public static JSONObject cmd(String cmdType, JSONObject param) {
        JSONObject c = new JSONObject(true);
        c.put("cmdType", cmdType);
        c.put("param", param);
        return c;
    }

    // {"cmdType":"openUnit","param":{"unitKey":...}}
    public static JSONObject openUnit(String unitKey) {
        JSONObject param = new JSONObject(true);
        param.put("unitKey", unitKey);
        return cmd("openUnit", param);
    }

    // ---- one api call ----

    // Runs one request body and returns the whole reply {"rt":..., "dp":[...]}.
    public synchronized JSONObject call(JSONObject body) {
        JSONObject params = parseObject(body.get("params"));
        if (params == null) {
            throw new IllegalArgumentException("params is not a JSON object");
        }
        Request r = new Request(this, device(body.getString("clientcode")), body, params);
        log(r.unitKey + "/" + r.action + "  (device " + r.clientcode + ")");
        submit(r, body.get("submit"));
        JSONObject rt;
        try {
            rt = run(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            rt = fail("服务器出错");
        }
        JSONObject reply = new JSONObject(true);
        reply.put("rt", rt);
        reply.put("dp", sync(r));
        return reply;
    }

    private JSONObject run(Request r) {
        Handler h = handlers.get(r.unitKey + "/" + r.action);
        if (r.action.isEmpty()) {
            Object unit = value(r.device, "u." + r.unitKey);
            if (unit == null && h == null) {
                return fail("单元不存在");
            }
            if (unit != null) {
                r.send("u." + r.unitKey, unit);
            }
            return h != null ? h.handle(r) : ok();
        }
        if (h == null) {
            return fail("未知操作");
        }
        return h.handle(r);
    }

    private void submit(Request r, Object submit) {
        JSONObject all = parseObject(submit);
        if (all == null) {
            return;
        }
        for (String type : all.keySet()) {
            JSONObject queue = parseObject(all.get(type));
            if (queue == null) {
                continue;
            }
            for (String id : queue.keySet()) {
                JSONObject entry = parseObject(queue.get(id));
                String action = entry == null ? null : entry.getString("action");
                SubmitHandler h = action == null ? null : submitHandlers.get(action);
                if (h == null) {
                    log("submit " + type + "." + id + ": unknown action " + action + ", skipped");
                    continue;
                }
                log("submit " + type + "." + id + ": " + action);
                try {
                    h.handle(r, entry);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Entries changed since the client's "updated" and not yet sent to the device (a fresh data
    // pool gets all again), the action's own entries, then the new stamp.
    private List<JSONObject> sync(Request r) {
        long since = 0;
        try {
            since = Long.parseLong(r.updated.trim());
        } catch (NumberFormatException e) {
            since = 0;
        }
        Set<String> own = new HashSet<>();
        for (JSONObject e : r.replyDp) {
            own.add(e.getString("k"));
        }
        if (since == 0) {
            r.device.sent.clear();
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, DpEntry> e : global.entrySet()) {
            String k = e.getKey();
            if (e.getValue().second >= since && !r.device.dp.containsKey(k) && !own.contains(k) && r.device.sent.get(k) != e.getValue()) {
                out.add(entry(k, e.getValue().value));
                r.device.sent.put(k, e.getValue());
            }
        }
        for (Map.Entry<String, DpEntry> e : r.device.dp.entrySet()) {
            if (e.getValue().second >= since && !own.contains(e.getKey()) && r.device.sent.get(e.getKey()) != e.getValue()) {
                out.add(entry(e.getKey(), e.getValue().value));
                r.device.sent.put(e.getKey(), e.getValue());
            }
        }
        out.addAll(r.replyDp);
        out.add(entry("c.dpstatus.updated", String.valueOf(now())));
        return out;
    }

    private static JSONObject entry(String k, Object v) {
        JSONObject e = new JSONObject(true);
        e.put("k", k);
        e.put("v", v);
        return e;
    }

    // A JSON object given as an object or as its text; empty for null or ""; null when it is not one.
    private static JSONObject parseObject(Object o) {
        if (o == null) {
            return new JSONObject(true);
        }
        if (o instanceof JSONObject) {
            return (JSONObject) o;
        }
        if (o instanceof String) {
            String s = ((String) o).trim();
            if (s.isEmpty()) {
                return new JSONObject(true);
            }
            try {
                Object v = JSON.parse(s, Feature.OrderedField);
                return v instanceof JSONObject ? (JSONObject) v : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex, String what) throws IOException {
        try {
            if ("api".equals(what)) {
                serveApi(ex);
            } else if ("res".equals(what)) {
                serveImage(ex);
            } else if ("upload".equals(what)) {
                serveUpload(ex);
            } else if ("files".equals(what)) {
                serveFile(ex);
            } else {
                send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "server error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain; charset=utf-8", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JSONObject body = parseObject(text);
        JSONObject reply = null;
        if (body != null && body.getString("unitKey") != null) {
            try {
                reply = call(body);
            } catch (IllegalArgumentException e) {
                reply = null;
            }
        }
        if (reply == null) {
            log("bad request: " + text);
            send(ex, 400, "text/plain; charset=utf-8", "bad request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    // Any GET /res/.../<name>.png: a 24x24 square in a colour picked from the name; a .m3u8: a
    // course video's playlist (CourseActions).
    private void serveImage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.endsWith(".m3u8")) {
            send(ex, 200, "application/vnd.apple.mpegurl", CourseActions.playlist(path));
            return;
        }
        if (!path.endsWith(".png")) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
        byte[] png = images.get(name);
        if (png == null) {
            png = png(name);
            images.put(name, png);
        }
        send(ex, 200, "image/png", png);
    }

    // PUT (or POST) /upload/<path>: keeps the body and answers the address it is served under.
    private void serveUpload(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/upload/".length());
        if (path.isEmpty() || "GET".equals(ex.getRequestMethod())) {
            send(ex, 400, "text/plain; charset=utf-8", "bad request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        files.put(path, readAll(ex.getRequestBody()));
        log("upload " + path);
        send(ex, 200, "text/plain; charset=utf-8", fileUrl(path).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex) throws IOException {
        byte[] bytes = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", bytes);
        }
    }

    private String fileUrl(String path) {
        return "http://127.0.0.1:" + port + "/files/" + path;
    }

    // The address of an uploaded file that url names (by its path after /files/, whatever the
    // scheme and host), or null when no such file was uploaded.
    public String uploadedFile(String url) {
        int i = url == null ? -1 : url.indexOf("/files/");
        String path = i < 0 ? null : url.substring(i + "/files/".length());
        return path != null && files.containsKey(path) ? fileUrl(path) : null;
    }

    static byte[] png(String name) throws IOException {
        int hue = (name.hashCode() & 0x7fffffff) % 360;
        int rgb = Color.HSBtoRGB(hue / 360f, 0.55f, 0.85f);
        BufferedImage img = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 24; y++) {
            for (int x = 0; x < 24; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
