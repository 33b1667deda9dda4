// Stand-in for the service's own server: a test/try tool, not the real server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parcels, warehouses, courier companies, goods categories, currencies, order types and the calculators:
 * parcel_warehouses_list, parcel_express_list, parcel_forecast_ct, other_currency, parcel_forecast, parcel_list,
 * parcel_forecast_cancel, parcel_save_password, parcel_push_confirm, parcel_info_save, order_trace,
 * other_calc_dimension_weight, other_calc_shipping_fee. Seed: seed/parcel.json.
 *
 * <p>For other areas ({@code s.area(ParcelArea.class)}), under the server's lock:
 * <ul>
 * <li>{@link #parcel(Member, String)}, {@link #parcels(Member)}, {@link #parcels(Member, Collection)}: the member's
 * parcels (the last fails unless every id is the member's); {@link Parcel} fields are public, JSON names.</li>
 * <li>{@link #setStatus(Parcel, int)}: moves a parcel to a status (its trace time follows); status ids are the
 * seed's ({@link #FORECAST}, {@link #PUSHED}, {@link #IN_STOCK}, {@link #LONG_STORED}, and 5 packing, 6 awaiting
 * payment, 7 shipped, 8 delivered, 2 problem, 3 returned, 99 abandoned); {@link #SHIPPABLE} (-1) lists 4 and
 * 99998 together.</li>
 * <li>{@link #warehouse(String)}, {@link #orderTypes()}, {@link #orderType(String)}, {@link #shippingFee}: order
 * types with their rates (first weight, first fee, fee per further started unit, in the warehouse's unit);
 * {@link #feeCurrency}.</li>
 * <li>{@link #categories}, {@link #currencies}: the seed lists as answered.</li>
 * <li>{@link #addTrace(Member, String, String, String)}: a trace line of a member's shipment, read by order_trace.</li>
 * </ul>
 * Staff calls (tests and tries only): {@link #receive}, {@link #push}, {@link #setStatus(String, int)}.
 */
public class ParcelArea {
    public static final int FORECAST = 0;
    public static final int PUSHED = 1;
    public static final int IN_STOCK = 4;
    public static final int LONG_STORED = 99998;
    public static final int SHIPPABLE = -1;
    static final int PAGE_SIZE = 10;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    final StandInServer s;
    final JsonArray statuses;
    public final List<Warehouse> warehouses = new ArrayList<>();
    final List<OrderType> orderTypes = new ArrayList<>();
    public final JsonArray categories, currencies;
    public final String feeCurrency;
    /** Every parcel, claimed or not, oldest first. */
    final List<Parcel> parcels = new ArrayList<>();
    /** Trace lines by tracking number. */
    final Map<String, Shipment> shipments = new LinkedHashMap<>();
    /** Member id -> the status whose parcel list the member asked for last. */
    final Map<Integer, Integer> lastListed = new HashMap<>();
    private int nextParcelId = 1001;

    public static void register(StandInServer s) {
        ParcelArea a = s.attach(new ParcelArea(s));
        s.register("parcel_warehouses_list", a::warehouseList);
        s.register("parcel_express_list", a::expressList);
        s.register("parcel_forecast_ct", c -> a.categories);
        s.register("other_currency", c -> a.currencies);
        s.register("parcel_forecast", a::forecast);
        s.register("parcel_list", a::list);
        s.register("parcel_forecast_cancel", a::cancel);
        s.register("parcel_save_password", a::savePassword);
        s.register("parcel_push_confirm", a::pushConfirm);
        s.register("parcel_info_save", a::infoSave);
        s.register("order_trace", a::trace);
        s.register("other_calc_dimension_weight", a::dimensionWeight);
        s.register("other_calc_shipping_fee", a::shippingFeeText);
    }

    ParcelArea(StandInServer s) {
        this.s = s;
        JsonObject seed = s.seed("parcel.json").getAsJsonObject();
        statuses = seed.getAsJsonArray("statuses");
        for (JsonElement w : seed.getAsJsonArray("warehouses")) warehouses.add(s.gson.fromJson(w, Warehouse.class));
        for (JsonElement t : seed.getAsJsonArray("order_types")) orderTypes.add(s.gson.fromJson(t, OrderType.class));
        categories = seed.getAsJsonArray("categories");
        currencies = seed.getAsJsonArray("currencies");
        feeCurrency = seed.get("fee_currency").getAsString();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            s.files.put(e.getKey(), AccountArea.solidPng(Color.decode(e.getValue().getAsString()), 96, 96));
        }
    }

    // ---- seed types -------------------------------------------------------------------------

    public static class Warehouse {
        public String id, name, country, currency, invoice, icon, unit;
        public float exchange_rate;
        /** Cubic centimetres per weight unit. */
        public BigDecimal divisor;
        public List<String> order_types;
        public List<Express> express;
    }

    public static class Express {
        public String id, name;
        /** 1 when a pickup password is needed. */
        public int password;
    }

    public static class OrderType {
        public String id, code, name;
        public BigDecimal first_weight, first_fee, additional_fee;
    }

    /** A parcel; field names are the app's (PacketStatus). Transient fields are not sent. */
    public static class Parcel {
        public String id;
        /** 0 while nobody has claimed it. */
        public transient int memberId;
        public String order_id = "";
        public String warehouse_id, warehouse_name, warehouse_icon, currency;
        public float exchange_rate;
        public String express_id = "", express_name = "", tracking_no, tracking_no_children = "", size = "";
        public int status_id;
        public float real_weight, weight;
        public String weight_unit;
        public int wd;
        public String order_type_id = "", order_type_name = "";
        public String password = "";
        public boolean password_field;
        public String come_from_id = "";
        public transient int come_from;
        /** "1" pushed to the member and its goods not yet saved, "2" confirmed and saved, "0" not pushed. */
        public String push = "0";
        /** The member confirmed the pushed parcel as theirs; it stays pushed ("1") until its goods are saved. */
        public transient boolean confirmed;
        public String tracking_forecast = "";
        public List<JsonObject> parcel_info = new ArrayList<>();
        public float total_safety;
        public List<Map<String, String>> fee = new ArrayList<>();
        public int can_cancel;
        /** URLs of the stored invoice images. */
        public transient List<String> invoice = new ArrayList<>();
        public transient LocalDateTime changed = LocalDateTime.now(), received;
    }

    static class Shipment {
        int memberId;
        String phone;
        final List<Map<String, String>> lines = new ArrayList<>();
    }

    // ---- for other areas --------------------------------------------------------------------

    public Warehouse warehouse(String id) {
        for (Warehouse w : warehouses) if (w.id.equals(id)) return w;
        return null;
    }

    public List<OrderType> orderTypes() {
        return orderTypes;
    }

    public OrderType orderType(String id) {
        for (OrderType t : orderTypes) if (t.id.equals(id)) return t;
        return null;
    }

    /** first_fee up to first_weight, plus additional_fee for each further started unit; 2 decimals. */
    public BigDecimal shippingFee(OrderType t, BigDecimal weight) {
        BigDecimal fee = t.first_fee;
        if (weight.compareTo(t.first_weight) > 0) {
            fee = fee.add(t.additional_fee.multiply(weight.subtract(t.first_weight).setScale(0, RoundingMode.CEILING)));
        }
        return fee.setScale(2, RoundingMode.HALF_UP);
    }

    public Parcel parcel(String id) {
        for (Parcel p : parcels) if (p.id.equals(id)) return p;
        return null;
    }

    /** The member's parcel with this id, or null. */
    public Parcel parcel(Member m, String id) {
        Parcel p = id == null ? null : parcel(id.trim());
        return p != null && p.memberId == m.id ? p : null;
    }

    public List<Parcel> parcels(Member m) {
        List<Parcel> out = new ArrayList<>();
        for (Parcel p : parcels) if (p.memberId == m.id) out.add(p);
        return out;
    }

    /** The member's parcels with these ids, in the given order; fails when one is not the member's. */
    public List<Parcel> parcels(Member m, Collection<String> ids) {
        List<Parcel> out = new ArrayList<>();
        for (String id : ids) {
            Parcel p = parcel(m, id);
            if (p == null) throw new Fail("Parcel not found");
            out.add(p);
        }
        return out;
    }

    public void setStatus(Parcel p, int status) {
        p.status_id = status;
        p.can_cancel = status == FORECAST ? 1 : 0;
        p.changed = LocalDateTime.now();
    }

    /** Adds a trace line (newest last) to the member's shipment with this tracking number. */
    public void addTrace(Member m, String trackingNo, String phone, String msg) {
        synchronized (s) {
            Shipment sh = shipments.computeIfAbsent(trackingNo, k -> new Shipment());
            sh.memberId = m.id;
            sh.phone = phone == null ? "" : phone;
            Map<String, String> line = new LinkedHashMap<>();
            line.put("msg", msg);
            line.put("time", LocalDateTime.now().format(TIME));
            sh.lines.add(line);
        }
    }

    // ---- staff calls ------------------------------------------------------------------------

    /**
     * Staff: a parcel arrives at a warehouse and is weighed (weight in the warehouse's unit, sizes in cm). A
     * pre-alerted parcel with that tracking number goes in stock; otherwise it is kept unclaimed.
     */
    public Parcel receive(String warehouseId, String trackingNo, double realWeight, double length, double width, double height) {
        synchronized (s) {
            Warehouse w = warehouse(warehouseId);
            if (w == null) throw new IllegalArgumentException("no warehouse " + warehouseId);
            Parcel p = find(warehouseId, trackingNo);
            if (p == null) {
                p = newParcel(w, trackingNo);
            } else if (p.status_id != FORECAST) {
                throw new IllegalStateException("parcel already received");
            }
            BigDecimal dim = BigDecimal.valueOf(length * width * height).divide(w.divisor, 2, RoundingMode.HALF_UP);
            p.real_weight = (float) realWeight;
            p.weight = Math.max(p.real_weight, dim.floatValue());
            p.size = fmt(length) + "x" + fmt(width) + "x" + fmt(height) + " cm";
            p.received = LocalDateTime.now();
            setStatus(p, IN_STOCK);
            if (p.memberId != 0) s.area(ShareArea.class).push(p.memberId, "parcel", "Parcel received", "Parcel " + trackingNo + " has arrived at " + w.name);
            return p;
        }
    }

    /** Staff: hands an unclaimed parcel to the member, who confirms it and fills in its goods. */
    public Parcel push(String parcelId, String email) {
        synchronized (s) {
            Parcel p = parcel(parcelId);
            Member m = s.member(email);
            if (p == null || m == null || p.memberId != 0) throw new IllegalArgumentException("cannot push " + parcelId);
            p.memberId = m.id;
            p.push = "1";
            setStatus(p, PUSHED);
            s.area(ShareArea.class).push(m.id, "parcel", "Parcel pushed", "Parcel " + p.tracking_no + " was pushed to you, please confirm it");
            return p;
        }
    }

    /** Staff: moves a parcel to a status. */
    public Parcel setStatus(String parcelId, int status) {
        synchronized (s) {
            Parcel p = parcel(parcelId);
            setStatus(p, status);
            return p;
        }
    }

    // ---- handlers ---------------------------------------------------------------------------

    Object warehouseList(Call call) {
        JsonArray list = new JsonArray();
        for (Warehouse w : warehouses) {
            JsonObject o = new JsonObject();
            o.addProperty("id", w.id);
            o.addProperty("name", w.name);
            o.addProperty("country", w.country);
            o.addProperty("currency", w.currency);
            o.addProperty("exchange_rate", w.exchange_rate);
            o.addProperty("invoice", w.invoice);
            o.addProperty("icon", w.icon.replace("{self}", s.url()));
            o.addProperty("unit", w.unit);
            JsonArray types = new JsonArray();
            for (String id : w.order_types) {
                JsonObject t = new JsonObject();
                t.addProperty("id", id);
                t.addProperty("name", orderType(id).name);
                types.add(t);
            }
            o.add("order_types", types);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    Object expressList(Call call) {
        Warehouse w = requireWarehouse(call);
        return Map.of("list", w.express);
    }

    Object forecast(Call call) {
        Member m = call.member();
        Warehouse w = requireWarehouse(call);
        Express e = null;
        for (Express x : w.express) if (x.id.equals(call.str("express_id"))) e = x;
        if (e == null) throw new Fail("Please choose a courier company");
        String trackingNo = call.require("tracking_no");
        String orderType = call.str("order_type_id");
        if (w.id.equals("102") && (orderType == null || !w.order_types.contains(orderType))) {
            throw new Fail("Please choose the transport type");
        }
        int comeFrom = call.integer("come_from", 0);
        String comeFromId = call.str("come_from_id");
        if (comeFrom != 0 && (comeFromId == null || comeFromId.trim().isEmpty())) throw new Fail("Please enter the shop order number");
        JsonArray invoice = array(call, "invoice");
        if ("1".equals(w.invoice) && invoice.size() == 0) throw new Fail("This warehouse needs an invoice photo");
        List<JsonObject> goods = goods(call, w.id.equals("103"));

        Parcel p = find(w.id, trackingNo);
        if (p != null && p.memberId != 0) throw new Fail("This tracking number has already been pre-alerted");
        if (p == null) {
            p = newParcel(w, trackingNo);
            setStatus(p, FORECAST);
        }
        p.memberId = m.id;
        p.express_id = e.id;
        p.express_name = e.name;
        p.password_field = e.password == 1;
        p.password = call.str("password") == null ? "" : call.str("password");
        if (orderType != null && w.order_types.contains(orderType)) {
            p.order_type_id = orderType;
            p.order_type_name = orderType(orderType).name;
        }
        p.come_from = comeFrom;
        p.come_from_id = comeFrom == 0 ? "" : comeFromId.trim();
        saveGoods(m, p, goods, invoice);
        call.msg("Pre-alert submitted");
        return null;
    }

    Object list(Call call) {
        Member m = call.member();
        Integer statusId = call.integer("status_id");
        if (statusId == null) {
            List<Map<String, Object>> menu = new ArrayList<>();
            for (JsonElement e : statuses) {
                JsonObject st = e.getAsJsonObject();
                int count = 0;
                for (Parcel p : parcels(m)) if (in(st, p)) count++;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", st.get("id").getAsInt());
                item.put("name", st.get("name").getAsString());
                item.put("count", count);
                menu.add(item);
            }
            return menu;
        }
        JsonObject st = null;
        for (JsonElement e : statuses) if (e.getAsJsonObject().get("id").getAsInt() == statusId) st = e.getAsJsonObject();
        if (st == null) throw new Fail("Unknown status");
        lastListed.put(m.id, statusId);
        List<Parcel> all = new ArrayList<>();
        for (Parcel p : parcels(m)) if (in(st, p)) all.add(0, p);
        int page = Math.max(1, call.integer("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) list.add(view(all.get(i)));
        JsonObject d = new JsonObject();
        d.addProperty("total", String.valueOf(all.size()));
        d.add("list", list);
        return d;
    }

    Object cancel(Call call) {
        Parcel p = requireParcel(call);
        if (p.can_cancel != 1) throw new Fail("This parcel can no longer be cancelled");
        parcels.remove(p);
        call.msg("Pre-alert cancelled");
        return null;
    }

    Object savePassword(Call call) {
        Member m = call.member();
        String password = call.require("password");
        for (Parcel p : parcels(m)) {
            if (p.warehouse_id.equals(call.str("warehouse_id")) && p.express_id.equals(call.str("express_id"))
                    && p.tracking_no.equals(call.str("tracking_no"))) {
                if (!p.password_field) throw new Fail("This parcel needs no password");
                if (p.status_id != FORECAST) throw new Fail("This parcel has already been received");
                p.password = password;
                call.msg("Password saved");
                return null;
            }
        }
        throw new Fail("Parcel not found");
    }

    Object pushConfirm(Call call) {
        Parcel p = requireParcel(call);
        if (!"1".equals(p.push)) throw new Fail("This parcel has already been confirmed");
        int isPush = call.integer("is_push", 0);
        if (isPush == 2) {
            p.confirmed = true;
            call.msg("Parcel confirmed");
        } else if (isPush == 99) {
            p.memberId = 0;
            p.push = "0";
            setStatus(p, IN_STOCK);
            call.msg("Parcel returned to the warehouse");
        } else {
            throw new Fail("is_push must be 2 or 99");
        }
        return null;
    }

    Object infoSave(Call call) {
        Member m = call.member();
        Parcel p = requireParcel(call);
        if ("1".equals(p.push) && !p.confirmed) throw new Fail("Please confirm the parcel first");
        List<JsonObject> goods = goods(call, false);
        saveGoods(m, p, goods, array(call, "invoice"));
        if ("1".equals(p.push)) p.push = "2";
        if (p.status_id == PUSHED) setStatus(p, IN_STOCK);
        call.msg("Parcel goods saved");
        return null;
    }

    Object trace(Call call) {
        Member m = call.member();
        String trackingNo = call.require("tracking_no");
        String phone = call.require("phone");
        Shipment sh = shipments.get(trackingNo);
        List<Map<String, String>> out = new ArrayList<>();
        if (sh != null && sh.memberId == m.id && sh.phone.endsWith(phone)) {
            for (Map<String, String> line : sh.lines) out.add(0, line);
        }
        return out;
    }

    Object dimensionWeight(Call call) {
        Warehouse w = requireWarehouse(call);
        BigDecimal volume = positive(call, "long").multiply(positive(call, "width")).multiply(positive(call, "height"));
        Map<String, String> d = new LinkedHashMap<>();
        d.put("weight", volume.divide(w.divisor, 2, RoundingMode.HALF_UP).toPlainString());
        d.put("unit", w.unit);
        return d;
    }

    Object shippingFeeText(Call call) {
        Warehouse w = requireWarehouse(call);
        String typeId = call.str("order_type_id");
        if (typeId == null || !w.order_types.contains(typeId)) throw new Fail("Please choose how to receive the goods");
        return feeCurrency + " " + shippingFee(orderType(typeId), positive(call, "weight")).toPlainString();
    }

    // ---- helpers ----------------------------------------------------------------------------

    private Warehouse requireWarehouse(Call call) {
        Warehouse w = warehouse(call.str("warehouse_id"));
        if (w == null) throw new Fail("Please choose a warehouse");
        return w;
    }

    private Parcel requireParcel(Call call) {
        Parcel p = parcel(call.member(), call.str("id"));
        if (p == null) throw new Fail("Parcel not found");
        return p;
    }

    private static BigDecimal positive(Call call, String key) {
        BigDecimal d = call.decimal(key);
        if (d == null || d.signum() <= 0) throw new Fail("Please enter " + (key.equals("long") ? "length" : key) + " above 0");
        return d;
    }

    private static JsonArray array(Call call, String key) {
        JsonElement e = call.data().get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private Parcel find(String warehouseId, String trackingNo) {
        for (Parcel p : parcels) if (p.warehouse_id.equals(warehouseId) && p.tracking_no.equalsIgnoreCase(trackingNo.trim())) return p;
        return null;
    }

    private Parcel newParcel(Warehouse w, String trackingNo) {
        Parcel p = new Parcel();
        p.id = String.valueOf(nextParcelId++);
        p.warehouse_id = w.id;
        p.warehouse_name = w.name;
        p.warehouse_icon = w.icon.replace("{self}", s.url());
        p.currency = w.currency;
        p.exchange_rate = w.exchange_rate;
        p.weight_unit = w.unit;
        p.tracking_no = trackingNo.trim();
        parcels.add(p);
        return p;
    }

    /** The goods rows of parcel_info: at least one, each complete, with a known category and classification. */
    private List<JsonObject> goods(Call call, boolean needMaterial) {
        JsonArray rows = array(call, "parcel_info");
        if (rows.size() == 0) throw new Fail("Please add the goods");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            for (String k : needMaterial ? new String[]{"name", "qty", "price", "unit", "material"} : new String[]{"name", "qty", "price", "unit"}) {
                if (text(r, k).isEmpty()) throw new Fail("Goods " + (out.size() + 1) + ": " + k + " is empty");
            }
            try {
                if (new BigDecimal(text(r, "qty")).signum() <= 0 || new BigDecimal(text(r, "price")).signum() < 0) throw new NumberFormatException();
            } catch (NumberFormatException ex) {
                throw new Fail("Goods " + (out.size() + 1) + ": quantity and value must be numbers");
            }
            JsonObject cat = null;
            for (JsonElement c : categories) {
                if (c.getAsJsonObject().getAsJsonObject("category").get("key").getAsString().equals(text(r, "category"))) cat = c.getAsJsonObject();
            }
            boolean known = false;
            if (cat != null) {
                for (JsonElement k : cat.getAsJsonArray("classification")) {
                    known |= k.getAsJsonObject().get("key").getAsString().equals(text(r, "classification"));
                }
            }
            if (!known) throw new Fail("Goods " + (out.size() + 1) + ": please choose its category");
            out.add(r.deepCopy());
        }
        return out;
    }

    /**
     * Stores goods and invoices; total_safety sums ceil(rate * qty * value * safety base) of insured rows, and is
     * the parcel's charge "Insurance" in its fee.
     */
    private void saveGoods(Member m, Parcel p, List<JsonObject> goods, JsonArray invoice) {
        BigDecimal safety = BigDecimal.ZERO;
        for (JsonObject r : goods) {
            if ("1".equals(text(r, "safety"))) {
                BigDecimal value = new BigDecimal(text(r, "qty")).multiply(new BigDecimal(text(r, "price"))).setScale(2, RoundingMode.HALF_UP);
                safety = safety.add(value.multiply(new BigDecimal(Float.toString(p.exchange_rate))).multiply(new BigDecimal(Float.toString(m.safety_base)))
                        .setScale(0, RoundingMode.CEILING));
            }
        }
        p.parcel_info = goods;
        p.total_safety = safety.floatValue();
        p.fee = new ArrayList<>();
        if (safety.signum() > 0) p.fee.add(Map.of("name", "Insurance", "value", safety.setScale(2, RoundingMode.HALF_UP).toPlainString()));
        for (JsonElement e : invoice) {
            if (e.isJsonObject() && e.getAsJsonObject().has("image")) p.invoice.add(s.storeBase64Image(e.getAsJsonObject().get("image").getAsString()));
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static boolean in(JsonObject status, Parcel p) {
        if (status.has("includes")) {
            for (JsonElement i : status.getAsJsonArray("includes")) if (i.getAsInt() == p.status_id) return true;
            return false;
        }
        return status.get("id").getAsInt() == p.status_id;
    }

    private String statusName(int id) {
        for (JsonElement e : statuses) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("name").getAsString();
        return "";
    }

    /** The parcel as the app reads it, with tracking {days in stock, status name, time of the last change}. */
    private JsonObject view(Parcel p) {
        JsonObject o = s.gson.toJsonTree(p).getAsJsonObject();
        JsonObject t = new JsonObject();
        t.addProperty("days", p.received == null ? 0 : Duration.between(p.received, LocalDateTime.now()).toDays());
        t.addProperty("msg", statusName(p.status_id));
        t.addProperty("time", p.changed.format(TIME));
        o.add("tracking", t);
        return o;
    }

    private static String fmt(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }
}
