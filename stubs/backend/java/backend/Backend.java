// Backend stand-in for the app's server: a small HTTP server on 127.0.0.1 answering the app's form posts from in-memory state.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class Backend {
    public interface Handler {
        Object handle(Request r);
    }

    static final Gson GSON = new Gson();
    static final String BASE = "/app-user/";

    public final State state;
    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    /** userKey → user id */
    final Map<String, String> sessions = new HashMap<>();
    /** phone → last sms code sent */
    final Map<String, String> codes = new HashMap<>();

    private Backend(int port, Path seed) throws IOException {
        state = new State(seed);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE, this::api);
        server.createContext("/upload", this::upload);
        server.createContext("/files/", this::file);
        server.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        UserApi.register(this);
        MyApi.register(this);
        DriverHomeApi.register(this);
        DriverCargoApi.register(this);
        DriverOrderApi.register(this);
        MerIndexApi.register(this);
        MerMyApi.register(this);
        MerCustomerApi.register(this);
        InquiryApi.register(this);
        MerOrderApi.register(this);
        AfterSaleApi.register(this);
    }

    public static Backend start(int port) {
        return start(port, defaultSeed());
    }

    public static Backend start(int port, Path seed) {
        try {
            Backend b = new Backend(port, seed);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Path defaultSeed() {
        String p = System.getProperty("backend.seed");
        return Paths.get(p != null ? p : "stubs/backend/seed.json");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE;
    }

    public String uploadUrl() {
        return "http://127.0.0.1:" + port() + "/upload";
    }

    public String fileUrl(String fileId) {
        return fileId == null || fileId.isEmpty() ? "" : "http://127.0.0.1:" + port() + "/files/" + fileId;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void reset() {
        state.load();
        sessions.clear();
        codes.clear();
    }

    /** Registers an endpoint that needs a logged-in user (header userKey). */
    public void on(String path, Handler h) {
        if (handlers.put(path, h) != null) {
            throw new IllegalStateException("endpoint registered twice: " + path);
        }
    }

    /** Registers an endpoint that answers without a login. */
    public void onOpen(String path, Handler h) {
        on(path, h);
        open.add(path);
    }

    /** The last sms code sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** Logs the user in as userLogin/login does and returns the LoginInfoEntity JSON (for tests that store a login). */
    public synchronized String loginInfo(String phone) {
        JsonObject user = state.find("users", "phone", phone);
        if (user == null) {
            throw new IllegalArgumentException("no user with phone " + phone);
        }
        return GSON.toJson(UserApi.session(this, user));
    }

    /** The user a userKey belongs to, or null. */
    public synchronized JsonObject userOf(String userKey) {
        String id = userKey == null ? null : sessions.get(userKey);
        return id == null ? null : state.byId("users", id);
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(BASE.length());
        Map<String, String> form = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), form);
        }
        JsonObject answer = new JsonObject();
        int code = 200;
        synchronized (this) {
            Handler h = handlers.get(path);
            String userKey = ex.getRequestHeaders().getFirst("userKey");
            JsonObject user = userOf(userKey);
            if (h == null) {
                code = 404;
                fail(answer, "接口不存在: " + path);
            } else if (user == null && !open.contains(path)) {
                fail(answer, "登录已失效，请重新登录");
                answer.addProperty("jump", "login");
            } else {
                Request r = new Request(this, path, form, userKey, user);
                try {
                    Object result = h.handle(r);
                    answer.addProperty("status", "success");
                    answer.addProperty("message", r.message);
                    if (result != null) {
                        answer.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
                    }
                } catch (Fail f) {
                    fail(answer, f.getMessage());
                    answer.addProperty("target", f.getMessage());
                }
            }
        }
        send(ex, code, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject answer = new JsonObject();
        Multipart part = type != null && type.contains("boundary=") ? Multipart.firstFile(body, type.substring(type.indexOf("boundary=") + 9)) : null;
        if (part == null || part.bytes.length == 0) {
            fail(answer, "请选择上传的文件");
        } else {
            synchronized (this) {
                String id = String.valueOf(state.newId("files"));
                state.addFile(id, part.name, part.type, part.bytes);
                JsonObject result = new JsonObject();
                result.addProperty("urlId", id);
                answer.addProperty("status", "success");
                answer.addProperty("message", "上传成功");
                answer.add("result", result);
            }
        }
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes;
        JsonObject meta;
        synchronized (this) {
            bytes = state.fileBytes(id);
            meta = state.byId("files", id);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, str(meta, "type"), bytes);
        }
    }

    private static void fail(JsonObject answer, String message) {
        answer.addProperty("status", "fail");
        answer.addProperty("message", message);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> form) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            form.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    // ---- helpers for the endpoint files ----

    /** The app's PageEntity shape: {pageTotal, pageCount (number of pages), pageStart, data} for page pageStart (from 1). */
    public static JsonObject page(List<JsonObject> rows, int pageStart, int pageTotal) {
        if (pageTotal <= 0) {
            pageTotal = 10;
        }
        if (pageStart <= 0) {
            pageStart = 1;
        }
        int from = Math.min(rows.size(), (pageStart - 1) * pageTotal);
        JsonObject page = new JsonObject();
        page.addProperty("pageTotal", pageTotal);
        page.addProperty("pageCount", (rows.size() + pageTotal - 1) / pageTotal);
        page.addProperty("pageStart", pageStart);
        page.add("data", GSON.toJsonTree(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageTotal)))));
        return page;
    }

    /** A new object holding only the given fields of o (those it has). */
    public static JsonObject copy(JsonObject o, String... fields) {
        JsonObject c = new JsonObject();
        for (String f : fields) {
            if (o.has(f)) {
                c.add(f, o.get(f));
            }
        }
        return c;
    }

    /** The field as a string, or null when absent or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Whether keywords is empty or one of the fields contains it. */
    public static boolean matches(JsonObject o, String keywords, String... fields) {
        if (keywords == null || keywords.trim().isEmpty()) {
            return true;
        }
        for (String f : fields) {
            String v = str(o, f);
            if (v != null && v.contains(keywords.trim())) {
                return true;
            }
        }
        return false;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Backend b = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println(b.baseUrl());
        System.out.println(b.uploadUrl());
    }
}
