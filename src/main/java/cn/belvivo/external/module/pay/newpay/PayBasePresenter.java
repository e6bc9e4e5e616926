/*
 * An abstract base for pay presenters that passes the ExternalPayFragment view up to
 * DriverMenuPresenter and adds nothing.
 */
package cn.belvivo.external.module.pay.newpay;

import cn.belvivo.common.externalpay.DriverMenuPresenter;
import cn.belvivo.common.externalpay.ExternalPayFragment;

public abstract class PayBasePresenter extends DriverMenuPresenter {
    public PayBasePresenter(ExternalPayFragment view) {
        super(view);
    }
}
