/*
 * Abstract PayPresenter base, typed by a PayApi subtype, that hands the pay fragment unchanged to
 * the superclass constructor.
 */
package cn.belvivo.customer.product.pay;

import cn.belvivo.common.pay.order.ui.BasePayFragment;
import cn.belvivo.common.pay.order.ui.PayPresenter;
import cn.belvivo.common.pay.order.ui.PayApi;

public abstract class BasePayPresenter<T extends PayApi> extends PayPresenter<T> {

    protected BasePayPresenter(BasePayFragment view) {
        super(view);
    }

}
