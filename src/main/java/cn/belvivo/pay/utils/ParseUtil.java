package cn.belvivo.pay.utils;

import com.alibaba.fastjson.JSON;

/**
 * Turns request and result objects into text for logs and tracking.
 */
public class ParseUtil {

    /**
     * JSON text of the object; "null" for null, and the plain toString when it can't be
     * serialized, so tracking never breaks the payment flow.
     */
    public static String toString(Object object) {
        if (object == null) {
            return "null";
        }
        try {
            return JSON.toJSONString(object);
        } catch (Throwable t) {
            return String.valueOf(object);
        }
    }
}
