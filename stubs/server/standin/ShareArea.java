// Stand-in for the service's own server: a test/try tool, not the real server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shares (member_share_list, member_share_save: every member sees every share) and each member's
 * notifications (member_jiguang_list; {@link #push} records one, as the service does when a parcel or
 * order changes). Seed: seed/share.json (categories, shares, images).
 */
public class ShareArea {
    /** Shares per page of member_share_list. */
    public static final int SHARE_PAGE_SIZE = 10;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final StandInServer s;
    /** Category id -> name. */
    public final Map<Integer, String> categories = new LinkedHashMap<>();
    /** All shares, newest first. */
    public final List<Share> shares = new ArrayList<>();
    /** Member id -> that member's notifications, newest first. */
    final Map<Integer, List<Message>> messages = new HashMap<>();
    private int nextShareId = 1;

    public static class Share {
        public int id;
        public int member_id;
        public String title, content, url, warehouse_id, time;
        public int category;
        public List<String> photos = new ArrayList<>();
        public int click_times;
    }

    /** One notification; the field names are the app's NotificaMessage fields. */
    public static class Message {
        public String type, subject, content, time;
    }

    public static void register(StandInServer s) {
        ShareArea a = s.attach(new ShareArea(s));
        s.register("member_share_list", a::shareList);
        s.register("member_share_save", a::shareSave);
        s.register("member_jiguang_list", a::messageList);
    }

    ShareArea(StandInServer s) {
        this.s = s;
        JsonObject seed = s.seed("share.json").getAsJsonObject();
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            categories.put(c.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject().get("name").getAsString());
        }
        JsonArray seeded = seed.getAsJsonArray("shares");
        for (int i = seeded.size() - 1; i >= 0; i--) {
            Share share = s.gson.fromJson(seeded.get(i), Share.class);
            share.id = nextShareId++;
            shares.add(0, share);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            s.files.put(e.getKey(), AccountArea.solidPng(Color.decode(e.getValue().getAsString()), 600, 400));
        }
    }

    /** data: page, optional category. A page past the last answers a failure, which ends the app's paging. */
    Object shareList(Call call) {
        call.member();
        int page = Math.max(1, call.integer("page", 1));
        Integer category = call.integer("category");
        List<Share> found = new ArrayList<>();
        for (Share share : shares) if (category == null || share.category == category) found.add(share);
        int from = (page - 1) * SHARE_PAGE_SIZE;
        if (page > 1 && from >= found.size()) throw new Fail("No more shares");
        List<Object> list = new ArrayList<>();
        for (Share share : found.subList(Math.min(from, found.size()), Math.min(from + SHARE_PAGE_SIZE, found.size()))) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", share.id);
            d.put("title", share.title);
            d.put("content", share.content);
            d.put("category", categories.get(share.category));
            d.put("url", share.url);
            List<String> photos = new ArrayList<>();
            for (String p : share.photos) photos.add(p.replace("{self}", s.url()));
            d.put("photo", photos.isEmpty() ? "" : photos.get(0));
            d.put("photos", photos);
            d.put("click_times", String.valueOf(share.click_times));
            d.put("time", share.time);
            list.add(d);
        }
        return page(found.size(), list);
    }

    /** data: title, content, category, url, warehouse_id, images [{image, suffix}] (1 to 5). */
    Object shareSave(Call call) {
        Member m = call.member();
        Share share = new Share();
        share.title = call.require("title");
        share.content = call.require("content");
        Integer category = call.integer("category");
        if (category == null || !categories.containsKey(category)) throw new Fail("Please select a category");
        share.category = category;
        share.url = call.require("url");
        share.warehouse_id = call.require("warehouse_id");
        JsonElement images = call.data().get("images");
        if (images == null || !images.isJsonArray() || images.getAsJsonArray().size() == 0) throw new Fail("Please add a photo");
        if (images.getAsJsonArray().size() > 5) throw new Fail("At most 5 photos");
        for (JsonElement image : images.getAsJsonArray()) {
            JsonElement base64 = image.isJsonObject() ? image.getAsJsonObject().get("image") : null;
            if (base64 == null || base64.isJsonNull()) throw new Fail("bad image");
            share.photos.add(s.storeBase64Image(base64.getAsString()));
        }
        share.member_id = m.id;
        share.time = LocalDateTime.now().format(TIME);
        share.id = nextShareId++;
        shares.add(0, share);
        call.msg("Share posted");
        return null;
    }

    /** data: page, page_size; the member's notifications, newest first, with the total. */
    Object messageList(Call call) {
        Member m = call.member();
        int page = Math.max(1, call.integer("page", 1));
        int size = Math.max(1, call.integer("page_size", 20));
        List<Message> all = messages.getOrDefault(m.id, new ArrayList<>());
        int from = Math.min((page - 1) * size, all.size());
        return page(all.size(), new ArrayList<Object>(all.subList(from, Math.min(from + size, all.size()))));
    }

    static Map<String, Object> page(int total, List<Object> list) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", String.valueOf(total));
        d.put("list", list);
        return d;
    }

    /**
     * Staff / other areas: records a notification for the member with this id (type "order", "to_order", "parcel"
     * or "system") and returns it, as the push service would carry it to the member's device.
     */
    public Message push(int memberId, String type, String subject, String content) {
        Message message = new Message();
        message.type = type;
        message.subject = subject;
        message.content = content;
        message.time = LocalDateTime.now().format(TIME);
        synchronized (s) {
            messages.computeIfAbsent(memberId, k -> new ArrayList<>()).add(0, message);
        }
        return message;
    }
}
