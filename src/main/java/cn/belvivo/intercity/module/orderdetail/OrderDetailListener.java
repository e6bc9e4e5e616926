package cn.belvivo.intercity.module.orderdetail;

/**
 * What an intercity order's detail views ask of the page that hosts them.
 */
public interface OrderDetailListener {

    /** The user asked to cancel the order. */
    void cancelOrder(long orderId);

    /** The page's view (the map reads the height of its card, R.id.ll_card_container). */
    android.view.View getView();
}
