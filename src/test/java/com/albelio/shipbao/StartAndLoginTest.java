package com.albelio.shipbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.Utils.UserUtil;
import com.albelio.shipbao.Utils.http.BaseEntity;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.model.httpentity.LoginPost;
import com.albelio.shipbao.ui.activity.LoginActivity;
import com.albelio.shipbao.ui.activity.MainActivity;
import com.albelio.shipbao.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import standin.StandInServer;

/** The start chain: splash, first-run server lookup, sign-in, and the signed request itself. */
public class StartAndLoginTest extends TestSupport {

    @Test
    public void firstStartSavesTheCountryServerAndOpensLogin() {
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        // peekNextStartedActivity leaves the Intent queued, so follow can still take it off and
        // start it.
        waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        follow(welcome, LoginActivity.class);
        // The splash's first-run lookup must have stored this test's server address and the
        // country code HK.
        assertEquals(server.url(), SharedpreferenceUtil.getInstance().get("api_url"));
        assertEquals("HK", SharedpreferenceUtil.getInstance().get("country_code"));
    }

    @Test
    public void leavingTheSplashWhileTheServerLookupIsPendingOpensNothing() throws Exception {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup();
        WelcomeActivity welcome = splash.get();
        // Small looper steps until the splash animation ends and other_ip_url goes out, then until its answer waits.
        long end = System.currentTimeMillis() + 10_000;
        while (welcome.findViewById(R.id.icon).getTranslationY() != -200f && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(5);
        // Past the deadline the answer never came, and the check below would pass without proving
        // anything.
        assertTrue("the answer came", System.currentTimeMillis() < end);
        welcome.finish();
        // The screen is finished and destroyed while the answer still waits unrun, so the answer
        // is handled only after the screen is gone.
        splash.pause().stop().destroy();
        settle();
        // The answer, run after the screen was destroyed, must not have started any activity.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void loginOpensMainAndTheAccountTabShowsTheMember() {
        // Starting LoginActivity directly skips the splash lookup, so the server address is saved
        // as the lookup would save it.
        SharedpreferenceUtil.getInstance().save("api_url", server.url());
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_account)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // follow throws an AssertionError if the login screen asked for anything other than
        // MainActivity.
        MainActivity main = follow(login, MainActivity.class);

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        // Switching tabs loads the member in the background, so this waits until the e-mail
        // appears among the shown texts.
        waitUntil(() -> texts(main).contains("demo@example.com"));
        assertTrue(texts(main).contains("HKD 500.00"));
        // A successful sign-in stores the typed password in preferences.
        assertEquals("123456", SharedpreferenceUtil.getInstance().get("password"));
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() {
        SharedpreferenceUtil.getInstance().save("api_url", server.url());
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_account)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The refusal is shown only as a toast, so this waits for the first toast.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void savedLoginGoesStraightToMain() {
        // With the address and login already saved, the splash is expected to sign in by itself
        // and skip the login screen.
        saveLogin();
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        follow(welcome, MainActivity.class);
        // After the automatic sign-in, UserUtil.token holds the token the server keeps for the
        // seeded member.
        assertEquals(server.member("demo@example.com").token, UserUtil.token);
    }

    @Test
    public void signedFieldsAreAcceptedAndChangedDataIsRefused() {
        // BodyUtil builds the request field map, including the "data" field that holds the
        // serialized LoginPost.
        Map<String, String> fields = new BodyUtil().method("member_login")
                .addData(new LoginPost("demo@example.com", "123456")).build();
        BaseEntity<?> ok = HttpUtil.getInstance().login(fields).blockingFirst();
        assertTrue(ok.isSuccess());

        // Only the password inside "data" changes, and the other fields are left as built, so the
        // server's check of the sent fields fails.
        fields.put("data", fields.get("data").replace("123456", "654321"));
        BaseEntity<?> changed = HttpUtil.getInstance().login(fields).blockingFirst();
        assertEquals(StandInServer.FAILURE, changed.getStatus());
        assertEquals("sign error", changed.getMsg());
    }
}
