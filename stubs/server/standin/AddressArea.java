// Stand-in for the service's own server: a test/try tool, not the real server.
package standin;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivery addresses and ID cards: member_address_list/save/delete/default, member_id_card_list/
 * save/delete, and order_type_list scene 2 (the address transport types) through {@link #transportTypes}
 * (an OrderArea that takes order_type_list over hands scene 2 here).
 * Seed: seed/address.json (transport types).
 */
public class AddressArea {
    final StandInServer s;
    /** [{id, name, code}]; code "" postal code only, "input" typed in, "cn", "hk", other the tw regions. */
    public final JsonArray transportTypes;
    /** Member id -> that member's addresses, oldest first. */
    final Map<Integer, List<Address>> addresses = new HashMap<>();
    /** Member id -> that member's ID cards, oldest first. */
    final Map<Integer, List<IdCard>> idCards = new HashMap<>();
    private int nextAddressId = 1;
    private int nextIdCardId = 1;

    /** One address; the answered field names are the app's Address fields. */
    public static class Address {
        public String id, customer_name, customer_phone, customer_phone_area_code = "", customer_address;
        public String customer_zipcode = "", province = "", city = "", district = "";
        public String isdefault = "0", order_type = "", order_type_id = "0";
    }

    /** One ID card; image_1 / image_2 are the URLs of the front and back photos. */
    public static class IdCard {
        public String id, name, code, image_1, image_2;
    }

    public static void register(StandInServer s) {
        AddressArea a = s.attach(new AddressArea(s));
        s.register("member_address_list", a::addressList);
        s.register("member_address_save", a::addressSave);
        s.register("member_address_delete", a::addressDelete);
        s.register("member_address_default", a::addressDefault);
        s.register("member_id_card_list", a::idCardList);
        s.register("member_id_card_save", a::idCardSave);
        s.register("member_id_card_delete", a::idCardDelete);
        // order_type_list belongs to OrderArea for its other scenes; registered here only while no
        // OrderArea exists.
        s.register("order_type_list", a::transportTypes);
    }

    AddressArea(StandInServer s) {
        this.s = s;
        this.transportTypes = s.seed("address.json").getAsJsonObject().getAsJsonArray("transport_types");
    }

    // ---- look-ups for other areas -----------------------------------------------------------

    /** The member's address with this id, or null. */
    public Address address(Member m, String id) {
        for (Address a : addresses(m)) if (a.id.equals(id == null ? null : id.trim())) return a;
        return null;
    }

    /** The member's ID card with this id, or null. */
    public IdCard idCard(Member m, String id) {
        for (IdCard c : idCards(m)) if (c.id.equals(id == null ? null : id.trim())) return c;
        return null;
    }

    public List<Address> addresses(Member m) {
        return addresses.computeIfAbsent(m.id, k -> new ArrayList<>());
    }

    public List<IdCard> idCards(Member m) {
        return idCards.computeIfAbsent(m.id, k -> new ArrayList<>());
    }

    // ---- handlers ---------------------------------------------------------------------------

    /** data: scene. Scene 2: [{id, name, code}]. */
    public Object transportTypes(Call call) {
        call.member();
        if (!"2".equals(call.str("scene"))) throw new Fail("unknown scene");
        return transportTypes;
    }

    /**
     * data: page, page_size, order_type_id (optional). With order_type_id only the addresses of that
     * type ("" and "0" alike mean none; a pickup site's address counts for the site's receive type).
     * The default address first, then the newest. {total, list}
     */
    Object addressList(Call call) {
        Member m = call.member();
        String type = call.str("order_type_id");
        List<Address> all = new ArrayList<>();
        for (Address a : addresses(m)) if (type == null || typeOf(a).equals(noType(type))) all.add(0, a);
        all.sort((x, y) -> y.isdefault.compareTo(x.isdefault));
        return page(all, call.integer("page", 1), call.integer("page_size", 10));
    }

    /** "" and "0" (no type) as "0"; a pickup site's id as its receive type. */
    String typeOf(Address a) {
        String t = noType(a.order_type_id);
        try {
            String siteType = s.area(LocalArea.class).siteType(t);
            if (siteType != null) return siteType;
        } catch (IllegalStateException noLocalArea) {
            // no local orders: a type id is only itself
        }
        return t;
    }

    static String noType(String id) {
        return id == null || id.trim().isEmpty() ? "0" : id.trim();
    }

    static Map<String, Object> page(List<?> all, int page, int size) {
        int from = Math.min(Math.max(page - 1, 0) * Math.max(size, 1), all.size());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", String.valueOf(all.size()));
        d.put("list", new ArrayList<>(all.subList(from, Math.min(from + Math.max(size, 1), all.size()))));
        return d;
    }

    /**
     * data: the Address fields, with id when changing one. Name, phone and street are required. The
     * member's first address becomes the default; a change keeps the default flag. {id}
     */
    Object addressSave(Call call) {
        Member m = call.member();
        String id = call.str("id");
        Address a;
        if (id == null || id.trim().isEmpty()) {
            a = new Address();
            a.id = String.valueOf(nextAddressId++);
            a.isdefault = addresses(m).isEmpty() ? "1" : "0";
        } else {
            a = address(m, id);
            if (a == null) throw new Fail("Address not found");
        }
        String name = call.require("customer_name");
        String phone = call.require("customer_phone");
        String street = call.require("customer_address");
        a.customer_name = name;
        a.customer_phone = phone;
        a.customer_address = street;
        a.customer_phone_area_code = text(call, "customer_phone_area_code");
        a.customer_zipcode = text(call, "customer_zipcode");
        a.province = text(call, "province");
        a.city = text(call, "city");
        a.district = text(call, "district");
        a.order_type = text(call, "order_type");
        a.order_type_id = noType(call.str("order_type_id"));
        if (!addresses(m).contains(a)) addresses(m).add(a);
        call.msg(id == null || id.trim().isEmpty() ? "Address added" : "Address saved");
        Map<String, String> d = new LinkedHashMap<>();
        d.put("id", a.id);
        return d;
    }

    static String text(Call call, String key) {
        String v = call.str(key);
        return v == null ? "" : v.trim();
    }

    /** data: id. A deleted default passes the default on to the oldest address left. */
    Object addressDelete(Call call) {
        Member m = call.member();
        Address a = address(m, call.require("id"));
        if (a == null) throw new Fail("Address not found");
        addresses(m).remove(a);
        if ("1".equals(a.isdefault) && !addresses(m).isEmpty()) addresses(m).get(0).isdefault = "1";
        call.msg("Address deleted");
        return null;
    }

    /** data: id. That address becomes the only default. */
    Object addressDefault(Call call) {
        Member m = call.member();
        Address a = address(m, call.require("id"));
        if (a == null) throw new Fail("Address not found");
        for (Address other : addresses(m)) other.isdefault = other == a ? "1" : "0";
        call.msg("Default address set");
        return null;
    }

    /** data: page_size (and page). Newest first. {total, list} */
    Object idCardList(Call call) {
        Member m = call.member();
        List<IdCard> all = new ArrayList<>(idCards(m));
        Collections.reverse(all);
        return page(all, call.integer("page", 1), call.integer("page_size", 10));
    }

    /** data: name, code, image_1, image_1_suffix, image_2, image_2_suffix (Base64 photos). */
    Object idCardSave(Call call) {
        Member m = call.member();
        String name = call.require("name");
        String code = call.require("code");
        for (IdCard c : idCards(m)) if (c.code.equalsIgnoreCase(code)) throw new Fail("This ID card is already saved");
        String front = call.require("image_1");
        String back = call.require("image_2");
        IdCard c = new IdCard();
        c.name = name;
        c.code = code;
        c.image_1 = s.storeBase64Image(front);
        c.image_2 = s.storeBase64Image(back);
        c.id = String.valueOf(nextIdCardId++);
        idCards(m).add(c);
        call.msg("ID card saved");
        return null;
    }

    /** data: id. */
    Object idCardDelete(Call call) {
        Member m = call.member();
        IdCard c = idCard(m, call.require("id"));
        if (c == null) throw new Fail("ID card not found");
        idCards(m).remove(c);
        call.msg("ID card deleted");
        return null;
    }
}
