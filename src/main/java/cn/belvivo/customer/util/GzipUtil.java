/*
 * GZIP-compresses a string's UTF-8 bytes and returns them Base64-encoded; null or empty input is
 * returned unchanged.
 */
package cn.belvivo.customer.util;

import com.belvivo.rxretrofit.base64.Base64Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * @desc: gzip压缩字符串并编码
 */
public class GzipUtil {

    public static String gzipEncode(String primStr) throws IOException {
        if (primStr == null || primStr.length() <= 0) {
            return primStr;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip=new GZIPOutputStream(out);
        gzip.write(primStr.getBytes("utf-8"));
        // Closing the GZIP stream writes its remaining data and trailer, so it must come before
        // the bytes are read out.
        gzip.close();

        String encode=Base64Util.encode(out.toByteArray());

        out.close();
        return encode;
    }
}
