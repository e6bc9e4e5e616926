/*
 * Maps a business line and an order status to one of three integer chat states, 1, 2 or 3, and
 * logs statuses from a fixed set as errors.
 */
package com.belvivo.im.imui.util;

import android.text.TextUtils;

import com.belvivo.im.helper.ImLog;
import com.belvivo.im.imui.constant.BizLineEnum;

public class ControlChatStatusUtil {
    /**
     * 根据业务线和订单状态判断聊天状态
     *
     * @param orderStatus 当前订单状态
     */
    public static int checkOrderStatus(String from, String bizLine, String orderId, int orderStatus) {
        // Any business line other than these three gets state 1 regardless of status.
        if (!TextUtils.equals(bizLine, BizLineEnum.SHUN_FENG_CHE.value)
                && !TextUtils.equals(bizLine, ImChatHelper.ownerLineCode)
                && !TextUtils.equals(bizLine, ImChatHelper.passengerLineCode)
        ) {
            return 1;
        }
        switch (orderStatus) {
            case 1:
                return 3;
            case 71:
            case 81:
            case 91:
            case 92:
            case 93:
                // Example: a matching line with status 92 logs the line, order id and status, then
                // returns 2.
                ImLog.error("ControlChatStatusUtil", "不应该存在这种订单状态, bizLine=" + bizLine + "\t orderId=" + orderId + "\t orderStatus=" + orderStatus);
                return 2;
            default:
                return 1;
        }

    }
}
