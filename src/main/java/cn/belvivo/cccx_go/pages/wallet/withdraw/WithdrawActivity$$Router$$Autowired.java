/*
 * Copies the billingCode and requestNo string extras from the target activity's intent into its
 * fields. Each becomes null when its extra is absent, and hasBillingCode on that activity treats
 * null as no billing code.
 */
package cn.belvivo.cccx_go.pages.wallet.withdraw;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class WithdrawActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {

        serializationService =
                RouterServices.getInstance()
                      .getService(SerializationService.class);
        WithdrawActivity substitute = (WithdrawActivity) target;
        substitute.billingCode = substitute.getIntent().getStringExtra("billingCode");
        substitute.requestNo = substitute.getIntent().getStringExtra("requestNo");
    }
}
