/*
 * Callback that receives an unfinished-order list and returns a boolean.
 */
package cn.belvivo.common.tcp.api;

import cn.belvivo.common.travel.model.UnFinishOrderList;

public interface UnfinishedOrdersCallback {
    boolean onUnfinishedOrders(UnFinishOrderList list);
}
