package v4;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

/**
 * Status bar for a fragment whose header runs under it: init() takes the transparent default,
 * apply() sets it on the host activity's window.
 */
public class StatusBarHelper {
    private final Fragment fragment;
    private int statusBarColor;

    private StatusBarHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public static StatusBarHelper with(Fragment fragment) {
        return new StatusBarHelper(fragment);
    }

    public StatusBarHelper init() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public void apply() {
        fragment.requireActivity().getWindow().setStatusBarColor(statusBarColor);
    }
}
