/*
 * Works with order status codes: one method tests whether a UI status counts as in progress, the
 * other maps raw order statuses to UI statuses.
 */
package cn.belvivo.zy.utils;

import cn.belvivo.common.travel.model.ui.BaseOrderInfo;

public class OrderStatusUtils {
    /**
     * description 是否行程中
     */
    public static boolean isOrderInProgress(BaseOrderInfo serviceOrder) {
        // Statuses -1, 1, 2 and 3 always count as in progress, while 10 counts only when the order
        // type is not 1; serviceOrder must be non-null.
        return (serviceOrder.getUiOrderStatus() == 10 && serviceOrder.getOrderType() != 1) ||
                serviceOrder.getUiOrderStatus() == -1 ||
                serviceOrder.getUiOrderStatus() == 1 ||
                serviceOrder.getUiOrderStatus() == 2 ||
                serviceOrder.getUiOrderStatus() == 3;
    }

    /**
     * Example: raw 1 or 2 gives -1, 11 gives 10 and 4 gives 7; any code not listed, such as 0 or
     * 14, comes back unchanged.
     */
    public static int convertOrderStatus(int orderStatus) {
        //将订单状态转成 UI 订单状态
        switch (orderStatus) {
            case 1:
            case 2:
                return -1;
            case 3:
            case 8:
                return 3;
            case 4:
                return 7;
            case 5:
                return 4;
            case 6:
                return 6;
            case 7:
                return 5;
            case 9:
                return 1;
            case 10:
                return 8;
            case 11:
                return 10;
            case 12:
                return 2;
            case 13:
                return 9;

            default:
                return orderStatus;
        }
    }

}
