/*
 * Deprecated holder of two enums: the outcome of a share, and the place the share started from.
 */
package cn.belvivo.common.eventbusDTO;

/**
 * 分享回调
 */

@Deprecated
public class EventBusShareCallback {
    public static enum Result {
        Success,
        Cancel,
        Fail,

    }

    public static enum From {
        PLAT4,
        MENU,
        VIP,
        AIDE,
        TAXI,
    }
}
