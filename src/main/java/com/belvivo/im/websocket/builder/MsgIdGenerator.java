package com.belvivo.im.websocket.builder;

import android.text.TextUtils;

import com.belvivo.im.websocket.BasicInfoManager;

import java.util.concurrent.atomic.AtomicInteger;

public final class MsgIdGenerator {
    private static String prefix = "9"; // 不同端区分
    private static AtomicInteger counter = new AtomicInteger(0);
    private static String lastId = null;
    private static String padding = "0";

    /**
     * Synchronized so the counter check, read and increment run as one step across threads; the id
     * is prefix, four uid digits, trimmed time, then the counter digit.
     */
    public synchronized static String nextMsgId() {

        StringBuffer sb = new StringBuffer();
        sb.append(prefix);
        // Pads a one-character prefix to two characters, e.g. "9" becomes "90"; a longer prefix is
        // used as is.
        if (sb.length() == 1) {
            sb.append(padding);
        }

        //用户Uid 4位数
        String uid = BasicInfoManager.getInstance().getChannel();
        StringBuilder all = new StringBuilder();
        if (!TextUtils.isEmpty(uid)) {
            if (!TextUtils.isDigitsOnly(uid)) {
                // Non-digit characters are stripped so the id stays numeric, e.g. "ab12c34"
                // becomes "1234".
                uid = uid.replaceAll("\\D", "");
                all.append(uid);
            } else {
                all.append(uid);
            }
        }
        // Left as the last four digits of the uid, right-padded with '0' when shorter: "12"
        // becomes "1200", empty becomes "0000".
        while (all.length() < 4) {
            all.append(padding);
        }
        sb.append(all.substring(all.length() - 4));

        //时间戳(毫秒) 去掉前两位
        sb.append((System.currentTimeMillis() + "").substring(2));


        // Keeps the trailing counter to one digit, 0 through 9, so ids made in the same
        // millisecond differ in that digit for up to ten calls.
        if (counter.get() > 9) {//计数器
            counter.set(0);
        }

        sb.append(counter.get());

        counter.getAndIncrement();

        return sb.toString();
    }

    /**
     * 设置不同端的prefix
     *
     * @param appType
     */
    public static void setPrefix(int appType) {
        prefix = String.valueOf(4 + appType);
    }
}
