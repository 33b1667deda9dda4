package statusbar;

import android.app.Activity;
import android.graphics.Color;

/**
 * Tints the status bar with a colour darkened by alpha (0-255).
 */
public class StatusBarTint {
    public static void setColor(Activity activity, int color, int alpha) {
        float a = 1 - alpha / 255f;
        int tinted = Color.rgb((int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
        activity.getWindow().setStatusBarColor(tinted);
    }
}
