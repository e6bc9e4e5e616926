/*
 * Classifies orders from their numeric status and type codes. The VIP-order helpers only read
 * those two codes and pass them to the int-based methods, which hold the actual rules.
 */
package cn.belvivo.customer.util;

import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;

public class OrderStateUtil {

    public static boolean isPendingVipOrder(VipOrder vipOrder){
        return isPendingStatusType(vipOrder.getOrderStatus(), vipOrder.getOrderType());

    }

    public static boolean isActiveOrderInfo(BaseOrderInfo baseOrderInfo){
        // Status 10 counts only when the order type is not 1, so status 10 with type 1 gives
        // false. Statuses -1, 1, 2 and 3 count for any type.
        return (baseOrderInfo.getUiOrderStatus() == 10 && baseOrderInfo.getOrderType() != 1)
                || baseOrderInfo.getUiOrderStatus() == -1
                || baseOrderInfo.getUiOrderStatus() == 1
                || baseOrderInfo.getUiOrderStatus() == 2
                || baseOrderInfo.getUiOrderStatus() == 3;
    }

    public static boolean isPendingOrStatusType(int orderStatus, int orderType){
        // Status 1 passes for any type. Otherwise the order passes only with status 11 and type 1.
        return orderStatus ==1 || isPendingStatusType(orderStatus, orderType);
    }

    public static boolean isPendingOrVipOrder(VipOrder vipOrder){
        return isPendingOrStatusType(vipOrder.getOrderStatus(), vipOrder.getOrderType());
    }


    public static boolean isPendingStatusType(int statusType, int vipType){
        // Both codes must match: status 11 with type 2 returns false.
        return statusType == 11 && vipType == 1;
    }
}
