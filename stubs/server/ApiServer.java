// Stand-in for the app's API server (the paths of app.network.ApiService): a small HTTP server on
// 127.0.0.1 with an in-memory store seeded from data.json beside it. It is not the real service:
// generating a voice or a video is not rebuilt, a finished task points at a placeholder video.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Answers every ApiService path with the envelope {code, msg, data}; 200 is success, 22 asks to
 * buy credits, 24 to subscribe, 8998 tells that a task to cancel has already finished. The
 * "token" header names the account (none: a guest). Tests read and set the state in {@link #store}.
 */
public class ApiServer {
    public static final int NOT_ENOUGH_CREDITS = 22, NEED_VIP = 24, TASK_FINISHED = 8998;
    private static final Gson GSON = new Gson();

    public final Store store = new Store();
    private HttpServer http;
    private String base;

    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** The server's state: the seed (read-only) and the accounts with all they own. */
    public static class Store {
        public final JsonObject seed;
        public final List<Account> accounts = new ArrayList<>();
        public final Map<String, Order> orders = new HashMap<>();
        public final Map<String, Upload> uploads = new HashMap<>();
        /** How many empty answers an audition request gets before its URL. */
        public int auditionPolls;
        final Map<String, Integer> auditions = new HashMap<>();
        long nextId = 1000;

        Store() {
            InputStream in = ApiServer.class.getResourceAsStream("/server/data.json");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            auditionPolls = seed.get("auditionPolls").getAsInt();
        }

        public synchronized Account account(String token) {
            return token == null ? null : first(accounts, a -> token.equals(a.token));
        }

        public synchronized Account account(String thirdId, String platform) {
            return first(accounts, a -> a.thirdId.equals(thirdId) && a.platform.equals(platform));
        }
    }

    public static class Account {
        public String userId, token, thirdId, platform, country, source;
        public boolean viping;
        public int credits;
        public final List<Task> tasks = new ArrayList<>();
        public final List<CustomIp> customIps = new ArrayList<>();
        public final List<Record> wallet = new ArrayList<>();
        public final List<JsonObject> customTexts = new ArrayList<>();
        public final Set<Long> unlockedIps = new HashSet<>();
    }

    /** A task as SyntheticBean reads it. */
    public static class Task {
        public long id, ipId, createTime;
        public Long voiceId, textId;
        public String ipUrl, ipBackgroundUrl, voiceName, text, customText, status, finalUrl;
        public boolean customIp;
    }

    public static class CustomIp {
        public long id, createTime;
        public String url, name;
    }

    /** A wallet record as WalletDetailBean reads it. */
    public static class Record {
        public int reason, amount;
        public String vipDesc;
        public long createTime = System.currentTimeMillis();
    }

    public static class Order {
        public String orderId, productCode, userId, purchaseToken;
        public boolean used;
    }

    public static class Upload {
        public byte[] bytes;
        public String type;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.endsWith(".html")) {
            path = "/media" + path;
        }
        if (path.startsWith("/media/") || path.startsWith("/upload/")) {
            serveFile(ex, path);
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            JsonElement data;
            synchronized (store) {
                data = absolute(GSON.toJsonTree(route(path.replaceFirst("^/ai-person", ""), query(ex.getRequestURI().getRawQuery()),
                        body, ex.getRequestHeaders().getFirst("Content-Type"), store.account(ex.getRequestHeaders().getFirst("token")))));
            }
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "success");
            envelope.add("data", data);
        } catch (Fail f) {
            envelope.addProperty("code", f.code);
            envelope.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", String.valueOf(e));
        }
        send(ex, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Object route(String path, Map<String, String> q, byte[] body, String type, Account a) {
        JsonElement json = type != null && type.contains("json") ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)) : null;
        JsonObject b = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        JsonObject seed = store.seed;
        switch (path) {
            case "/account/login": return login(b);
            case "/account/info": return accountView(need(a));
            case "/account/setSource": need(a).source = str(b, "source"); return null;
            case "/account/delete": store.accounts.remove(need(a)); return null;
            case "/zm/user/getUserInfo": return vipInfo(a);
            case "/zm/user/getWalletDetail": return page(a == null ? List.of() : reversed(a.wallet), q);
            case "/zm/ip/ipCategoryAnonymity":
            case "/zm/ip/ipCategory": return seed.get("categories");
            case "/zm/ip/getIpByCategory": {
                JsonObject c = category(num(q, "categoryId"));
                paywall(a, c);
                return c.has("defaultIpId") ? figure(a, c.get("defaultIpId").getAsLong()) : null;
            }
            case "/zm/ip/ipList": return page(filter(seed.getAsJsonArray("figures"), f -> f.get("categoryId").getAsLong() == num(q, "categoryId")), q);
            case "/zm/ip/getIp": return allowed(a, figure(a, num(q, "ipId")));
            case "/zm/ip/unlockIp": need(a).unlockedIps.add(allowed(a, figure(a, num(q, "ipId"))).get("id").getAsLong()); return null;
            case "/zm/ip/myIpList": return page(myIps(a), q);
            case "/zm/ip/getCustomIpCategory": return seed.get("customCategory");
            case "/zm/ip/addCustomIp": return addCustomIp(need(a), b);
            case "/zm/ip/initCustomIp":
                if (json == null || !json.isJsonArray()) throw new Fail(400, "a list of custom figures required");
                for (JsonElement e : json.getAsJsonArray()) addCustomIp(need(a), e.getAsJsonObject());
                return null;
            case "/zm/ip/myCustomIpList": return a == null ? List.of() : a.customIps;
            case "/zm/ip/delCustomIp":
                if (!need(a).customIps.removeIf(c -> c.id == num(q, "customIpId"))) throw new Fail(404, "no such custom figure");
                return null;
            case "/zm/voice/voiceCategory": return seed.get("voiceCategories");
            case "/zm/voice/getVoiceByCategoryCode": return list(seed.getAsJsonObject("voices"), q.get("categoryCode"));
            case "/zm/voice/audition": return audition(b);
            case "/zm/text/textList": return page(list(seed.getAsJsonObject("texts"), q.get("code")), q);
            case "/zm/text/customTextHistory": return page(a == null ? List.of() : reversed(a.customTexts), q);
            case "/zm/task/submit": return submit(need(a), b);
            case "/zm/task/getTask": return advance(task(a, num(q, "generateId")));
            case "/zm/task/startTask": return start(a, task(a, num(q, "generateId")));
            case "/zm/task/taskList": {
                boolean drafts = "true".equals(q.get("graft"));
                return page(a == null ? List.of() : filter(reversed(a.tasks), t -> drafts == "DRAFT".equals(t.status)), q);
            }
            case "/zm/task/cancelTask": {
                Task t = task(a, num(q, "generateId"));
                if (!"SUBMIT".equals(t.status) && !"GENERATING".equals(t.status)) throw new Fail(TASK_FINISHED, "task already finished");
                t.status = "CANCEL";
                return null;
            }
            case "/zm/task/delTask": need(a).tasks.remove(task(a, num(q, "generateId"))); return null;
            case "/common/oss/upload": return upload(need(a), body, type);
            case "/pay/genGoogleOrder": return createOrder(need(a), str(b, "productCode"));
            case "/pay/checkGoogleOrder": return checkOrder(need(a), b);
            case "/pay/isTestOrder":
            case "/pay/isTestSubscription": return false;
            default: throw new Fail(404, "no such path: " + path);
        }
    }

    private Object login(JsonObject b) {
        String thirdId = str(b, "thirdId"), platform = str(b, "platform");
        if (thirdId == null || thirdId.isEmpty() || !("MOCK".equals(platform) || "GOOGLE".equals(platform))) {
            throw new Fail(400, "thirdId and platform MOCK or GOOGLE required");
        }
        Account a = store.account(thirdId, platform);
        if (a == null) {
            a = new Account();
            a.userId = String.valueOf(store.nextId++);
            a.token = UUID.randomUUID().toString();
            a.thirdId = thirdId;
            a.platform = platform;
            a.credits = store.seed.get("newAccountCredits").getAsInt();
            store.accounts.add(a);
        }
        a.country = str(b, "country");
        JsonObject login = new JsonObject();
        login.addProperty("auth", a.token);
        login.add("account", accountView(a));
        return login;
    }

    private static JsonObject accountView(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.userId);
        o.addProperty("platform", a.platform);
        o.addProperty("source", a.source);
        return o;
    }

    private static JsonObject vipInfo(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("viping", a != null && a.viping);
        if (a != null && a.viping) o.addProperty("vipStatus", 1);
        o.addProperty("credits", a == null ? 0 : a.credits);
        return o;
    }

    private JsonObject category(long id) {
        JsonObject c = first(filter(store.seed.getAsJsonArray("categories"), x -> x.get("id").getAsLong() == id), x -> true);
        if (c == null) throw new Fail(404, "no such category");
        return c;
    }

    /** Code 24 for a graded category and no VIP, 22 when the credits don't cover its cost. */
    private static void paywall(Account a, JsonObject category) {
        if (category.has("grade") && (a == null || !a.viping)) throw new Fail(NEED_VIP, "subscribe to use " + category.get("name").getAsString());
        if (cost(category) > (a == null ? 0 : a.credits)) throw new Fail(NOT_ENOUGH_CREDITS, "not enough credits");
    }

    private static int cost(JsonObject category) {
        return category.has("cost") ? category.get("cost").getAsInt() : 0;
    }

    /** A seed figure, or a custom figure of the account as an IPBean. */
    private JsonObject figure(Account a, long id) {
        JsonObject f = first(filter(store.seed.getAsJsonArray("figures"), x -> x.get("id").getAsLong() == id), x -> true);
        if (f == null && a != null) {
            CustomIp c = first(a.customIps, x -> x.id == id);
            if (c != null) {
                f = store.seed.getAsJsonObject("customCategory").deepCopy();
                f.addProperty("id", c.id);
                f.addProperty("name", c.name);
                f.addProperty("url", c.url);
                f.addProperty("backgroundUrl", c.url);
                f.addProperty("custom", true);
            }
        }
        if (f == null) throw new Fail(404, "no such figure");
        return f;
    }

    private JsonObject categoryOf(JsonObject figure) {
        return figure.has("custom") ? store.seed.getAsJsonObject("customCategory") : category(figure.get("categoryId").getAsLong());
    }

    private JsonObject allowed(Account a, JsonObject figure) {
        paywall(a, categoryOf(figure));
        return figure;
    }

    private List<JsonObject> myIps(Account a) {
        List<JsonObject> ips = new ArrayList<>();
        if (a == null) return ips;
        for (Long id : a.unlockedIps) ips.add(figure(a, id));
        for (CustomIp c : a.customIps) ips.add(figure(a, c.id));
        return ips;
    }

    private CustomIp addCustomIp(Account a, JsonObject b) {
        if (str(b, "url") == null) throw new Fail(400, "url required");
        CustomIp c = new CustomIp();
        c.id = store.nextId++;
        c.url = str(b, "url");
        c.name = str(b, "name");
        c.createTime = System.currentTimeMillis();
        a.customIps.add(c);
        return c;
    }

    private JsonObject voice(long id) {
        for (Map.Entry<String, JsonElement> e : store.seed.getAsJsonObject("voices").entrySet()) {
            JsonObject v = first(filter(e.getValue().getAsJsonArray(), x -> x.get("id").getAsLong() == id), x -> true);
            if (v != null) return v;
        }
        throw new Fail(404, "no such voice");
    }

    /** The same request answers data null for its first auditionPolls calls, then the audio URL. */
    private String audition(JsonObject b) {
        voice(num(b, "voiceId"));
        if (str(b, "text") == null || str(b, "text").isEmpty()) throw new Fail(400, "text required");
        int n = store.auditions.merge(num(b, "voiceId") + "|" + str(b, "text") + "|" + str(b, "appId"), 1, Integer::sum);
        return n > store.auditionPolls ? "/media/voice.mp3" : null;
    }

    /** Saves the task (a draft when graft is true) and starts it unless it is a draft. */
    private Task submit(Account a, JsonObject b) {
        JsonObject f = allowed(a, figure(a, num(b, "ipId")));
        boolean draft = b.has("graft") && b.get("graft").getAsBoolean();
        Long voiceId = opt(b, "voiceId");
        String customText = str(b, "customText"), text = customText != null && !customText.isEmpty() ? customText : str(b, "text");
        if (!draft && (voiceId == null || text == null || text.isEmpty())) throw new Fail(400, "voice and text required");
        String voiceName = voiceId == null ? null : voice(voiceId).get("name").getAsString();
        Task t = opt(b, "generateId") == null ? new Task() : task(a, num(b, "generateId"));
        if ("SUBMIT".equals(t.status) || "GENERATING".equals(t.status)) throw new Fail(400, "task is running");
        t.ipId = f.get("id").getAsLong();
        t.ipUrl = f.get("url").getAsString();
        t.ipBackgroundUrl = f.get("backgroundUrl").getAsString();
        t.customIp = f.has("custom");
        t.voiceId = voiceId;
        t.voiceName = voiceName;
        t.textId = opt(b, "textId");
        t.customText = customText;
        t.text = text;
        t.status = "DRAFT";
        t.finalUrl = null;
        if (t.id == 0) {
            t.id = store.nextId++;
            t.createTime = System.currentTimeMillis();
            a.tasks.add(t);
        }
        return draft ? t : start(a, t);
    }

    /** Starts a task that is not running: checks the paywall, charges the category's cost. */
    private Task start(Account a, Task t) {
        if ("SUBMIT".equals(t.status) || "GENERATING".equals(t.status) || "SUCCESS".equals(t.status)) return t;
        if (t.voiceId == null || t.text == null || t.text.isEmpty()) throw new Fail(400, "voice and text required");
        JsonObject category = categoryOf(figure(a, t.ipId));
        paywall(a, category);
        if (cost(category) > 0) {
            a.credits -= cost(category);
            record(a, 2000, -cost(category), null);
        }
        if (t.customText != null && !t.customText.isEmpty()) {
            JsonObject text = new JsonObject();
            text.addProperty("id", store.nextId++);
            text.addProperty("text", t.customText);
            a.customTexts.add(text);
        }
        if (category.has("used")) category.addProperty("used", category.get("used").getAsFloat() + 1);
        t.status = "SUBMIT";
        return t;
    }

    /** Each poll moves a task one step: SUBMIT, GENERATING, SUCCESS (with the placeholder video). */
    private static Task advance(Task t) {
        if ("SUBMIT".equals(t.status)) {
            t.status = "GENERATING";
        } else if ("GENERATING".equals(t.status)) {
            t.status = "SUCCESS";
            t.finalUrl = "/media/video.mp4";
        }
        return t;
    }

    private static Task task(Account a, long id) {
        Task t = first(need(a).tasks, x -> x.id == id);
        if (t == null) throw new Fail(404, "no such task");
        return t;
    }

    private Object upload(Account a, byte[] body, String type) {
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new Fail(400, "multipart body required");
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"media\"")) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            String url = "/upload/" + store.nextId++ + "/" + (file.find() ? file.group(1).replaceAll("[^\\w.-]", "_") : "media");
            Upload u = new Upload();
            u.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            // The app labels the file part multipart/form-data; the file name tells its type then.
            u.type = ct.find() && !ct.group(1).startsWith("multipart") ? ct.group(1) : typeOf(url);
            store.uploads.put(url, u);
            JsonObject o = new JsonObject();
            o.addProperty("url", url);
            return o;
        }
        throw new Fail(400, "part \"media\" required");
    }

    private Object createOrder(Account a, String productCode) {
        if (productCode == null || !store.seed.getAsJsonObject("products").has(productCode)) throw new Fail(400, "no such product");
        Order o = new Order();
        o.orderId = "GO" + store.nextId++;
        o.productCode = productCode;
        o.userId = a.userId;
        store.orders.put(o.orderId, o);
        JsonObject bean = new JsonObject();
        bean.addProperty("orderId", o.orderId);
        bean.addProperty("productCode", productCode);
        return bean;
    }

    /**
     * Grants an unused order of this account for this product, paid by a Google purchase whose token
     * no other order used: VIP for a subscription, credits.
     */
    private Object checkOrder(Account a, JsonObject b) {
        Order o = store.orders.get(str(b, "orderId"));
        if (o == null || !o.userId.equals(a.userId)) throw new Fail(404, "no such order");
        if (!o.productCode.equals(str(b, "productCode"))) throw new Fail(400, "order is for another product");
        if (o.used) throw new Fail(409, "order already used");
        String token = str(b, "purchaseToken");
        if (token == null || token.isEmpty()) throw new Fail(400, "purchaseToken required");
        if (store.orders.values().stream().anyMatch(x -> token.equals(x.purchaseToken))) throw new Fail(409, "purchase already used");
        o.used = true;
        o.purchaseToken = token;
        JsonObject product = store.seed.getAsJsonObject("products").getAsJsonObject(o.productCode);
        int credits = product.get("credits").getAsInt();
        boolean subscription = "subs".equals(product.get("type").getAsString());
        a.viping |= subscription;
        a.credits += credits;
        record(a, subscription ? 1000 : 1001, credits, subscription ? product.get("desc").getAsString() : null);
        return true;
    }

    private static void record(Account a, int reason, int amount, String vipDesc) {
        Record r = new Record();
        r.reason = reason;
        r.amount = amount;
        r.vipDesc = vipDesc;
        a.wallet.add(r);
    }

    private static Account need(Account a) {
        if (a == null) throw new Fail(401, "please log in");
        return a;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Long opt(JsonObject o, String key) {
        return str(o, key) == null ? null : o.get(key).getAsLong();
    }

    private static long num(JsonObject o, String key) {
        if (str(o, key) == null) throw new Fail(400, key + " required");
        return o.get(key).getAsLong();
    }

    private static long num(Map<String, String> q, String key) {
        try {
            return Long.parseLong(q.get(key));
        } catch (NumberFormatException e) {
            throw new Fail(400, key + " required");
        }
    }

    private static List<JsonObject> list(JsonObject byCode, String code) {
        return code != null && byCode.has(code) ? filter(byCode.getAsJsonArray(code), x -> true) : List.of();
    }

    private static List<JsonObject> filter(JsonArray array, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private static <T> List<T> filter(List<T> list, Predicate<T> keep) {
        return list.stream().filter(keep).collect(Collectors.toList());
    }

    private static <T> T first(List<T> list, Predicate<T> match) {
        return list.stream().filter(match).findFirst().orElse(null);
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    /** Page numbers start at 1 (0 is read as 1). */
    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int size = (int) num(q, "size"), from = (int) Math.max(0, (num(q, "page") - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    /** Makes the server's relative media and upload URLs absolute. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.startsWith("/media/") || s.startsWith("/upload/") ? new JsonPrimitive(base + s) : e;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(absolute(x));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) out.add(x.getKey(), absolute(x.getValue()));
            return out;
        }
        return e;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String type = "application/octet-stream";
        synchronized (store) {
            Upload u = store.uploads.get(path);
            if (u != null) {
                bytes = u.bytes;
                type = u.type;
            }
        }
        if (bytes == null && path.startsWith("/media/") && !path.contains("..")) {
            try (InputStream in = ApiServer.class.getResourceAsStream("/server" + path)) {
                bytes = in == null ? null : in.readAllBytes();
            }
            type = typeOf(path);
        }
        if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, bytes);
    }

    private static String typeOf(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".html") ? "text/html; charset=utf-8" : p.endsWith(".mp3") ? "audio/mpeg" : p.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
