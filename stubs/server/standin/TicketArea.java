// Stand-in for the service's own server: a test/try tool, not the real server.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Problem tickets: ticket_save, ticket_list, ticket_reply_list, ticket_reply_save.
 * Staff call: {@link #answer}. Attachments are stored and answered back as URLs.
 */
public class TicketArea {
    static final int PAGE_SIZE = 10;
    static final int MAX_ATTACHMENTS = 6;
    public static final String WAITING = "Waiting for reply";
    public static final String ANSWERED = "Answered";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final StandInServer s;
    /** All tickets, oldest first. */
    public final List<Ticket> tickets = new ArrayList<>();
    private int nextNo = 1;

    public static class Ticket {
        public int member_id;
        public String refference_no, title, detail, mobile, email, order_num, status, time;
        public int type;
        /** The ticket's own text first, then the replies. */
        public final List<Record> records = new ArrayList<>();
    }

    /** One entry of a thread, as the app's WoRecord reads it. */
    public static class Record {
        public String name, content, time;
        public List<Map<String, String>> attachments = new ArrayList<>();
    }

    public static void register(StandInServer s) {
        TicketArea a = s.attach(new TicketArea(s));
        s.register("ticket_save", a::save);
        s.register("ticket_list", a::list);
        s.register("ticket_reply_list", a::replies);
        s.register("ticket_reply_save", a::reply);
    }

    TicketArea(StandInServer s) {
        this.s = s;
    }

    /** data = WoAddEntity {title, detail, mobile, email, order_num, type, member_code, attachments}. */
    Object save(Call call) {
        Member m = call.member();
        int type = call.integer("type", 0);
        if (type < 1 || type > 3) throw new Fail("Please choose the ticket type");
        Ticket t = new Ticket();
        t.type = type;
        // The third type is about no order, so it needs no order number.
        t.order_num = type == 3 ? "" : call.require("order_num");
        t.title = call.require("title");
        t.detail = call.require("detail");
        t.mobile = call.require("mobile");
        t.email = call.require("email");
        t.member_id = m.id;
        t.time = now();
        t.refference_no = String.format("WO%s%04d", LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE), nextNo++);
        t.records.add(record(memberName(m), t.detail, attachments(call)));
        t.status = WAITING;
        tickets.add(t);
        call.msg("Ticket sent");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_id", m.id);
        d.put("refference_no", t.refference_no);
        return d;
    }

    /** data = {page}: the member's tickets, newest first, PAGE_SIZE a page. */
    Object list(Call call) {
        Member m = call.member();
        int page = Math.max(1, call.integer("page", 1));
        List<Ticket> mine = new ArrayList<>();
        for (int i = tickets.size() - 1; i >= 0; i--) if (tickets.get(i).member_id == m.id) mine.add(tickets.get(i));
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            Ticket t = mine.get(i);
            Map<String, String> item = new LinkedHashMap<>();
            item.put("refference_no", t.refference_no);
            item.put("title", t.title);
            item.put("status", t.status);
            item.put("time", t.time);
            list.add(item);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", String.valueOf(mine.size()));
        d.put("list", list);
        return d;
    }

    /** data = {refference_no}: the thread. */
    Object replies(Call call) {
        return ticket(call.member(), call.require("refference_no")).records;
    }

    /** data = AddWoRecord {refference_no, content, attachments}. */
    Object reply(Call call) {
        Ticket t = ticket(call.member(), call.require("refference_no"));
        String content = call.str("content");
        List<Map<String, String>> files = attachments(call);
        if ((content == null || content.trim().isEmpty()) && files.isEmpty()) throw new Fail("Please write a reply");
        t.records.add(record(memberName(call.member()), content == null ? "" : content.trim(), files));
        t.status = WAITING;
        call.msg("Reply sent");
        return null;
    }

    /** Staff call: answers the ticket with this reference number. */
    public Record answer(String refferenceNo, String content) {
        synchronized (s) {
            for (Ticket t : tickets) {
                if (t.refference_no.equals(refferenceNo)) {
                    Record r = record("Customer service", content, new ArrayList<>());
                    t.records.add(r);
                    t.status = ANSWERED;
                    return r;
                }
            }
            throw new Fail("Ticket not found");
        }
    }

    private Ticket ticket(Member m, String refferenceNo) {
        for (Ticket t : tickets) if (t.member_id == m.id && t.refference_no.equals(refferenceNo)) return t;
        throw new Fail("Ticket not found");
    }

    /** The data's attachments [{name, content (Base64)}], stored; answered as [{name, url}]. */
    private List<Map<String, String>> attachments(Call call) {
        List<Map<String, String>> out = new ArrayList<>();
        JsonElement a = call.data().get("attachments");
        if (a == null || !a.isJsonArray()) return out;
        if (a.getAsJsonArray().size() > MAX_ATTACHMENTS) throw new Fail("At most " + MAX_ATTACHMENTS + " images");
        for (JsonElement e : a.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("content") || o.get("content").isJsonNull()) throw new Fail("bad image");
            Map<String, String> f = new LinkedHashMap<>();
            f.put("name", o.has("name") && !o.get("name").isJsonNull() ? o.get("name").getAsString() : "");
            f.put("url", s.storeBase64Image(o.get("content").getAsString()));
            out.add(f);
        }
        return out;
    }

    private static Record record(String name, String content, List<Map<String, String>> attachments) {
        Record r = new Record();
        r.name = name;
        r.content = content;
        r.time = now();
        r.attachments = attachments;
        return r;
    }

    static String memberName(Member m) {
        String n = (m.first_name + " " + m.last_name).trim();
        return n.isEmpty() ? m.email : n;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
