/*
 * Streams the file in 8 KB blocks into an MD5 digest and hex-encodes the 16 resulting bytes. A
 * null path, a missing file or a directory gives null without reading anything.
 */
package belvivo.sdk.hotfix.manager.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of a file as 32 lower-case hex digits; null when the file cannot be read.
 */
public class Md5Utils {

    public static String getMd5(String path) {
        return path == null ? null : getMd5(new File(path));
    }

    public static String getMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns the signed byte into 0 to 255, and %02x pads it to two
                // digits, so 0x0a prints as "0a" and 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Read and digest failures are printed to stderr and reported as null, the same result
            // as a missing file.
            e.printStackTrace();
            return null;
        }
    }
}
