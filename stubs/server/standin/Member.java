// Stand-in for the service's own server: a test/try tool, not the real server.
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** A member account held in memory. Field names follow the service's JSON names. */
public class Member {
    public int id;
    public String email = "";
    public String password = "";
    public String first_name = "";
    public String last_name = "";
    public String phone = "";
    public String phone_area_code = "";
    /** Kept to 2 decimals; change it through {@link #addBalance} or set it and call {@link #fix()}. */
    public BigDecimal balance = BigDecimal.ZERO;
    /** Points. */
    public int integral;
    public String member_code = "";
    public String share_code = "";
    public String currency_code = "HKD";
    public float safety_base;
    /** False until the phone is verified by SMS code; login answers 98 meanwhile. */
    public boolean phone_verified = true;
    /** The token of the latest login; null before any login. Not part of the seed file. */
    public transient String token;

    /** Rounds the balance to 2 decimals and turns absent strings into "". */
    public Member fix() {
        balance = (balance == null ? BigDecimal.ZERO : balance).setScale(2, RoundingMode.HALF_UP);
        if (email == null) email = "";
        if (password == null) password = "";
        if (first_name == null) first_name = "";
        if (last_name == null) last_name = "";
        if (phone == null) phone = "";
        if (phone_area_code == null) phone_area_code = "";
        if (member_code == null) member_code = "";
        if (share_code == null) share_code = "";
        if (currency_code == null) currency_code = "HKD";
        return this;
    }

    /** Adds (or, when negative, takes) an amount; the result is kept to 2 decimals. */
    public void addBalance(BigDecimal amount) {
        balance = balance.add(amount).setScale(2, RoundingMode.HALF_UP);
    }

    /** The balance as the app shows it, e.g. "500.00". */
    public String balanceText() {
        return balance.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
