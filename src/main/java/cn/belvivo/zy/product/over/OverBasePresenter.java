/*
 * Abstract presenter layer over the shared pay-success presenter. It passes the finished-order
 * view straight to the base class.
 */
package cn.belvivo.zy.product.over;

import cn.belvivo.common.over.fragment.OrderPaySuccessPresenter;
import cn.belvivo.common.over.fragment.OverOrderFragment;

public abstract class OverBasePresenter extends OrderPaySuccessPresenter {
    public OverBasePresenter(OverOrderFragment view) {
        super(view);
    }
}
