package cn.belvivo.customer.product.home.cfo;

import cn.belvivo.customer.product.home.cfo.model.CallForOtherConfig;

/**
 * The call-for-other page as its presenter sees it.
 */
public interface CallForOtherView {

    /**
     * Shows the leave-message labels and the safeguard icons; a null config hides both.
     */
    void showConfig(CallForOtherConfig config);
}
