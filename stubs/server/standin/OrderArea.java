// Stand-in for the service's own server: a test/try tool, not the real server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Shipping orders and their payment: order_create, order_type_list (scene 0; scene 2 goes to AddressArea),
 * order_payment_method, order_confirm, order_payment_finish, order_list (scene 1/2; scene 3 goes to LocalArea),
 * order_cancel (local order ids go to LocalArea), order_detail; and the page paymentasia/app. Seed:
 * seed/order.json (transport types per group, with the ParcelArea order type that gives their rate; payment
 * methods with their fees).
 *
 * <p>An order is made from the member's parcels in stock (they go to "awaiting payment") and stays incomplete
 * (scene 2) until it is settled (scene 1): paid from the balance, confirmed as cash on delivery, or paid outside.
 * Its price is what is known to pay: the parcels' own charges until a transport type is confirmed. An order made
 * from the parcels ready to consolidate (the member listed status -1 last) ships by itself (auto_shipout "1"): it
 * is offered only the store pickups that take cash on delivery, the way the app confirms it.
 * Outside payment (PayPal, WeChat, the card/Alipay/UnionPay/FPS page) is a billing service: here it never pays by
 * itself; the staff calls {@link #paypalPayment} and {@link #markPaid} (tests and tries only) stand for a payment
 * that really happened. Cancelling an unsettled order puts its parcels back in stock.
 */
public class OrderArea {
    public static final int PAGE_SIZE = 10;
    public static final int INCOMPLETE = 2;
    public static final int ONGOING = 1;
    static final int FIRST_ORDER_ID = 10001;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final StandInServer s;
    final JsonObject seed;
    /** Member id -> that member's orders, newest first. */
    final Map<Integer, List<Order>> orders = new HashMap<>();
    /** PayPal payment id -> the order it paid (made by {@link #paypalPayment}). */
    final Map<String, Order> paypal = new HashMap<>();
    private int nextOrderId = FIRST_ORDER_ID;

    public static class Order {
        public int id, memberId, scene = INCOMPLETE, integral;
        public String code, cdate, payment = "", typeName = "", typeCode = "", tracking_no = "", tracking_msg = "", tracking_time = "";
        public String customer_name = "", customer_phone = "", customer_address = "", id_card_id = "";
        public Integer typeId;
        public boolean paid, twFood, autoShipout;
        /** Shipping fee, and what the member pays (shipping + method fee + parcel fees - points). */
        public BigDecimal shipping = BigDecimal.ZERO, total = BigDecimal.ZERO;
        public final List<ParcelArea.Parcel> parcels = new ArrayList<>();
        public final Map<String, Integer> statusBefore = new HashMap<>();
        public JsonElement manifest;
        public final List<String> images = new ArrayList<>();
    }

    public static void register(StandInServer s) {
        OrderArea a = s.attach(new OrderArea(s));
        s.register("order_create", a::create);
        s.register("order_type_list", a::typeList);
        s.register("order_payment_method", a::paymentMethods);
        s.register("order_confirm", a::confirm);
        s.register("order_payment_finish", a::paymentFinish);
        s.register("order_list", a::list);
        s.register("order_cancel", a::cancel);
        s.register("order_detail", a::detail);
        s.page("/paymentasia/app", a::paymentPage);
    }

    OrderArea(StandInServer s) {
        this.s = s;
        this.seed = s.seed("order.json").getAsJsonObject();
    }

    ParcelArea parcels() {
        return s.area(ParcelArea.class);
    }

    /** The member's order with this id (a number or its text); fails when the member has none. */
    Order order(Member m, String id) {
        for (Order o : orders.getOrDefault(m.id, List.of())) if (String.valueOf(o.id).equals(id == null ? null : id.trim())) return o;
        throw new Fail("Order not found");
    }

    /** The member's orders, newest first (for other areas and tests). */
    public List<Order> orders(Member m) {
        return orders.computeIfAbsent(m.id, k -> new ArrayList<>());
    }

    Order order(int id) {
        for (List<Order> list : orders.values()) for (Order o : list) if (o.id == id) return o;
        throw new IllegalArgumentException("no order " + id);
    }

    /** The seed transport type with this id, or null. */
    JsonObject type(Integer id) {
        if (id == null) return null;
        for (JsonElement e : seed.getAsJsonArray("shipping_types")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject method(String code) {
        for (JsonElement e : seed.getAsJsonArray("payment_methods")) if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        return null;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    BigDecimal weight(Order o) {
        BigDecimal w = BigDecimal.ZERO;
        for (ParcelArea.Parcel p : o.parcels) w = w.add(new BigDecimal(Float.toString(p.weight)));
        return w;
    }

    /** The parcels' own charges (their fee lists). */
    static BigDecimal parcelFees(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (ParcelArea.Parcel p : o.parcels) for (Map<String, String> f : p.fee) sum = sum.add(new BigDecimal(f.get("value")));
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    /** The transport types the order's warehouse offers. */
    List<JsonObject> types(Order o) {
        ParcelArea.Warehouse w = parcels().warehouse(o.parcels.get(0).warehouse_id);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("shipping_types")) {
            if (w.order_types.contains(text(e.getAsJsonObject(), "rate_type"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The shipping fee of the order's weight at the type's rate; 0 while nothing is weighed. */
    BigDecimal price(Order o, JsonObject type) {
        BigDecimal w = weight(o);
        if (w.signum() <= 0) return BigDecimal.ZERO.setScale(2);
        return parcels().shippingFee(parcels().orderType(text(type, "rate_type")), w);
    }

    // ---- handlers ---------------------------------------------------------------------------

    /** data: parcels [ids] of parcels in stock, of one warehouse -> {id, price}. */
    Object create(Call call) {
        Member m = call.member();
        JsonElement ids = call.data().get("parcels");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw new Fail("Please choose parcels");
        List<String> idList = new ArrayList<>();
        for (JsonElement e : ids.getAsJsonArray()) idList.add(e.getAsString());
        List<ParcelArea.Parcel> list = parcels().parcels(m, idList);
        for (ParcelArea.Parcel p : list) {
            if (p.status_id != ParcelArea.IN_STOCK && p.status_id != ParcelArea.LONG_STORED) throw new Fail("Parcel " + p.tracking_no + " is not in the warehouse");
            if (!p.warehouse_id.equals(list.get(0).warehouse_id)) throw new Fail("Parcels of one order must be in one warehouse");
        }
        Order o = new Order();
        o.id = nextOrderId++;
        o.memberId = m.id;
        o.autoShipout = Integer.valueOf(ParcelArea.SHIPPABLE).equals(parcels().lastListed.get(m.id));
        o.code = "SO" + o.id;
        o.cdate = now();
        for (ParcelArea.Parcel p : list) {
            o.parcels.add(p);
            o.statusBefore.put(p.id, p.status_id);
            p.order_id = String.valueOf(o.id);
            parcels().setStatus(p, 6);
        }
        o.tracking_msg = "Awaiting payment";
        o.tracking_time = o.cdate;
        o.total = parcelFees(o);
        orders.computeIfAbsent(m.id, k -> new ArrayList<>()).add(0, o);
        call.msg("Order created");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", o.id);
        d.put("price", money(o.total));
        return d;
    }

    /**
     * Scene 0, data: order_id (+ province, city, district, promo_code) -> [{code, name, list:[{id, name, special,
     * price, address}], filter}]; with code "ok" (+ zone, location, alcohol, ymd, hi) -> the matching stores.
     */
    Object typeList(Call call) {
        if ("2".equals(call.str("scene"))) return s.area(AddressArea.class).transportTypes(call);
        Member m = call.member();
        if (call.integer("scene", 0) != 0) throw new Fail("unknown scene");
        Order o = order(m, call.str("order_id"));
        if (o.scene != INCOMPLETE) throw new Fail("This order is already confirmed");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement g : seed.getAsJsonArray("groups")) {
            String code = text(g.getAsJsonObject(), "code");
            if (call.str("code") != null && !code.equals(call.str("code"))) continue;
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, List<String>> zones = new LinkedHashMap<>();
            for (JsonObject t : types(o)) {
                if (!code.equals(text(t, "code"))) continue;
                if (o.autoShipout && (!code.equals("pickup") || excluded(method("cod"), t))) continue;
                if (code.equals("ok")) {
                    zones.computeIfAbsent(text(t, "zone"), k -> new ArrayList<>());
                    if (!zones.get(text(t, "zone")).contains(text(t, "location"))) zones.get(text(t, "zone")).add(text(t, "location"));
                    if (call.str("code") == null || !okMatches(call, t)) continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", t.get("id").getAsInt());
                item.put("name", text(t, "name"));
                item.put("special", t.get("special").getAsInt());
                item.put("price", price(o, t));
                item.put("address", text(t, "address"));
                list.add(item);
            }
            if (list.isEmpty() && zones.isEmpty()) continue;
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("code", code);
            group.put("name", text(g.getAsJsonObject(), "name"));
            group.put("list", list);
            List<Map<String, Object>> filter = new ArrayList<>();
            for (Map.Entry<String, List<String>> z : zones.entrySet()) filter.add(Map.of("name", z.getKey(), "children", z.getValue()));
            group.put("filter", filter);
            out.add(group);
        }
        return out;
    }

    /** An "ok" store matches the zone and location asked for, sells alcohol when asked, and a future time is given. */
    static boolean okMatches(Call call, JsonObject t) {
        String ymd = call.str("ymd"), hi = call.str("hi");
        if (ymd == null || ymd.isEmpty() || hi == null || hi.isEmpty()) throw new Fail("Please choose the pickup time");
        if (LocalDateTime.parse(ymd + "T" + hi).isBefore(LocalDateTime.now())) throw new Fail("The pickup time has passed");
        return text(t, "zone").equals(call.str("zone")) && text(t, "location").equals(call.str("location"))
                && (!"1".equals(call.str("alcohol")) || t.get("alcohol").getAsInt() == 1);
    }

    /** data: id, code -> [{code, name, description, fee:{percent, order}, exclude}]. */
    Object paymentMethods(Call call) {
        order(call.member(), call.str("id"));
        return seed.getAsJsonArray("payment_methods");
    }

    /**
     * data: id, order_type_id, payment_method_code, integral, tw_food, and customer_name,
     * customer_phone_area_code, customer_phone for a pickup or address_id (+ id_card_id, manifest) for a
     * delivery; parcel_image for type 1017 -> {id, price (what is left to pay), wechat}.
     */
    Object confirm(Call call) {
        Member m = call.member();
        Order o = order(m, call.str("id"));
        if (o.scene != INCOMPLETE) throw new Fail("This order is already confirmed");
        JsonObject type = type(call.integer("order_type_id"));
        if (type == null || !types(o).contains(type)) throw new Fail("Please choose a transport type");
        String code = call.require("payment_method_code");
        JsonObject method = method(code);
        if (method == null) throw new Fail("Unknown payment method");
        boolean pickup = !"express".equals(text(type, "code"));
        if (code.equals("cod") && (!pickup || excluded(method, type))) throw new Fail("Cash on delivery is not offered for this transport type");
        int integral = call.integer("integral", 0);
        if (integral < 0 || integral > m.integral) throw new Fail("You do not have that many points");
        int special = type.get("special").getAsInt();
        String name, phone, address, idCard = "";
        if (pickup) {
            name = call.require("customer_name");
            phone = "+" + call.str("customer_phone_area_code") + " " + call.require("customer_phone");
            address = text(type, "address");
        } else {
            AddressArea.Address a = s.area(AddressArea.class).address(m, call.str("address_id"));
            if (a == null) throw new Fail("Please choose an address");
            name = a.customer_name;
            phone = "+" + a.customer_phone_area_code + " " + a.customer_phone;
            address = String.join(" ", a.province, a.city, a.district, a.customer_address).trim();
            if (special == 1 || special == 2) {
                AddressArea.IdCard c = s.area(AddressArea.class).idCard(m, call.str("id_card_id"));
                if (c == null) throw new Fail("Please add the ID card");
                idCard = c.id;
            }
            JsonElement manifest = call.data().get("manifest");
            if ((special == 1 || special == 3) && (manifest == null || !manifest.isJsonArray() || manifest.getAsJsonArray().size() == 0)) {
                throw new Fail("Please fill in the customs manifest");
            }
            o.manifest = manifest;
        }
        if (type.get("id").getAsInt() == 1017) {
            JsonElement images = call.data().get("parcel_image");
            if (images == null || !images.isJsonArray() || images.getAsJsonArray().size() == 0) throw new Fail("Please upload the receipt images");
            o.images.clear();
            for (JsonElement i : images.getAsJsonArray()) o.images.add(s.storeBase64Image(text(i.getAsJsonObject(), "image")));
        }
        BigDecimal shipping = price(o, type);
        JsonObject fee = method.getAsJsonObject("fee");
        BigDecimal total = shipping.multiply(fee.get("percent").getAsBigDecimal()).divide(BigDecimal.valueOf(100), 0, RoundingMode.CEILING)
                .add(fee.get("order").getAsBigDecimal()).add(shipping);
        total = total.add(parcelFees(o)).subtract(BigDecimal.valueOf(integral).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP))
                .max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
        if (code.equals("ab") && m.balance.compareTo(total) < 0) throw new Fail("Your balance is not enough");

        o.typeId = type.get("id").getAsInt();
        o.typeName = text(type, "name");
        o.typeCode = text(type, "code");
        o.payment = code;
        o.integral = integral;
        o.twFood = "1".equals(call.str("tw_food"));
        o.customer_name = name;
        o.customer_phone = phone;
        o.customer_address = address;
        o.id_card_id = idCard;
        o.shipping = shipping;
        o.total = total;
        if (code.equals("ab")) {
            m.addBalance(total.negate());
            s.area(ProfileArea.class).addRecord(m, "-", total, "Shipping order payment").order = o.code;
            settle(o, m, true);
        } else if (code.equals("cod") || total.signum() == 0) {
            settle(o, m, total.signum() == 0);
        }
        call.msg(o.scene == ONGOING ? "Order confirmed" : "Please complete the payment");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", o.id);
        d.put("price", o.scene == ONGOING ? "0.00" : money(total));
        if (code.equals("wx") && o.scene == INCOMPLETE) d.put("wechat", wechatOrder(o));
        return d;
    }

    static boolean excluded(JsonObject method, JsonObject type) {
        if (!method.has("exclude")) return false;
        for (JsonElement e : method.getAsJsonArray("exclude")) if (e.getAsJsonObject().get("id").getAsInt() == type.get("id").getAsInt()) return true;
        return false;
    }

    /** The prepay parameters the WeChat app is opened with. */
    static Map<String, String> wechatOrder(Order o) {
        Map<String, String> w = new LinkedHashMap<>();
        w.put("partnerid", "1900000109");
        w.put("prepayid", "wx" + o.id + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        w.put("package", "Sign=WXPay");
        w.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        w.put("sign", StandInServer.md5(w.get("prepayid") + w.get("noncestr")));
        return w;
    }

    /** The order is settled: it moves on to ongoing, its parcels to packing, and the points are spent. */
    void settle(Order o, Member m, boolean paid) {
        o.scene = ONGOING;
        o.paid = paid;
        m.integral -= o.integral;
        for (ParcelArea.Parcel p : o.parcels) parcels().setStatus(p, 5);
        o.tracking_msg = paid ? "Paid, being packed" : "Cash on delivery, being packed";
        o.tracking_time = now();
    }

    /** data: id, payment_id, pay_time: a PayPal payment of this order, confirmed again without harm. */
    Object paymentFinish(Call call) {
        Member m = call.member();
        Order o = order(m, call.str("id"));
        String paymentId = call.require("payment_id");
        if (paypal.get(paymentId) != o) throw new Fail("Payment not found");
        if (o.scene == INCOMPLETE) settle(o, m, true);
        call.msg("Payment confirmed");
        return null;
    }

    /** Scene 1 ongoing, 2 incomplete (3: local orders); data: page -> {total, list, category_count}. */
    Object list(Call call) {
        if (call.integer("scene", 1) == 3) return s.area(LocalArea.class).orderList(call);
        Member m = call.member();
        int scene = call.integer("scene", 1);
        List<Order> mine = orders.getOrDefault(m.id, List.of());
        List<Map<String, Object>> inScene = new ArrayList<>();
        int[] counts = new int[3];
        for (Order o : mine) {
            counts[o.scene]++;
            if (o.scene == scene) inScene.add(answer(o));
        }
        int from = (Math.max(1, call.integer("page", 1)) - 1) * PAGE_SIZE;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", String.valueOf(inScene.size()));
        d.put("list", new ArrayList<>(inScene.subList(Math.min(from, inScene.size()), Math.min(from + PAGE_SIZE, inScene.size()))));
        d.put("category_count", List.of(Map.of("id", ONGOING, "count", String.valueOf(counts[ONGOING])),
                Map.of("id", INCOMPLETE, "count", String.valueOf(counts[INCOMPLETE]))));
        return d;
    }

    Map<String, Object> answer(Order o) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", String.valueOf(o.id));
        d.put("code", o.code);
        d.put("price", money(o.total));
        d.put("weight", weight(o).stripTrailingZeros().toPlainString());
        d.put("type", o.typeName);
        d.put("tracking_no", o.tracking_no);
        d.put("tracking_time", o.tracking_time);
        d.put("tracking_msg", o.tracking_msg);
        d.put("cdate", o.cdate);
        d.put("can_cancel", canCancel(o) ? "1" : "0");
        d.put("auto_shipout", o.autoShipout ? "1" : "0");
        d.put("problem", 0);
        d.put("scene", o.scene);
        List<Map<String, Object>> parcels = new ArrayList<>();
        for (ParcelArea.Parcel p : o.parcels) {
            Map<String, Object> pm = new LinkedHashMap<>();
            pm.put("weight_unit", p.weight_unit);
            pm.put("parcel_info", p.parcel_info);
            pm.put("fee", p.fee);
            parcels.add(pm);
        }
        d.put("parcels", parcels);
        return d;
    }

    /** Until it is paid or shipped. */
    static boolean canCancel(Order o) {
        return !o.paid && o.tracking_no.isEmpty();
    }

    /** data: id; local order ids go to LocalArea. The parcels go back to where they were. */
    Object cancel(Call call) {
        if (s.area(LocalArea.class).isLocalOrder(call.str("id"))) return s.area(LocalArea.class).cancel(call);
        Member m = call.member();
        Order o = order(m, call.str("id"));
        if (!canCancel(o)) throw new Fail("This order can no longer be cancelled");
        if (o.scene == ONGOING) m.integral += o.integral;
        for (ParcelArea.Parcel p : o.parcels) {
            p.order_id = "";
            parcels().setStatus(p, o.statusBefore.get(p.id));
        }
        orders.get(m.id).remove(o);
        call.msg("Order cancelled");
        return Map.of("id", o.id);
    }

    /** data: id -> {code, tracking_no, type, customer_*, parcels}. */
    Object detail(Call call) {
        Order o = order(call.member(), call.str("id"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("code", o.code);
        d.put("tracking_no", o.tracking_no);
        d.put("type", o.typeName);
        d.put("customer_name", o.customer_name);
        d.put("customer_phone", o.customer_phone);
        d.put("customer_address", o.customer_address);
        List<Map<String, Object>> parcels = new ArrayList<>();
        for (ParcelArea.Parcel p : o.parcels) {
            Map<String, Object> pm = new LinkedHashMap<>();
            pm.put("tracking_no", p.tracking_no);
            pm.put("currency", p.currency);
            pm.put("weight", String.valueOf(p.weight));
            pm.put("weight_unit", p.weight_unit);
            pm.put("come_from_id", p.come_from_id);
            pm.put("problem", Map.of("bool", 0));
            pm.put("parcel_info", p.parcel_info);
            parcels.add(pm);
        }
        d.put("parcels", parcels);
        return d;
    }

    /**
     * GET paymentasia/app?order_id&token: the card/Alipay/UnionPay/FPS gateway. It takes no payment here: an
     * order paid by {@link #markPaid} reports "Payment completed.", any other gives the member only a way back
     * (reported as cancelled).
     */
    String paymentPage(Map<String, String> query) {
        Member m = s.memberByToken(query.get("token"));
        Order o = null;
        if (m != null) {
            for (Order x : orders.getOrDefault(m.id, List.of())) if (String.valueOf(x.id).equals(query.get("order_id"))) o = x;
        }
        String body;
        if (o == null) {
            body = "<p>Order not found.</p><button onclick=\"report('Order not found.')\">Back</button>";
        } else if (o.paid) {
            body = "<p>Order " + o.code + " is paid.</p><script>report('Payment completed.')</script>";
        } else {
            body = "<p>Order " + o.code + ": " + money(o.total) + "</p><p>Payment is not available here.</p>"
                    + "<button onclick=\"report('Payment cancelled.')\">Cancel</button>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title><script>function report(r){"
                + "if(window.AndroidPayInterface)AndroidPayInterface.onPayResult(r);}</script></head><body>" + body + "</body></html>";
    }

    // ---- staff ------------------------------------------------------------------------------

    /** Staff (tests and tries): PayPal took the order's payment; returns the payment id PayPal hands the app. */
    public String paypalPayment(int orderId) {
        synchronized (s) {
            Order o = order(orderId);
            if (o.scene != INCOMPLETE || !"pp".equals(o.payment)) throw new IllegalStateException("order " + orderId + " awaits no PayPal payment");
            String id = "PAYID-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
            paypal.put(id, o);
            return id;
        }
    }

    /** Staff (tests and tries): an outside payment (WeChat, the payment page) of the order arrived. */
    public void markPaid(int orderId) {
        synchronized (s) {
            Order o = order(orderId);
            if (o.scene != INCOMPLETE || o.payment.isEmpty()) throw new IllegalStateException("order " + orderId + " awaits no payment");
            for (Member m : s.members()) if (m.id == o.memberId) settle(o, m, true);
        }
    }

    /** Staff: the order leaves the warehouse with this tracking number (its parcels are shipped). */
    public void ship(int orderId, String trackingNo) {
        synchronized (s) {
            Order o = order(orderId);
            if (o.scene != ONGOING || !o.tracking_no.isEmpty()) throw new IllegalStateException("order " + orderId + " cannot be shipped");
            o.tracking_no = trackingNo;
            o.tracking_msg = "Shipped";
            o.tracking_time = now();
            s.area(ShareArea.class).push(o.memberId, "order", "Order shipped", "Order " + o.code + " has been shipped, tracking number " + trackingNo);
            for (ParcelArea.Parcel p : o.parcels) parcels().setStatus(p, 7);
            for (Member m : s.members()) {
                if (m.id == o.memberId) parcels().addTrace(m, trackingNo, o.customer_phone.replaceAll(".* ", ""), "Shipped from the warehouse");
            }
        }
    }
}
