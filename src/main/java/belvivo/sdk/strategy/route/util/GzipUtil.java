/*
 * Gzip-compresses UTF-8 text into a string holding one byte per char, and reverses that; null or
 * empty input is returned unchanged.
 */
package belvivo.sdk.strategy.route.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩工具类
 */
public class GzipUtil {
    /**
     * 压缩命令
     */
    public static String gzipCompress(String src) throws IOException {
        String result = src;
        if (src != null && src.length() > 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(src.getBytes("utf-8"));
            gzip.close();
            // ISO-8859-1 maps every byte from 0 to 255 to exactly one char, so the compressed
            // bytes survive the trip through a String and back.
            result = out.toString("ISO-8859-1");
            out.close();
        }
        return result;
    }

    /**
     * 解压命令
     */
    public static String gzipDecompress(String src) throws IOException {
        String result = src;
        if (src != null && src.length() > 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Input must carry a gzip stream encoded this way; other text fails the gzip header
            // check with an IOException.
            ByteArrayInputStream in = new ByteArrayInputStream(src.getBytes("ISO-8859-1"));
            GZIPInputStream ungzip = new GZIPInputStream(in);
            try {
                byte[] buffer = new byte[256];
                int n;
                // read returns -1 at end of stream. The bytes are decoded as UTF-8 only after all
                // are read, so a multibyte character split across 256-byte reads stays intact.
                while ((n = ungzip.read(buffer)) >= 0) {
                    out.write(buffer, 0, n);
                }
                result = out.toString("utf-8");
            } finally {
                ungzip.close();
            }
        }
        return result;
    }
}
