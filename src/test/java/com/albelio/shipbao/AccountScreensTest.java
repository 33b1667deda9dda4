/*
 * Drives the account, settings and information screens under Robolectric against a local test
 * server, checking both what the screens show and what the server ends up holding. Each test
 * reaches the login screen or a logged-in screen through helpers, clicks real views and waits with
 * waitUntil for replies before asserting. State carried between steps lives in the server's
 * members and areas, in SharedpreferenceUtil and in UserUtil.token. The private helpers at the end
 * open the login screen or the fourth tab, register a second member straight on the server, type
 * credentials and fetch served pages.
 */
package com.albelio.shipbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.Utils.UserUtil;
import com.albelio.shipbao.ui.activity.AccountRecordActivity;
import com.albelio.shipbao.ui.activity.ChangePwdActivity;
import com.albelio.shipbao.ui.activity.ForgetPwdActivity;
import com.albelio.shipbao.ui.activity.HtmlActivity;
import com.albelio.shipbao.ui.activity.LoginActivity;
import com.albelio.shipbao.ui.activity.MainActivity;
import com.albelio.shipbao.ui.activity.QuestionActivity;
import com.albelio.shipbao.ui.activity.RegisterActivity;
import com.albelio.shipbao.ui.activity.SettingsActivity;
import com.albelio.shipbao.ui.activity.StoreActivity;
import com.albelio.shipbao.ui.activity.TeachActivity;
import com.albelio.shipbao.ui.activity.UserItemActivity;
import com.albelio.shipbao.ui.activity.VerifyPhoneActivity;
import com.albelio.shipbao.ui.activity.WebAppActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import standin.Member;
import standin.ProfileArea;

/** Account, settings and information screens. */
public class AccountScreensTest extends TestSupport {

    @Test
    public void registerCreatesTheAccountAndRefusesAWrongForm() {
        LoginActivity login = atLogin();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity reg = follow(login, RegisterActivity.class);
        reg.findViewById(R.id.tv_service_info).performClick();
        // The service terms link must open UserItemActivity; that started intent is consumed here
        // so later checks see only what comes after it.
        assertEquals(UserItemActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        settle();

        type(reg, R.id.et_emil, "new@example.com");
        type(reg, R.id.et_phone, "91234567");
        type(reg, R.id.et_first_name, "Ada");
        type(reg, R.id.et_last_name, "Wong");
        type(reg, R.id.et_pwd, "abc123");
        // The repeat password differs in its last character, so this first submit must be refused.
        type(reg, R.id.et_re_pwd, "abc124");
        // Reads the characters the verify-code view generated from its result field and joins
        // them, so the code check passes without reading the drawn image.
        type(reg, R.id.et_yzm, String.join("", (String[]) ReflectionHelpers.getField(reg.findViewById(R.id.view_verify_code), "result")));
        type(reg, R.id.et_referral_code, "DEMO8888");
        reg.findViewById(R.id.cb_agree).performClick();
        click(reg, R.id.btn_register);
        assertEquals(reg.getString(R.string.pwd_error_in_two_enter), ShadowToast.getTextOfLatestToast());
        // The refused form created no member.
        assertNull(server.member("new@example.com"));

        type(reg, R.id.et_re_pwd, "abc123");
        click(reg, R.id.btn_register);
        waitUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
        assertEquals(WebAppActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        Member m = server.member("new@example.com");
        assertEquals("Ada", m.first_name);
        // No area code was typed, yet the member holds 852.
        assertEquals("852", m.phone_area_code);
        assertEquals("abc123", m.password);
        // Registering alone leaves the phone unverified, which is what sends that member to the
        // phone check on login.
        assertFalse(m.phone_verified);

        // Sending the same form again must be refused by the server as a repeated e-mail.
        click(reg, R.id.btn_register);
        waitUntil(() -> "This e-mail is already registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnverifiedPhoneIsVerifiedBySmsCodeAndThenLogsIn() {
        registerAda();
        LoginActivity login = atLogin();
        logIn(login, "new@example.com", "abc123");
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // An unverified phone leads the login to the phone check instead of the main screen.
        VerifyPhoneActivity verify = follow(login, VerifyPhoneActivity.class);

        type(verify, R.id.edit_phone, "61112222");
        click(verify, R.id.btn_getyzm);
        ProfileArea profile = server.area(ProfileArea.class);
        // Waits until the server has issued a code for area 852 and this number, so the check
        // below compares against a real code.
        waitUntil(() -> profile.smsCode("852", "61112222") != null);
        // This code is taken to differ from the issued one; the server must refuse it and leave
        // the phone unverified.
        type(verify, R.id.edit_yzm, "12345");
        click(verify, R.id.btn_confirm);
        waitUntil(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.member("new@example.com").phone_verified);

        // The issued code passes, closes the screen and stores the new number on the member.
        type(verify, R.id.edit_yzm, profile.smsCode("852", "61112222"));
        click(verify, R.id.btn_confirm);
        waitUntil(verify::isFinishing);
        assertEquals("61112222", server.member("new@example.com").phone);

        // With the phone now verified, the same login goes straight to MainActivity.
        logIn(login, "new@example.com", "abc123");
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, MainActivity.class);
    }

    @Test
    public void aNewMembersPhoneCheckShowsNothingOfTheMemberWhoLoggedOut() {
        MainActivity main = meTab();
        main.findViewById(R.id.rl_setting).performClick();
        SettingsActivity settings = follow(main, SettingsActivity.class);
        // Logs the demo member out through the confirm dialog before a second member logs in.
        click(settings, R.id.btn_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        registerAda();
        LoginActivity login = follow(settings, LoginActivity.class);
        logIn(login, "new@example.com", "abc123");
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        VerifyPhoneActivity verify = follow(login, VerifyPhoneActivity.class);
        // The phone check of the new member must not show the previous member's number.
        assertFalse(texts(verify).contains(server.member("demo@example.com").phone));
    }

    @Test
    public void forgottenPasswordMailIsAskedForAKnownEmailOnly() {
        LoginActivity login = atLogin();
        login.findViewById(R.id.tv_forget).performClick();
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        // Passes the verify-code check the same way as on the register screen.
        type(forget, R.id.edit_yzm, String.join("", (String[]) ReflectionHelpers.getField(forget.findViewById(R.id.view_verify_code), "result")));
        type(forget, R.id.edit_email, "nobody@example.com");
        click(forget, R.id.btn_confirm);
        TextInputLayout layout = forget.findViewById(R.id.edit_email_layout);
        // An unknown address is reported as an error on the e-mail field.
        waitUntil(() -> layout.getError() != null);
        assertEquals("This e-mail is not registered", layout.getError().toString());

        type(forget, R.id.edit_email, "demo@example.com");
        click(forget, R.id.btn_confirm);
        waitUntil(forget::isFinishing);
        // Only the known address produced a reset request; the unknown one left none.
        assertEquals(Arrays.asList("demo@example.com"), server.area(ProfileArea.class).resetRequests);
        assertEquals(WebAppActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChangeNeedsTheOldOneAndLogoutForgetsIt() {
        MainActivity main = meTab();
        main.findViewById(R.id.rl_setting).performClick();
        SettingsActivity settings = follow(main, SettingsActivity.class);
        click(settings, R.id.tv_change_pwd);
        ChangePwdActivity change = follow(settings, ChangePwdActivity.class);
        // A wrong current password must leave the stored one at 123456.
        type(change, R.id.et_now_password, "000000");
        type(change, R.id.et_new_password, "654321");
        type(change, R.id.et_ensure_password, "654321");
        click(change, R.id.btn_confirm);
        waitUntil(() -> "The current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", server.member("demo@example.com").password);
        type(change, R.id.et_now_password, "123456");
        click(change, R.id.btn_confirm);
        waitUntil(change::isFinishing);
        // The right current password changes it on the server.
        assertEquals("654321", server.member("demo@example.com").password);

        click(settings, R.id.btn_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Logout closes both the main and the settings screens.
        assertTrue(main.isFinishing() && settings.isFinishing());
        // The saved password is cleared, so the next login has to be typed.
        assertEquals("", SharedpreferenceUtil.getInstance().get("password"));
        LoginActivity login = follow(settings, LoginActivity.class);
        // The old password is now refused and the new one accepted.
        logIn(login, "demo@example.com", "123456");
        waitUntil(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, "demo@example.com", "654321");
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, MainActivity.class);
    }

    @Test
    public void choosingACountrySavesItsServerAndReturnsToLogin() {
        SettingsActivity settings = loggedIn(SettingsActivity.class, new Intent());
        // Waits until the screen has loaded the country list into countryUrls before opening the
        // chooser.
        waitUntil(() -> ReflectionHelpers.getField(settings, "countryUrls") != null);
        click(settings, R.id.rl_area_select);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The server offers two countries; position 1 picks the second.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        dialog.getListView().performItemClick(null, 1, 1);
        settle();

        assertEquals("MO", SharedpreferenceUtil.getInstance().get("country_code"));
        assertEquals("Macau", SharedpreferenceUtil.getInstance().get("country_name"));
        // The chosen country's API address points at the test server's own port.
        assertEquals("http://localhost:" + server.port() + "/", SharedpreferenceUtil.getInstance().get("api_url"));
        // Changing the country drops the token, so a new login is needed.
        assertEquals("", UserUtil.token);
        assertTrue(settings.isFinishing());
        follow(settings, LoginActivity.class);
    }

    @Test
    public void termsListOpensAPageAsHtml() {
        MainActivity main = meTab();
        main.findViewById(R.id.rl_tiaokuan).performClick();
        UserItemActivity items = follow(main, UserItemActivity.class);
        waitUntil(() -> texts(items).contains("Privacy policy"));
        RecyclerView list = items.findViewById(R.id.recyclerview);
        // Child 1 is the second row, expected to be the privacy policy.
        list.getChildAt(1).performClick();
        waitUntil(() -> shadowOf(items).peekNextStartedActivity() != null);
        Intent next = shadowOf(items).peekNextStartedActivity();
        assertEquals("Privacy policy", next.getStringExtra("title"));
        // The page reaches the next screen as HTML text in the data extra, not as an address.
        assertTrue(next.getStringExtra("data").startsWith("<h3>Privacy policy</h3>"));
        HtmlActivity html = follow(items, HtmlActivity.class);
        assertTrue(texts(html).contains("Privacy policy"));
    }

    @Test
    public void faqListOpensAnAnswer() {
        MainActivity main = meTab();
        main.findViewById(R.id.rl_question).performClick();
        QuestionActivity faq = follow(main, QuestionActivity.class);
        waitUntil(() -> texts(faq).contains("How is the shipping weight worked out?"));
        ((RecyclerView) faq.findViewById(R.id.recyclerview)).getChildAt(1).performClick();
        waitUntil(() -> shadowOf(faq).peekNextStartedActivity() != null);
        assertTrue(shadowOf(faq).peekNextStartedActivity().getStringExtra("data").contains("volume weight"));
        follow(faq, HtmlActivity.class);
    }

    @Test
    public void tutorialShowsItsPagesAndCloses() {
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        main.findViewById(R.id.rl_teach).performClick();
        TeachActivity teach = follow(main, TeachActivity.class);
        // Waits for the three tutorial images; their addresses are built from the server's URL.
        waitUntil(() -> ((List<?>) ReflectionHelpers.getField(teach, "bannerList")).size() == 3);
        assertEquals(server.url() + "files/teach1.png", ((List<?>) ReflectionHelpers.getField(teach, "bannerList")).get(0));
        teach.findViewById(R.id.rl_close).performClick();
        assertTrue(teach.isFinishing());
    }

    @Test
    public void warehousesAreShownByCountryAndALineIsCopied() {
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_store).performClick();
        StoreActivity store = follow(main, StoreActivity.class);
        waitUntil(() -> texts(store).contains("Tokyo warehouse"));
        // At first only the first country's warehouses are listed.
        assertFalse(texts(store).contains("Oregon warehouse"));

        RecyclerView list = store.findViewById(R.id.recyclerview);
        ListView lines = list.getChildAt(0).findViewById(R.id.lv_address);
        // Long-pressing the first address line opens a popup, and clicking the popup's content
        // copies that line.
        lines.getOnItemLongClickListener().onItemLongClick(lines, lines.getChildAt(0), 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Receiver: Demo Chan SB10001", cm.getPrimaryClip().getItemAt(0).getText().toString());

        TabLayout tabs = store.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        // Selecting the second tab swaps the list to the other country's warehouses.
        tabs.getTabAt(1).select();
        settle();
        assertTrue(texts(store).contains("Oregon warehouse"));
        assertFalse(texts(store).contains("Tokyo warehouse"));
    }

    @Test
    public void serviceChargesAndAboutUsAreServedPages() throws IOException {
        MainActivity main = meTab();
        click(main, R.id.rl_service_charge);
        // Each item starts a web screen whose url must be a page served under information/.
        assertTrue(page(nextWebUrl()).contains("Service charges"));
        click(main, R.id.rl_about_as);
        assertTrue(page(nextWebUrl()).contains("About us"));
    }

    @Test
    public void accountRecordsArePagedNewestFirst() {
        ProfileArea profile = server.area(ProfileArea.class);
        Member demo = server.member("demo@example.com");
        // Adds records 1..11 for the demo member; the 12 rows seen later mean one more record was
        // already there.
        for (int i = 1; i <= 11; i++) profile.addRecord(demo, "-", new BigDecimal(i), "Order " + i).order = "SO" + i;
        MainActivity main = meTab();
        main.findViewById(R.id.rl_pay_record).performClick();
        AccountRecordActivity records = follow(main, AccountRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerview);
        // The first page holds 10 rows, newest first, so record 11 with amount -11.00 is among
        // them.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(texts(records).contains("-11.00"));
        assertTrue(texts(records).contains("Order: SO11"));

        list.scrollToPosition(9);
        settle();
        // An idle scroll at the last row asks for the next page: 10 shown plus the 2 left makes
        // 12, and the older record of +500.00 comes into view.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        settle();
        assertTrue(texts(records).contains("+500.00"));
    }

    @Test
    public void anExpiredLoginReturnsToTheLoginScreen() {
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        // The server issues a new token for the member, and the token the app holds is no longer
        // it; opening the fourth tab must send the app back to login and clear UserUtil.token.
        server.newToken(server.member("demo@example.com"));
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        waitUntil(main::isFinishing);
        follow(main, LoginActivity.class);
        assertEquals("", UserUtil.token);
    }

    private LoginActivity atLogin() {
        // The saved API address must point at the test server before LoginActivity starts.
        SharedpreferenceUtil.getInstance().save("api_url", server.url());
        return start(LoginActivity.class, new Intent());
    }

    /**
     * Opens the fourth page (index 3) of the ViewPager and waits until the member's e-mail shows
     * there.
     */
    private MainActivity meTab() {
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        waitUntil(() -> texts(main).contains("demo@example.com"));
        return main;
    }

    /** Registers new@example.com, whose phone is not verified yet. */
    private void registerAda() {
        // Creates the member through the server's register call, without going through the
        // register screen.
        server.call("member_register", "{\"agree\":\"1\",\"email\":\"new@example.com\",\"first_name\":\"Ada\","
                + "\"last_name\":\"Wong\",\"phone\":\"91234567\",\"phone_area_code\":\"852\",\"password\":\"abc123\","
                + "\"confirm_password\":\"abc123\"}", "");
    }

    /**
     * Callers then wait for the next started activity or for a toast.
     */
    private void logIn(LoginActivity login, String account, String password) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Clicks, then lets ButterKnife's one-click-at-a-time guard reset for the next click. */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Takes the next activity started anywhere in the app, which must be a WebAppActivity, and
     * returns its url extra.
     */
    private String nextWebUrl() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    private String page(String url) throws IOException {
        assertTrue(url.startsWith(server.url() + "information/"));
        // Fetches the page over HTTP and decodes it as UTF-8 so its text can be searched.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
