/*
 * Drives the launcher activity and each activity it starts in one loop that idles the main looper
 * in 100 ms steps. Screen text is compared between passes to tell when a screen has settled. The
 * run stops 4 s after a print with no further change, or after 30 s.
 */
package com.albelio.shipbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.albelio.shipbao.Utils.SharedpreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.time.Duration;

import standin.StandInServer;

/**
 * The start command (README): the stand-in server on the port of the app's first-server setting, then the real App
 * and the manifest's launcher activity, following each screen the app opens and printing it once it settles.
 * Not a test (surefire picks only *Test); run with -Dtest=RunApp, and -Dlogin=saved to start signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The port comes from api_base_url, so the app's requests reach this server without any
        // change to its setting.
        int port = URI.create(app.getString(R.string.api_base_url)).getPort();
        StandInServer server = new StandInServer().start(port);
        try {
            if ("saved".equals(System.getProperty("login"))) {
                // With -Dlogin=saved, the saved API address and credentials are written before
                // launch.
                SharedpreferenceUtil.getInstance().save("api_url", server.url());
                SharedpreferenceUtil.getInstance().saveLoginMsg("demo@example.com", "123456");
            }
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity current = open(launch);
            String shown = "";
            boolean printed = false;
            long changed = System.currentTimeMillis();
            long end = changed + 30_000;
            // A screen is printed once its text has stayed the same for 1.5 s; after printing, 4 s
            // more without change ends the run.
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next != null) {
                    // A screen that starts another before it settled is printed just before the
                    // switch, so it still appears in the output.
                    if (!printed) print(current);
                    current = open(next);
                    printed = false;
                    changed = System.currentTimeMillis();
                }
                String texts = TestSupport.texts(current);
                if (!texts.equals(shown)) {
                    shown = texts;
                    changed = System.currentTimeMillis();
                } else if (!printed && System.currentTimeMillis() - changed > 1500) {
                    print(current);
                    printed = true;
                } else if (printed && System.currentTimeMillis() - changed > 4000) {
                    break;
                }
            }
        } finally {
            // The server is stopped even if opening a screen throws.
            server.stop();
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + TestSupport.texts(screen).trim());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class is resolved from the intent's component, and asSubclass throws if it is not an
        // Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
