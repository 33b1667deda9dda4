// Stand-in for the service's own server: a test/try tool, not the real server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Account screens and information: member_register, member_forgot_password, other_captcha_sms,
 * member_phone_verify, member_change_password, layout_information, layout_faq_list, layout_teaching_list,
 * layout_warehouses_list, member_balance_list; GET pages /information/service and /information/contact.
 * Seed: seed/profile.json. A registered member must verify the phone (login answers 98 until then).
 * <p>Balance records, for other areas: {@code s.area(ProfileArea.class).addRecord(member, type, amount, name)}
 * (type "+" or "-"; amount may be null while unknown) puts a record at the top of the member's list and returns it;
 * it does not change the balance. Keep the returned {@link Record} and set its public fields (status,
 * payment_method, order, amount, upload_invoice) or add images with {@link Record#image} to update it in place;
 * member_balance_list shows it as it then is.
 * <p>Staff/test calls: {@link #smsCode} (the SMS service's stand-in), {@link #resetRequests}.
 */
public class ProfileArea {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final StandInServer s;
    final JsonArray information, faq, teaching, warehouses;
    /** Lower-case e-mails a password-reset mail was sent to, oldest first. */
    public final List<String> resetRequests = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>(); // "area phone" -> last code sent
    private final Map<Member, List<Record>> records = new HashMap<>(); // newest first
    private final SecureRandom random = new SecureRandom();

    /** One balance record, as the app's AccountRecord reads it. */
    public static class Record {
        public String type, amount, currency, time;
        public String status = "", name = "", order = "", payment_method = "", upload_invoice = "0";
        public final List<Map<String, String>> payment_images = new ArrayList<>();

        public Record image(String url) {
            payment_images.add(Map.of("file", url));
            return this;
        }
    }

    public static void register(StandInServer s) {
        ProfileArea a = s.attach(new ProfileArea(s));
        s.register("member_register", a::register);
        s.register("member_forgot_password", a::forgotPassword);
        s.register("other_captcha_sms", a::sendSms);
        s.register("member_phone_verify", a::verifyPhone);
        s.register("member_change_password", a::changePassword);
        s.register("layout_information", call -> a.pages(call, a.information, "type", "type", "name"));
        s.register("layout_faq_list", call -> a.pages(call, a.faq, "id", "id", "title"));
        s.register("layout_teaching_list", a::teaching);
        s.register("layout_warehouses_list", a::warehouses);
        s.register("member_balance_list", a::balanceList);
    }

    ProfileArea(StandInServer s) {
        this.s = s;
        JsonObject seed = s.seed("profile.json").getAsJsonObject();
        information = seed.getAsJsonArray("information");
        faq = seed.getAsJsonArray("faq");
        teaching = seed.getAsJsonArray("teaching");
        warehouses = seed.getAsJsonArray("warehouses");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pages").entrySet()) {
            s.page(e.getKey(), e.getValue().getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("records")) {
            JsonObject o = e.getAsJsonObject();
            Member m = s.member(o.get("email").getAsString());
            if (m == null) continue;
            Record r = addRecord(m, o.get("type").getAsString(), new BigDecimal(o.get("amount").getAsString()),
                    o.get("name").getAsString());
            r.status = o.get("status").getAsString();
            r.payment_method = o.get("payment_method").getAsString();
            r.time = o.get("time").getAsString();
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            s.files.put(e.getKey(), AccountArea.solidPng(Color.decode(e.getValue().getAsString()), 750, 1200));
        }
    }

    /** Puts a balance record at the top of the member's list (the balance itself is not changed). */
    public Record addRecord(Member m, String type, BigDecimal amount, String name) {
        synchronized (s) {
            Record r = new Record();
            r.type = type;
            r.amount = amount == null ? "" : amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
            r.currency = m.currency_code;
            r.name = name == null ? "" : name;
            r.time = LocalDateTime.now().format(TIME);
            records.computeIfAbsent(m, k -> new ArrayList<>()).add(0, r);
            return r;
        }
    }

    /** Staff/test call: the last SMS code sent to this phone and not used yet, or null. */
    public String smsCode(String areaCode, String phone) {
        synchronized (s) {
            return smsCodes.get(areaCode + " " + phone);
        }
    }

    /** data = RegisterPost {agree, email, first_name, last_name, phone, phone_area_code, password, confirm_password, referral_code}. */
    Object register(Call call) {
        String email = call.str("email") == null ? "" : call.str("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("Please enter a valid e-mail");
        if (s.member(email) != null) throw new Fail("This e-mail is already registered");
        for (String key : new String[]{"phone", "phone_area_code", "first_name", "last_name"}) {
            if (call.str(key) == null || call.str(key).trim().isEmpty()) throw new Fail("Please fill in all fields");
        }
        String password = call.str("password");
        if (password == null || password.length() < 6) throw new Fail("The password needs at least 6 characters");
        if (!password.equals(call.str("confirm_password"))) throw new Fail("The two passwords differ");
        if (!"1".equals(call.str("agree"))) throw new Fail("Please agree to the terms");
        String referral = call.str("referral_code");
        if (referral != null && !referral.trim().isEmpty() && s.members().stream()
                .noneMatch(o -> o.share_code.equalsIgnoreCase(referral.trim()))) {
            throw new Fail("Unknown referral code");
        }
        Member m = new Member();
        m.email = email;
        m.password = password;
        m.first_name = call.str("first_name").trim();
        m.last_name = call.str("last_name").trim();
        m.phone = call.str("phone").trim();
        m.phone_area_code = call.str("phone_area_code").trim();
        m.phone_verified = false;
        s.addMember(m);
        m.member_code = "SB" + (10000 + m.id);
        m.share_code = String.format("%08X", random.nextInt());
        call.msg("Registered. Please activate your account from the mail sent to " + email);
        return null;
    }

    /** data = {email}. */
    Object forgotPassword(Call call) {
        Member m = s.member(call.str("email"));
        if (m == null) throw new Fail("This e-mail is not registered");
        resetRequests.add(m.email.toLowerCase(Locale.ROOT));
        call.msg("A mail to reset your password has been sent to " + m.email);
        return null;
    }

    /** data = {phone_area_code, phone}: sends a new 6-digit code (kept here in place of the SMS service). */
    Object sendSms(Call call) {
        String area = call.str("phone_area_code"), phone = call.str("phone");
        if (area == null || area.trim().isEmpty() || phone == null || phone.trim().isEmpty()) {
            throw new Fail("Please enter your phone number");
        }
        smsCodes.put(area.trim() + " " + phone.trim(), String.format("%06d", random.nextInt(1_000_000)));
        call.msg("The code has been sent to +" + area.trim() + " " + phone.trim());
        return null;
    }

    /** data = {phone_area_code, phone, code}: the caller's phone becomes this one, verified. */
    Object verifyPhone(Call call) {
        Member m = call.member();
        String key = call.require("phone_area_code") + " " + call.require("phone");
        String code = call.str("code");
        if (code == null || !code.trim().equals(smsCodes.get(key))) throw new Fail("Wrong code");
        smsCodes.remove(key);
        m.phone_area_code = call.require("phone_area_code");
        m.phone = call.require("phone");
        m.phone_verified = true;
        call.msg("Phone verified");
        return null;
    }

    /** data = {password_old, password_new, password_confirm}. */
    Object changePassword(Call call) {
        Member m = call.member();
        if (!m.password.equals(call.str("password_old"))) throw new Fail("The current password is wrong");
        String password = call.str("password_new");
        if (password == null || password.length() < 6) throw new Fail("The new password needs at least 6 characters");
        if (!password.equals(call.str("password_confirm"))) throw new Fail("The two new passwords differ");
        m.password = password;
        call.msg("Password changed");
        return null;
    }

    /** Without data[key]: {list: [{idKey, nameKey}]}; with it: {html} of that page. */
    Object pages(Call call, JsonArray pages, String key, String idKey, String nameKey) {
        String id = call.str(key);
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement e : pages) {
            JsonObject o = e.getAsJsonObject();
            if (id != null && id.trim().equals(o.get(idKey).getAsString())) {
                return Map.of("html", o.get("html").getAsString());
            }
            list.add(Map.of(idKey, o.get(idKey).getAsString(), nameKey, o.get(nameKey).getAsString()));
        }
        if (id != null) throw new Fail("Page not found");
        return Map.of("list", list);
    }

    /** {list: [{file, url}]} */
    Object teaching(Call call) {
        return Map.of("list", s.withSelf(teaching));
    }

    /** {countries, warehouses: [{country, name, address: [{value}], remark: {text, images}}]}, addressed to the caller. */
    Object warehouses(Call call) {
        Member m = call.member();
        Set<String> countries = new LinkedHashSet<>();
        JsonArray list = new JsonArray();
        for (JsonElement e : s.withSelf(warehouses).getAsJsonArray()) {
            JsonObject w = e.getAsJsonObject();
            countries.add(w.get("country").getAsString());
            JsonArray address = new JsonArray();
            for (JsonElement line : w.getAsJsonArray("address")) {
                JsonObject value = new JsonObject();
                value.addProperty("value", line.getAsString().replace("{name}", m.first_name + " " + m.last_name)
                        .replace("{member_code}", m.member_code));
                address.add(value);
            }
            w.add("address", address);
            list.add(w);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("countries", new ArrayList<>(countries));
        d.put("warehouses", list);
        return d;
    }

    /** data = {page, page_size}: {total, list} of the caller's records, newest first (page_size 10 unless given). */
    Object balanceList(Call call) {
        List<Record> all = records.getOrDefault(call.member(), List.of());
        int size = Math.max(1, call.integer("page_size", 10));
        int from = Math.min(all.size(), (Math.max(1, call.integer("page", 1)) - 1) * size);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", String.valueOf(all.size()));
        d.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return d;
    }
}
