/*
 * Callbacks that the cancel-order view slots use to close the page or to confirm the cancellation.
 */
package cn.belvivo.common.travel.cancelorder;

import cn.belvivo.common.base.ContextProvider;

public interface CancelOrderActions extends ContextProvider {

    void closePage();

    void confirmCancel();

}
