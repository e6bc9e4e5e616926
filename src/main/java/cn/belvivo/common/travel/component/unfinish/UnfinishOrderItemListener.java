package cn.belvivo.common.travel.component.unfinish;

/**
 * Told what the user chose in the unfinished-order dialog: see the orders (in the page's notice)
 * or close it.
 */
public interface UnfinishOrderItemListener {

    boolean onNotifyShow(int orderCounts);

    boolean onNotifyClose(int orderCounts);
}
