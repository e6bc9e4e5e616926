package cn.belvivo.business.module.side;

import cn.belvivo.business.dto.response.OrderDetails;

/**
 * The order page (/business/frg_detail): it loads the order, then shows
 * the page of the order's status.
 */
public interface SideBarContract {

    interface SideBarView {
        void onOrderDetails(OrderDetails orderDetails);

        void onQueryFailed();
    }
}
