/*
 * Produces digit-string message ids by joining a FLAG prefix, the last four digits of the user id,
 * the current milliseconds without their first two digits, and a one-digit counter. makeStringId
 * is synchronized, so the counter advances once per id; updateType changes the prefix for ids made
 * after it.
 */
package com.belvivo.im.websocket.core;

import android.text.TextUtils;

import com.belvivo.im.websocket.BasicInfoManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 生成messageId
 * <p>
 */
public final class MessageIdGenerator {

    private static String FLAG = "9";

    private static AtomicInteger count = new AtomicInteger(0);

    private static String uidStr = null;

    private static String ZERO = "0";

    private MessageIdGenerator() {
        throw new AssertionError("MessageIdGenerator has no instance");
    }


    public static void updateType(int type){
        FLAG = String.valueOf(type + 4);
    }

    public static synchronized String makeStringId() {

        //生成前缀
        StringBuffer str = new StringBuffer();
        str.append(FLAG);

        // A one-character FLAG gets a trailing 0: updateType(1) gives "5" and then "50".
        if (str.length() == 1){
            str.append(ZERO);
        }

        String uidTemp = BasicInfoManager.getInstance().getUserId();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(uidTemp)) {
            if (!TextUtils.isDigitsOnly(uidTemp)) {
                sb.append(uidTemp.replaceAll("\\D", ""));
            } else {
                sb.append(uidTemp);
            }
        }

        // Pads on the right: uid "ab12" keeps "12" and becomes "1200"; an empty uid gives "0000".
        while (sb.length() < 4) {
            sb.append(ZERO);
        }

        str.append(sb.substring(sb.length() - 4))
                .append((System.currentTimeMillis() + "").substring(2));

        // Resetting after 9 keeps the appended counter digit between 0 and 9.
        if (count.get() > 9) {
            count.set(0);
        }
        str.append(count.get());

        count.incrementAndGet();

        return str.toString();
    }

}
