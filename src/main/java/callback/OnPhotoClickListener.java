package callback;

import android.view.View;

/**
 * Tap on a photo tile: its view, position, "file://" path and whether it is now checked.
 */
public interface OnPhotoClickListener {
    void onPhotoClick(View view, int position, String path, boolean checked);
}
