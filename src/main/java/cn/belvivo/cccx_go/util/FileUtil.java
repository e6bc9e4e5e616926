package cn.belvivo.cccx_go.util;

import android.graphics.BitmapFactory;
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

    // The name of a file and a picture's size, for the publish upload
    /** The file's name: the part of the path after its last '/'. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The picture's width and height in pixels (0, 0 when it can't be read). */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
