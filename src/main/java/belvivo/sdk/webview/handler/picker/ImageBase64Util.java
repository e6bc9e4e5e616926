/*
 * Reads an image file whole into memory and returns it base64-encoded on one line, or "" when the
 * path is empty, the file is missing or not a regular file, or reading fails.
 */
package belvivo.sdk.webview.handler.picker;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image file to base64 text, as pages take it in a data url; "" when the file cannot be read.
 */
public class ImageBase64Util {

    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return imageToBase64(new File(path));
    }

    public static String imageToBase64(File file) {
        // isFile() rejects both missing paths and directories before any stream is opened.
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // NO_WRAP keeps line breaks out of the output, so it can be embedded as one string.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closing in finally releases the stream on both the success and the error path; a
            // failed close is ignored, since the result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
