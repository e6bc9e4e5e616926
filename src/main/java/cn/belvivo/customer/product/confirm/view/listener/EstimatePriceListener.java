/*
 * Callbacks delivering estimated price info, with separate methods for the first load and later
 * updates.
 */
package cn.belvivo.customer.product.confirm.view.listener;

import cn.belvivo.customer.model.confirm.EstimatePriceInfo;

public interface EstimatePriceListener {
    void onEstimatePriceLoaded(EstimatePriceInfo info);

    void onEstimatePriceUpdated(EstimatePriceInfo info);
}
