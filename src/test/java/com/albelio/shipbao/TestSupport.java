package com.albelio.shipbao;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.Utils.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import standin.StandInServer;

/**
 * Runs each test against a fresh stand-in server on a free port of 127.0.0.1, with the app's
 * session statics cleared, and lets the main looper and the network run until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    protected StandInServer server;

    @Before
    public void startServer() {
        server = new StandInServer().start(0);
        // The first-request setting points at this test's server.
        RetrofitUrlManager.getInstance().setGlobalDomain(server.url());
        UserUtil.token = "";
        UserUtil.user = null;
        UserUtil.account = null;
        UserUtil.userisLogin = false;
        ConstanceUtil.FINISHED = false;
        // ButterKnife re-enables clicks by a main-looper post that an earlier test may have left unrun, and the
        // screens of earlier tests, never destroyed, would stay subscribed to the default EventBus.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Saves the seeded member's login and the server address, as a past session would have. */
    protected void saveLogin() {
        SharedpreferenceUtil.getInstance().save("api_url", server.url());
        SharedpreferenceUtil.getInstance().saveLoginMsg("demo@example.com", "123456");
    }

    /** Signs the seeded member in, as LoginActivity leaves it, and returns the screen it opens. */
    protected <T extends Activity> T loggedIn(Class<T> screen, Intent intent) {
        saveLogin();
        UserUtil.account = "demo@example.com";
        UserUtil.token = server.newToken(server.member("demo@example.com"));
        UserUtil.userisLogin = true;
        return start(screen, intent);
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the screen the given one asked for last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return start(expected, next);
    }

    /** Runs the looper and waits for the network until cond holds (at most 10 s). */
    protected void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            step();
        }
    }

    /** Lets started requests and timers finish: a few rounds of looper time and real time. */
    protected void settle() {
        for (int i = 0; i < 10; i++) step();
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts the screen shows, one string, for plain contains-checks. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The image error is shown, the loading dialog is gone and the screen is still open. */
    protected void unreadableImageReported(Activity screen) {
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("圖片解析出錯"));
        settle();
        assertFalse(((Dialog) ReflectionHelpers.getField(screen, "progressDialog")).isShowing());
        assertFalse(screen.isFinishing());
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Answers the photo picker the screen opened with count PNGs, as the system picker would. */
    protected static void answerPicker(Activity screen, int count) {
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        Intent data = new Intent();
        for (int i = 0; i < count; i++) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            Uri uri = Uri.parse("content://media/picked/" + i);
            shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
            if (i == 0) {
                data.setData(uri);
                data.setClipData(ClipData.newRawUri(null, uri));
            } else {
                data.getClipData().addItem(new ClipData.Item(uri));
            }
        }
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, data);
    }

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
