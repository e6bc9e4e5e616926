/*
 * Abstract presenter base that only forwards the pay fragment view to PayPresenter.
 */
package cn.belvivo.zy.product.pay;

import cn.belvivo.common.pay.order.ui.BasePayFragment;
import cn.belvivo.common.pay.order.ui.PayPresenter;

public abstract class ZyPayBaseActivity extends PayPresenter {

    protected ZyPayBaseActivity(BasePayFragment view) {
        super(view);
    }
}
