/*
 * Replacement of the app's server for local runs and tests: one small HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1 that serves every path the app calls. The app reaches it
 * through the system property ledong.server (e.g. http://127.0.0.1:8360). State lives in memory,
 * seeded from /stubserver/data.json, and every answer is computed from the request and that state.
 * There is no payment provider: orders stay unpaid until markPaid is called (tests do that).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    /** Image URLs name this host; the app maps it to the server like every other host. */
    private static final String IMG = "http://img.school-app.example/img/";
    private static final Random RND = new Random();
    private static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
            + "<body><h1>用户协议</h1><p>欢迎使用本平台。注册即表示您同意遵守本协议。</p>"
            + "<p>一、平台为学员与老师提供课程信息、预约与支付服务。</p>"
            + "<p>二、请妥善保管账号，因个人原因造成的损失由用户自行承担。</p>"
            + "<p>三、课程开始前可申请退款，具体以订单页面为准。</p></body></html>";

    private static HttpServer server;
    private static JsonObject data;
    private static Map<String, JsonObject> teachers, courses, acts;
    private static Map<String, String> courseTeacher, keywords, syllabus, sms, sessions, lastSession;
    private static Map<String, JsonArray> ranks;
    private static Map<String, Integer> taught;
    private static Map<String, User> users;
    private static Set<String> replaced;
    private static List<JsonObject> orders, lessons;
    private static List<String> feedback;
    private static Map<String, byte[]> images;
    private static String cookie;
    private static int seq;

    /** A student and what belongs to him. */
    private static class User {
        JsonObject me;
        String wx;
        Set<String> fav = new LinkedHashSet<>();
        JsonArray coupons = new JsonArray();
        char[] flags = "00000".toCharArray();
        Map<String, JsonArray> chats = new LinkedHashMap<>();
        JsonArray im = new JsonArray();
    }

    /** An error answer: HTTP code and {"code":code,"msg":message}. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Starts the server on 127.0.0.1 with fresh state.
     *
     * @param port port, 0 = a free one
     * @return the port
     */
    public static int start(int port) {
        try {
            load();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            return server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8360);
        System.out.println("Server on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    /** The last SMS code sent to the phone, as the user would read it on the phone. */
    public static synchronized String smsCode(String mobile) {
        return sms.get(mobile);
    }

    /**
     * Marks an unpaid order paid, as a payment notice would: the coupon is used, places are taken
     * and the lessons are put in the calendar.
     *
     * @return false if there is no such unpaid order
     */
    public static synchronized boolean markPaid(String oid) {
        JsonObject o = orders.stream().filter(x -> str(x, "oid").equals(oid)).findFirst().orElse(null);
        if (o == null || !"0".equals(str(o, "status"))) {
            return false;
        }
        User u = users.get(str(o, "uid"));
        String scope = str(o, "scope"), tid = str(o, "tid");
        int num = o.get("num").getAsInt();
        boolean first = !tid.isEmpty() && orders.stream().noneMatch(x -> x.get("uid").equals(o.get("uid"))
                && tid.equals(str(x, "tid")) && "12".contains(str(x, "status")));
        o.addProperty("status", "1");
        if (o.has("coupon")) {
            coupon(u, str(o, "coupon")).addProperty("coupon_status", 2);
        }
        u.flags[scope.charAt(0) - '0'] = '1';
        if ("2".equals(scope)) {
            JsonObject a = acts.get(str(o, "aid"));
            a.addProperty("uc", String.valueOf(a.get("uc").getAsInt() + num));
            return true;
        }
        if (first) {
            JsonObject t = teachers.get(tid);
            t.addProperty("student", String.valueOf(t.get("student").getAsInt() + 1));
        }
        JsonObject c = courses.get(str(o, "cid"));
        boolean one = "1".equals(scope);
        if (!one) {
            c.addProperty("signup", c.get("signup").getAsInt() + num);
        }
        // The lessons: a class follows the course's dates; one-to-one hours start tomorrow, one hour each.
        ZoneId z = ZoneId.systemDefault();
        LocalTime s = LocalTime.parse(str(c, "stime")), e = one ? s.plusHours(1) : LocalTime.parse(str(c, "etime"));
        LocalDate d = Instant.ofEpochSecond(Long.parseLong(str(c, "sdate"))).atZone(z).toLocalDate();
        LocalDate end = Instant.ofEpochSecond(Long.parseLong(str(c, "edate"))).atZone(z).toLocalDate();
        if (one && d.isBefore(LocalDate.now(z).plusDays(1))) {
            d = LocalDate.now(z).plusDays(1);
        }
        int step = "day".equals(str(c, "repeat")) ? 1 : str(c, "repeat").isEmpty() ? 0 : 7;
        int count = one ? num : step == 0 ? 1 : 1000;
        for (int i = 0; i < count && (one || !d.isAfter(end)); i++, d = d.plusDays(Math.max(step, 1))) {
            long st = d.atTime(s).atZone(z).toEpochSecond(), et = d.atTime(e).atZone(z).toEpochSecond();
            lessons.add(obj("_id", "s" + ++seq, "oid", oid, "uid", o.get("uid"), "st", st, "et", et,
                    "num", (et - st) / 3600.0, "teacher", teachers.get(tid), "course", o.get("course")));
        }
        if (one) {
            o.addProperty("st", firstLesson(oid));
        }
        u.flags[4] = '1';
        return true;
    }

    /**
     * Marks a paid order finished, as the end of its last lesson would.
     *
     * @return false if there is no such order in progress
     */
    public static synchronized boolean markFinished(String oid) {
        JsonObject o = orders.stream().filter(x -> str(x, "oid").equals(oid)).findFirst().orElse(null);
        if (o == null || !"1".equals(str(o, "status"))) {
            return false;
        }
        o.addProperty("status", "2");
        return true;
    }

    /**
     * A teacher's message to a student, as the teacher's own app would send it.
     *
     * @return false if there is no such student or teacher
     */
    public static synchronized boolean teacherSays(String mobile, String tid, String text) {
        User u = byMobile(mobile);
        if (u == null || !teachers.containsKey(tid)) {
            return false;
        }
        u.chats.computeIfAbsent(tid, k -> new JsonArray()).add(obj("s", tid, "ct", System.currentTimeMillis() / 1000, "msg", text, "tp", "txt"));
        return true;
    }

    /**
     * A customer-service message to a student, as the service desk would send it.
     *
     * @return false if there is no such student
     */
    public static synchronized boolean serviceSays(String mobile, String text) {
        User u = byMobile(mobile);
        if (u == null) {
            return false;
        }
        u.im.add(obj("s", "cs", "ct", System.currentTimeMillis() / 1000, "msg", text, "tp", "txt"));
        return true;
    }

    private static synchronized void load() throws IOException {
        String text;
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json")) {
            text = new String(in.readAllBytes(), UTF_8);
        }
        data = JsonParser.parseString(text).getAsJsonObject();
        teachers = new LinkedHashMap<>();
        courses = new LinkedHashMap<>();
        acts = new LinkedHashMap<>();
        courseTeacher = new HashMap<>();
        keywords = new HashMap<>();
        syllabus = new HashMap<>();
        sms = new HashMap<>();
        sessions = new HashMap<>();
        lastSession = new HashMap<>();
        ranks = new HashMap<>();
        taught = new HashMap<>();
        users = new LinkedHashMap<>();
        replaced = new HashSet<>();
        orders = new ArrayList<>();
        lessons = new ArrayList<>();
        feedback = new ArrayList<>();
        images = new HashMap<>();
        seq = 0;
        Matcher m = Pattern.compile("img/(\\w+\\.png)").matcher(text);
        while (m.find()) {
            images.computeIfAbsent(m.group(1), StubServer::png);
        }
        long day0 = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        for (JsonElement e : data.getAsJsonArray("act")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("sdate", day0 + a.get("sdate").getAsLong() * 3600);
            a.addProperty("edate", day0 + a.get("edate").getAsLong() * 3600);
            acts.put(str(a, "_id"), a);
        }
        for (JsonElement e : data.getAsJsonArray("teacher")) {
            JsonObject t = e.getAsJsonObject();
            String tid = str(t, "_id");
            StringBuilder words = new StringBuilder(str(t, "name") + " " + str(t, "info"));
            String catId = str(t, "cat");
            for (JsonElement top : data.getAsJsonArray("cat")) {
                JsonObject cat = find(top.getAsJsonObject().getAsJsonArray("children"), catId);
                if (cat != null) {
                    words.append(' ').append(str(top.getAsJsonObject(), "name")).append(' ').append(str(cat, "name"));
                    t.add("cat", cat);
                }
            }
            JsonArray tags = new JsonArray();
            for (JsonElement g : t.getAsJsonArray("tag")) {
                tags.add(find(data.getAsJsonArray("tag"), g.getAsString()));
                words.append(' ').append(str(find(data.getAsJsonArray("tag"), g.getAsString()), "name"));
            }
            t.add("tag", tags);
            int price = Integer.MAX_VALUE;
            for (JsonElement ce : t.remove("course").getAsJsonArray()) {
                JsonObject c = ce.getAsJsonObject();
                c.addProperty("sdate", String.valueOf(day0 + c.get("sdate").getAsLong() * 86400));
                c.addProperty("edate", String.valueOf(day0 + c.get("edate").getAsLong() * 86400));
                courses.put(str(c, "_id"), c);
                courseTeacher.put(str(c, "_id"), tid);
                words.append(' ').append(str(c, "name"));
                for (JsonElement p : c.getAsJsonArray("price")) {
                    price = Math.min(price, p.getAsInt());
                }
            }
            t.addProperty("price", String.valueOf(price));
            ranks.put(tid, t.remove("rank").getAsJsonArray());
            syllabus.put(tid, t.remove("syllabus").getAsString());
            taught.put(tid, t.remove("course_num").getAsInt());
            keywords.put(tid, words.toString());
            teachers.put(tid, t);
            rate(t);
        }
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        // The raw target: java.net.URI would read "//home/..." as a host name.
        String path = ex.getRequestURI().toString().replaceFirst("^\\w+://[^/]*", "").replaceFirst("[?#].*", "").replaceAll("/+", "/");
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        cookie = null;
        try {
            if (path.startsWith("/img/")) {
                out = images.get(path.substring(5));
                if (out == null) {
                    throw new Fail(404, "图片不存在");
                }
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else if (path.equals("/home/home/agreement")) {
                out = AGREEMENT.getBytes(UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.equals("/home/api/upload")) {
                out = upload(ex.getRequestHeaders().getFirst("Content-Type"), body).toString().getBytes(UTF_8);
            } else {
                Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                p.putAll(form(new String(body, UTF_8)));
                Matcher m = Pattern.compile("(?:^|;\\s*)sid=([^;]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
                out = route(path, p, m.find() ? m.group(1) : null).toString().getBytes(UTF_8);
            }
        } catch (Fail f) {
            status = f.code;
            out = obj("code", f.code, "msg", f.getMessage()).toString().getBytes(UTF_8);
        } catch (RuntimeException e) {
            status = 400;
            out = obj("code", 400, "msg", "参数错误").toString().getBytes(UTF_8);
        }
        if (cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", "sid=" + cookie + "; Path=/");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject route(String path, Map<String, String> p, String sid) {
        long now = System.currentTimeMillis() / 1000;
        User u;
        JsonObject o;
        JsonArray list = new JsonArray();
        switch (path) {
            case "/home/api/verifySms": {
                String mobile = need(p, "mobile");
                if (!mobile.matches("1\\d{10}")) {
                    throw bad("手机号码格式不正确");
                }
                String code = String.format("%04d", RND.nextInt(10000));
                sms.put(mobile, code);
                System.out.println("SMS code for " + mobile + ": " + code);
                // The code goes to the phone alone; the answer does not carry it.
                return ok(obj());
            }
            case "/home/user/register": {
                String mobile = need(p, "mobile");
                if (byMobile(mobile) != null) {
                    throw bad("该手机号已注册");
                }
                checkCode(mobile, p.get("code"));
                return login(newUser(mobile, now));
            }
            case "/home/user/login":
                u = byMobile(need(p, "mobile"));
                if (u == null) {
                    throw bad("该手机号未注册");
                }
                checkCode(p.get("mobile"), p.get("code"));
                return login(u);
            case "/home/user/login3": {
                String wx = need(p, "wx");
                u = null;
                for (User x : users.values()) {
                    if (wx.equals(x.wx)) {
                        u = x;
                    }
                }
                if (u == null) {
                    String mobile = p.get("mobile");
                    if (mobile == null) {
                        throw bad("请绑定手机号");
                    }
                    checkCode(mobile, p.get("code"));
                    u = byMobile(mobile);
                    if (u == null) {
                        u = newUser(mobile, now);
                    }
                    u.wx = wx;
                }
                return login(u);
            }
            case "/home/user/polling":
                if (replaced.contains(sid)) {
                    throw new Fail(401, "账号已在其他设备登录");
                }
                u = users.get(sessions.get(sid));
                return ok(u == null ? "00000" : new String(u.flags));
            case "/home/api/index":
                for (JsonElement top : data.getAsJsonArray("cat")) {
                    list.addAll(top.getAsJsonObject().getAsJsonArray("children"));
                }
                return ok(obj("icon", data.get("icon"), "slide", data.get("slide"), "cat", list,
                        "act", acts.values(), "teacher", teachers.values()));
            case "/home/index/search": {
                String w = p.get("w"), mode = p.get("mode");
                for (JsonObject t : teachers.values()) {
                    String tid = str(t, "_id");
                    if (w != null && !keywords.get(tid).contains(w)
                            || p.containsKey("sex") && !p.get("sex").equals(str(t, "sex"))
                            || p.containsKey("role") && !p.get("role").equals(str(t, "role"))
                            || p.containsKey("scope") && !t.getAsJsonArray("level").contains(new JsonPrimitive(p.get("scope")))) {
                        continue;
                    }
                    List<Integer> prices = new ArrayList<>();
                    for (String cid : coursesOf(tid)) {
                        JsonArray pr = courses.get(cid).getAsJsonArray("price"), md = courses.get(cid).getAsJsonArray("mode");
                        for (int i = 0; i < pr.size(); i++) {
                            if (mode == null || i < md.size() && md.get(i).getAsString().equals(mode)) {
                                prices.add(pr.get(i).getAsInt());
                            }
                        }
                    }
                    prices.sort(null);
                    if (p.containsKey("price")) {
                        String[] r = p.get("price").split(",", -1);
                        int lo = r[0].isEmpty() ? 0 : Integer.parseInt(r[0].trim());
                        int hi = r.length < 2 || r[1].isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(r[1].trim());
                        prices.removeIf(x -> x < lo || x > hi);
                    }
                    if (!prices.isEmpty()) {
                        list.add(obj("teacher", t, "price", prices, "distance", -1));
                    }
                }
                return ok(list);
            }
            case "/home/user/calendar": {
                u = user(sid);
                u.flags[4] = '0';
                long st = p.containsKey("st") ? Long.parseLong(p.get("st")) : 0;
                long et = p.containsKey("et") ? Long.parseLong(p.get("et")) : Long.MAX_VALUE;
                for (JsonObject l : lessons) {
                    if (l.get("uid").equals(u.me.get("_id")) && (!p.containsKey("oid") || p.get("oid").equals(str(l, "oid")))
                            && l.get("et").getAsLong() > st && l.get("st").getAsLong() < et) {
                        list.add(pub(l));
                    }
                }
                return ok(list);
            }
            case "/home/coupon/select":
                for (JsonElement e : user(sid).coupons) {
                    JsonObject c = e.getAsJsonObject();
                    if ("1".equals(str(c, "coupon_status")) && c.get("vt").getAsLong() < now) {
                        c.addProperty("coupon_status", 3);
                    }
                    if (!p.containsKey("coupon_status") || p.get("coupon_status").equals(str(c, "coupon_status"))) {
                        list.add(c);
                    }
                }
                return ok(list);
            case "/home/charge/order": {
                u = user(sid);
                int num = Integer.parseInt(p.getOrDefault("num", "1")), unit;
                if (num < 1) {
                    throw bad("数量不正确");
                }
                o = new JsonObject();
                String cid = p.get("cid");
                if (cid != null) {
                    JsonObject c = courses.get(cid);
                    if (c == null) {
                        throw bad("课程不存在");
                    }
                    String scope = str(c, "scope"), tid = courseTeacher.get(cid);
                    if ("1".equals(scope)) {
                        int i = c.getAsJsonArray("mode").asList().indexOf(new JsonPrimitive(String.valueOf(p.get("mode"))));
                        if (i < 0) {
                            throw bad("请选择上课方式");
                        }
                        unit = c.getAsJsonArray("price").get(i).getAsInt();
                    } else if (statues(c, u) != 0) {
                        throw bad("该课程不能报名");
                    } else {
                        unit = c.getAsJsonArray("price").get(0).getAsInt();
                    }
                    o = obj("tid", tid, "scope", scope, "mode", "1".equals(scope) ? p.get("mode") : "",
                            "tmobile", str(teachers.get(tid), "mobile"), "teacher", teachers.get(tid), "course", c.deepCopy(), "cid", cid);
                    if ("1".equals(scope)) { // the order's course holds the chosen place and its price
                        o.getAsJsonObject("course").add("mode", json(List.of(p.get("mode"))));
                        o.getAsJsonObject("course").add("price", json(List.of(unit)));
                    }
                } else {
                    JsonObject a = acts.get(need(p, "aid"));
                    if (a == null) {
                        throw bad("活动不存在");
                    }
                    if (now >= a.get("sdate").getAsLong()) {
                        throw bad("活动报名已截止");
                    }
                    if (a.get("uc").getAsInt() + num > a.get("max").getAsInt()) {
                        throw bad("活动名额不足");
                    }
                    unit = a.get("price").getAsInt();
                    o = obj("tid", "", "scope", "2", "mode", "", "tmobile", "", "act", a, "aid", str(a, "_id"));
                }
                String oid = String.format("%tY%<tm%<td%<tH%<tM%<tS", new Date()) + ++seq;
                o.addProperty("oid", oid);
                o.add("uid", u.me.get("_id"));
                o.addProperty("price", String.valueOf(unit * num));
                o.addProperty("num", String.valueOf(num));
                o.addProperty("ct", now);
                o.addProperty("st", 0);
                o.addProperty("status", "0");
                o.addProperty("pay", "0");
                o.addProperty("rank", "0");
                orders.add(o);
                return ok(obj("out_trade_no", oid));
            }
            case "/home/user/me":
                return ok(user(sid).me);
            case "/home/user/update_me":
                u = user(sid);
                for (String k : new String[]{"name", "birth", "addr", "sex", "nick", "shelf", "img"}) {
                    if (p.containsKey(k)) {
                        u.me.addProperty(k.equals("img") ? "icon" : k, p.get(k));
                    }
                }
                return ok("ok");
            case "/home/feed/add":
                feedback.add(need(p, "q"));
                return ok("ok");
            case "/home/teacher/find": {
                JsonObject t = teachers.get(p.get("tid"));
                if (t == null) {
                    throw bad("老师不存在");
                }
                u = users.get(sessions.get(sid));
                String tid = str(t, "_id");
                t.addProperty("pv", String.valueOf(t.get("pv").getAsInt() + 1));
                for (String cid : coursesOf(tid)) {
                    list.add(course(cid, u));
                }
                long hours = taught.get(tid);
                for (JsonObject l : lessons) {
                    if (l.get("teacher") == t && l.get("et").getAsLong() < now) {
                        hours += Math.round(l.get("num").getAsDouble());
                    }
                }
                return ok(obj("teacher", t, "course", list, "rank", ranks.get(tid),
                        "course_count", String.valueOf(list.size()), "course_num", String.valueOf(hours)));
            }
            case "/home/api/base":
                return ok(obj("cat", data.get("cat"), "tag", data.get("tag"), "interest", data.get("interest")));
            case "/home/favorite": {
                u = user(sid);
                String key = p.containsKey("tid") ? "t" + p.get("tid") : "c" + need(p, "cid");
                if (!(key.charAt(0) == 't' ? teachers : courses).containsKey(key.substring(1))) {
                    throw bad("收藏对象不存在");
                }
                boolean added = u.fav.add(key);
                if (!added) {
                    u.fav.remove(key);
                }
                return ok(added ? "1" : "0");
            }
            case "/home/favorite/select":
                u = user(sid);
                for (String k : u.fav) {
                    String id = k.substring(1);
                    list.add(k.charAt(0) == 't' ? obj("tp", "t", "tid", id, "teacher", teachers.get(id))
                            : obj("tp", "c", "cid", id, "teacher", teachers.get(courseTeacher.get(id)), "course", course(id, u)));
                }
                return ok(list);
            case "/home/charge/select": {
                u = user(sid);
                String scope = p.get("scope"), status = p.get("status");
                if (scope != null && scope.matches("[012]")) {
                    u.flags[scope.charAt(0) - '0'] = '0';
                }
                if ("3".equals(status)) {
                    u.flags[3] = '0';
                }
                for (int i = orders.size() - 1; i >= 0; i--) {
                    o = orders.get(i);
                    // No filter at all: the course tab's lists, class and one-to-one orders only.
                    if (o.get("uid").equals(u.me.get("_id")) && (scope == null ? status != null || !"2".equals(str(o, "scope")) : scope.equals(str(o, "scope")))
                            && (status == null || status.equals(str(o, "status")) || "3".equals(status) && "4".equals(str(o, "status")))) {
                        list.add(pub(o));
                    }
                }
                return ok(list);
            }
            case "/home/chat/select": {
                u = user(sid);
                long mt = p.containsKey("mt") ? Long.parseLong(p.get("mt")) : 0;
                for (Map.Entry<String, JsonArray> e : u.chats.entrySet()) {
                    JsonArray newer = new JsonArray();
                    for (JsonElement l : e.getValue()) {
                        if (l.getAsJsonObject().get("ct").getAsLong() > mt) {
                            newer.add(l);
                        }
                    }
                    if (!newer.isEmpty()) {
                        list.add(obj("tid", e.getKey(), "mt", lastCt(e.getValue()), "teacher", teachers.get(e.getKey()),
                                "user", obj("_id", u.me.get("_id"), "name", u.me.get("name"), "img", u.me.get("icon"), "mobile", u.me.get("mobile")),
                                "log", newer));
                    }
                }
                return ok(list);
            }
            case "/home/chat/add": {
                u = user(sid);
                String text = need(p, "msg"), to = need(p, "to");
                JsonObject t = teachers.get(to);
                if (t == null) {
                    throw bad("老师不存在");
                }
                JsonArray log = u.chats.computeIfAbsent(to, k -> new JsonArray());
                log.add(obj("s", u.me.get("_id"), "ct", now, "msg", text, "tp", p.getOrDefault("tp", "txt")));
                return ok(String.valueOf(now));
            }
            case "/home/im/select": {
                u = user(sid);
                long mt = p.containsKey("mt") ? Long.parseLong(p.get("mt")) : 0;
                if (!u.im.isEmpty() && lastCt(u.im) > mt) {
                    list.add(obj("_id", "im" + str(u.me, "_id"), "uid", u.me.get("_id"), "icon", u.me.get("icon"),
                            "mt", lastCt(u.im), "cs", "客服小乐", "log", u.im));
                }
                return obj("rows", list, "total", list.size());
            }
            case "/home/im/add": {
                u = user(sid);
                String text = need(p, "msg");
                u.im.add(obj("s", u.me.get("_id"), "ct", now, "msg", text, "tp", p.getOrDefault("tp", "txt")));
                return ok(String.valueOf(now));
            }
            case "/home/alipay/prepay":
            case "/home/wxpay/prepay": {
                u = user(sid);
                o = order(u, p.get("out_trade_no"));
                if (!"0".equals(str(o, "status"))) {
                    throw bad("订单状态错误");
                }
                double fee = Double.parseDouble(str(o, "price"));
                o.remove("coupon");
                if (p.containsKey("coupon_id")) {
                    JsonObject c = coupon(u, p.get("coupon_id"));
                    if (c == null || c.get("coupon_status").getAsInt() != 1 || c.get("vt").getAsLong() < now) {
                        throw bad("优惠券不可用");
                    }
                    o.add("coupon", c.get("_id"));
                    fee = Math.max(fee - c.get("money").getAsInt(), 0.01);
                }
                String oid = str(o, "oid"), total = String.format("%.2f", fee);
                o.addProperty("fee", total);
                if (path.contains("alipay")) {
                    return ok(obj("notify_url", "https://m.school-app.example/home/alipay/notify"));
                }
                JsonObject w = obj("appid", "", "noncestr", md5(oid + total + now).substring(0, 32), "package", "Sign=WXPay",
                        "partnerid", "", "prepayid", "wx" + oid, "timestamp", String.valueOf(now));
                StringBuilder s = new StringBuilder();
                for (String k : w.keySet()) {
                    s.append(s.length() > 0 ? "&" : "").append(k).append('=').append(str(w, k));
                }
                w.addProperty("sign", md5(s.toString()).toUpperCase());
                return ok(w);
            }
            case "/home/user/wopay":
                o = order(user(sid), p.get("oid"));
                if (!"12".contains(str(o, "status"))) {
                    throw bad("订单未支付");
                }
                o.addProperty("pay", "1");
                return ok("ok");
            case "/home/contact/select": {
                u = user(sid);
                Set<String> tids = new LinkedHashSet<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    if (orders.get(i).get("uid").equals(u.me.get("_id")) && !str(orders.get(i), "tid").isEmpty()) {
                        tids.add(str(orders.get(i), "tid"));
                    }
                }
                for (String tid : tids) {
                    list.add(obj("tid", tid, "teacher", teachers.get(tid)));
                }
                return ok(list);
            }
            case "/home/user/refund": {
                o = order(user(sid), p.get("oid"));
                if (!"12".contains(str(o, "status"))) {
                    throw bad("该订单不能退款");
                }
                o.addProperty("status", "3");
                o.addProperty("reason", p.getOrDefault("reason", ""));
                String oid = str(o, "oid");
                lessons.removeIf(l -> oid.equals(str(l, "oid")) && l.get("st").getAsLong() > now);
                return ok("ok");
            }
            case "/home/rank/add": {
                u = user(sid);
                o = order(u, p.get("oid"));
                String text = need(p, "msg");
                if (text.length() < 5) {
                    throw bad("评价内容至少5个字");
                }
                if (!"12".contains(str(o, "status")) || "1".equals(str(o, "rank")) || str(o, "tid").isEmpty()) {
                    throw bad("该订单不能评价");
                }
                String[] r = need(p, "rank").split(",");
                JsonArray rank = new JsonArray();
                for (String x : r) {
                    rank.add(Float.parseFloat(x.trim()));
                }
                if (r.length != 3) {
                    throw bad("评分不正确");
                }
                JsonArray all = ranks.get(str(o, "tid"));
                all.asList().add(0, obj("_id", "r" + ++seq, "user", obj("_id", u.me.get("_id"), "name", u.me.get("name"), "img", u.me.get("icon")),
                        "msg", text, "rank", rank, "ct", now));
                rate(teachers.get(str(o, "tid")));
                o.addProperty("rank", "1");
                return ok("ok");
            }
            case "/home/teacher/cancel": {
                o = order(user(sid), p.get("oid"));
                String oid = str(o, "oid"), id = need(p, "id");
                JsonObject l = lessons.stream().filter(x -> id.equals(str(x, "_id")) && oid.equals(str(x, "oid"))).findFirst().orElse(null);
                if (l == null) {
                    throw bad("课程不存在");
                }
                if (l.get("st").getAsLong() <= now) {
                    throw bad("课程已开始，不能取消");
                }
                lessons.remove(l);
                if ("1".equals(str(o, "scope"))) {
                    o.addProperty("st", firstLesson(oid));
                }
                return ok("ok");
            }
            case "/home/act/select": {
                // Twenty rows a page, as the app counts them; page 1 when none is sent.
                List<JsonObject> rows = new ArrayList<>(acts.values());
                int from = Math.min(rows.size(), (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * 20);
                return obj("rows", rows.subList(from, Math.min(rows.size(), from + 20)), "total", acts.size());
            }
            case "/home/charge/cancel":
                o = order(user(sid), p.get("oid"));
                if (!"0".equals(str(o, "status"))) {
                    throw bad("该订单不能取消");
                }
                o.addProperty("status", "5");
                return ok("ok");
            case "/home/user/tel_change": {
                // The session's user; an old number, when one is sent, must be that user's.
                u = user(sid);
                String mobile = need(p, "new");
                if (!p.getOrDefault("old", "").isEmpty() && !p.get("old").equals(str(u.me, "mobile"))) {
                    throw bad("原手机号不正确");
                }
                if (byMobile(mobile) != null) {
                    throw bad("该手机号已被使用");
                }
                checkCode(mobile, p.get("code"));
                u.me.addProperty("mobile", mobile);
                return ok("ok");
            }
            case "/home/teacher/get_syllabus": {
                String s = syllabus.get(p.get("tid"));
                if (s == null) {
                    throw bad("老师不存在");
                }
                return ok(s);
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    /** The multipart avatar upload: stores the part "bin" and answers its URL. */
    private static JsonObject upload(String type, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(type));
        if (b.find()) {
            for (String part : new String(body, ISO_8859_1).split("--" + Pattern.quote(b.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0 || !part.substring(0, h).contains("name=\"bin\"") || part.length() <= h + 6) {
                    continue;
                }
                Matcher f = Pattern.compile("filename=\"[^\"]*\\.(\\w+)\"").matcher(part.substring(0, h));
                String name = "u" + ++seq + "." + (f.find() ? f.group(1).toLowerCase() : "jpg");
                images.put(name, part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1));
                return obj("bin", obj("savename", "img/" + name, "url", IMG + name));
            }
        }
        throw bad("请选择图片");
    }

    private static JsonObject login(User u) {
        String uid = str(u.me, "_id");
        cookie = new BigInteger(80, RND).toString(36);
        String old = lastSession.put(uid, cookie);
        if (old != null) {
            sessions.remove(old);
            replaced.add(old);
        }
        sessions.put(cookie, uid);
        return ok(obj("uid", uid));
    }

    private static User newUser(String mobile, long now) {
        User u = new User();
        String uid = "u" + (users.size() + 1);
        u.me = obj("_id", uid, "name", "学员" + mobile.substring(mobile.length() - 4), "mobile", mobile, "sex", "",
                "birth", "", "addr", "", "icon", "", "nick", "", "shelf", "");
        for (JsonElement e : data.getAsJsonArray("coupon")) {
            JsonObject c = e.getAsJsonObject();
            u.coupons.add(obj("_id", "cp" + ++seq, "money", c.get("money"), "coupon_status", 1,
                    "vt", now + c.get("days").getAsLong() * 86400, "tag", c.get("tag")));
        }
        users.put(uid, u);
        return u;
    }

    private static void checkCode(String mobile, String code) {
        if (code == null || !code.equals(sms.get(mobile))) {
            throw bad("验证码错误");
        }
        sms.remove(mobile);
    }

    private static User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(str(u.me, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    private static User user(String sid) {
        User u = users.get(sessions.get(sid));
        if (u == null) {
            throw new Fail(401, replaced.contains(sid) ? "账号已在其他设备登录" : "请先登录");
        }
        return u;
    }

    private static JsonObject order(User u, String oid) {
        for (JsonObject o : orders) {
            if (o.get("oid").getAsString().equals(oid) && o.get("uid").equals(u.me.get("_id"))) {
                return o;
            }
        }
        throw bad("订单不存在");
    }

    private static JsonObject coupon(User u, String id) {
        return find(u.coupons, id);
    }

    private static List<String> coursesOf(String tid) {
        List<String> ids = new ArrayList<>();
        courseTeacher.forEach((cid, t) -> {
            if (t.equals(tid)) {
                ids.add(cid);
            }
        });
        ids.sort(null);
        return ids;
    }

    /** A course as the user sees it, with its sign-up state: 0 open, 1 full or joined, 2 closed. */
    private static JsonObject course(String cid, User u) {
        JsonObject c = courses.get(cid).deepCopy();
        c.addProperty("statues", statues(c, u));
        return c;
    }

    private static int statues(JsonObject c, User u) {
        if ("1".equals(str(c, "scope"))) {
            return 0;
        }
        String cid = str(c, "_id");
        if (c.get("signup").getAsInt() >= c.get("max").getAsInt() || u != null && orders.stream().anyMatch(o ->
                cid.equals(str(o, "cid")) && o.get("uid").equals(u.me.get("_id")) && "12".contains(str(o, "status")))) {
            return 1;
        }
        return System.currentTimeMillis() / 1000 >= Long.parseLong(str(c, "sdate")) ? 2 : 0;
    }

    /** Review count and score sum (each review counts its rounded average). */
    private static void rate(JsonObject t) {
        JsonArray all = ranks.get(str(t, "_id"));
        int sum = 0;
        for (JsonElement r : all) {
            double s = 0;
            for (JsonElement x : r.getAsJsonObject().getAsJsonArray("rank")) {
                s += x.getAsDouble();
            }
            sum += Math.round(s / 3);
        }
        t.addProperty("rcount", String.valueOf(all.size()));
        t.addProperty("rsum", String.valueOf(sum));
    }

    private static long firstLesson(String oid) {
        return lessons.stream().filter(l -> oid.equals(str(l, "oid"))).mapToLong(l -> l.get("st").getAsLong()).min().orElse(0);
    }

    private static long lastCt(JsonArray log) {
        return log.get(log.size() - 1).getAsJsonObject().get("ct").getAsLong();
    }

    private static JsonObject pub(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("uid");
        return c;
    }

    private static JsonObject find(JsonArray a, String id) {
        for (JsonElement e : a) {
            if (str(e.getAsJsonObject(), "_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String need(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null) {
            throw bad("参数错误：" + k);
        }
        return v;
    }

    private static Fail bad(String msg) {
        return new Fail(400, msg);
    }

    private static JsonObject ok(Object msg) {
        return obj("code", 200, "msg", msg);
    }

    /** An object from key, value pairs; values may be JSON, strings, numbers or collections. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    private static JsonElement json(Object v) {
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(json(x));
            }
            return a;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        return v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString());
    }

    /** Form fields (x-www-form-urlencoded, UTF-8); empty values count as absent. */
    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0 && i < kv.length() - 1) {
                    m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
                }
            }
        }
        return m;
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small PNG of one colour, picked from the name. */
    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f);
        for (int i = 0; i < 64 * 64; i++) {
            img.setRGB(i % 64, i / 64, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
