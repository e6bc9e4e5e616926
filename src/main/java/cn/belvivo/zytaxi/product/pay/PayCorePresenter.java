/*
 * Generic pay-flow presenter base that passes the fragment view to PayFlowPresenter and adds no
 * behaviour.
 */
package cn.belvivo.zytaxi.product.pay;

import cn.belvivo.zytaxi.product.pay.base.BaseCustomPayFragment;
import cn.belvivo.zytaxi.product.pay.base.PayFlowPresenter;

public abstract class PayCorePresenter extends PayFlowPresenter {

    protected PayCorePresenter(BaseCustomPayFragment view) {
        super(view);
    }

}
