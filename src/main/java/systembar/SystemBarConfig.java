/*
 * Collects status- and navigation-bar settings through chained setters on an instance made by
 * with(), then writes them all to the activity's window in one apply() call.
 */
package systembar;

import android.app.Activity;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Colours and light/dark icons of the status and navigation bars, applied together.
 */
public class SystemBarConfig {
    private final Activity activity;
    /**
     * Both flags default to false, which keeps light icons on the bars.
     */
    private boolean statusBarLight;
    private boolean navigationBarLight;
    /**
     * Colour resource ids, resolved with ContextCompat.getColor in apply(), so both must be set
     * before apply() runs.
     */
    private int statusBarColorRes;
    private int navigationBarColorRes;

    private SystemBarConfig(Activity activity) {
        this.activity = activity;
    }

    public static SystemBarConfig with(Activity activity) {
        return new SystemBarConfig(activity);
    }

    public SystemBarConfig statusBarLight(boolean light) {
        statusBarLight = light;
        return this;
    }

    public SystemBarConfig statusBarColorRes(int colorRes) {
        statusBarColorRes = colorRes;
        return this;
    }

    public SystemBarConfig navigationBarLight(boolean light) {
        navigationBarLight = light;
        return this;
    }

    public SystemBarConfig navigationBarColorRes(int colorRes) {
        navigationBarColorRes = colorRes;
        return this;
    }

    public void apply() {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        // true marks the bar as light, so its icons are drawn dark.
        controller.setAppearanceLightStatusBars(statusBarLight);
        controller.setAppearanceLightNavigationBars(navigationBarLight);
    }
}
