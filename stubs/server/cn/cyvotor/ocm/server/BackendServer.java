// Stands in for the mediation app's backend server (the real one cannot be had; this is not it): it keeps the users, news, banners, event types, regions and cases of data.json in memory, with the codes sent, the uploaded voice files and every change made during the run.
package cn.cyvotor.ocm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Answers every call of the app's ApiService on 127.0.0.1:port, plus the images, news pages and
 * voice files it hands out by URL. Start alone with main(port) or in a test with start(port).
 */
public class BackendServer {

    private static final String[] GROUP_TITLES = {"", "待接单", "调解中", "待评价", "已完成"};
    private static final long CODE_VALID_MS = 2 * 60 * 1000;
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final JsonObject data;
    private final Map<String, String> codes = new HashMap<>();      // phone -> last code sent
    private final Map<String, Long> codeTimes = new HashMap<>();    // phone -> when it was sent
    private final Map<String, byte[]> voices = new HashMap<>();     // "<caseId>" / "report<n>" -> mp3 bytes
    private final Random random = new Random();
    private int reportCount;

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening on " + server.base + " (Ctrl-C to stop)");
    }

    /** Binds 127.0.0.1:port, loads the data file fresh and starts serving. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/";
        String path = System.getProperty("ocm.data", "stubs/server/data.json");
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonObject u : list("users")) {
            u.addProperty("user_head", abs(str(u, "user_head")));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> fields = type != null && type.startsWith("multipart/") ? multipart(body, type) : form(body);
            JsonObject json = parseJson(fields.get("json"));
            JsonObject answer;
            synchronized (data) {
                try {
                    answer = route(path, json, fields);
                } catch (NoSuchElementException e) {
                    answer = result(0, e.getMessage(), null);
                }
            }
            if (answer == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject route(String path, JsonObject json, Map<String, byte[]> fields) {
        switch (path) {
            case "ocm/getHomeData": return homeData(json);
            case "ocm/getPhoneCode": return phoneCode(json);
            case "dahelive_ssm/appdaheclientuser/quicklogingetcode": return json.has("code") ? changePwd(json) : pwdLogin(json);
            case "ocm/codeLogin": return codeLogin(json);
            case "dahelive_ssm/appdaheclientuser/thirdlogin": return thirdLogin(json);
            case "ocm/selectOcmeventTypeList": return result(1, "成功", array(page(list("eventTypes"), json)));
            case "ocm/ocmaddVillageocmvillageList": return result(1, "成功", data.get("regions"));
            case "ocm/applyMediate": return applyMediate(json, fields.get("ocm_ma_desc_voice"));
            case "ocm/getMediatorList": return mediatorList(json);
            case "ocm/getMediatorMainData": return mediatorMainData(json);
            case "ocm/getMyMediateData": return myMediateData(json);
            case "ocm/getMediateOrder": return takeCase(json);
            case "ocm/uploadReport": return uploadReport(json, fields.get("report_voice"));
            case "ocm/submitEvaluate": return evaluate(json);
            default: return null;
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "");
        if (path.startsWith("img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", png(name));
            return;
        }
        byte[] bytes = null;
        synchronized (data) {
            if (path.equals("news/help.html")) {
                bytes = html("调解流程", "1. 选择纠纷类型，填写本人信息、所在区域、地址和纠纷描述（文字或语音）；",
                        "2. 填写对方当事人信息并提交申请，等待调解员接单；",
                        "3. 调解员联系双方进行调解，必要时上报上级协调或联动处理；",
                        "4. 调解完成后，申请人对调解员进行评价。");
            } else if (path.startsWith("news/") && path.endsWith(".html")) {
                for (JsonObject n : list("news")) {
                    if (str(n, "newsId").equals(name)) {
                        bytes = html(str(n, "newsTitle"), str(n, "news_desc"));
                    }
                }
            } else if (path.startsWith("voice/") && path.endsWith(".mp3")) {
                byte[] voice = voices.get(name);
                if (voice != null) {
                    send(ex, 200, "audio/mpeg", voice);
                    return;
                }
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/html; charset=utf-8", bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---------------------------------------------------------------- calls

    private JsonObject homeData(JsonObject json) {
        int channel = num(json, "channel_id");
        List<JsonObject> news = new ArrayList<>();
        int communities = 0;
        for (JsonObject n : list("news")) {
            if (num(n, "channel") == channel) {
                news.add(n);
            }
            if (num(n, "channel") == 6) {
                communities++;
            }
        }
        news.sort(Comparator.comparing((JsonObject n) -> str(n, "newsPublishDate")).reversed());
        JsonArray dataList = new JsonArray();
        for (JsonObject n : page(news, json)) {
            dataList.add(newsItem(n));
        }
        JsonObject d = new JsonObject();
        d.add("dataList", dataList);
        JsonObject merge = new JsonObject();
        merge.addProperty("comAnli", list("cases").size());
        merge.addProperty("mediator", filter("users", "role_id", "2").size());
        merge.addProperty("community", communities);
        merge.addProperty("user", filter("users", "role_id", "3").size());
        d.add("merge", merge);
        if (channel == 1) {
            JsonArray banners = new JsonArray();
            for (JsonObject b : list("banners")) {
                JsonObject copy = b.deepCopy();
                copy.addProperty("carouselImg", abs(str(b, "carouselImg")));
                copy.addProperty("action", abs(str(b, "action")));
                banners.add(copy);
            }
            d.add("banner", banners);
            String userId = str(json, "user_id");
            JsonObject user = userId.isEmpty() ? null : find("users", "user_id", userId);
            if (user == null) {
                d.add("userEvents", JsonNull.INSTANCE);
            } else {
                JsonObject events = new JsonObject();
                events.addProperty("eventSize", filter("cases", "ocm_ma_userid", userId).size());
                events.addProperty("name", str(user, "user_name"));
                events.addProperty("user_head", str(user, "user_head"));
                d.add("userEvents", events);
            }
            d.addProperty("helpH5", base + "news/help.html");
        }
        return result(1, "成功", d);
    }

    private JsonObject newsItem(JsonObject n) {
        JsonObject item = new JsonObject();
        item.addProperty("newsId", num(n, "newsId"));
        item.addProperty("newsUrl", base + "news/" + str(n, "newsId") + ".html");
        for (String key : new String[]{"newsTitle", "news_desc", "communityName", "newsPublishDate"}) {
            item.addProperty(key, str(n, key));
        }
        item.addProperty("imgType", num(n, "imgType"));
        StringBuilder imgs = new StringBuilder();
        for (String img : str(n, "newsImg").split(",")) {
            if (!img.isEmpty()) {
                imgs.append(imgs.length() > 0 ? "," : "").append(abs(img));
            }
        }
        item.addProperty("newsImg", imgs.toString());
        return item;
    }

    private JsonObject phoneCode(JsonObject json) {
        String phone = str(json, "user_login_name");
        long now = System.currentTimeMillis();
        Long sent = codeTimes.get(phone);
        if (sent != null && now - sent < CODE_VALID_MS) {
            return result(2, "验证码两分钟内有效", null);
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        codeTimes.put(phone, now);
        System.out.println("code for " + phone + ": " + code);
        JsonObject d = new JsonObject();
        d.addProperty("code", code);
        return result(1, "发送成功", d);
    }

    /** The refusal when json's code is not the last one sent to json's phone or no user has that phone, else null. */
    private JsonObject checkCode(JsonObject json) {
        String phone = str(json, "phone");
        if (!str(json, "code").equals(codes.get(phone))) {
            return result(0, "验证码错误", null);
        }
        return find("users", "phone", phone) == null ? result(0, "该手机号未注册", null) : null;
    }

    private JsonObject changePwd(JsonObject json) {
        JsonObject refused = checkCode(json);
        if (refused != null) {
            return refused;
        }
        find("users", "phone", str(json, "phone")).addProperty("pwd", str(json, "pwd"));
        return result(1, "修改成功", null);
    }

    private JsonObject pwdLogin(JsonObject json) {
        JsonObject user = find("users", "phone", str(json, "phone"));
        if (user == null || !str(user, "pwd").equals(str(json, "pwd"))) {
            return result(0, "账号或密码错误", null);
        }
        return result(1, "登录成功", loginInfo(user));
    }

    private JsonObject codeLogin(JsonObject json) {
        JsonObject refused = checkCode(json);
        return refused != null ? refused : result(1, "登录成功", loginInfo(find("users", "phone", str(json, "phone"))));
    }

    private JsonObject thirdLogin(JsonObject json) {
        JsonObject user = find("users", "uid", str(json, "uid"));
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", nextId("users", "user_id"));
            user.addProperty("user_name", str(json, "name"));
            user.addProperty("phone", "");
            user.addProperty("pwd", "");
            user.addProperty("role_id", "3");
            user.addProperty("user_head", abs(str(json, "iconurl")));
            user.addProperty("uid", str(json, "uid"));
            data.getAsJsonArray("users").add(user);
        }
        return result(1, "登录成功", loginInfo(user));
    }

    private JsonObject applyMediate(JsonObject json, byte[] voice) {
        JsonObject c = json.deepCopy();
        String id = nextId("cases", "ocm_ma_id");
        c.addProperty("ocm_ma_id", id);
        c.addProperty("stater", 1);
        c.addProperty("mediator_id", "");
        if (voice != null) {
            voices.put(id, voice);
        }
        c.addProperty("ocm_ma_desc_voice", voice != null ? "voice/" + id + ".mp3" : "");
        if (str(c, "ocm_ma_desc_voice_time").isEmpty()) {
            c.addProperty("ocm_ma_desc_voice_time", "0");
        }
        data.getAsJsonArray("cases").add(c);
        return result(1, "提交成功", null);
    }

    private JsonObject mediatorList(JsonObject json) {
        JsonArray mediators = new JsonArray();
        for (JsonObject u : page(filter("users", "role_id", "2"), json)) {
            JsonObject m = new JsonObject();
            m.addProperty("userHead", str(u, "user_head"));
            m.addProperty("username", str(u, "user_name"));
            m.addProperty("community", str(u, "community"));
            m.addProperty("mediationContradiction", filter("cases", "mediator_id", str(u, "user_id")).size());
            mediators.add(m);
        }
        return result(1, "成功", mediators);
    }

    private JsonObject mediatorMainData(JsonObject json) {
        String userId = str(json, "user_id");
        List<JsonObject> seen = new ArrayList<>();
        for (JsonObject c : list("cases")) {
            if (num(c, "stater") == 1 || str(c, "mediator_id").equals(userId)) {
                seen.add(c);
            }
        }
        seen.sort(BY_STATE);
        return result(1, "成功", groups(page(seen, json)));
    }

    private JsonObject myMediateData(JsonObject json) {
        List<JsonObject> mine = filter("cases", "ocm_ma_userid", str(json, "user_id"));
        mine.sort(BY_STATE);
        return result(1, "成功", groups(mine));
    }

    private JsonObject takeCase(JsonObject json) {
        JsonObject c = find("cases", "ocm_ma_id", str(json, "ocm_ma_id"));
        if (c == null) {
            return result(0, "调解单不存在", null);
        }
        if (num(c, "stater") != 1) {
            return result(0, "该调解单已被接单", null);
        }
        c.addProperty("stater", 2);
        c.addProperty("mediator_id", str(json, "user_id"));
        return result(1, "接单成功", null);
    }

    private JsonObject uploadReport(JsonObject json, byte[] voice) {
        JsonObject c = find("cases", "ocm_ma_id", str(json, "ocm_ma_id"));
        if (c == null) {
            return result(0, "调解单不存在", null);
        }
        if (num(c, "stater") != 2) {
            return result(0, "调解单不在调解中", null);
        }
        JsonObject report = json.deepCopy();
        reportCount++;
        if (voice != null) {
            voices.put("report" + reportCount, voice);
        }
        report.addProperty("report_voice", voice != null ? "voice/report" + reportCount + ".mp3" : "");
        if (!c.has("reports")) {
            c.add("reports", new JsonArray());
        }
        c.getAsJsonArray("reports").add(report);
        if (num(json, "report_type") == 3) {
            c.addProperty("stater", 3);
        }
        return result(1, "提交成功", null);
    }

    private JsonObject evaluate(JsonObject json) {
        JsonObject c = find("cases", "ocm_ma_id", str(json, "ocm_process_ma_id"));
        if (c == null || num(c, "stater") != 3) {
            return result(0, "该调解单不可评价", null);
        }
        c.addProperty("stater", 4);
        c.addProperty("score", str(json, "ocm_process_userScoring"));
        c.addProperty("comment", str(json, "ocm_process_comment"));
        return result(1, "评价成功", null);
    }

    // ---------------------------------------------------------------- data helpers

    private static final Comparator<JsonObject> BY_STATE = Comparator.comparingInt((JsonObject c) -> num(c, "stater"))
            .thenComparingInt(c -> num(c, "ocm_ma_id"));

    /** Cases grouped by state, in the order given: [{title, data: [case...]}...]. */
    private JsonArray groups(List<JsonObject> cases) {
        Map<Integer, JsonArray> byState = new LinkedHashMap<>();
        for (JsonObject c : cases) {
            byState.computeIfAbsent(num(c, "stater"), k -> new JsonArray()).add(caseView(c));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : byState.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("title", e.getKey() >= 1 && e.getKey() <= 4 ? GROUP_TITLES[e.getKey()] : "");
            g.add("data", e.getValue());
            groups.add(g);
        }
        return groups;
    }

    /** A case as the app reads it. */
    private JsonObject caseView(JsonObject c) {
        JsonObject v = new JsonObject();
        v.addProperty("ocm_ma_id", str(c, "ocm_ma_id"));
        v.addProperty("name", str(c, "ocm_ma_username"));
        v.addProperty("ocm_ma_phone", str(c, "ocm_ma_phone"));
        JsonObject type = find("eventTypes", "ocm_event_type_id", str(c, "ocm_ma_typeid"));
        v.addProperty("ocm_event_type_name", type == null ? "" : str(type, "ocm_event_type_name"));
        v.addProperty("ocm_ma_desc", str(c, "ocm_ma_desc"));
        v.addProperty("ocm_ma_add", str(c, "ocm_ma_w") + str(c, "ocm_ma_add"));
        JsonObject head = find("users", "user_id", str(c, "mediator_id"));
        if (head == null) {
            head = find("users", "user_id", str(c, "ocm_ma_userid"));
        }
        v.addProperty("user_head", head == null ? "" : str(head, "user_head"));
        v.addProperty("ocm_ma_desc_voice", abs(str(c, "ocm_ma_desc_voice")));
        String time = str(c, "ocm_ma_desc_voice_time");
        v.addProperty("ocm_ma_desc_voice_time", time.isEmpty() ? "0" : time);
        v.addProperty("stater", num(c, "stater"));
        return v;
    }

    private JsonObject loginInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"user_id", "user_name", "user_head", "role_id", "phone"}) {
            info.addProperty(key, str(user, key));
        }
        return info;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    private JsonObject find(String name, String key, String value) {
        if (value.isEmpty()) {
            return null;
        }
        for (JsonObject o : list(name)) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The items of data[name] whose key equals value (none for an empty value). */
    private List<JsonObject> filter(String name, String key, String value) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : list(name)) {
            if (!value.isEmpty() && str(o, key).equals(value)) {
                items.add(o);
            }
        }
        return items;
    }

    private String nextId(String name, String key) {
        int max = 0;
        for (JsonObject o : list(name)) {
            max = Math.max(max, num(o, key));
        }
        return String.valueOf(max + 1);
    }

    /** The page page_index (from 0) of page_count items. */
    private static List<JsonObject> page(List<JsonObject> items, JsonObject json) {
        int count = Math.max(num(json, "page_count"), 0);
        int from = Math.min(Math.max(num(json, "page_index"), 0) * count, items.size());
        // A later page past the end is refused, which ends the app's load-more.
        if (from == items.size() && num(json, "page_index") > 0) {
            throw new NoSuchElementException("没有更多数据");
        }
        return items.subList(from, Math.min(from + count, items.size()));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject o : items) {
            array.add(o);
        }
        return array;
    }

    private String abs(String url) {
        return url.isEmpty() || url.startsWith("http://") || url.startsWith("https://") ? url : base + url;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject result(int state, String msg, JsonElement d) {
        JsonObject r = new JsonObject();
        r.addProperty("state", state);
        r.addProperty("msg", msg);
        r.add("data", d == null ? JsonNull.INSTANCE : d);
        return r;
    }

    // ---------------------------------------------------------------- request bodies

    private static JsonObject parseJson(byte[] bytes) {
        String text = bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8).trim();
        JsonElement e = text.isEmpty() ? null : new JsonParser().parse(text);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, byte[]> form(byte[] body) throws IOException {
        Map<String, byte[]> fields = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            fields.put(name, value.getBytes(StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** multipart/form-data: part name -> raw bytes (fields and files alike). */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            int headers = indexOf(body, headEnd, start);
            if (next < 0 || headers < 0 || headers > next) {
                break;
            }
            Matcher m = PART_NAME.matcher(new String(body, start, headers - start, StandardCharsets.UTF_8));
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(body, headers + 4, next - 2)); // minus the CRLF before the delimiter
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- served files

    private static byte[] html(String title, String... lines) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h2>").append(escape(title)).append("</h2>");
        for (String line : lines) {
            sb.append("<p>").append(escape(line)).append("</p>");
        }
        return sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A 48x48 PNG of one colour taken from the name's hash. */
    private static byte[] png(String name) throws IOException {
        int size = 48;
        int rgb = name.hashCode();
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < size; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }
}
