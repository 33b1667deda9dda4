// Stand-in for the service's own server: a test/try tool, not the real server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Accounts and start-up: other_ip_url, other_country_url, member_login, member_info.
 * Seed: seed/accounts.json (members, countries, tips, banners, advertise, bank_topup_list, images).
 */
public class AccountArea {
    final StandInServer s;
    /** Seed lists as in the file; "{self}" is replaced by the server URL when answered. */
    public final JsonArray countries, tips, banners, advertise, bankTopupList;

    public static void register(StandInServer s) {
        AccountArea a = s.attach(new AccountArea(s));
        s.register("other_ip_url", a::ipUrl);
        s.register("other_country_url", a::countryUrls);
        s.register("member_login", a::login);
        s.register("member_info", a::info);
    }

    AccountArea(StandInServer s) {
        this.s = s;
        JsonObject seed = s.seed("accounts.json").getAsJsonObject();
        for (JsonElement m : seed.getAsJsonArray("members")) s.addMember(s.gson.fromJson(m, Member.class));
        countries = seed.getAsJsonArray("countries");
        tips = seed.getAsJsonArray("tips");
        banners = seed.getAsJsonArray("banners");
        advertise = seed.getAsJsonArray("advertise");
        bankTopupList = seed.getAsJsonArray("bank_topup_list");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            s.files.put(e.getKey(), solidPng(Color.decode(e.getValue().getAsString()), 750, 300));
        }
    }

    /** A PNG of one colour. */
    static byte[] solidPng(Color c, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** {country_code, country, url}: the first country, with url = this server. */
    Object ipUrl(Call call) {
        JsonObject c = s.withSelf(countries.get(0)).getAsJsonObject();
        c.addProperty("url", s.url());
        return c;
    }

    /** [{country, country_code, url}] */
    Object countryUrls(Call call) {
        return s.withSelf(countries);
    }

    /** data = LoginPost {account, password}. */
    Object login(Call call) {
        String account = call.str("account");
        String password = call.str("password");
        if (account == null || account.trim().isEmpty()) throw new Fail("Account does not exist");
        Member m = s.member(account);
        if (m == null) throw new Fail("Account does not exist");
        if (password == null || !password.equals(m.password)) throw new Fail("Wrong account or password");
        call.answerToken(s.newToken(m));
        if (!m.phone_verified) throw new Fail(98, "Please verify your phone first");
        call.msg("Login successful");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("safety_base", m.safety_base);
        d.put("member_code", m.member_code);
        d.put("currency_code", m.currency_code);
        d.put("share_code", m.share_code);
        d.put("bank_topup_list", s.withSelf(bankTopupList));
        d.put("tips", s.withSelf(tips));
        d.put("banners", s.withSelf(banners));
        d.put("advertise", s.withSelf(advertise));
        return d;
    }

    Object info(Call call) {
        Member m = call.member();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("email", m.email);
        d.put("phone", m.phone);
        d.put("phone_area_code", m.phone_area_code);
        d.put("first_name", m.first_name);
        d.put("last_name", m.last_name);
        d.put("integral", String.valueOf(m.integral));
        d.put("balance", m.balanceText());
        d.put("member_code", m.member_code);
        d.put("share_code", m.share_code);
        return d;
    }
}
