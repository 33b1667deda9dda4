// Stand-in for the service's own server: a test/try tool, not the real server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Buying on behalf (daigou): procurement_service_type_list (delivery types, seed/daigou.json: the local
 * receive types a bought product can go by, so member_address_list finds their addresses) and each
 * member's requests (procurement_service_order_save, _order_list, _order_cancel), each with a code and
 * a status: "0" waiting for review (the member may cancel it), "1" quoted by staff ({@link #quote}).
 */
public class DaigouArea {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final String WAITING = "0", QUOTED = "1";

    final StandInServer s;
    /** Delivery types as in the seed file: {id, name, is_pickup}. */
    public final JsonArray types;
    /** Member id -> that member's requests, newest first. */
    final Map<Integer, List<Request>> requests = new HashMap<>();
    private int nextCode = 1;

    /** One request; the field names are the app's DaigouOrder fields. */
    public static class Request {
        public String code, product_name, product_option, product_url, product_price, product_qty;
        public String product_currency_code, product_currency_name;
        public String qty = "0", amount = "0.00", currency_code, currency_name;
        public String customer_name, customer_email, remark;
        public String status, status_name, status_remark, status_time, status_date, ctime, cdate, mtime, mdate;
        public List<String> product_image = new ArrayList<>();
        public List<Status> statuses = new ArrayList<>();
    }

    /** One step of a request's status history. */
    public static class Status {
        public String status, status_name, status_remark, status_time, status_date;
    }

    public static void register(StandInServer s) {
        DaigouArea a = s.attach(new DaigouArea(s));
        s.register("procurement_service_type_list", a::typeList);
        s.register("procurement_service_order_save", a::save);
        s.register("procurement_service_order_list", a::list);
        s.register("procurement_service_order_cancel", a::cancel);
    }

    DaigouArea(StandInServer s) {
        this.s = s;
        types = s.seed("daigou.json").getAsJsonObject().getAsJsonArray("types");
    }

    Object typeList(Call call) {
        call.member();
        return types;
    }

    /**
     * data: product_name, product_url, style, product_price, product_qty, product_currency_code (one of
     * other_currency's codes), customer_name, customer_email, remark, product_image [{image, suffix}] (1 to 5).
     */
    Object save(Call call) {
        Member m = call.member();
        Request r = new Request();
        r.product_name = call.require("product_name");
        r.product_url = call.require("product_url");
        r.product_option = call.require("style");
        BigDecimal price = call.decimal("product_price");
        if (price == null || price.signum() <= 0) throw new Fail("Please enter the reference price");
        r.product_price = price.setScale(2, RoundingMode.HALF_UP).toPlainString();
        Integer qty = call.integer("product_qty");
        if (qty == null || qty < 1) throw new Fail("Please enter the quantity");
        r.product_qty = String.valueOf(qty);
        r.product_currency_code = call.require("product_currency_code");
        r.product_currency_name = currencyName(r.product_currency_code);
        r.customer_name = call.require("customer_name");
        r.customer_email = call.require("customer_email");
        r.remark = call.str("remark") == null ? "" : call.str("remark").trim();
        JsonElement images = call.data().get("product_image");
        if (images == null || !images.isJsonArray() || images.getAsJsonArray().size() == 0) throw new Fail("Please add a photo");
        if (images.getAsJsonArray().size() > 5) throw new Fail("At most 5 photos");
        for (JsonElement image : images.getAsJsonArray()) {
            JsonElement base64 = image.isJsonObject() ? image.getAsJsonObject().get("image") : null;
            if (base64 == null || base64.isJsonNull()) throw new Fail("bad image");
            r.product_image.add(s.storeBase64Image(base64.getAsString()));
        }
        r.currency_code = m.currency_code;
        r.currency_name = currencyName(m.currency_code);
        r.code = String.format("DG%06d", nextCode++);
        LocalDateTime now = LocalDateTime.now();
        r.ctime = String.valueOf(now.atZone(ZoneId.systemDefault()).toEpochSecond());
        r.cdate = now.format(TIME);
        setStatus(r, WAITING, "Waiting for review", "We are checking the product and its price.", now);
        requests.computeIfAbsent(m.id, k -> new ArrayList<>()).add(0, r);
        call.msg("Request submitted");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("code", r.code);
        return d;
    }

    /** data: page, page_size; the member's requests, newest first, with the total (a page past the last is empty). */
    Object list(Call call) {
        Member m = call.member();
        int page = Math.max(1, call.integer("page", 1));
        int size = Math.max(1, call.integer("page_size", 15));
        List<Request> all = requests.getOrDefault(m.id, new ArrayList<>());
        int from = Math.min((page - 1) * size, all.size());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", String.valueOf(all.size()));
        d.put("list", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        return d;
    }

    /** data: code. Only a request still waiting for review can be cancelled; it is then deleted. */
    Object cancel(Call call) {
        Member m = call.member();
        String code = call.require("code");
        List<Request> mine = requests.getOrDefault(m.id, new ArrayList<>());
        Request r = find(mine, code);
        if (r == null) throw new Fail("Request not found");
        if (!WAITING.equals(r.status)) throw new Fail("This request can no longer be cancelled");
        mine.remove(r);
        call.msg("Request cancelled");
        return null;
    }

    /**
     * Staff: prices the member's request: the quantity that will be bought and the fee, in the member's
     * currency. Only a request waiting for review can be quoted.
     */
    public Request quote(Member m, String code, int qty, String amount) {
        synchronized (s) {
            Request r = find(requests.getOrDefault(m.id, new ArrayList<>()), code);
            if (r == null) throw new Fail("Request not found");
            if (!WAITING.equals(r.status)) throw new Fail("Request already quoted");
            r.qty = String.valueOf(qty);
            r.amount = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
            setStatus(r, QUOTED, "Quoted", "The fee is set; please pay it to have the product bought.", LocalDateTime.now());
            return r;
        }
    }

    /** Staff: the member's requests, newest first. */
    public List<Request> requests(Member m) {
        synchronized (s) {
            return new ArrayList<>(requests.getOrDefault(m.id, new ArrayList<>()));
        }
    }

    private static Request find(List<Request> list, String code) {
        for (Request r : list) if (r.code.equals(code)) return r;
        return null;
    }

    private static void setStatus(Request r, String status, String name, String remark, LocalDateTime when) {
        Status st = new Status();
        st.status = r.status = status;
        st.status_name = r.status_name = name;
        st.status_remark = r.status_remark = remark;
        st.status_time = r.status_time = r.mtime = String.valueOf(when.atZone(ZoneId.systemDefault()).toEpochSecond());
        st.status_date = r.status_date = r.mdate = when.format(TIME);
        r.statuses.add(0, st);
    }

    /** The name of one of other_currency's codes; an unknown code is refused. */
    String currencyName(String code) {
        for (JsonElement c : s.area(ParcelArea.class).currencies) {
            if (c.getAsJsonObject().get("code").getAsString().equals(code)) return c.getAsJsonObject().get("name").getAsString();
        }
        throw new Fail("Unknown currency");
    }
}
