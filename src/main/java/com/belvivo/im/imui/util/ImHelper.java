/*
 * Decides which message types trigger a low-version notice, and rewrites such a message into an
 * upgrade prompt.
 */
package com.belvivo.im.imui.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.belvivo.im.R;
import com.belvivo.im.imui.bean.Message;

public class ImHelper {
    //判断是否是需要提醒版本低的消息类型
    public static boolean isRemindVersionLowMsgType(String msgType) {
        // The listed types return false; any other type returns true.
        switch (msgType) {
            case "0":
            case "2":
            case "7":
            case "-5":
            case "9":
            case "1005":
            case "50":
            case "51":
            case "1":
            case "-1":
            case "13":
                return false;
        }
        return true;
    }


    public static Message setMsgTypeOtherAndUpgradeContent(Message message, @Nullable Context context) {

        // Mutates and returns the same message. The context is used only if LocaleUtil has not yet
        // cached one.
        message.messageType = "-1000";
        message.content = LocaleUtil.getLocalContext(context).getString(R.string.im_low_version);
        return message;
    }
}
