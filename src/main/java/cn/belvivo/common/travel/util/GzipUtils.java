/*
 * Decodes a string into bytes with StringCodec.decode, gunzips those bytes in 256-byte chunks into
 * memory and returns the result as UTF-8 text.
 */
package cn.belvivo.common.travel.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * 解压gzip字符串
 *
 */
public class GzipUtils {
    public static String decompressGzip(String str) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cn.belvivo.embedment.codec.StringCodec.decode(str));
        // The constructor reads the gzip header, so input that is not gzip throws IOException
        // here, before the try block.
        GZIPInputStream gZIPInputStream = new GZIPInputStream(byteArrayInputStream);
        try {
            byte[] buffer = new byte[256];
            while (true) {
                int read = gZIPInputStream.read(buffer);
                // A negative count marks the end of the stream.
                if (read < 0) {
                    // Decoding the whole buffer once at the end keeps multi-byte UTF-8 characters
                    // intact even when a chunk boundary splits them.
                    String result = byteArrayOutputStream.toString("utf-8");
                    return result;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } finally {
            // The gzip stream is closed on success and when a read throws.
            gZIPInputStream.close();
        }
    }

}
