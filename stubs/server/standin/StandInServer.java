// Stand-in for the service's own server: a test/try tool, not the real server.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend: one form POST endpoint {@code /api.php} dispatching on the
 * {@code method} field, answering {@code {"status","msg","token","data"}}, plus GET {@code /files/<name>}.
 * State is in memory. Requests are handled one at a time while holding this object's lock; staff-side
 * calls from tests should hold it too ({@code synchronized (server) {...}}) when the app may be calling.
 */
public class StandInServer {
    /** The one success status; the app's BaseEntity.isSuccess() uses the same number. */
    public static final int SUCCESS = 1;
    /** An ordinary failure with a message. */
    public static final int FAILURE = 0;
    /** Token unknown. (97/98 are the app's e-mail/phone-not-activated statuses.) */
    public static final int LOGIN_EXPIRED = 99;

    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final String APP_ID = "YOUR_APP_ID";
    static final String VERSION = "1.0";

    public final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** HTML pages served at GET {@code <path>?<query>}, made from the query parameters. */
    private final Map<String, java.util.function.Function<Map<String, String>, String>> pages = new ConcurrentHashMap<>();
    private final Map<String, Member> members = new LinkedHashMap<>(); // lower-case email -> member
    /** Stored files served at {@code /files/<name>}. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextMemberId = 1;
    private int nextFileId = 1;
    private HttpServer http;

    public StandInServer() {
        // Areas: each registers its methods and loads its own seed file. Add one line per area.
        AccountArea.register(this);
        ParcelArea.register(this);
        TicketArea.register(this);
        RechargeArea.register(this);
        ShareArea.register(this);
        DaigouArea.register(this);
        LocalArea.register(this);
        ProfileArea.register(this);
        AddressArea.register(this);
        OrderArea.register(this);
    }

    // ---- life cycle -------------------------------------------------------------------------

    /** Listens on 127.0.0.1 at {@code port} (0 = any free port). */
    public synchronized StandInServer start(int port) {
        if (http != null) throw new IllegalStateException("already started");
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int port() {
        HttpServer h = http;
        if (h == null) throw new IllegalStateException("not started");
        return h.getAddress().getPort();
    }

    /** {@code http://127.0.0.1:<port>/} */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = new StandInServer().start(port);
        System.out.println("stand-in server listening at " + s.url() + " (Ctrl-C to stop)");
        // The HttpServer's dispatcher thread is not a daemon, so the process runs until killed.
    }

    // ---- extension points -------------------------------------------------------------------

    /** Adds (or replaces) the handler of one {@code method}. */
    public void register(String method, Handler handler) {
        handlers.put(method, handler);
    }

    /** Serves an HTML page at GET {@code path} (whatever the query string). */
    public void page(String path, String html) {
        pages.put(path, query -> html);
    }

    /** Adds (or replaces) the HTML page served at GET {@code path} (e.g. "/paymentasia/app"). */
    public void page(String path, java.util.function.Function<Map<String, String>, String> html) {
        pages.put(path, html);
    }

    /** Keeps an area object so that other areas can reach its state through {@link #area}. */
    public synchronized <T> T attach(T area) {
        areas.put(area.getClass(), area);
        return area;
    }

    public synchronized <T> T area(Class<T> type) {
        Object a = areas.get(type);
        if (a == null) throw new IllegalStateException("no area " + type.getName());
        return type.cast(a);
    }

    /** Reads classpath resource {@code /standin/seed/<name>} as JSON ("{self}" is left in place). */
    public JsonElement seed(String name) {
        String path = "/standin/seed/" + name;
        try (InputStream in = StandInServer.class.getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("seed file not on classpath: " + path);
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A deep copy of {@code e} with every "{self}" in its strings replaced by {@link #url()}, "{port}" by {@link #port()}. */
    public JsonElement withSelf(JsonElement e) {
        return JsonParser.parseString(e.toString().replace("{self}", url()).replace("{port}", String.valueOf(port())));
    }

    // ---- members ----------------------------------------------------------------------------

    /** Staff call: the member with this e-mail (case-insensitive), or null. */
    public synchronized Member member(String email) {
        return email == null ? null : members.get(email.trim().toLowerCase(Locale.ROOT));
    }

    /** Staff call / registration: adds a member, giving it the next id when it has none. */
    public synchronized Member addMember(Member m) {
        m.fix();
        if (member(m.email) != null) throw new Fail("Account already exists");
        if (m.id <= 0) m.id = nextMemberId;
        nextMemberId = Math.max(nextMemberId, m.id + 1);
        members.put(m.email.trim().toLowerCase(Locale.ROOT), m);
        return m;
    }

    public synchronized Collection<Member> members() {
        return new ArrayList<>(members.values());
    }

    /** The member whose current token this is, or null. */
    public synchronized Member memberByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Member m : members.values()) if (token.equals(m.token)) return m;
        return null;
    }

    /** Gives the member a fresh random token (the previous one stops working) and returns it. */
    public synchronized String newToken(Member m) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        m.token = sb.toString();
        return m.token;
    }

    // ---- files ------------------------------------------------------------------------------

    /** Stores a file under {@code name} and returns its URL {@code <url()>files/<name>}. */
    public String storeFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return fileUrl(name);
    }

    /** Stores an image sent as Base64 (line breaks allowed) under a new name; returns its URL. */
    public String storeBase64Image(String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            throw new Fail("bad image");
        }
        String ext = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? ".png"
                : bytes.length > 2 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8 ? ".jpg" : ".bin";
        String name;
        synchronized (this) {
            name = "up" + (nextFileId++) + ext;
        }
        return storeFile(name, bytes);
    }

    public String fileUrl(String name) {
        return url() + "files/" + name;
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String verb = ex.getRequestMethod();
            if (path.equals("/api.php") && verb.equals("POST")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject answer;
                synchronized (this) {
                    answer = answer(parseForm(body));
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && (verb.equals("GET") || verb.equals("HEAD"))) {
                String name = path.substring("/files/".length());
                byte[] bytes = files.get(name);
                if (bytes == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(name), verb.equals("HEAD") ? null : bytes);
                }
            } else if (pages.containsKey(path) && verb.equals("GET")) {
                String query = ex.getRequestURI().getRawQuery();
                String html;
                synchronized (this) {
                    html = pages.get(path).apply(parseForm(query == null ? "" : query));
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.putIfAbsent(k, v);
        }
        return form;
    }

    /** Checks the sign, runs the handler and builds the envelope. */
    JsonObject answer(Map<String, String> form) {
        String method = form.get("method") == null ? "null" : form.get("method");
        String raw = form.get("data");
        String data = raw == null || raw.trim().equals("null") ? "" : raw.trim();
        Call call = new Call(this, form, method, data);
        int status;
        String msg;
        Object result = null;
        String sign = form.get("sign");
        try {
            if (sign == null || !sign.trim().equalsIgnoreCase(sign(data, method))) throw new Fail("sign error");
            Handler h = handlers.get(method);
            if (h == null) throw new Fail("unknown method");
            result = h.handle(call);
            status = SUCCESS;
            msg = call.msg();
        } catch (Fail f) {
            status = f.status;
            msg = f.getMessage() == null ? "" : f.getMessage();
        } catch (Throwable t) {
            status = FAILURE;
            msg = t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName();
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.addProperty("token", call.answerToken());
        JsonElement d;
        try {
            d = result == null ? JsonNull.INSTANCE : gson.toJsonTree(result);
        } catch (RuntimeException e) {
            o.addProperty("status", FAILURE);
            o.addProperty("msg", "cannot serialize data: " + e.getMessage());
            d = JsonNull.INSTANCE;
        }
        o.add("data", d);
        return o;
    }

    /** MD5_HEX_UPPER(SIGN_KEY + data + method + "1.0" + APP_ID), as the app's BodyUtil makes it. */
    public static String sign(String data, String method) {
        return md5(SIGN_KEY + data + method + VERSION + APP_ID);
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests and tries: the form fields the app would send for {@code method} and {@code data}. */
    public static Map<String, String> form(String method, String data, String token) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("method", method);
        if (data != null) f.put("data", data);
        String d = data == null || data.trim().equals("null") ? "" : data.trim();
        f.put("sign", sign(d, method == null ? "null" : method));
        f.put("token", token == null ? "" : token);
        f.put("v", VERSION);
        f.put("i", "Android-test");
        return f;
    }

    /** For tests: runs one call in-process (no HTTP) and returns the envelope. */
    public synchronized JsonObject call(String method, String data, String token) {
        Map<String, String> f = form(method, data, token);
        if (method == null) f.remove("method");
        return answer(f);
    }
}
