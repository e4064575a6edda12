// Stand-in for the volunteer backend (the PHP server behind com.example.zhiyuanzhe.network.ApiService,
// "shangcheng/public/duoshangcheng/index.php?service=Login.*" and "pay_kuaijie/Pipipi/*"), which can't be had.
// A loopback HTTP server keeping its state in memory, seeded from seed.json next to this file: registrations,
// publishing, joining, member actions and check-ins change what later lists return.
// Replies {ret, msg, data:{status, message, data}} with the app's own AppConstants codes.
// Also serves the portal's news page of the zone (/api/page/shareZone, the news tab's setting vol2_news_url) as a
// small HTML page built from the seed's "zone": its name as the title and its news items.
package standin.volunteer;

import com.example.zhiyuanzhe.base.AppConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class VolunteerServer {
    public static final String SEED = "stubs/standin/volunteer/seed.json";
    public static final String SHARE_ZONE = "/api/page/shareZone";
    private static final int PAGE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.of("Asia/Shanghai"));

    private final JsonObject db;
    private HttpServer server;

    public VolunteerServer(String seedPath) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts on a free loopback port; returns the base URL (ends with "/"). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] bytes = respond(ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes())
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (SHARE_ZONE.equals(ex.getRequestURI().getPath()) ? "text/html" : "application/json") + "; charset=utf-8");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Answers one request (path, raw query, content type, body) with the JSON reply text (the news page: HTML). */
    public synchronized String respond(String path, String rawQuery, String contentType, byte[] body) {
        if (SHARE_ZONE.equals(path)) return shareZone();
        Map<String, String> p = new HashMap<>();
        parse(rawQuery, p);
        if (contentType == null || !contentType.startsWith("multipart")) parse(new String(body, StandardCharsets.UTF_8), p);
        String name = p.containsKey("service") ? p.get("service").replace("Login.", "") : path.substring(path.lastIndexOf('/') + 1);
        JsonObject inner;
        try {
            inner = answer(name, p);
        } catch (IllegalStateException e) {
            inner = reply(AppConstants.CODE_ERROR, e.getMessage(), null);
        }
        JsonObject out = new JsonObject();
        out.addProperty("ret", 200);
        out.addProperty("msg", "");
        out.add("data", inner);
        return out.toString();
    }

    private JsonObject answer(String name, Map<String, String> p) {
        switch (name) {
            case "shouye1": return ok(home());
            case "tiaojian": return ok(db.get("areas"));
            case "syzuzhi": return ok(page(teams(p.get("type"), p.get("twon"), null), p));
            case "zuzhixq": return ok(team(find("teams", p.get("id"))));
            case "huodong": return ok(page(acts(p.get("type"), p.get("twon"), p.get("cat_id"), null, p.get("zhuangtai")), p));
            case "huodongxq": return ok(actDetail(find("acts", p.get("id"))));
            case "sousuo": return ok("4".equals(p.get("type"))
                    ? page(teams(null, p.get("twon"), p.get("keywords")), p)
                    : page(acts(p.get("type"), p.get("twon"), null, p.get("keywords"), null), p));
            case "paihang": return ok("1".equals(p.get("type")) ? personRank(p) : page(teamRank(p.get("type")), p));
            default:
        }
        JsonObject user = user(p);
        if (user == null) return reply(AppConstants.CODE_UNAUTHORIZED, "token验证失败", null);
        String uid = s(user, "user_id");
        switch (name) {
            case "GErenxinxi": return ok(profile(user));
            case "shangchuan": {
                JsonObject link = new JsonObject();
                link.addProperty("lianjie", "uploads/" + uid + "_" + System.nanoTime() + ".jpg");
                return ok(link);
            }
            case "shenzhiyuan":
                if (p.getOrDefault("shenfen", "").length() != 18) throw new IllegalStateException("身份证号错误");
                user.addProperty("realname", p.get("name"));
                user.addProperty("sex", p.get("sex"));
                user.addProperty("mobile", p.get("mobile"));
                user.addProperty("danwei", p.get("danwei"));
                user.addProperty("level", "2");
                user.addProperty("juese", "志愿者");
                return ok(null);
            case "shentuandui": {
                JsonObject t = add("teams", "name", p.get("name"), "image", p.get("image"), "type", p.get("type"),
                        "mobile", p.get("mobile"), "description", p.get("description"), "district", p.get("district"),
                        "twon", p.get("twon"), "address", p.get("address"), "dizhi1", townName(p.get("twon")),
                        "dizhi2", townName(p.get("twon")) + p.get("address"), "zongshi", "0", "status", "1");
                t.addProperty("user_id", uid);
                add("members", "tuanid", s(t, "id"), "user_id", uid, "level", "3", "status", "1");
                return ok(null);
            }
            case "fabu": {
                JsonObject a = add("acts", "type", p.get("type"), "title", p.get("title"), "description", p.get("description"),
                        "image", p.get("image"), "cat_id", p.get("cat_id"), "tuanid", p.get("tuanid"), "mobile", p.get("mobile"),
                        "time1", p.get("time1"), "time2", p.get("time2"), "renshu1", p.get("renshu1"), "district", p.get("district"),
                        "twon", p.get("twon"), "address", p.get("address"), "ifover", "0", "pinglun", "");
                a.addProperty("user_id", uid);
                return ok(null);
            }
            case "myfabu": return ok(page(myPublished(uid, p.get("type"), p.get("zhuangtai")), p));
            case "pinglun": {
                JsonObject a = find("acts", p.get("id"));
                a.addProperty("pinglun", p.get("pinglun"));
                a.addProperty("duotu", p.getOrDefault("duotu", ""));
                return ok(null);
            }
            case "jiaruzuzhi": {
                String tid = s(find("teams", p.get("id")), "id");
                if (membership(tid, uid) != null) throw new IllegalStateException("已申请或已加入");
                add("members", "tuanid", tid, "user_id", uid, "level", "1", "status", "0");
                return ok(null);
            }
            case "jiaruhuodong": {
                String hid = s(find("acts", p.get("id")), "id");
                if (!all("joins", j -> s(j, "hdid").equals(hid) && s(j, "user_id").equals(uid)).isEmpty()) {
                    throw new IllegalStateException("已报名");
                }
                add("joins", "hdid", hid, "user_id", uid, "status", "0", "time1", "", "time2", "");
                return ok(null);
            }
            case "canzuzhi": return ok(page(myTeams(uid, p.get("type")), p));
            case "canzuzhixq": {
                JsonObject m = find("members", p.get("id"));
                JsonObject r = m.deepCopy();
                r.add("tuandui", team(find("teams", s(m, "tuanid"))));
                return ok(r);
            }
            case "tdchengyuan": return ok(groupMembers(p.get("tuanid")));
            case "neibupaihang": {
                JsonObject r = new JsonObject();
                List<JsonObject> users = new ArrayList<>();
                for (JsonObject m : all("members", m -> s(m, "tuanid").equals(p.get("tuanid")) && "1".equals(s(m, "status")))) {
                    users.add(find("users", s(m, "user_id")));
                }
                JsonArray rank = rank(users);
                r.addProperty("wode", myRank(rank, uid));
                r.add("paiming", page(rank, p));
                return ok(r);
            }
            case "shchengyuan": {
                JsonArray r = new JsonArray();
                for (JsonObject m : all("members", m -> s(m, "tuanid").equals(p.get("tuanid")) && "0".equals(s(m, "status")))) {
                    JsonObject o = m.deepCopy();
                    o.add("huiyuan", person(find("users", s(m, "user_id"))));
                    r.add(o);
                }
                return ok(page(r, p));
            }
            case "shhuiyuan": {
                JsonObject m = find("members", p.get("id"));
                if ("1".equals(p.get("type"))) m.addProperty("status", "1");
                else db.getAsJsonArray("members").remove(m);
                return ok(null);
            }
            case "yichu": db.getAsJsonArray("members").remove(find("members", p.get("id"))); return ok(null);
            case "setguanliyuan": find("members", p.get("id")).addProperty("level", "2"); return ok(null);
            case "jiechu": find("members", p.get("id")).addProperty("level", "1"); return ok(null);
            case "zhuanrang": {
                JsonObject m = find("members", p.get("id"));
                JsonObject mine = membership(s(m, "tuanid"), uid);
                if (mine == null || !"3".equals(s(mine, "level"))) throw new IllegalStateException("不是团长");
                mine.addProperty("level", "1");
                m.addProperty("level", "3");
                find("teams", s(m, "tuanid")).addProperty("user_id", s(m, "user_id"));
                return ok(null);
            }
            case "tuichutuandui": {
                JsonObject m = membership(p.get("id"), uid);
                if (m == null) throw new IllegalStateException("不是成员");
                db.getAsJsonArray("members").remove(m);
                return ok(null);
            }
            case "jiesan": {
                String tid = p.get("id");
                db.getAsJsonArray("teams").remove(find("teams", tid));
                for (JsonObject m : all("members", m -> s(m, "tuanid").equals(tid))) db.getAsJsonArray("members").remove(m);
                return ok(null);
            }
            case "canhuodong": return ok(page(myTasks(uid, p.get("type"), p.get("zhuangtai")), p));
            case "dakaqiandao": {
                JsonObject j = first("joins", x -> s(x, "hdid").equals(p.get("id")) && s(x, "user_id").equals(uid));
                if (j == null) throw new IllegalStateException("未报名");
                j.addProperty("1".equals(p.get("type")) ? "time1" : "time2", String.valueOf(System.currentTimeMillis() / 1000));
                return ok(null);
            }
            case "wanchenglist": return ok(page(completed(p.get("xmid")), p));
            case "jieduandaka": {
                JsonObject j = find("joins", p.get("id"));
                j.addProperty("status", "1");
                j.addProperty("zhuangtai", "1".equals(p.get("type")) ? "已完成" : "未完成");
                if ("1".equals(p.get("type"))) credit(j);
                return ok(null);
            }
            case "yongjin_list": return ok(page(new JsonArray(), all("logs", l -> s(l, "user_id").equals(uid)), p));
            default: return reply(AppConstants.CODE_ERROR, "unknown service " + name, null);
        }
    }

    // ---- views of the state ----

    private JsonObject home() {
        JsonObject h = new JsonObject();
        h.addProperty("num1", db.getAsJsonArray("users").size());
        h.addProperty("num2", db.getAsJsonArray("teams").size());
        h.addProperty("num3", db.getAsJsonArray("acts").size());
        h.addProperty("num4", db.getAsJsonArray("joins").size());
        h.add("lunbotu", db.get("banners"));
        JsonArray sections = new JsonArray();
        String[] names = {"群众需求", "志愿活动", "服务项目"};
        for (int i = 0; i < 3; i++) {
            JsonObject sec = new JsonObject();
            sec.addProperty("name", names[i]);
            sec.add("shuju", acts(String.valueOf(i + 1), null, null, null, null));
            sections.add(sec);
        }
        h.add("shuju", sections);
        return h;
    }

    /** The zone's news page: the zone's name as title and heading, then each news item (title, time, summary). */
    private String shareZone() {
        JsonObject zone = db.getAsJsonObject("zone");
        String name = html(s(zone, "name"));
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(name)
                .append("</title></head><body><h1>").append(name).append("</h1>");
        for (JsonElement e : zone.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            page.append("<article><h2>").append(html(s(n, "title"))).append("</h2><p>").append(time(s(n, "add_time")))
                    .append("</p><p>").append(html(s(n, "summary"))).append("</p></article>");
        }
        return page.append("</body></html>").toString();
    }

    private JsonArray teams(String type, String town, String keywords) {
        JsonArray r = new JsonArray();
        for (JsonObject t : all("teams", t -> is(type, s(t, "type")) && is(town, s(t, "twon"))
                && (empty(keywords) || s(t, "name").contains(keywords)))) {
            r.add(team(t));
        }
        return r;
    }

    private JsonObject team(JsonObject t) {
        JsonObject r = t.deepCopy();
        String tid = s(t, "id");
        r.addProperty("geshu", all("acts", a -> s(a, "tuanid").equals(tid)).size());
        r.addProperty("sheyuannum", all("members", m -> s(m, "tuanid").equals(tid) && "1".equals(s(m, "status"))).size());
        JsonObject leader = find("users", s(t, "user_id"));
        r.addProperty("tuanzhang", s(leader, "realname"));
        JsonArray photos = new JsonArray();
        for (JsonObject m : all("members", m -> s(m, "tuanid").equals(tid) && "1".equals(s(m, "status")))) {
            JsonObject ph = new JsonObject();
            ph.addProperty("tupian", s(find("users", s(m, "user_id")), "head_pic"));
            photos.add(ph);
        }
        r.add("baoming", photos);
        return r;
    }

    private JsonArray acts(String type, String town, String cat, String keywords, String status) {
        JsonArray r = new JsonArray();
        for (JsonObject a : all("acts", a -> is(type, s(a, "type")) && is(town, s(a, "twon")) && is(cat, s(a, "cat_id"))
                && (empty(keywords) || s(a, "title").contains(keywords)) && is(status, status(a)))) {
            r.add(act(a));
        }
        return r;
    }

    private JsonObject act(JsonObject a) {
        JsonObject r = a.deepCopy();
        r.addProperty("renshu2", all("joins", j -> s(j, "hdid").equals(s(a, "id"))).size());
        r.addProperty("shijian", time(s(a, "time1")) + " - " + time(s(a, "time2")));
        r.addProperty("status", "1");
        r.addProperty("miaoshu", STATES[Integer.parseInt(status(a)) - 1]);
        return r;
    }

    private JsonObject actDetail(JsonObject a) {
        JsonObject r = act(a);
        JsonArray enrolled = new JsonArray();
        for (JsonObject j : all("joins", j -> s(j, "hdid").equals(s(a, "id")))) {
            JsonObject e = new JsonObject();
            e.addProperty("value", s(find("users", s(j, "user_id")), "head_pic"));
            enrolled.add(e);
        }
        r.add("baoming", enrolled);
        r.addProperty("dizhi", townName(s(a, "twon")) + s(a, "address"));
        JsonObject t = first("teams", x -> s(x, "id").equals(s(a, "tuanid")));
        r.addProperty("zuzhi", t == null ? "" : s(t, "name"));
        return r;
    }

    private JsonArray myPublished(String uid, String type, String status) {
        JsonArray r = new JsonArray();
        for (JsonObject a : all("acts", a -> s(a, "user_id").equals(uid) && is(type, s(a, "type")) && is(status, status(a)))) {
            JsonObject o = act(a);
            String canzuo;
            if ("3".equals(s(a, "type")) && "0".equals(s(a, "ifover"))) canzuo = "完成项目";
            else canzuo = empty(s(a, "pinglun")) ? "评论" : "查看评论";
            o.addProperty("canzuo", canzuo);
            o.addProperty("anniu", 1);
            JsonArray pics = new JsonArray();
            for (String pic : s(a, "duotu").split(",")) if (!pic.isEmpty()) pics.add(pic);
            o.add("duotu", pics);
            r.add(o);
        }
        return r;
    }

    private JsonArray myTeams(String uid, String type) {
        // type 1: teams I belong to; type 2: teams I lead or administer
        JsonArray r = new JsonArray();
        for (JsonObject m : all("members", m -> s(m, "user_id").equals(uid) && "1".equals(s(m, "status"))
                && ("1".equals(type) || !"1".equals(s(m, "level"))))) {
            JsonObject o = m.deepCopy();
            o.add("tuandui", team(find("teams", s(m, "tuanid"))));
            r.add(o);
        }
        return r;
    }

    private JsonObject groupMembers(String tid) {
        JsonObject r = new JsonObject();
        JsonArray admins = new JsonArray();
        JsonArray members = new JsonArray();
        for (JsonObject m : all("members", m -> s(m, "tuanid").equals(tid) && "1".equals(s(m, "status")))) {
            JsonObject u = find("users", s(m, "user_id"));
            if ("1".equals(s(m, "level"))) {
                JsonObject o = m.deepCopy();
                o.add("huiyuan", person(u));
                members.add(o);
            } else {
                JsonObject o = person(u);
                o.addProperty("id", s(m, "id"));
                o.addProperty("level", s(m, "level"));
                if ("3".equals(s(m, "level"))) r.add("tuanzhang", o);
                else admins.add(o);
            }
        }
        r.add("guanliyuan", admins);
        r.add("huiyuan", members);
        return r;
    }

    private JsonArray myTasks(String uid, String type, String status) {
        JsonArray r = new JsonArray();
        for (JsonObject j : all("joins", j -> s(j, "user_id").equals(uid))) {
            JsonObject a = find("acts", s(j, "hdid"));
            if (!is(type, s(a, "type")) || !is(status, status(a))) continue;
            JsonObject o = act(a);
            boolean started = !empty(s(j, "time1")) && !"3".equals(s(a, "type"));
            boolean ended = !empty(s(j, "time2")) && started;
            o.addProperty("daka", ended ? "已完成" : started ? "结束打卡" : "开始打卡");
            o.addProperty("anniu", ended ? 0 : 1);
            if (ended) o.addProperty("miaoshu", "已完成");
            r.add(o);
        }
        return r;
    }

    private JsonArray completed(String hdid) {
        JsonArray r = new JsonArray();
        for (JsonObject j : all("joins", j -> s(j, "hdid").equals(hdid))) {
            JsonObject o = j.deepCopy();
            JsonObject u = find("users", s(j, "user_id"));
            o.addProperty("xmid", hdid);
            o.addProperty("realname", s(u, "realname"));
            o.addProperty("head_pic", s(u, "head_pic"));
            if (!o.has("zhuangtai")) o.addProperty("zhuangtai", "");
            r.add(o);
        }
        return r;
    }

    private void credit(JsonObject join) {
        JsonObject a = find("acts", s(join, "hdid"));
        JsonObject u = find("users", s(join, "user_id"));
        long hours = Math.max(1, (num(s(join, "time2")) - num(s(join, "time1"))) / 3600);
        u.addProperty("user_money", String.valueOf(num(s(u, "user_money")) + hours));
        add("logs", "user_id", s(u, "user_id"), "user_money", String.valueOf(hours),
                "change_time", String.valueOf(System.currentTimeMillis() / 1000), "desc", s(a, "title"));
    }

    private JsonElement personRank(Map<String, String> p) {
        JsonArray rank = rank(all("users", u -> true));
        JsonObject r = new JsonObject();
        JsonObject me = user(p);
        r.addProperty("wode", me == null ? "" : String.valueOf(myRank(rank, s(me, "user_id"))));
        r.add("paiming", page(new JsonArray(), toList(rank), p));
        return r;
    }

    private JsonArray rank(List<JsonObject> users) {
        users.sort((a, b) -> Long.compare(num(s(b, "user_money")), num(s(a, "user_money"))));
        JsonArray r = new JsonArray();
        for (int i = 0; i < users.size(); i++) {
            JsonObject o = person(users.get(i));
            o.addProperty("rank", String.valueOf(i + 1));
            o.addProperty("user_money", s(users.get(i), "user_money"));
            r.add(o);
        }
        return r;
    }

    private int myRank(JsonArray rank, String uid) {
        for (JsonElement e : rank) if (s(e.getAsJsonObject(), "user_id").equals(uid)) return Integer.parseInt(s(e.getAsJsonObject(), "rank"));
        return 0;
    }

    private JsonArray teamRank(String type) {
        List<JsonObject> list = toList(teams("2".equals(type) ? "1" : "2", null, null));
        list.sort((a, b) -> Long.compare(num(s(b, "zongshi")), num(s(a, "zongshi"))));
        JsonArray r = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("rank", String.valueOf(i + 1));
            r.add(list.get(i));
        }
        return r;
    }

    private JsonObject profile(JsonObject u) {
        JsonObject r = u.deepCopy();
        r.remove("token");
        JsonArray led = new JsonArray();
        for (JsonObject m : all("members", m -> s(m, "user_id").equals(s(u, "user_id")) && !"1".equals(s(m, "level")))) {
            JsonObject t = new JsonObject();
            t.addProperty("id", s(m, "tuanid"));
            t.addProperty("name", s(find("teams", s(m, "tuanid")), "name"));
            led.add(t);
        }
        r.add("tuandui", led);
        return r;
    }

    private JsonObject person(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", s(u, "user_id"));
        o.addProperty("realname", s(u, "realname"));
        o.addProperty("head_pic", s(u, "head_pic"));
        return o;
    }

    private String townName(String id) {
        for (JsonElement e : db.getAsJsonObject("areas").getAsJsonArray("xiang")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) return s(e.getAsJsonObject(), "name");
        }
        return "";
    }

    // ---- store helpers ----

    private JsonObject user(Map<String, String> p) {
        String uid = p.containsKey("user_id") ? p.get("user_id") : p.get("personId");
        String token = p.get("token");
        return first("users", u -> s(u, "user_id").equals(uid) && s(u, "token").equals(token));
    }

    private JsonObject membership(String tid, String uid) {
        return first("members", m -> s(m, "tuanid").equals(tid) && s(m, "user_id").equals(uid));
    }

    private JsonObject find(String table, String id) {
        String key = "users".equals(table) ? "user_id" : "id";
        JsonObject o = first(table, x -> s(x, key).equals(id));
        if (o == null) throw new IllegalStateException("not found: " + table + " " + id);
        return o;
    }

    private JsonObject first(String table, Predicate<JsonObject> f) {
        List<JsonObject> l = all(table, f);
        return l.isEmpty() ? null : l.get(0);
    }

    private List<JsonObject> all(String table, Predicate<JsonObject> f) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) if (f.test(e.getAsJsonObject())) r.add(e.getAsJsonObject());
        return r;
    }

    private JsonObject add(String table, String... kv) {
        JsonArray arr = db.getAsJsonArray(table);
        long max = 0;
        for (JsonElement e : arr) max = Math.max(max, num(s(e.getAsJsonObject(), "logs".equals(table) ? "log_id" : "id")));
        JsonObject o = new JsonObject();
        o.addProperty("logs".equals(table) ? "log_id" : "id", String.valueOf(max + 1));
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        o.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        arr.add(o);
        return o;
    }

    private JsonArray page(JsonArray list, Map<String, String> p) {
        return page(new JsonArray(), toList(list), p);
    }

    private JsonArray page(JsonArray out, List<JsonObject> list, Map<String, String> p) {
        int page = Math.max(1, (int) num(p.get("page")));
        for (int i = (page - 1) * PAGE; i < Math.min(list.size(), page * PAGE); i++) out.add(list.get(i));
        return out;
    }

    private static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : a) r.add(e.getAsJsonObject());
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(AppConstants.CODE_SUCCESS, "成功", data);
    }

    private static JsonObject reply(int status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String time(String seconds) {
        return TIME.format(Instant.ofEpochSecond(num(seconds)));
    }

    /** A filter value: empty or "0" means all. */
    private static boolean is(String filter, String value) {
        return empty(filter) || "0".equals(filter) || filter.equals(value);
    }

    /** Names of the states status() gives, as the app's tabs call them. */
    private static final String[] STATES = {"未开始", "进行中", "已结束"};

    /** "1" not started, "2" under way, "3" over. */
    private static String status(JsonObject a) {
        long now = System.currentTimeMillis() / 1000;
        return now < num(s(a, "time1")) ? "1" : now <= num(s(a, "time2")) ? "2" : "3";
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static long num(String v) {
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void parse(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }
}
