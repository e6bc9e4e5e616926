/*
 * Copies an image file into the shared DCIM/Camera gallery folder under the name "im_" plus the
 * current milliseconds plus ".jpg". On Android Q and later it inserts a MediaStore row and streams
 * the bytes into it. On older versions it copies the file into the public DCIM/Camera directory
 * and broadcasts a media scan so the gallery picks it up. Failures are thrown to the caller.
 */
package com.belvivo.im.imui.preview;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class ImageSaveUtil {

    public static void saveToGallery(File file) throws Exception {
        // Q is API level 29; from there the MediaStore path is taken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android Q及以上使用 MediaStore API
            saveWithMediaStore(file);
        } else {
            // Android Q以下使用传统方式
            saveToLegacyGallery(file);
        }
    }

    @SuppressLint("ScopeStorageDetector")
    private static void saveToLegacyGallery(File sourceFile) throws Exception {
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // Creates the Camera folder, and any missing parent folders, on first use.
        if (!dcim.exists()) dcim.mkdirs();

        File destFile = new File(dcim, "im_" + System.currentTimeMillis() + ".jpg");
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(sourceFile).getChannel();
            outChannel = new FileOutputStream(destFile).getChannel();
            // Copies the whole source, from position 0 for inChannel.size() bytes, in one channel
            // transfer.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            // Both channels are closed in finally, so an exception from the copy still releases
            // them.
            if (inChannel != null) inChannel.close();
            if (outChannel != null) outChannel.close();
        }

        // 触发媒体扫描
        CommonUtil.getContext().sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + destFile.getAbsolutePath())
        ));
    }

    private static void saveWithMediaStore(File sourceFile) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME,
                "im_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH puts the item in DCIM/Camera, the same folder the legacy path writes to.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + "Camera");

        ContentResolver resolver = CommonUtil.getContext().getContentResolver();
        // insert can return null, in which case opening the output stream fails and the exception
        // propagates. A row that was inserted is removed if the copy later fails.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        FileInputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(sourceFile);
            outputStream = resolver.openOutputStream(uri);

            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until read returns -1 at end of file.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (Exception e) {
            // Deletes the inserted row so a failed copy does not leave a partial gallery item,
            // then rethrows the exception.
            if (uri != null) resolver.delete(uri, null, null);
            throw e;
        } finally {
            if (inputStream != null) inputStream.close();
            if (outputStream != null) {
                // Flushing before close makes sure every buffered byte reaches the MediaStore
                // item.
                outputStream.flush();
                outputStream.close();
            }
        }
    }
}
