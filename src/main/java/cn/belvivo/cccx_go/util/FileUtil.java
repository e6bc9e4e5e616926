package cn.belvivo.cccx_go.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files of the Go gallery.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** Whether the file at path is a GIF: it starts with "GIF8" (or, when it cannot be read, its name ends in .gif). */
    public static boolean isGif(String path) {
        if (path == null) {
            return false;
        }
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) == 4) {
                return head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
            }
            return false;
        } catch (IOException e) {
            return path.toLowerCase().endsWith(".gif");
        }
    }
}
