package cn.belvivo.cccx_go.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * What the server is told of a file it is asked to take: its MD5, by which it knows a file it
 * already holds.
 */
public final class FileUtil2 {

    private FileUtil2() {
    }

    /** The file's MD5 in hex; "" when it can't be read. */
    public static String getFileInfo(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
