/*
 * Prepares images to be sent as text. getSmallBitmap decodes a file twice: first only its bounds,
 * so calculateInSampleSize can pick a downsampling factor for a 1080 by 1080 target, then the
 * pixels at that factor. bitmapToString JPEG-compresses that bitmap and Base64-encodes it.
 * fileToString instead encodes a file's raw bytes without decoding them.
 */
package com.albelio.shipbao.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Base64Util {

    /**
     * Downsampled on decode, JPEG quality 80, then Base64.DEFAULT, which inserts line breaks in
     * the output. A missing file or one that is no decodable image throws
     * IllegalArgumentException, for the caller's error path.
     */
    public static String bitmapToString(String filePath) {
        Bitmap bitmap = getSmallBitmap(filePath);
        if (bitmap == null) throw new IllegalArgumentException("Cannot decode image: " + filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] bytes = baos.toByteArray();
        Log.e("main", "bitmapToString: 压缩后的大小=" + bytes.length);
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * 图片库压缩
     */

    public static Bitmap getSmallBitmap(String pathName) {
        // 只解析图片边沿，获取宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight but loads no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // 计算缩放比
        options.inSampleSize = calculateInSampleSize(options, 1080, 1080);
        // 完整解析图片返回bitmap
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * 方案通过inSampleSize对图片进行压缩
     */

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image no larger than the request on either side keeps a factor of 1.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller rounded ratio is taken, so the result can stay larger than the target on
            // one side. For example, 4000x3000 gives round(3.70)=4 and round(2.78)=3, so the
            // factor is 3.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    /**
     * 文件转换成Base64
     */
    public static String fileToString(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        int len = (int) file.length();
        byte[] data = new byte[len];
        fis.read(data);
        fis.close();
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
