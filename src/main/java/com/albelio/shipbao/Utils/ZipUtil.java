/*
 * Packs a list of image files into one new zip file in a folder on external storage. Each input
 * file becomes an entry named from the current time plus its position in the list, so original
 * file names are not kept. The output passes through a CRC32-checked stream. Any read or write
 * error abandons the archive and returns null.
 */
package com.albelio.shipbao.Utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * @param list 传进来的是文件路径列表
     * @return the zip file, or null when a file could not be read or written
     */
    public static File zipImgs(List<String> list) {
        String zipPath = Environment.getExternalStorageDirectory() + "/CoeShowEc/";
        File zipFile = new File(zipPath + "upload_" + System.currentTimeMillis() + ".zip");
        File dirFile = new File(zipPath);
        if (!dirFile.exists()) {
            // If the folder cannot be created, the failure shows up as an exception when the
            // output stream opens, and the method returns null.
            dirFile.mkdirs();
        }
        try {
            ZipOutputStream zipOut = null; //创建一个压缩流
            // CheckedOutputStream keeps a CRC32 running over the compressed bytes on their way to
            // the file.
            zipOut = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(zipFile), new CRC32()));
            int index = 0;
            for (String filePath : list) {
                // The index keeps names apart when two passes fall in the same millisecond.
                String imgName = System.currentTimeMillis() + "_" + index++ + ".jpg";

                ZipEntry entry = new ZipEntry(imgName);//创建一个entry 往压缩文件中存放数据
                // putNextEntry closes the previous entry first, so entries follow one another
                // without an explicit closeEntry.
                zipOut.putNextEntry(entry);
                FileInputStream fi = new FileInputStream(filePath);//创建文件输入流并关联

                byte[] buffer = new byte[1024];
                //将数据写入压缩流中
                int length;
                // Copies each source file in 1 KB chunks until read returns -1 at end of file.
                while ((length = fi.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, length);
                }
                zipOut.flush();
                fi.close();
            }
            zipOut.flush();
            // close() writes the zip's central directory; without it the file is not a readable
            // archive.
            zipOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on any failure; the partly written zip stays on disk.
            return null;
        }
        Log.e("main", "compressFile: ---------------压缩完成");
        return zipFile;
    }
}
