/*
 * Copies an existing image file into the device's public DCIM/Camera folder so that it appears in
 * the gallery. saveImageToGallery picks the path by Android version. From Q on, it inserts a
 * MediaStore entry and streams the bytes into it, deleting the entry if the copy fails. Below Q,
 * it writes the file directly and broadcasts a media scan request. Each copy is named im_ plus the
 * current time in milliseconds, with a .jpg extension.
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
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class PreviewUtils {

    public static void saveImageToGallery(File file) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageToGalleryQ(file);
        } else {
            saveImageToGalleryBelowQ(file);
        }
    }

    private static void saveImageToGalleryQ(File file) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "im_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH places the entry under DCIM/Camera in shared storage without using a
        // direct file path.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Camera");
        ContentResolver contentResolver = CommonUtil.getContext().getContentResolver();
        Uri insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(file);
            os = contentResolver.openOutputStream(insertUri);
            int len = 0;
            long sum = 0;
            byte[] b = new byte[8192];
            while ((len = is.read(b)) > 0) {
                os.write(b, 0, len);
                sum += len;
            }
        } catch (Exception e) {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                }
                // Nulling os here stops the finally block from flushing and closing it a second
                // time.
                os = null;
            }
            // Removing the inserted entry on failure keeps a partly written image out of the
            // gallery; the original exception is then rethrown to the caller.
            if (insertUri != null) {
                contentResolver.delete(insertUri, null, null);
            }
            throw e;
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.flush();
                os.close();
            }
        }
    }

    @SuppressLint("ScopeStorageDetector")
    private static void saveImageToGalleryBelowQ(File file) throws Exception {
        File galleryFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!galleryFile.exists()) {
            galleryFile.mkdirs();
        }

        File copyFile = new File(galleryFile, "im_" + System.currentTimeMillis() + ".jpg");
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(file).getChannel();
            outChannel = new FileOutputStream(copyFile).getChannel();
            // transferFrom copies the full source length into the new file, starting at offset 0.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }

        // The scan broadcast asks the media scanner to index the new file so that the gallery
        // shows it.
        CommonUtil.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + copyFile.getAbsolutePath())));
    }


}
