// Stands in for the app's own backend: the server behind NetWorkManager's request interface and the
// news pages. A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver + Gson) that the tests and
// the start command run. Its state is seeded from stubs/server/seed.json and lives in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Every request is {@code POST <base>methodName} (or {@code <base>methodName/<id>}) with a JSON body; the
 * reply is {@code {"head":{"code","msg"},"body":...}}. {@code EGG200} = success, {@code EGG000} = the
 * key/userId pair is unknown, any other code = a refusal whose msg the app shows. More methods can be
 * added with {@link #on}; their data can live under further top-level keys of the seed file.
 */
public class BackendServer {

    /** One request method: returns the reply body (any Gson-serialisable object, or null). */
    public interface Handler {
        Object handle(JsonObject params, String pathId, JsonObject user) throws Refusal;
    }

    /** A refusal: the reply carries {@code code} and the Chinese {@code msg} the app shows. */
    public static class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        public final String code;

        public Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    public static final String OK = "EGG200", NO_TOKEN = "EGG000", BAD_INPUT = "EGG400",
            DENIED = "EGG401", NOT_FOUND = "EGG404", CONFLICT = "EGG409", FAILED = "EGG500";
    /** Most subscriptions a user may hold per kind (chicken / duck). */
    public static final int MAX_SUBS = 5;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter P_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");

    private static final class Route {
        final boolean needsUser;
        final Handler handler;

        Route(boolean needsUser, Handler handler) {
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    private final int port;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();   // phone -> SMS code not used yet
    private final Map<String, String> lastCodes = new HashMap<>(); // phone -> last SMS code made
    private final Map<String, String> tokens = new HashMap<>();  // key -> userId
    private final SecureRandom random = new SecureRandom();
    private final JsonObject state;
    private HttpServer http;
    private ExecutorService pool;

    /** Seeds from the system property {@code backend.seed}, or {@value #DEFAULT_SEED} (relative to the working directory). */
    public BackendServer(int port) {
        this(port, Paths.get(System.getProperty("backend.seed", DEFAULT_SEED)));
    }

    public BackendServer(int port, Path seed) {
        this.port = port;
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            // Changes made by requests stay in this parsed tree in memory and are never written
            // back to the seed file, so a new server starts again from the seed.
            state = JsonParser.parseReader(in).getAsJsonObject();   // lenient: the seed has // comments
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + seed.toAbsolutePath(), e);
        }
        registerEggMethods();
        DispatchEndpoints.register(this);
    }

    public BackendServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println(server.url());
        System.out.flush();
    }

    // ---------------------------------------------------------------- accessors for tests / other handlers

    /** Registers (or replaces) a request method. A needsUser method gets EGG000 without a valid key/userId. */
    public synchronized void on(String method, boolean needsUser, Handler handler) {
        routes.put(method, new Route(needsUser, handler));
    }

    /** The live state (the parsed seed, changed by requests). Change it only inside {@code synchronized (server)}. */
    public synchronized JsonObject state() {
        return state;
    }

    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Sets the version the update check offers and the lowest version that may keep running. */
    public synchronized void setVersions(String latest, String minimum) {
        JsonObject app = state.getAsJsonObject("app");
        app.addProperty("latest", latest);
        app.addProperty("minimum", minimum);
    }

    /** A copy of the user with that phone (userId, name, password, cid, appPushStatus, mobilePushStatus, subs, read…), or null. */
    public synchronized JsonObject user(String phone) {
        JsonObject u = findUser("mobile", phone);
        return u == null ? null : u.deepCopy();
    }

    /** The area ids the user subscribed to, kind "chicken" or "duck". */
    public synchronized List<Integer> subscriptions(String phone, String kind) {
        List<Integer> ids = new ArrayList<>();
        JsonObject u = findUser("mobile", phone);
        if (u != null) for (JsonElement e : subs(u, kind)) ids.add(e.getAsInt());
        return ids;
    }

    /** Unread push messages of that user (all types). */
    public synchronized int unreadCount(String phone) {
        JsonObject u = findUser("mobile", phone);
        return u == null ? 0 : countMsgs(u, "0", "");
    }

    /** True while the key is a live login token. */
    public synchronized boolean isValidKey(String key) {
        return tokens.containsKey(key);
    }

    /** Removes the quotes of one day for every area, kind "chicken" or "duck" (e.g. dayOffset 0 = today). */
    public synchronized void clearPrices(String kind, int dayOffset) {
        int i = priceIndex(dayOffset);
        if (i < 0) return;
        for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("prices").getAsJsonObject(kind).entrySet()) {
            e.getValue().getAsJsonArray().set(i, JsonNull.INSTANCE);
        }
    }

    public synchronized JsonObject findUser(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : state.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (value.equals(str(u, field))) return u;
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers for handlers

    /** The parameter as a string ("" when missing or null); numbers come back in their plain form. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    public static int num(JsonObject o, String key, int def) {
        try {
            String s = str(o, key);
            return s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A required integer parameter; refuses with msg when missing or not a number. */
    public static int needInt(JsonObject o, String key, String msg) throws Refusal {
        int v = num(o, key, Integer.MIN_VALUE);
        if (v == Integer.MIN_VALUE) throw new Refusal(BAD_INPUT, msg);
        return v;
    }

    /** Today plus offset days, formatted. */
    public static String day(int offset, String pattern) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern(pattern));
    }

    /** "yyyy-MM-dd HH:mm" of an item with "day" (offset) and "time" (HH:mm). */
    public static String stamp(JsonObject item) {
        return day(num(item, "day", 0), "yyyy-MM-dd") + " " + str(item, "time");
    }

    /** Newest first by "day" then "time". */
    public static final Comparator<JsonObject> NEWEST_FIRST = Comparator
            .comparingInt((JsonObject o) -> num(o, "day", 0)).thenComparing(o -> str(o, "time")).reversed();

    /**
     * One page of items. The page number comes from "page" or "pageNum" (from 1), the size from "rows" or
     * "pageSize" (default 10). The result holds the list under listKey plus pages, total and page.
     */
    public static JsonObject page(List<? extends JsonElement> all, JsonObject params, String listKey) {
        int page = Math.max(1, num(params, "page", num(params, "pageNum", 1)));
        int rows = num(params, "rows", num(params, "pageSize", 10));
        if (rows < 1) rows = 10;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) list.add(all.get(i));
        JsonObject out = new JsonObject();
        out.add(listKey, list);
        out.addProperty("pages", (all.size() + rows - 1) / rows);
        out.addProperty("total", all.size());
        out.addProperty("page", page);
        return out;
    }

    public static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String method = ex.getRequestMethod();
            if ("GET".equals(method)) {
                serveGet(ex, path);
                return;
            }
            if (!"POST".equals(method)) {
                send(ex, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String[] seg = path.split("/", -1);
            JsonObject reply;
            int status = 200;
            Route route;
            synchronized (this) {
                route = seg.length > 2 ? null : routes.get(seg[0]);
            }
            if (route == null) {
                status = 404;
                reply = reply(NOT_FOUND, "接口不存在：" + path, null);
            } else {
                JsonObject params;
                try (Reader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
                    JsonElement body = JsonParser.parseReader(in);
                    params = body.isJsonObject() ? body.getAsJsonObject() : body.isJsonNull() ? new JsonObject() : null;
                } catch (RuntimeException e) {
                    params = null;
                }
                if (params == null) {
                    reply = reply(BAD_INPUT, "请求格式错误", null);
                } else {
                    synchronized (this) {
                        reply = call(route, params, seg.length > 1 ? seg[1] : null);
                    }
                }
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "server error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject call(Route route, JsonObject params, String pathId) {
        JsonObject user = userOf(params);
        if (route.needsUser && user == null) return reply(NO_TOKEN, "登录已过期，请重新登录", null);
        try {
            return reply(OK, "成功", route.handler.handle(params, pathId, user));
        } catch (Refusal r) {
            return reply(r.code, r.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return reply(FAILED, "服务器繁忙，请稍后再试", null);
        }
    }

    /** The user whose live token the request carries (key + userId), or null. */
    private JsonObject userOf(JsonObject params) {
        String key = str(params, "key"), userId = str(params, "userId");
        if (key.isEmpty() || userId.isEmpty() || !userId.equals(tokens.get(key))) return null;
        return findUser("userId", userId);
    }

    private static JsonObject reply(String code, String msg, Object body) {
        JsonObject head = new JsonObject();
        head.addProperty("code", code);
        head.addProperty("msg", msg);
        JsonObject r = new JsonObject();
        r.add("head", head);
        if (body != null) r.add("body", body instanceof JsonElement ? (JsonElement) body : GSON.toJsonTree(body));
        return r;
    }

    private void serveGet(HttpExchange ex, String path) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) query.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        byte[] bytes;
        String type;
        synchronized (this) {
            if (path.equals("getInfoById")) {
                bytes = newsPage(query.get("seqno"));
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("download/")) {
                bytes = apk(path.substring("download/".length()));
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("files/")) {
                bytes = adImage(path.substring("files/".length()));
                type = "image/png";
            } else {
                bytes = null;
                type = null;
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body><p>页面不存在</p></body></html>".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);   // sets Content-Length
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private byte[] newsPage(String seqno) {
        JsonObject n = newsItem(seqno);
        if (n == null) return null;
        n.addProperty("viewCount", num(n, "viewCount", 0) + 1);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(esc(str(n, "title")))
                .append("</title></head><body><h2>").append(esc(str(n, "title"))).append("</h2><p>")
                .append(esc(str(n, "source"))).append(' ').append(day(num(n, "day", 0), "yyyy-MM-dd")).append("</p>");
        for (String para : str(n, "content").split("\n")) html.append("<p>").append(esc(para)).append("</p>");
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private JsonObject newsItem(String seqno) {
        for (JsonObject n : objects(state.getAsJsonArray("news"))) if (str(n, "seqno").equals(seqno)) return n;
        return null;
    }

    /** The update's file: only the name the update check hands out for the latest version. */
    private byte[] apk(String name) {
        JsonObject app = state.getAsJsonObject("app");
        if (!name.equals(apkName())) return null;
        byte[] b = new byte[num(app, "apkSize", 65536)];
        // The download is pseudo-random filler seeded by the file name, with only the first four
        // bytes set to a zip signature, rather than a real package; its length is app.apkSize, or
        // 65536 bytes when that is unset.
        new Random(name.hashCode()).nextBytes(b);
        b[0] = 'P';
        b[1] = 'K';
        b[2] = 3;
        b[3] = 4;
        return b;
    }

    private String apkName() {
        return "egg-" + str(state.getAsJsonObject("app"), "latest") + ".apk";
    }

    private byte[] adImage(String name) throws IOException {
        for (JsonObject ad : objects(state.getAsJsonArray("ads"))) {
            if (!str(ad, "image").equals(name)) continue;
            // Each ad image is a flat 300 by 400 fill of the ad's color rather than a stored
            // picture, so its bytes depend only on the seed's color value.
            BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
            Color c = Color.decode(str(ad, "color"));
            for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
        return null;
    }

    // ---------------------------------------------------------------- the app's methods (egg part)

    private void registerEggMethods() {
        on("update", false, (p, id, u) -> update(p));
        on("getOperatorsCodeSend", false, (p, id, u) -> codeSend(p));
        on("getOperatorsCodeLogin", false, (p, id, u) -> codeLogin(p));
        on("getOperatorsPwdLogin", false, (p, id, u) -> pwdLogin(p));
        on("getOperatorsPwdUpdate", false, (p, id, u) -> pwdUpdate(p));
        on("getOperatorsLogout", true, (p, id, u) -> {
            tokens.remove(str(p, "key"));
            return null;
        });
        on("getAds", false, (p, id, u) -> ads());
        on("setUserCid", true, (p, id, u) -> setUserCid(p, u));
        on("setUserMobileStatus", true, (p, id, u) -> {
            u.addProperty("mobilePushStatus", onOff(p, "mobilePushStatus"));
            return null;
        });
        on("getUserinfo", true, (p, id, u) -> userInfo(u));
        on("getPushMsg", true, (p, id, u) -> pushMsgs(p, u));
        on("getPushMsgReadStatus", true, (p, id, u) -> {
            JsonObject out = new JsonObject();
            out.addProperty("readstatus", countMsgs(u, str(p, "readStatus"), str(p, "msgType")));
            return out;
        });
        on("getNews", false, (p, id, u) -> news(p));
        on("getOrgList", false, (p, id, u) -> markets(p));
        on("getOperatorsMessages", true, (p, id, u) -> notices(p));
        on("getPriceWithProvince", false, (p, id, u) -> provincePrices(p));
        on("getPriceWithCity", false, (p, id, u) -> cityPrices(p));
        on("getPriceWithArea", false, (p, id, u) -> {
            int cid = needInt(p, "cid", "请选择城市");
            return priceRows(p, "chicken", a -> a.cid == cid, null);
        });
        on("searchByAreaName", false, (p, id, u) -> priceRows(p, "chicken", a -> a.matches(str(p, "k")), str(p, "k")));
        on("searchDuckPriceByAreaName", false, (p, id, u) -> priceRows(p, "duck", a -> a.matches(str(p, "areaName")), null));
        on("getAreaList", false, (p, id, u) -> areaList(p, u, "chicken"));
        on("getAreaListDuck", false, (p, id, u) -> areaList(p, u, "duck"));
        on("subscribe", true, (p, id, u) -> subscribeOne(p, u, "chicken"));
        on("subscribeByDuck", true, (p, id, u) -> subscribeOne(p, u, "duck"));
        on("subscribeByList", true, (p, id, u) -> subscribeList(p, u, "chicken"));
        on("subscribeByListDuck", true, (p, id, u) -> subscribeList(p, u, "duck"));
    }

    // ----- update check, ads

    private Object update(JsonObject p) throws Refusal {
        JsonObject app = state.getAsJsonObject("app");
        if (!str(app, "appid").equals(str(p, "appid"))) throw new Refusal(NOT_FOUND, "应用不存在");
        String client = str(p, "clientver");
        if (client.isEmpty()) throw new Refusal(BAD_INPUT, "缺少版本号");
        String latest = str(app, "latest");
        String need = compareVersions(client, str(app, "minimum")) < 0 ? "0"
                : compareVersions(client, latest) < 0 ? "1" : "2";
        JsonObject out = new JsonObject();
        out.addProperty("isNeedUpdate", need);
        out.addProperty("currentContentDesc", str(app, "currentDesc"));
        if (!need.equals("2")) {
            out.addProperty("clientVer", latest);
            out.addProperty("versionCode", versionCode(latest));
            out.addProperty("updateTitle", str(app, "title"));
            out.addProperty("updContentDesc", str(app, "desc"));
            out.addProperty("downloadUrl", url() + "download/" + apkName());
        }
        return out;
    }

    /** Compares dotted versions numerically ("1.10.0" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? leadingInt(x[i]) : 0, i < y.length ? leadingInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    /** "1.2.3" -> 10203. */
    private static int versionCode(String v) {
        int code = 0;
        String[] parts = v.split("\\.");
        for (int i = 0; i < 3; i++) code = code * 100 + (i < parts.length ? leadingInt(parts[i]) : 0);
        return code;
    }

    private static int leadingInt(String s) {
        int i = 0;
        while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
        return i == 0 ? 0 : Integer.parseInt(s.substring(0, i));
    }

    private Object ads() {
        JsonObject out = new JsonObject();
        out.addProperty("adsImage", "");
        out.addProperty("adsUrl", "");
        for (JsonObject ad : objects(state.getAsJsonArray("ads"))) {
            if (num(ad, "from", 0) <= 0 && num(ad, "to", 0) >= 0) {
                out.addProperty("adsImage", url() + "files/" + str(ad, "image"));
                out.addProperty("adsUrl", url() + "getInfoById?seqno=" + str(ad, "seqno"));
                break;
            }
        }
        return out;
    }

    // ----- login, codes, password

    private static String phone(JsonObject p, String key) throws Refusal {
        String phone = str(p, key);
        if (phone.isEmpty()) throw new Refusal(BAD_INPUT, "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Refusal(BAD_INPUT, "请输入正确的手机号");
        return phone;
    }

    private Object codeSend(JsonObject p) throws Refusal {
        String phone = phone(p, "mobile");
        if ("2".equals(str(p, "type")) && findUser("mobile", phone) == null) throw new Refusal(NOT_FOUND, "该手机号未注册");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        JsonObject sms = state.getAsJsonObject("sms");
        sms.addProperty(phone, num(sms, phone, 0) + 1);
        // The code is not delivered by SMS: it is only printed here and kept for checkCode and
        // lastCode, and the sms counter above just tallies the requests per phone.
        System.out.println("code for " + phone + ": " + code);
        return null;
    }

    /** Checks and uses up the SMS code last sent to phone. */
    private void checkCode(String phone, String code) throws Refusal {
        if (code.isEmpty()) throw new Refusal(BAD_INPUT, "请输入验证码");
        String sent = codes.get(phone);
        if (sent == null) throw new Refusal(DENIED, "请先获取验证码");
        if (!sent.equals(code)) throw new Refusal(DENIED, "验证码错误");
        codes.remove(phone);
    }

    private Object codeLogin(JsonObject p) throws Refusal {
        String phone = phone(p, "mobile");
        checkCode(phone, str(p, "code"));
        JsonObject u = findUser("mobile", phone);
        if (u == null) {
            u = state.getAsJsonObject("newUser").deepCopy();
            int next = 10001;
            for (JsonObject o : objects(state.getAsJsonArray("users"))) next = Math.max(next, num(o, "userId", 0) + 1);
            u.addProperty("userId", String.valueOf(next));
            u.addProperty("mobile", phone);
            u.addProperty("name", "用户" + phone.substring(7));
            u.addProperty("nickName", "用户" + phone.substring(7));
            u.addProperty("password", "");
            u.addProperty("cid", "");
            JsonObject subs = new JsonObject();
            subs.add("chicken", new JsonArray());
            subs.add("duck", new JsonArray());
            u.add("subs", subs);
            u.add("read", new JsonArray());
            state.getAsJsonArray("users").add(u);
        }
        return loginInfo(u);
    }

    private Object pwdLogin(JsonObject p) throws Refusal {
        String phone = phone(p, "mobile"), password = str(p, "password");
        if (password.isEmpty()) throw new Refusal(BAD_INPUT, "请输入密码");
        JsonObject u = findUser("mobile", phone);
        if (u != null && str(u, "password").isEmpty()) throw new Refusal(DENIED, "该账号未设置密码，请使用验证码登录");
        if (u == null || !str(u, "password").equals(password)) throw new Refusal(DENIED, "手机号或密码错误");
        return loginInfo(u);
    }

    private JsonObject loginInfo(JsonObject u) {
        String key = UUID.randomUUID().toString().replace("-", "");
        tokens.put(key, str(u, "userId"));
        JsonObject out = new JsonObject();
        out.addProperty("userId", str(u, "userId"));
        out.addProperty("key", key);
        out.addProperty("orgId", str(u, "orgId"));
        out.addProperty("name", str(u, "name"));
        out.addProperty("hasLoginPwd", str(u, "password").isEmpty() ? "0" : "1");
        out.addProperty("pushId", str(u, "cid"));
        out.addProperty("phoneNo", str(u, "mobile"));
        return out;
    }

    private Object pwdUpdate(JsonObject p) throws Refusal {
        String phone = phone(p, "phoneNo");
        JsonObject u = findUser("mobile", phone);
        if (u == null) throw new Refusal(NOT_FOUND, "该手机号未注册");
        String password = str(p, "password");
        if (password.isEmpty()) throw new Refusal(BAD_INPUT, "请输入新密码");
        if (password.length() < 6) throw new Refusal(BAD_INPUT, "密码至少6位");
        if (!password.equals(str(p, "checkPwd"))) throw new Refusal(BAD_INPUT, "两次输入的密码不一致");
        int type = num(p, "modifyType", 0);
        if (type == 1) {
            if (str(u, "password").isEmpty()) throw new Refusal(DENIED, "尚未设置密码，请通过验证码修改");
            if (!str(u, "password").equals(str(p, "oldPwd"))) throw new Refusal(DENIED, "原密码错误");
        } else if (type == 2) {
            checkCode(phone, str(p, "code"));
        } else {
            throw new Refusal(BAD_INPUT, "修改方式有误");
        }
        u.addProperty("password", password);
        tokens.values().removeIf(str(u, "userId")::equals);   // the app logs in again after a change
        return null;
    }

    // ----- user settings and info

    private static String onOff(JsonObject p, String key) throws Refusal {
        String v = str(p, key);
        if (!v.equals("0") && !v.equals("1")) throw new Refusal(BAD_INPUT, "参数错误");
        return v;
    }

    private Object setUserCid(JsonObject p, JsonObject u) throws Refusal {
        boolean hasCid = !str(p, "cid").isEmpty(), hasStatus = p.has("pushStatus");
        if (!hasCid && !hasStatus) throw new Refusal(BAD_INPUT, "参数错误");
        if (hasStatus) u.addProperty("appPushStatus", onOff(p, "pushStatus"));
        if (hasCid) u.addProperty("cid", str(p, "cid"));
        return null;
    }

    private Object userInfo(JsonObject u) {
        JsonObject out = new JsonObject();
        out.addProperty("uid", str(u, "userId"));
        out.addProperty("mobile", str(u, "mobile"));
        out.addProperty("nickName", str(u, "nickName"));
        out.addProperty("userName", str(u, "name"));
        out.addProperty("msgCount", num(state.getAsJsonObject("sms"), str(u, "mobile"), 0));
        out.addProperty("appMsgCount", countMsgs(u, "0", ""));
        out.addProperty("integral", num(u, "integral", 0));
        out.addProperty("jfCount", num(u, "integral", 0));
        out.addProperty("sbSize", subs(u, "chicken").size());
        out.addProperty("sbDuckSize", subs(u, "duck").size());
        out.addProperty("status", "1");
        out.addProperty("appPushStatus", str(u, "appPushStatus"));
        out.addProperty("mobilePushStatus", str(u, "mobilePushStatus"));
        out.addProperty("wxPushStatus", "0");
        return out;
    }

    // ----- push messages, news, markets, notices

    private boolean isRead(JsonObject u, JsonObject msg) {
        return u.getAsJsonArray("read").contains(new JsonPrimitive(str(msg, "seqno")));
    }

    /** Messages of msgType ("" = all) with readStatus ("0" unread, "1" read, "" = all), newest first. */
    private List<JsonObject> msgs(JsonObject u, String readStatus, String msgType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : objects(state.getAsJsonArray("pushMsgs"))) {
            if (!msgType.isEmpty() && !msgType.equals(str(m, "type"))) continue;
            if (!readStatus.isEmpty() && !readStatus.equals(isRead(u, m) ? "1" : "0")) continue;
            out.add(m);
        }
        out.sort(NEWEST_FIRST);
        return out;
    }

    private int countMsgs(JsonObject u, String readStatus, String msgType) {
        return msgs(u, readStatus, msgType).size();
    }

    /** One page of messages as they were before this request; the page sent counts as read afterwards. */
    private Object pushMsgs(JsonObject p, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : msgs(u, "", str(p, "msgType"))) {
            JsonObject r = new JsonObject();
            r.addProperty("seqno", str(m, "seqno"));
            r.addProperty("msgtype", str(m, "type"));
            r.addProperty("title", str(m, "title"));
            r.addProperty("body", str(m, "body"));
            r.addProperty("createtime", stamp(m));
            r.addProperty("readstatus", isRead(u, m) ? "1" : "0");
            rows.add(r);
        }
        JsonObject out = page(rows, p, "dataList");
        for (JsonElement r : out.getAsJsonArray("dataList")) {
            JsonPrimitive seqno = r.getAsJsonObject().getAsJsonPrimitive("seqno");
            if (!u.getAsJsonArray("read").contains(seqno)) u.getAsJsonArray("read").add(seqno);
        }
        out.addProperty("readstatus", countMsgs(u, "0", ""));
        return out;
    }

    private Object news(JsonObject p) {
        List<JsonObject> items = objects(state.getAsJsonArray("news"));
        items.sort(Comparator.comparingInt((JsonObject o) -> num(o, "day", 0)).thenComparing(o -> str(o, "seqno")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : items) {
            JsonObject r = new JsonObject();
            r.addProperty("seqno", str(n, "seqno"));
            r.addProperty("title", str(n, "title"));
            r.addProperty("releaseTime", day(num(n, "day", 0), "yyyy-MM-dd"));
            r.addProperty("infoClsId", str(n, "cls"));
            r.addProperty("infoClsName", str(n, "clsName"));
            r.addProperty("infoSource", str(n, "source"));
            r.addProperty("brief", str(n, "content").split("\n")[0]);
            r.addProperty("contentAddr", url() + "getInfoById?seqno=" + str(n, "seqno"));
            r.addProperty("viewCount", String.valueOf(num(n, "viewCount", 0)));
            rows.add(r);
        }
        return page(rows, p, "dataList");
    }

    private Object markets(JsonObject p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : objects(state.getAsJsonArray("markets"))) {
            JsonObject r = new JsonObject();
            r.addProperty("uid", str(m, "uid"));
            r.addProperty("orgno", str(m, "orgno"));
            r.addProperty("orgtype", str(m, "type"));
            r.addProperty("orgname", str(m, "name"));
            r.addProperty("district", str(m, "district"));
            r.addProperty("address", str(m, "address"));
            r.addProperty("tel", str(m, "tel"));
            r.addProperty("lat", str(m, "lat"));
            r.addProperty("lgt", str(m, "lgt"));
            r.addProperty("status", "1");
            rows.add(r);
        }
        return page(rows, p, "dataList");
    }

    private Object notices(JsonObject p) {
        List<JsonObject> items = objects(state.getAsJsonArray("notices"));
        items.sort(NEWEST_FIRST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : items) {
            JsonObject r = new JsonObject();
            r.addProperty("title", str(n, "title"));
            r.addProperty("publishTime", stamp(n));
            r.addProperty("publisher", str(n, "publisher"));
            r.addProperty("content", str(n, "content"));
            rows.add(r);
        }
        return page(rows, p, "list");
    }

    // ----- areas and prices

    /** One quote area with its city and province. */
    private static final class Area {
        final JsonObject prov, city, area;
        final int pid, cid, aid;

        Area(JsonObject prov, JsonObject city, JsonObject area) {
            this.prov = prov;
            this.city = city;
            this.area = area;
            pid = num(prov, "id", 0);
            cid = num(city, "id", 0);
            aid = num(area, "id", 0);
        }

        boolean matches(String k) {
            return k.isEmpty() || str(prov, "name").contains(k) || str(city, "name").contains(k) || str(area, "name").contains(k);
        }
    }

    private List<Area> areas() {
        List<Area> out = new ArrayList<>();
        for (JsonObject p : objects(state.getAsJsonArray("provinces")))
            for (JsonObject c : objects(p.getAsJsonArray("cities")))
                for (JsonObject a : objects(c.getAsJsonArray("areas"))) out.add(new Area(p, c, a));
        return out;
    }

    private Area area(int aid) {
        for (Area a : areas()) if (a.aid == aid) return a;
        return null;
    }

    private int priceIndex(int dayOffset) {
        JsonArray offsets = state.getAsJsonObject("prices").getAsJsonArray("dayOffsets");
        for (int i = 0; i < offsets.size(); i++) if (offsets.get(i).getAsInt() == dayOffset) return i;
        return -1;
    }

    /** The quote of that kind for the area on that day (prices.fixedDays first), or null. */
    private Double price(String kind, int aid, int dayOffset) {
        JsonObject fixed = state.getAsJsonObject("prices").getAsJsonObject("fixedDays");
        String date = day(dayOffset, "yyyyMMdd");
        if (fixed != null && fixed.has(date)) {
            JsonElement q = fixed.getAsJsonObject(date).getAsJsonObject(kind).get(String.valueOf(aid));
            if (q != null && !q.isJsonNull()) return q.getAsDouble();
        }
        JsonArray series = state.getAsJsonObject("prices").getAsJsonObject(kind).getAsJsonArray(String.valueOf(aid));
        int i = priceIndex(dayOffset);
        if (series == null || i < 0 || i >= series.size() || series.get(i).isJsonNull()) return null;
        return series.get(i).getAsDouble();
    }

    private boolean quotes(String kind, int aid) {
        return state.getAsJsonObject("prices").getAsJsonObject(kind).has(String.valueOf(aid));
    }

    /** pDate (yyyyMMdd, default today) as a day offset from today. */
    private static int dayOffset(JsonObject p) throws Refusal {
        String d = str(p, "pDate");
        if (d.isEmpty()) return 0;
        try {
            return (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(d, P_DATE));
        } catch (DateTimeParseException e) {
            throw new Refusal(BAD_INPUT, "日期格式不正确");
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private JsonObject marker(JsonObject place, int level, int parent, int count) {
        JsonObject r = new JsonObject();
        r.addProperty("areaId", str(place, "id"));
        r.addProperty("areaName", str(place, "name"));
        r.addProperty("areaAlias", str(place, "alias"));
        r.addProperty("lat", str(place, "lat"));
        r.addProperty("lgt", str(place, "lgt"));
        r.addProperty("areaLevel", String.valueOf(level));
        r.addProperty("parentAreaId", String.valueOf(parent));
        r.addProperty("aCount", String.valueOf(count));
        return r;
    }

    /** Provinces with chicken egg quotes that day; aCount = quoted areas. */
    private Object provincePrices(JsonObject p) throws Refusal {
        int day = dayOffset(p);
        JsonArray list = new JsonArray();
        for (JsonObject prov : objects(state.getAsJsonArray("provinces"))) {
            int n = 0;
            for (Area a : areas()) if (a.prov == prov && price("chicken", a.aid, day) != null) n++;
            if (n > 0) list.add(marker(prov, 1, 0, n));
        }
        JsonObject out = new JsonObject();
        out.add("dataList", list);
        return out;
    }

    /** Cities of province pid with chicken egg quotes that day. */
    private Object cityPrices(JsonObject p) throws Refusal {
        int day = dayOffset(p), pid = needInt(p, "pid", "请选择省份");
        JsonObject prov = null;
        for (JsonObject o : objects(state.getAsJsonArray("provinces"))) if (num(o, "id", 0) == pid) prov = o;
        if (prov == null) throw new Refusal(NOT_FOUND, "省份不存在");
        JsonArray list = new JsonArray();
        for (JsonObject city : objects(prov.getAsJsonArray("cities"))) {
            int n = 0;
            for (Area a : areas()) if (a.city == city && price("chicken", a.aid, day) != null) n++;
            if (n > 0) list.add(marker(city, 2, pid, n));
        }
        JsonObject out = new JsonObject();
        out.add("dataList", list);
        return out;
    }

    /** Quote rows of the areas that match, for that day; chicken rows or duck rows, paged when asked. */
    private Object priceRows(JsonObject p, String kind, Predicate<Area> which, String keyword) throws Refusal {
        int day = dayOffset(p);
        List<JsonObject> rows = new ArrayList<>();
        for (Area a : areas()) {
            Double today = price(kind, a.aid, day);
            if (today == null || !which.test(a)) continue;
            Double before = price(kind, a.aid, day - 1);
            JsonObject r = new JsonObject();
            r.addProperty("pid", a.pid);
            r.addProperty("cid", a.cid);
            r.addProperty("aid", a.aid);
            String pdate = LocalDate.now().plusDays(day).format(DateTimeFormatter.ISO_LOCAL_DATE);
            if (kind.equals("chicken")) {
                r.addProperty("pName", str(a.prov, "name"));
                r.addProperty("cName", str(a.city, "name"));
                r.addProperty("aName", str(a.area, "name"));
                r.addProperty("tPrice", money(today));
                r.addProperty("yPrice", before == null ? "" : money(before));
                r.addProperty("tFlag", before == null ? "0" : String.valueOf((int) Math.signum(today - before)));
                r.addProperty("pUnit", "元/斤");
                r.addProperty("remark", str(a.city, "name") + str(a.area, "name") + " 鸡蛋 " + money(today) + "元/斤"
                        + (before == null ? "" : "（昨日" + money(before) + "）"));
                r.addProperty("upTime", pdate + " " + str(a.area, "upTime"));
                if (keyword != null) r.addProperty("tSearch", keyword);
            } else {
                r.addProperty("pname", str(a.prov, "name"));
                r.addProperty("cname", str(a.city, "name"));
                r.addProperty("aname", str(a.area, "name"));
                r.addProperty("areatype", "3");
                r.addProperty("pdate", pdate);
                r.addProperty("price", money(today));
                r.addProperty("yprice", before == null ? "-" : money(before));
                r.addProperty("growrate", before == null ? 0.0 : Math.round((today - before) * 100) / 100.0);
                r.addProperty("proclassify", "鸭蛋");
                r.addProperty("unit", "元/斤");
                r.addProperty("status", "1");
            }
            rows.add(r);
        }
        // the price lists send no page or size key and expect the whole list in one reply
        if (!p.has("page") && !p.has("pageNum") && !p.has("rows") && !p.has("pageSize")) {
            p.addProperty("rows", Math.max(1, rows.size()));
        }
        return page(rows, p, "dataList");
    }

    private static JsonArray subs(JsonObject u, String kind) {
        return u.getAsJsonObject("subs").getAsJsonArray(kind);
    }

    /** Quote areas of that kind grouped by province; imgFlag 1 = the user subscribed to it. */
    private Object areaList(JsonObject p, JsonObject u, String kind) {
        String k = str(p, "areaName");
        Map<Integer, JsonObject> groups = new HashMap<>();
        JsonArray list = new JsonArray();
        for (Area a : areas()) {
            if (!quotes(kind, a.aid) || !a.matches(k)) continue;
            JsonObject g = groups.get(a.pid);
            if (g == null) {
                g = new JsonObject();
                g.addProperty("pid", String.valueOf(a.pid));
                g.addProperty("pName", str(a.prov, "name"));
                g.add("areas", new JsonArray());
                groups.put(a.pid, g);
                list.add(g);
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", a.aid);
            r.addProperty("cid", String.valueOf(a.cid));
            r.addProperty("aid", String.valueOf(a.aid));
            r.addProperty("cName", str(a.city, "name"));
            r.addProperty("aName", str(a.area, "name"));
            r.addProperty("imgFlag", u != null && subs(u, kind).contains(new JsonPrimitive(a.aid)) ? 1 : 0);
            g.getAsJsonArray("areas").add(r);
        }
        JsonObject out = new JsonObject();
        out.add("dataList", list);
        return out;
    }

    private Area quoteArea(int aid, String kind) throws Refusal {
        Area a = area(aid);
        if (a == null) throw new Refusal(NOT_FOUND, "地区不存在");
        if (!quotes(kind, aid)) throw new Refusal(NOT_FOUND, a.area.get("name").getAsString() + "暂无" + (kind.equals("duck") ? "鸭蛋" : "鸡蛋") + "报价");
        return a;
    }

    /** Adds one area {pid, cid, aid} to the user's subscriptions of that kind. */
    private Object subscribeOne(JsonObject p, JsonObject u, String kind) throws Refusal {
        Area a = quoteArea(needInt(p, "aid", "请选择地区"), kind);
        if (num(p, "pid", a.pid) != a.pid || num(p, "cid", a.cid) != a.cid) throw new Refusal(BAD_INPUT, "地区信息有误");
        JsonArray s = subs(u, kind);
        if (s.contains(new JsonPrimitive(a.aid))) throw new Refusal(CONFLICT, "您已订阅该地区");
        if (s.size() >= MAX_SUBS) throw new Refusal(CONFLICT, "最多订阅" + MAX_SUBS + "个地区");
        s.add(a.aid);
        return null;
    }

    /** Replaces the user's subscriptions of that kind with ids "a,b," (the checked set of the area list). */
    private Object subscribeList(JsonObject p, JsonObject u, String kind) throws Refusal {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String s : str(p, "ids").split(",")) {
            if (s.trim().isEmpty()) continue;
            try {
                ids.add(quoteArea(Integer.parseInt(s.trim()), kind).aid);
            } catch (NumberFormatException e) {
                throw new Refusal(BAD_INPUT, "地区编号有误");
            }
        }
        if (ids.size() > MAX_SUBS) throw new Refusal(CONFLICT, "最多选择" + MAX_SUBS + "个地区");
        JsonArray s = new JsonArray();
        for (int id : ids) s.add(id);
        u.getAsJsonObject("subs").add(kind, s);
        return null;
    }
}
