/*
 * Copies images picked through content Uris into the app's private cache directory, so later code
 * can work with plain file paths. copyUrisToCache calls copyUriToCache once per Uri.
 * copyUriToCache opens the stream through the ContentResolver, asks queryDisplayName for the
 * provider's display name, and writes the bytes to a cache file with a unique name. Failures are
 * swallowed and reported as null. The batch method drops those entries, so its result can be
 * shorter than its input.
 */
package com.albelio.shipbao.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageSelectUtils {

    /**
     * Shared by all threads. Its incremented value goes into every cache file name, so two copies
     * started in the same millisecond with the same display name still get distinct files.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger(0);

    private ImageSelectUtils() {
    }

    /**
     * 从 Content Uri 复制到应用缓存，返回缓存文件路径，失败返回 null。
     */
    public static String copyUriToCache(Context ctx, Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            ContentResolver resolver = ctx.getContentResolver();
            inputStream = resolver.openInputStream(uri);
            if (inputStream == null) {
                return null;
            }
            String baseName = queryDisplayName(resolver, uri);
            if (baseName != null) {
                // Keeps only the last path segment, so a display name containing separators cannot
                // place the file outside the cache directory.
                baseName = new File(baseName).getName();
            }
            // A missing or blank name falls back to a timestamped .jpg name.
            String name = baseName != null && !baseName.trim().isEmpty()
                    ? baseName : ("image_" + System.currentTimeMillis() + ".jpg");
            File cacheDir = ctx.getCacheDir();
            // Produces names like picked_<millis>_3_photo.png, where 3 is the counter value for
            // this copy.
            File target = new File(cacheDir, "picked_" + System.currentTimeMillis()
                    + "_" + COUNTER.incrementAndGet() + "_" + name);
            outputStream = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports no more bytes.
            while ((n = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, n);
            }
            outputStream.flush();
            return target.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, such as an unreadable stream or a write error, gives null; a partly
            // written target file stays in the cache.
            return null;
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not skip closing
            // the other.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 批量复制（同步方法，须在子线程使用）
     */
    public static ArrayList<String> copyUrisToCache(Context ctx, List<Uri> uris) {
        ArrayList<String> list = new ArrayList<>();
        // Null or empty input gives an empty, non-null list.
        if (uris == null || uris.isEmpty()) {
            return list;
        }
        for (Uri uri : uris) {
            String p = copyUriToCache(ctx, uri);
            if (p != null) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * Reads the DISPLAY_NAME column of the first row. It returns null when the provider gives no
     * cursor, no rows or no such column, or when the query throws. The cursor is closed on every
     * path.
     */
    private static String queryDisplayName(ContentResolver resolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (idx >= 0) {
                    return cursor.getString(idx);
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
