// Stand-in for the service's own server: a test/try tool, not the real server.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Map;

/** One request to /api.php as a handler sees it. */
public class Call {
    private final StandInServer server;
    private final Map<String, String> form;
    private final String method;
    private final String rawData;
    private JsonElement json;
    private String msg = "success";
    private String answerToken;

    Call(StandInServer server, Map<String, String> form, String method, String rawData) {
        this.server = server;
        this.form = form;
        this.method = method;
        this.rawData = rawData;
    }

    public StandInServer server() {
        return server;
    }

    /** The {@code method} field. */
    public String method() {
        return method;
    }

    /** The {@code data} field as received, trimmed; "" when absent or "null". */
    public String rawData() {
        return rawData;
    }

    /** Any form field as received ({@code token}, {@code v}, {@code i}, ...), or null. */
    public String form(String name) {
        return form.get(name);
    }

    /** The caller's token, "" when none. */
    public String token() {
        String t = form.get("token");
        return t == null ? "" : t.trim();
    }

    /** The parsed {@code data} whatever its JSON kind; JsonNull when absent. */
    public JsonElement json() {
        if (json == null) {
            if (rawData.isEmpty()) {
                json = com.google.gson.JsonNull.INSTANCE;
            } else {
                try {
                    json = JsonParser.parseString(rawData);
                } catch (RuntimeException e) {
                    throw new Fail("data is not valid JSON");
                }
            }
        }
        return json;
    }

    /** The parsed {@code data} object; an empty object when absent or not an object. */
    public JsonObject data() {
        JsonElement e = json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A data field as text (numbers as their text, objects/arrays as JSON); null when absent or null. */
    public String str(String key) {
        JsonElement e = data().get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A data field that must be present and not blank; else fails with "missing key". */
    public String require(String key) {
        String s = str(key);
        if (s == null || s.trim().isEmpty()) throw new Fail("missing " + key);
        return s.trim();
    }

    /** A whole-number data field given as a number or a string; null when absent or blank. */
    public Integer integer(String key) {
        BigDecimal d = decimal(key);
        if (d == null) return null;
        try {
            return d.intValueExact();
        } catch (ArithmeticException e) {
            throw new Fail(key + " must be a whole number");
        }
    }

    public int integer(String key, int fallback) {
        Integer i = integer(key);
        return i == null ? fallback : i;
    }

    /** A decimal data field given as a number or a string; null when absent or blank. */
    public BigDecimal decimal(String key) {
        JsonElement e = data().get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw new Fail(key + " must be a number");
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) throw new Fail(key + " must be a number");
        String s = p.getAsString().trim();
        if (s.isEmpty()) return null;
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException ex) {
            throw new Fail(key + " must be a number");
        }
    }

    /** The member owning the caller's token; fails with status 99 "login expired" otherwise. */
    public Member member() {
        Member m = server.memberByToken(token());
        if (m == null) throw new Fail(StandInServer.LOGIN_EXPIRED, "login expired");
        return m;
    }

    /** The success message; "success" unless a handler sets another. */
    public Call msg(String msg) {
        this.msg = msg == null ? "" : msg;
        return this;
    }

    String msg() {
        return msg;
    }

    /** Sets the token sent back in the answer (login hands out a new one). */
    public Call answerToken(String token) {
        this.answerToken = token;
        return this;
    }

    String answerToken() {
        return answerToken != null ? answerToken : token();
    }
}
