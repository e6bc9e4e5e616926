/*
 * Classifies message type strings for display and turns a message into a low-version placeholder.
 */
package com.belvivo.im.imui.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.belvivo.im.R;
import com.belvivo.im.imui.bean.Message;

/**
 * message type 工具
 */
public class MessageTypeUtil {

    /**
     * 判断是否需要在界面中展示 MessageType
     */
    public static boolean shouldShowMessageType(String type) {
        // type must be non-null, because a switch on a null String throws. The listed types return
        // false and all others true; for example "1005" gives false and "3" gives true.
        switch (type) {
            case "0":
            case "1":
            case "2":
            case "7":
            case "9":
            case "-1":
            case "-5":
            case "13":
            case "14":
            case "16":
            case "50":
            case "51":
            case "1005":
                return false;
        }
        return true;
    }

    /**
     * Overwrites the type and content in place and returns the same instance. context may be null
     * only after the localized context has been built.
     */
    public static Message markLowVersion(Message message, @Nullable Context context) {
        message.messageType = "-1000";
        message.content = LocaleContextHolder.getLocalizedContext(context).getString(R.string.im_low_version);
        return message;
    }
}
