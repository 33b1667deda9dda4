// Stand-in for the service's own server: a test/try tool, not the real server.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Local delivery orders: local_type_list, local_pickup_search, local_shipping_fee, local_order_save,
 * local_order_print, and the local orders' side of order_list (scene 3) and order_cancel, through
 * {@link #orderList} / {@link #cancel} (OrderArea hands scene 3 and local order ids here).
 * Seed: seed/local.json (receive types with their rates and payment methods, delivery ways with their
 * surcharges, reservation times, pickup sites).
 */
public class LocalArea {
    /** Orders per page of order_list scene 3. */
    public static final int PAGE_SIZE = 10;
    /** Local order ids start here, apart from the shipping orders' ids. */
    static final int FIRST_ORDER_ID = 70001;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final StandInServer s;
    final JsonObject seed;
    /** Member id -> that member's local orders, newest first. */
    final Map<Integer, List<Order>> orders = new HashMap<>();
    private int nextOrderId = FIRST_ORDER_ID;

    /** One local order; the answered field names are the app's LocalOrder fields. */
    public static class Order {
        public String id, code, express = "", tracking_no = "", weight, price, qty, type, payment_method;
        public String tracking_msg, tracking_time, can_cancel = "1", can_edit = "0", auto_shipout = "0";
        public String problem = "0", delivery, cdate, customer_name, customer_phone, customer_address;
        public int scene = 3;
        public List<Map<String, Object>> parcels = new ArrayList<>();
        public List<Map<String, String>> parcel_image = new ArrayList<>();
        /** Kept for the waybill and the refund; not part of the answer. */
        public transient String type_id, payment_code, reservation, remark, id_card_id, sender_name, sender_phone, sender_address;
    }

    public static void register(StandInServer s) {
        LocalArea a = s.attach(new LocalArea(s));
        s.register("local_type_list", a::typeList);
        s.register("local_pickup_search", a::pickupSearch);
        s.register("local_shipping_fee", a::shippingFee);
        s.register("local_order_save", a::orderSave);
        s.register("local_order_print", a::orderPrint);
        // order_list and order_cancel are OrderArea's: it hands scene 3 and local order ids to
        // orderList/cancel below.
    }

    LocalArea(StandInServer s) {
        this.s = s;
        this.seed = s.seed("local.json").getAsJsonObject();
    }

    // ---- seed look-ups ----------------------------------------------------------------------

    JsonObject find(String list, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (value.trim().equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject receiveType(String id) {
        JsonObject t = find("receive_types", "id", id);
        if (t == null) throw new Fail("Please choose a receive type");
        return t;
    }

    /** The receive type a pickup site belongs to, or null when no site has this id. */
    public String siteType(String siteId) {
        JsonObject site = find("sites", "id", siteId);
        return site == null ? null : site.get("type_id").getAsString();
    }

    // ---- handlers ---------------------------------------------------------------------------

    /** {list: [ReceiveType], delivery: [{id, name}], reservation: [{name, value}]} */
    Object typeList(Call call) {
        call.member();
        List<Object> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("receive_types")) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", t.get("id").getAsString());
            d.put("name", t.get("name").getAsString());
            d.put("is_pickup", t.get("is_pickup").getAsInt());
            d.put("special", t.get("special").getAsInt());
            List<Object> methods = new ArrayList<>();
            for (JsonElement code : t.getAsJsonArray("payment_method")) methods.add(find("payment_methods", "code", code.getAsString()));
            d.put("payment_method", methods);
            list.add(d);
        }
        List<Object> delivery = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("delivery")) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", e.getAsJsonObject().get("id").getAsInt());
            d.put("name", e.getAsJsonObject().get("name").getAsString());
            delivery.add(d);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("delivery", delivery);
        d.put("reservation", seed.getAsJsonArray("reservation"));
        return d;
    }

    /** data: search, type_id -> the type's sites whose name or address holds the search text. */
    Object pickupSearch(Call call) {
        call.member();
        String typeId = call.str("type_id");
        String search = call.str("search") == null ? "" : call.str("search").trim().toLowerCase(Locale.ROOT);
        List<Object> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("sites")) {
            JsonObject site = e.getAsJsonObject();
            String text = (site.get("name").getAsString() + " " + site.get("address").getAsString()).toLowerCase(Locale.ROOT);
            if (site.get("type_id").getAsString().equals(typeId) && text.contains(search)) {
                Map<String, String> d = new LinkedHashMap<>();
                d.put("id", site.get("id").getAsString());
                d.put("name", site.get("name").getAsString());
                d.put("address", site.get("address").getAsString());
                found.add(d);
            }
        }
        return found;
    }

    /**
     * The fee: the type's first-kg price, its per-kg price for every further started kg, and the
     * delivery way's surcharge.
     */
    public BigDecimal fee(String typeId, int deliveryId, BigDecimal weight) {
        JsonObject type = receiveType(typeId);
        JsonObject delivery = find("delivery", "id", String.valueOf(deliveryId));
        if (delivery == null) throw new Fail("Please choose a delivery way");
        if (weight == null || weight.signum() <= 0) throw new Fail("Please enter the weight");
        BigDecimal extraKg = weight.setScale(0, RoundingMode.CEILING).subtract(BigDecimal.ONE).max(BigDecimal.ZERO);
        return new BigDecimal(type.get("first_kg").getAsString())
                .add(new BigDecimal(type.get("per_kg").getAsString()).multiply(extraKg))
                .add(new BigDecimal(delivery.get("surcharge").getAsString()))
                .setScale(2, RoundingMode.HALF_UP);
    }

    /** data: weight, type_id, product, delivery_id -> {fee, shipping_fee}. */
    Object shippingFee(Call call) {
        call.member();
        BigDecimal fee = fee(call.str("type_id"), call.integer("delivery_id", -1), call.decimal("weight"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("fee", fee.doubleValue());
        d.put("shipping_fee", fee.toPlainString());
        return d;
    }

    /** data: sender_*, customer_*, type, manifest, parcel_image, delivery_id, id_card_id, reservation_value, weight_declare, remark, payment_code. */
    Object orderSave(Call call) {
        Member m = call.member();
        JsonObject type = receiveType(call.str("type"));
        String typeId = type.get("id").getAsString();
        Order o = new Order();
        o.sender_name = call.require("sender_name");
        o.sender_phone = phone(call.str("sender_phone_area_code"), call.require("sender_phone"));
        o.sender_address = join(call.str("sender_province"), call.str("sender_city"), call.str("sender_district"), call.require("sender_address"));
        o.customer_name = call.require("customer_name");
        o.customer_phone = phone(call.str("customer_phone_area_code"), call.require("customer_phone"));
        o.customer_address = join(call.str("customer_province"), call.str("customer_city"), call.str("customer_district"), call.require("customer_address"));
        JsonElement manifest = call.data().get("manifest");
        if (manifest == null || !manifest.isJsonArray() || manifest.getAsJsonArray().size() == 0) throw new Fail("Please add the goods");
        if (typeId.equals("1004") && manifest.getAsJsonArray().size() > 3) throw new Fail("At most 3 kinds of goods for this receive type");
        int special = type.get("special").getAsInt();
        o.id_card_id = call.str("id_card_id") == null ? "" : call.str("id_card_id").trim();
        if ((special == 1 || special == 2) && s.area(AddressArea.class).idCard(m, o.id_card_id) == null) {
            throw new Fail("Please choose an ID card");
        }
        JsonObject reservation = find("reservation", "value", call.str("reservation_value"));
        if (reservation == null) throw new Fail("Please choose a delivery time");
        int deliveryId = call.integer("delivery_id", -1);
        BigDecimal weight = call.decimal("weight_declare");
        BigDecimal price = fee(typeId, deliveryId, weight);
        JsonElement images = call.data().get("parcel_image");
        int imageCount = images != null && images.isJsonArray() ? images.getAsJsonArray().size() : 0;
        if (typeId.equals("1017") && imageCount == 0) throw new Fail("Please add photos of the parcel");
        o.payment_code = call.str("payment_code");
        boolean offered = false;
        for (JsonElement code : type.getAsJsonArray("payment_method")) offered |= code.getAsString().equals(o.payment_code);
        if (!offered) throw new Fail("Please choose a payment method");
        if (o.payment_code.equals("ab") && m.balance.compareTo(price) < 0) throw new Fail("Insufficient balance");
        for (int i = 0; i < imageCount; i++) {
            JsonElement image = images.getAsJsonArray().get(i);
            JsonElement base64 = image.isJsonObject() ? image.getAsJsonObject().get("image") : null;
            if (base64 == null || base64.isJsonNull()) throw new Fail("bad image");
            Map<String, String> stored = new LinkedHashMap<>();
            stored.put("image", s.storeBase64Image(base64.getAsString()));
            stored.put("suffix", "jpg");
            o.parcel_image.add(stored);
        }

        String now = LocalDateTime.now().format(TIME);
        o.id = String.valueOf(nextOrderId++);
        o.code = "LD" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + o.id;
        o.type_id = typeId;
        o.type = type.get("name").getAsString();
        o.payment_method = find("payment_methods", "code", o.payment_code).get("name").getAsString();
        o.delivery = find("delivery", "id", String.valueOf(deliveryId)).get("name").getAsString();
        o.reservation = reservation.get("name").getAsString();
        o.remark = call.str("remark") == null ? "" : call.str("remark");
        o.weight = weight.toPlainString();
        o.price = price.toPlainString();
        o.cdate = now;
        o.tracking_time = now;
        o.tracking_msg = o.payment_code.equals("ab") ? "Paid, waiting for pickup" : "Waiting for pickup, pay on receipt";
        o.parcels.add(parcel(o, manifest));
        o.qty = String.valueOf(manifest.getAsJsonArray().size());
        if (o.payment_code.equals("ab")) {
            m.addBalance(price.negate());
            s.area(ProfileArea.class).addRecord(m, "-", price, "Local order payment").order = o.code;
        }
        orders(m).add(0, o);
        call.msg("Order submitted");
        Map<String, String> d = new LinkedHashMap<>();
        d.put("id", o.id);
        d.put("code", o.code);
        return d;
    }

    /** The one parcel of a local order: its goods rows as parcel_info, its fee. */
    Map<String, Object> parcel(Order o, JsonElement manifest) {
        List<Map<String, String>> info = new ArrayList<>();
        for (JsonElement e : manifest.getAsJsonArray()) {
            JsonObject row = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            Map<String, String> item = new LinkedHashMap<>();
            for (String key : new String[]{"unit", "name", "qty", "price", "category", "classification", "category_name",
                    "classification_name", "currency"}) {
                JsonElement v = row.get(key);
                item.put(key, v == null || v.isJsonNull() ? "" : v.getAsString());
            }
            if (item.get("name").isEmpty()) throw new Fail("Please complete the goods");
            item.put("qty", number(item.get("qty")));
            item.put("price", number(item.get("price")));
            info.add(item);
        }
        Map<String, Object> problem = new LinkedHashMap<>();
        problem.put("bool", 0);
        problem.put("remark", "");
        problem.put("timestamp", 0);
        Map<String, String> fee = new LinkedHashMap<>();
        fee.put("name", "Shipping fee");
        fee.put("value", o.price);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", o.id + "-1");
        p.put("icon", "");
        p.put("express", "");
        p.put("tracking_no", "");
        p.put("weight", o.weight);
        p.put("weight_unit", "kg");
        p.put("size", "");
        p.put("currency", info.get(0).get("currency"));
        p.put("come_from_id", "");
        p.put("problem", problem);
        p.put("parcel_info", info);
        p.put("fee", List.of(fee));
        return p;
    }

    static String number(String s) {
        try {
            return new BigDecimal(s.trim()).toPlainString();
        } catch (NumberFormatException e) {
            throw new Fail("Please complete the goods");
        }
    }

    static String phone(String areaCode, String phone) {
        return areaCode == null || areaCode.trim().isEmpty() ? phone : "+" + areaCode.trim() + " " + phone;
    }

    static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p == null || p.trim().isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(p.trim());
        }
        return sb.toString();
    }

    /** The caller's order with this id; fails when the caller has none. */
    Order order(Member m, String id) {
        for (Order o : orders(m)) if (o.id.equals(id == null ? null : id.trim())) return o;
        throw new Fail("Order not found");
    }

    /** The member's local orders, newest first. */
    public List<Order> orders(Member m) {
        return orders.computeIfAbsent(m.id, k -> new ArrayList<>());
    }

    /** True when {@code id} names a local order (of any member). */
    public boolean isLocalOrder(String id) {
        if (id == null) return false;
        for (List<Order> list : orders.values()) for (Order o : list) if (o.id.equals(id.trim())) return true;
        return false;
    }

    /** order_list scene 3; data: page -> {total, list}; a page past the last is empty. */
    public Object orderList(Call call) {
        Member m = call.member();
        List<Order> mine = orders(m);
        int from = (Math.max(1, call.integer("page", 1)) - 1) * PAGE_SIZE;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", String.valueOf(mine.size()));
        d.put("list", new ArrayList<>(mine.subList(Math.min(from, mine.size()), Math.min(from + PAGE_SIZE, mine.size()))));
        return d;
    }

    /** order_cancel of a local order; data: id. A balance payment goes back to the balance, with its record. */
    public Object cancel(Call call) {
        Member m = call.member();
        Order o = order(m, call.str("id"));
        if (!"1".equals(o.can_cancel)) throw new Fail("This order can no longer be cancelled");
        if ("ab".equals(o.payment_code)) {
            BigDecimal refund = new BigDecimal(o.price);
            m.addBalance(refund);
            s.area(ProfileArea.class).addRecord(m, "+", refund, "Local order refund").order = o.code;
        }
        o.can_cancel = "0";
        o.tracking_msg = "Cancelled";
        o.tracking_time = LocalDateTime.now().format(TIME);
        call.msg("Order cancelled");
        return null;
    }

    /** data: order_id -> the waybill as an HTML page. */
    Object orderPrint(Call call) {
        Order o = order(call.member(), call.str("order_id"));
        if ("Cancelled".equals(o.tracking_msg)) throw new Fail("This order is cancelled");
        StringBuilder goods = new StringBuilder();
        for (Map<String, Object> p : o.parcels) {
            @SuppressWarnings("unchecked")
            List<Map<String, String>> info = (List<Map<String, String>>) p.get("parcel_info");
            for (Map<String, String> i : info) {
                goods.append("<tr><td>").append(h(i.get("name"))).append("</td><td>").append(h(i.get("qty")))
                        .append("</td><td>").append(h(i.get("currency") + " " + i.get("price"))).append("</td></tr>");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + h(o.code) + "</title></head><body>"
                + "<h1>Waybill " + h(o.code) + "</h1>"
                + "<p>Receive type: " + h(o.type) + "<br>Delivery: " + h(o.delivery) + ", " + h(o.reservation)
                + "<br>Weight: " + h(o.weight) + " kg<br>Fee: " + h(o.price) + " (" + h(o.payment_method) + ")</p>"
                + "<h2>Sender</h2><p>" + h(o.sender_name) + " " + h(o.sender_phone) + "<br>" + h(o.sender_address) + "</p>"
                + "<h2>Receiver</h2><p>" + h(o.customer_name) + " " + h(o.customer_phone) + "<br>" + h(o.customer_address) + "</p>"
                + "<table><tr><th>Goods</th><th>Qty</th><th>Value</th></tr>" + goods + "</table>"
                + (o.remark.isEmpty() ? "" : "<p>Remark: " + h(o.remark) + "</p>")
                + "</body></html>";
    }

    static String h(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- staff ------------------------------------------------------------------------------

    /** Staff call: the courier has taken the order; it can no longer be cancelled. */
    public void ship(String orderId, String express, String trackingNo) {
        for (List<Order> list : orders.values()) {
            for (Order o : list) {
                if (o.id.equals(orderId)) {
                    if (!"1".equals(o.can_cancel)) throw new Fail("This order cannot be shipped");
                    o.express = express;
                    o.tracking_no = trackingNo;
                    o.can_cancel = "0";
                    o.tracking_msg = "Shipped";
                    o.tracking_time = LocalDateTime.now().format(TIME);
                    return;
                }
            }
        }
        throw new Fail("Order not found");
    }
}
