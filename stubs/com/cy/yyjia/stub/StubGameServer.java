// Stands in for the game's server (the PHP api.php), which lives outside this project.
// It speaks the same protocol over HTTP on 127.0.0.1 and keeps its users, codes and orders in memory.
package com.cy.yyjia.stub;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.security.*;
import java.time.*;
import java.time.format.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.*;

public class StubGameServer {
    private static final Charset UTF8 = StandardCharsets.UTF_8, ISO = StandardCharsets.ISO_8859_1;
    private static final String HTML = "text/html; charset=utf-8";
    private static final Map<String, String> PAGES = Map.of("agreement", "用户协议", "privacy", "隐私政策",
            "terms", "隐私条款", "gift", "礼包", "kefu", "客服", "paylog", "充值记录", "my", "我的", "news", "资讯");

    private final String key, gameId;
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>(), inbox = new HashMap<>(), sessions = new HashMap<>();
    private final Set<String> quickNames = new HashSet<>();
    private int nextUid, seq = 1;
    public final JSONObject config = new JSONObject();
    public final List<JSONObject> roles = new CopyOnWriteArrayList<>(), orders = new CopyOnWriteArrayList<>();

    /** A failed request: its message goes back to the SDK with code 0. */
    private static final class Err extends RuntimeException { Err(String msg) { super(msg, null, false, false); } }

    public StubGameServer(String key, String gameId) {
        this.key = key; this.gameId = gameId;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        reset();
    }

    public StubGameServer start() { http.start(); return this; }
    public void stop() { http.stop(0); }
    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }
    public synchronized String codeFor(String contact) { return inbox.get(contact); }

    public synchronized void reset() {
        users.clear(); codes.clear(); inbox.clear(); sessions.clear(); quickNames.clear();
        roles.clear(); orders.clear(); nextUid = 10001;
        try {
            JSONArray names = config.names();
            for (int i = 0; names != null && i < names.length(); i++) config.remove(names.getString(i));
            String u = url();
            JSONObject ball = new JSONObject().put("status", "yes");
            for (String s : new String[] {"gift", "kefu", "paylog", "my", "news"}) ball.put(s, "yes").put(s + "Url", u + s + ".html");
            config.put("isUpdate", "no").put("updateUrl", "").put("agreement", u + "agreement.html")
                    .put("privacyPolicy", u + "privacy.html").put("privacyTerms", u + "terms.html")
                    .put("baseInfo", new JSONObject().put("floatBall", ball).put("quickReg", "yes").put("autoPass", "yes")
                            .put("notice", "no").put("noticeUrl", "").put("bindPhone", "tips").put("bindAuthentication", "yes"))
                    .put("mobileAddr", new JSONArray().put(new JSONObject().put("area", "+86").put("name", "中国")))
                    .put("share", new JSONArray())
                    .put("login", new JSONArray("[{\"type\":\"account\"},{\"type\":\"phone\"},{\"type\":\"try\"},{\"type\":\"weixin\"}]"))
                    .put("payInfo", new JSONArray("[{\"type\":\"alipay\"},{\"type\":\"wxpay\"}]"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8", body;
            try {
                if (path.endsWith(".html")) {
                    String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
                    type = HTML;
                    body = page(PAGES.getOrDefault(name, name), "");
                } else {
                    String ac = param(ex.getRequestURI().getRawQuery(), "ac");
                    String params = param(new String(ex.getRequestBody().readAllBytes(), UTF8), "params");
                    String plain = params == null ? "" : decode(params, key);
                    type = "pay".equals(ac) ? HTML : type;
                    body = "pay".equals(ac) ? pay(plain, cookie(ex, "auth")) : answer(ac == null ? "" : ac, plain);
                }
            } catch (RuntimeException e) {
                body = reply(0, "服务器错误", "").toString();
            }
            byte[] bytes = body.getBytes(UTF8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
        }
    }

    private static String param(String form, String name) {
        for (String kv : form == null ? new String[0] : form.split("&"))
            if (kv.startsWith(name + "=")) return URLDecoder.decode(kv.substring(name.length() + 1), UTF8);
        return null;
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String c : header.split(";")) if (c.trim().startsWith(name + "=")) return c.trim().substring(name.length() + 1);
        return null;
    }

    private synchronized String answer(String ac, String plain) {
        try {
            JSONObject r = request(plain), in = r.optJSONObject(r.has("userInfo") ? "userInfo" : "info");
            if (in == null) in = new JSONObject();
            JSONObject reply = switch (ac) {
                case "version" -> version();
                case "captcha" -> captcha(in);
                case "register" -> register(in);
                case "login" -> login(in);
                case "forget" -> forget(in);
                case "account" -> account(in);
                case "role" -> role(in);
                case "idcard" -> idcard(in);
                case "user" -> bindPhone(in);
                default -> throw new Err("未知接口");
            };
            return reply.toString();
        } catch (Err | JSONException e) {
            return reply(0, e instanceof Err ? e.getMessage() : "参数错误", "").toString();
        }
    }

    private JSONObject request(String plain) throws JSONException {
        if (plain.isEmpty()) throw new Err("参数错误");
        JSONObject r = new JSONObject(plain), game = r.optJSONObject("gameInfo");
        if (game == null || !gameId.equals(game.optString("gameId"))) throw new Err("游戏不存在");
        return r;
    }

    private static JSONObject reply(int code, String msg, Object data) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ok(String msg, Object data) { return reply(1, msg, data); }

    private JSONObject version() throws JSONException {
        JSONObject data = new JSONObject(config.toString()), base = data.optJSONObject("baseInfo");
        String name;
        do name = String.format("yyj%06d", random.nextInt(1000000)); while (users.containsKey(name) || !quickNames.add(name));
        if (base != null) base.put("quickName", name);
        return ok("成功", data);
    }

    private JSONObject captcha(JSONObject in) {
        String contact = in.optString("contact");
        if (contact.isEmpty()) throw new Err("请输入手机号或邮箱");
        boolean email = "email".equals(in.optString("type"));
        if (email ? !contact.contains("@") : !contact.matches("\\d{11}")) throw new Err(email ? "邮箱格式不正确" : "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(contact, code);
        inbox.put(contact, code);
        return ok("验证码已发送", "");
    }

    private void useCode(String contact, String code) {
        if (code.isEmpty() || !code.equals(codes.get(contact))) throw new Err("验证码错误");
        codes.remove(contact);
    }

    private JSONObject register(JSONObject in) throws JSONException {
        String name = in.optString("userName"), password = in.optString("password");
        if (name.isEmpty() || password.isEmpty()) throw new Err("用户名和密码不能为空");
        if (users.containsKey(name)) throw new Err("用户名已存在");
        boolean phone = "phone".equals(in.optString("regType"));
        if (phone) useCode(name, in.optString("code"));
        String uid = newUser(name, password, phone ? name : "").getString("uid");
        return ok("注册成功", new JSONObject().put("userInfo", new JSONObject().put("uid", uid).put("userName", name)));
    }

    private JSONObject newUser(String name, String password, String phone) throws JSONException {
        JSONObject user = new JSONObject().put("uid", String.valueOf(nextUid++)).put("userName", name)
                .put("password", password).put("phone", phone).put("regPhone", phone).put("realName", "")
                .put("idCard", "").put("age", "").put("third", false).put("accounts", new JSONArray().put(subAccount("")));
        users.put(name, user);
        return user;
    }

    private JSONObject subAccount(String name) throws JSONException {
        return new JSONObject().put("id", String.valueOf(seq++)).put("name", name).put("status", "no");
    }

    private JSONObject login(JSONObject in) throws JSONException {
        String name = in.optString("userName"), password = in.optString("password");
        JSONObject user = users.get(name);
        if (user == null && !name.isEmpty() && "weixin".equals(in.optString("regType")))
            user = newUser(name, password, "").put("third", true);
        if (user == null) throw new Err("用户不存在");
        if (!user.optString("password").equals(password)) throw new Err("密码错误");
        byte[] token = new byte[16];
        random.nextBytes(token);
        String auth = hex(token), uid = user.getString("uid");
        sessions.put(auth, uid);
        JSONArray cookies = new JSONArray().put(new JSONObject().put("name", "auth").put("value", auth))
                .put(new JSONObject().put("name", "uid").put("value", uid));
        JSONObject info = new JSONObject().put("uid", uid).put("userName", name).put("realName", user.optString("realName"))
                .put("idCard", user.optString("idCard")).put("age", user.optString("age")).put("telphone", user.optString("phone"));
        return ok("登录成功", new JSONObject().put("cookies", cookies).put("userInfo", info));
    }

    private JSONObject forget(JSONObject in) throws JSONException {
        String contact = in.optString("contact"), password = in.optString("password");
        JSONObject user = null;
        for (JSONObject u : users.values())
            if (!contact.isEmpty() && (contact.equals(u.optString("phone")) || contact.equals(u.optString("regPhone")))) user = u;
        if (user == null) throw new Err("该手机号未绑定账号");
        if (password.isEmpty()) throw new Err("请输入新密码");
        useCode(contact, in.optString("code"));
        user.put("password", password);
        return ok("密码修改成功", "");
    }

    private JSONObject user(String uid, String msg) {
        for (JSONObject u : users.values()) if (!uid.isEmpty() && uid.equals(u.optString("uid"))) return u;
        throw new Err(msg);
    }

    private JSONObject account(JSONObject in) throws JSONException {
        JSONArray list = user(in.optString("uid"), "用户不存在").getJSONArray("accounts");
        String op = in.optString("op"), id = in.optString("id");
        JSONObject found = null;
        for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).optString("id").equals(id)) found = list.getJSONObject(i);
        if (("edit".equals(op) || "detail".equals(op)) && found == null) throw new Err("小号不存在");
        switch (op) {
            case "list": return ok("成功", list);
            case "add": list.put(subAccount(in.optString("name"))); return ok("添加成功", list);
            case "edit": found.put("name", in.optString("name")); return ok("修改成功", list);
            case "detail": return ok("成功", found);
            default: throw new Err("未知操作");
        }
    }

    private JSONObject role(JSONObject in) {
        user(in.optString("uid"), "请先登录");
        roles.add(in);
        return ok("上报成功", "");
    }

    private JSONObject idcard(JSONObject in) throws JSONException {
        JSONObject user = user(in.optString("uid"), "用户不存在");
        String name = in.optString("realName"), id = in.optString("idCard").toUpperCase();
        if (name.isEmpty()) throw new Err("请输入真实姓名");
        String age = String.valueOf(age(id));
        user.put("realName", name).put("idCard", id).put("age", age);
        return ok("认证成功", new JSONObject().put("realName", name).put("idCard", id).put("age", age));
    }

    /** Full years since the birth date of an 18-character ID card number, checked with its ISO 7064 digit. */
    private static int age(String id) {
        Err bad = new Err("身份证号码不正确");
        if (!id.matches("\\d{17}[0-9X]")) throw bad;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) throw bad;
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE), today = LocalDate.now();
            if (birth.isAfter(today)) throw bad;
            return Period.between(birth, today).getYears();
        } catch (DateTimeParseException e) {
            throw bad;
        }
    }

    private JSONObject bindPhone(JSONObject in) throws JSONException {
        JSONObject user = user(in.optString("uid"), "用户不存在");
        if (!"phone".equals(in.optString("op"))) throw new Err("未知操作");
        String to = in.optString("to");
        useCode(to, in.optString("code"));
        user.put("phone", to);
        return ok("绑定成功", new JSONObject().put("telphone", to));
    }

    private synchronized String pay(String plain, String auth) {
        String uid = auth == null ? null : sessions.get(auth);
        if (uid == null) return page("请先登录", "<p>请先登录</p>");
        try {
            JSONObject in = request(plain).optJSONObject("info");
            if (in == null) throw new Err("参数错误");
            String orderId = String.format("SO%d%04d", System.currentTimeMillis(), seq++);
            JSONObject order = new JSONObject().put("orderId", orderId).put("uid", uid).put("accountId", in.optString("uid"));
            for (String k : new String[] {"goodsId", "goodsName", "money", "cpOrderId", "ext"}) order.put(k, in.optString(k));
            orders.add(order.put("status", "unpaid"));
            return page("收银台", "<p>订单号：" + esc(orderId) + "</p><p>商品：" + esc(in.optString("goodsName"))
                    + "</p><p>金额：" + esc(in.optString("money")) + " 元</p><p>待支付</p>");
        } catch (Err | JSONException e) {
            return page("错误", "<p>" + (e instanceof Err ? esc(e.getMessage()) : "参数错误") + "</p>");
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Discuz authcode DECODE: the plain text, or "" when it is damaged, expired or made with another key. */
    public static String decode(String text, String key) {
        try {
            text = text.replace(' ', '+');
            if (text.length() < 4) return "";
            String k = md5(key.getBytes(UTF8)), keya = md5(k.substring(0, 16).getBytes(ISO)), keyb = md5(k.substring(16).getBytes(ISO));
            byte[] cryptKey = (keya + md5((keya + text.substring(0, 4)).getBytes(ISO))).getBytes(ISO);
            byte[] data = Base64.getMimeDecoder().decode(text.substring(4));
            int[] box = new int[256];
            for (int i = 0; i < 256; i++) box[i] = i;
            for (int i = 0, j = 0; i < 256; i++) {
                j = (j + box[i] + (cryptKey[i % cryptKey.length] & 0xff)) % 256;
                int t = box[i]; box[i] = box[j]; box[j] = t;
            }
            for (int n = 0, a = 0, j = 0; n < data.length; n++) {
                a = (a + 1) % 256;
                j = (j + box[a]) % 256;
                int t = box[a]; box[a] = box[j]; box[j] = t;
                data[n] ^= box[(box[a] + box[j]) % 256];
            }
            String result = new String(data, ISO);
            if (result.length() < 26) return "";
            long expiry = Long.parseLong(result.substring(0, 10)), now = System.currentTimeMillis() / 1000;
            String rest = result.substring(26);
            boolean valid = (expiry == 0 || expiry > now) && result.substring(10, 26).equals(md5((rest + keyb).getBytes(ISO)).substring(0, 16));
            return valid ? new String(rest.getBytes(ISO), UTF8) : "";
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String md5(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) { return HexFormat.of().formatHex(bytes); }
}
