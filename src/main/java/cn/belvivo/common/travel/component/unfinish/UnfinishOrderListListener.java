package cn.belvivo.common.travel.component.unfinish;

import cn.belvivo.common.travel.model.UnFinishOrderList;

/**
 * Told the user's unfinished orders each time {@link UnfinishOrderManager} has asked for them.
 */
public interface UnfinishOrderListListener {

    /** @return whether the listener dealt with the list itself */
    boolean onOrderListLoaded(UnFinishOrderList unFinishOrderList);
}
