// Stand-in for the service's own server: a test/try tool, not the real server.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Balance top-ups: member_balance_add (offline "bk" bank transfer / "ap" Alipay with receipt images, kept
 * pending until the staff accept them; online "appa" / "fpsqrcode", a billing service that stays unpaid) and
 * member_balance_topup_query. Staff calls: {@link #accept}; a test's own call: {@link #markPaid}.
 */
public class RechargeArea {
    public static final String PENDING = "Pending";
    public static final String ACCEPTED = "Accepted";
    public static final String UNPAID = "Unpaid";
    public static final String PAID = "Paid";
    /** Seconds a QR code stays valid. */
    static final int QR_TIMEOUT = 300;

    final StandInServer s;
    /** All top-ups, oldest first. */
    public final List<TopUp> topUps = new ArrayList<>();
    private int nextId = 1;

    public static class TopUp {
        public String id, payment_code, bank_id, order_id, status, time, payment_time;
        /** Null for an Alipay top-up until the staff accept it with the amount they received. */
        public BigDecimal amount;
        public final List<String> images = new ArrayList<>();
        public transient Member member;
        /** Its line in the member's balance records; none for an online top-up until it is paid. */
        public transient ProfileArea.Record record;
    }

    public static void register(StandInServer s) {
        RechargeArea a = s.attach(new RechargeArea(s));
        s.register("member_balance_add", a::add);
        s.register("member_balance_topup_query", a::query);
    }

    RechargeArea(StandInServer s) {
        this.s = s;
    }

    /**
     * data = {images:[{image, suffix}], amount, bank_id, payment_code:"bk"} or {images, order_id, payment_code:"ap"}
     * (answers a message), or {amount, payment_code:"appa"|"fpsqrcode"} (answers {id, payment_url, qrcode, timeout}).
     */
    Object add(Call call) {
        Member m = call.member();
        String code = call.require("payment_code");
        TopUp t = new TopUp();
        t.member = m;
        t.payment_code = code;
        t.time = TicketArea.now();
        switch (code) {
            case "bk":
                t.amount = amount(call);
                t.bank_id = call.require("bank_id");
                break;
            case "ap":
                t.order_id = call.require("order_id");
                break;
            case "appa":
            case "fpsqrcode":
                t.amount = amount(call);
                t.status = UNPAID;
                t.id = String.valueOf(nextId++);
                topUps.add(t);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", t.id);
                d.put("payment_url", s.storeFile("pay" + t.id + ".html", ("<html><body>Stand-in payment page: top-up "
                        + t.id + ", " + t.amount.toPlainString() + " " + m.currency_code + ", unpaid.</body></html>").getBytes()));
                d.put("qrcode", code.equals("fpsqrcode") ? s.storeFile("qr" + t.id + ".png",
                        AccountArea.solidPng(Color.BLACK, 240, 240)) : null);
                d.put("timeout", QR_TIMEOUT);
                return d;
            default:
                throw new Fail("Unknown payment method");
        }
        JsonElement images = call.data().get("images");
        if (images == null || !images.isJsonArray() || images.getAsJsonArray().size() == 0) {
            throw new Fail("Please add a photo of the receipt");
        }
        for (JsonElement e : images.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("image") || o.get("image").isJsonNull()) throw new Fail("bad image");
            t.images.add(s.storeBase64Image(o.get("image").getAsString()));
        }
        t.status = PENDING;
        t.id = String.valueOf(nextId++);
        topUps.add(t);
        record(t);
        call.msg("Top-up submitted, waiting for confirmation");
        return null;
    }

    /** data = {id}: an online top-up; fails while unpaid, answers {id, transfer_id, amount, payment_time} when paid. */
    Object query(Call call) {
        TopUp t = topUp(call.member(), call.require("id"));
        if (!PAID.equals(t.status)) throw new Fail("Not paid yet");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", t.id);
        d.put("transfer_id", "T" + t.id);
        d.put("amount", t.amount.toPlainString());
        d.put("payment_time", t.payment_time);
        return d;
    }

    /**
     * Staff call: accepts a pending offline top-up, crediting {@code amount} (null = the amount the member
     * entered; an Alipay top-up needs it).
     */
    public TopUp accept(String id, BigDecimal amount) {
        synchronized (s) {
            TopUp t = find(id);
            if (!PENDING.equals(t.status)) throw new Fail("Top-up is not pending");
            if (amount != null) t.amount = amount;
            if (t.amount == null || t.amount.signum() <= 0) throw new Fail("missing amount");
            t.status = ACCEPTED;
            t.member.addBalance(t.amount);
            record(t);
            return t;
        }
    }

    /** For a test's own call only: the billing service reports an online top-up paid. */
    public TopUp markPaid(String id) {
        synchronized (s) {
            TopUp t = find(id);
            if (!UNPAID.equals(t.status)) throw new Fail("Top-up is not unpaid");
            t.status = PAID;
            t.payment_time = TicketArea.now();
            t.member.addBalance(t.amount);
            record(t);
            return t;
        }
    }

    private static BigDecimal amount(Call call) {
        BigDecimal a = call.decimal("amount");
        if (a == null) throw new Fail("missing amount");
        if (a.signum() <= 0) throw new Fail("The amount must be more than 0");
        return a;
    }

    private TopUp topUp(Member m, String id) {
        TopUp t = find(id);
        if (t.member != m) throw new Fail("Top-up not found");
        return t;
    }

    private TopUp find(String id) {
        for (TopUp t : topUps) if (t.id.equals(id)) return t;
        throw new Fail("Top-up not found");
    }

    /** Shows the top-up, in its current state, in the member's balance records. */
    private void record(TopUp t) {
        if (t.record == null) {
            t.record = s.area(ProfileArea.class).addRecord(t.member, "+", t.amount, "Top-up");
            t.record.payment_method = t.payment_code.equals("bk") ? "Bank transfer (" + t.bank_id + ")"
                    : t.payment_code.equals("ap") ? "Alipay (" + t.order_id + ")"
                    : t.payment_code.equals("appa") ? "Online payment" : "FPS QR code";
            for (String url : t.images) t.record.image(url);
        }
        t.record.status = t.status;
        t.record.amount = t.amount == null ? "" : t.amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
