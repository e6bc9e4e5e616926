package cn.belvivo.personal.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Android 11+ crop output: the crop app writes into a MediaStore image that this app created
 * (tempUri), and the result is copied into a private file for upload.
 */
public final class PhotoFileUtil {

    /** The MediaStore image of the crop in flight; null when none could be created. */
    public static Uri tempUri;

    private PhotoFileUtil() {
    }

    /**
     * Creates the MediaStore image the crop writes into (tempUri) and returns the private file
     * the result will be copied to.
     */
    public static File createTempFile(Context context, boolean crop) {
        String name = (crop ? "crop_" : "photo_") + System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        try {
            tempUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            tempUri = null;
        }
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
    }

    /** Copies the content behind uri into a private file; null when it can't be read. */
    public static File toFile(Context context, Uri uri) {
        File out = new File(context.getCacheDir(), "crop_result_" + System.currentTimeMillis() + ".jpg");
        ContentResolver resolver = context.getContentResolver();
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (IOException e) {
            return null;
        }
    }
}
