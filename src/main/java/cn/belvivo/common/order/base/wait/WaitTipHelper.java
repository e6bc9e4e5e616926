/*
 * Picks a waiting tip from app settings based on order status and wait count. Status 1 gives three
 * levels: a count of 1 or less, 5 or more, and 2 to 4 in between. Status 2 gives the arrival text
 * and any other status gives null.
 */
package cn.belvivo.common.order.base.wait;

import cn.belvivo.common.config2.AppSettings;

/**
 * 等待提示文案
 * <p>
 *
 */
public class WaitTipHelper {

    public static int waitTipCount;

    /**
     * 获取对应的等待 Tip
     *
     * @param waitCount   等待计数
     * @param orderStatus 订单状态
     */
    public static String getWaitTip(long waitCount, int orderStatus) {
        if (orderStatus == 1) {
            if (waitCount <= 1) {
                return AppSettings.getWaitingForPickupMin();
            } else if (waitCount >= 5) {
                return AppSettings.getWaitingForPickupMax();
            } else {
                return AppSettings.getWaitingForPickupMid();
            }
        } else if (orderStatus == 2) {
            return AppSettings.getArriveDest();
        }
        return null;
    }
}
