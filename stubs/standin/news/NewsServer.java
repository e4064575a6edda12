// Stand-in for the news backend behind com.lorromex.aijiyuan.ApiService, which can't be had.
// A loopback HTTP server keeping its state in memory, seeded from seed.json next to this file: comments
// added or deleted, questions published and files uploaded change what later requests return. Read-only
// lists the app only shows (articles, live channels, ...) come from the seed's "pages", keyed by path.
// Replies {code, msg, data} as the app's BaseResponse reads them; 401 when a call needs a login.
package standin.news;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsServer {
    public static final String SEED = "stubs/standin/news/seed.json";

    private final JsonObject db;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private int nextId = 1000;
    private HttpServer server;
    private String baseUrl;

    public NewsServer(String seedPath) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts on a free loopback port; returns the base URL (ends with "/"). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] bytes = respond(ex.getRequestURI().getPath().substring(1), ex.getRequestHeaders().getFirst("token"),
                ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes())
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Answers one request (path without the leading "/", token header, content type, body) with the JSON reply. */
    public synchronized String respond(String path, String token, String contentType, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        boolean multipart = contentType != null && contentType.startsWith("multipart");
        JsonObject p = multipart || text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        JsonObject out = new JsonObject();
        try {
            out.add("data", answer(path, p, token == null ? null : sessions.get(token), multipart ? text : null));
            out.addProperty("code", 200);
            out.addProperty("msg", "ok");
        } catch (Refusal e) {
            out.addProperty("code", e.code);
            out.addProperty("msg", e.getMessage());
        }
        return out.toString();
    }

    private JsonElement answer(String path, JsonObject p, JsonObject user, String multipart) {
        switch (path) {
            case "api/user/login":
                for (JsonElement u : db.getAsJsonArray("users")) {
                    JsonObject o = u.getAsJsonObject();
                    if (o.get("phone").getAsString().equals(str(p, "phone")) && o.get("password").getAsString().equals(str(p, "password"))) {
                        String token = "t" + (nextId++);
                        sessions.put(token, o);
                        JsonObject r = new JsonObject();
                        r.addProperty("token", token);
                        r.addProperty("personId", o.get("personId").getAsString());
                        return r;
                    }
                }
                throw new Refusal(500, "手机号或密码错误");
            case "api/podcast/index": {
                JsonObject r = new JsonObject();
                r.add("broadcast", db.get("broadcast"));
                JsonArray types = new JsonArray();
                for (JsonElement t : db.getAsJsonArray("podcastTypes")) {
                    types.add(podcastType(t.getAsJsonObject()));
                }
                r.add("podcastList", types);
                return r;
            }
            case "api/podcast/typeList":
                return podcastType(find("podcastTypes", "typeId", str(p, "typeId")));
            case "api/podcast/program": {
                JsonObject r = new JsonObject();
                r.add("podcast", find("podcasts", "podcastId", str(p, "podcastId")));
                r.add("programList", programs(str(p, "podcastId")));
                return r;
            }
            case "api/podcast/detail": {
                JsonObject program = find("programs", "programId", str(p, "programId")).deepCopy();
                JsonArray siblings = programs(program.get("podcastId").getAsString());
                for (int i = 0; i < siblings.size(); i++) {
                    if (siblings.get(i).getAsJsonObject().get("programId").equals(program.get("programId"))) {
                        program.addProperty("preId", siblings.get(Math.max(i - 1, 0)).getAsJsonObject().get("programId").getAsString());
                        program.addProperty("nextId", siblings.get(Math.min(i + 1, siblings.size() - 1)).getAsJsonObject().get("programId").getAsString());
                    }
                }
                program.addProperty("podcastCover", find("podcasts", "podcastId", program.get("podcastId").getAsString()).get("podcastCover").getAsString());
                program.add("commentList", comments(program.get("programId").getAsString(), "0", 1, 20));
                program.addProperty("commentNum", program.getAsJsonArray("commentList").size());
                return program;
            }
            case "api/podcast/commentList":
            case "api/podcast/programComments":
                return comments(str(p, "programId"), str(p, "referenceId"), p.get("page").getAsInt(), p.get("size").getAsInt());
            case "api/podcast/addComment":
            case "api/podcast/addProgramComment": {
                login(user);
                JsonObject c = new JsonObject();
                c.addProperty("commentId", String.valueOf(nextId++));
                c.addProperty("programId", str(p, "programId"));
                c.addProperty("referenceId", str(p, "referenceId"));
                c.addProperty("content", str(p, "content"));
                c.addProperty("createTime", now());
                copy(user, c, "personId", "userName", "headPath");
                db.getAsJsonArray("comments").add(c);
                return c;
            }
            case "api/podcast/deleteComment":
            case "api/comment/delete": {
                login(user);
                JsonObject c = find("comments", "commentId", str(p, "commentId"));
                if (!c.get("personId").equals(user.get("personId"))) {
                    throw new Refusal(403, "只能删除自己的评论");
                }
                db.getAsJsonArray("comments").remove(c);
                return null;
            }
            case "api/politics/departments":
                return db.get("departments");
            case "api/politics/list": {
                JsonArray list = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("politics")) {
                    JsonObject o = e.getAsJsonObject(), item = new JsonObject();
                    copy(o, item, "id", "title", "field", "pushTime");
                    list.add(item);
                }
                return list;
            }
            case "api/politics/detail": {
                JsonObject o = find("politics", "id", str(p, "id")), r = new JsonObject(), ask = new JsonObject();
                copy(o, ask, "title", "comment", "pushTime", "img", "video", "videoCover", "headPath");
                ask.add("field", o.get("userName"));
                r.add("ask", ask);
                r.add("reply", o.has("reply") ? o.get("reply") : new JsonObject());
                r.addProperty("h5url", "h5/politics/reply?id=" + o.get("id").getAsString());
                r.addProperty("shareUrl", "/h5/politics/share?id=" + o.get("id").getAsString());
                return r;
            }
            case "api/politics/publish": {
                login(user);
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(nextId++));
                copy(p, o, "title", "comment", "video", "videoCover");
                o.add("field", find("departments", "personId", str(p, "adminId")).get("field"));
                o.addProperty("pushTime", now());
                JsonArray img = new JsonArray();
                for (String url : str(p, "coverString") == null ? new String[0] : str(p, "coverString").split(",")) {
                    if (!url.isEmpty()) img.add(url);
                }
                o.add("img", img);
                copy(user, o, "userName", "headPath");
                JsonArray politics = new JsonArray();
                politics.add(o);
                politics.addAll(db.getAsJsonArray("politics"));
                db.add("politics", politics);
                return null;
            }
            case "api/upload/files":
            case "api/upload/video": {
                login(user);
                JsonObject urls = new JsonObject();
                JsonArray list = new JsonArray();
                Matcher m = Pattern.compile("name=\"([^\"]+)\"; filename=\"([^\"]+)\"").matcher(multipart == null ? "" : multipart);
                while (m.find()) {
                    String url = baseUrl + "files/" + (nextId++) + "-" + m.group(2);
                    urls.addProperty(m.group(1), url);
                    list.add(url);
                }
                return path.endsWith("video") ? urls : list;
            }
            case "api/activity/answerResult":
                return find("answers", "activityId", str(p, "activityId"));
            default:
                if (db.getAsJsonObject("pages").has(path)) {
                    return db.getAsJsonObject("pages").get(path);
                }
                throw new Refusal(404, "no such api: " + path);
        }
    }

    private JsonObject podcastType(JsonObject type) {
        JsonObject t = type.deepCopy();
        t.add("list", where("podcasts", o -> o.get("typeId").equals(type.get("typeId"))));
        return t;
    }

    private JsonArray programs(String podcastId) {
        JsonArray list = where("programs", o -> o.get("podcastId").getAsString().equals(podcastId));
        for (JsonElement e : list) {
            String id = e.getAsJsonObject().get("programId").getAsString();
            e.getAsJsonObject().addProperty("commentNum", where("comments", c -> c.get("programId").getAsString().equals(id)).size());
        }
        return list;
    }

    private JsonArray comments(String programId, String referenceId, int page, int size) {
        JsonArray all = where("comments", c -> c.get("programId").getAsString().equals(programId)
                && c.get("referenceId").getAsString().equals(referenceId)), list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject c = all.get(i).getAsJsonObject();
            String id = c.get("commentId").getAsString();
            c.addProperty("replyNum", where("comments", r -> r.get("referenceId").getAsString().equals(id)).size());
            list.add(c);
        }
        return list;
    }

    /** Copies of the collection's items that match. */
    private JsonArray where(String collection, Predicate<JsonObject> match) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(collection)) {
            if (match.test(e.getAsJsonObject())) list.add(e.deepCopy());
        }
        return list;
    }

    private JsonObject find(String collection, String key, String value) {
        for (JsonElement e : db.getAsJsonArray(collection)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        throw new Refusal(404, "没有找到 " + value);
    }

    private static void login(JsonObject user) {
        if (user == null) throw new Refusal(401, "请先登录");
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) to.add(k, from.get(k));
        }
    }

    private static String str(JsonObject p, String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString() : null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
