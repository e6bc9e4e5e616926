package belvivo.sdk.rp.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * 解压字符串
 */
public class GzipUtils {

    /**
     * 解压gzip字符串，失败时返回原字符串
     */
    public static String decompressGzip(String str){
        // Null and empty input are returned unchanged; any IOException, including input that is
        // not gzip data, also yields the original string.
        String out = str;
        if (str != null && str.length() > 0) {
            try {
                //创建一个新的 byte 数组输出流
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                //创建一个 ByteArrayInputStream，使用 buf 作为其缓冲区数组
                ByteArrayInputStream bis = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
                //使用默认缓冲区大小创建新的输入流
                GZIPInputStream gunzip = new GZIPInputStream(bis);
                try {
                    byte[] buf = new byte[256];
                    int num;
                    //将未压缩数据读入字节数组
                    while ((num = gunzip.read(buf, 0, buf.length)) >= 0) {
                        //将指定 byte 数组中从偏移量 off 开始的 len 个字节写入此 byte 数组输出流。
                        bos.write(buf, 0, num);
                    }
                    //设置解码
                    String decoded = bos.toString("utf-8");
                    out = decoded;
                } finally {
                    // The stream is closed on both success and failure.
                    gunzip.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return out;
    }
}
