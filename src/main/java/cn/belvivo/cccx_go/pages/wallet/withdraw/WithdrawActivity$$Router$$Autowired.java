package cn.belvivo.cccx_go.pages.wallet.withdraw;

import belvivo.sdk.router.core.RouterProvider;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.AutowiredInjector;

/**
 * Copies the string extras billingCode and requestNo into the withdraw activity.
 */
public class WithdrawActivity$$Router$$Autowired implements AutowiredInjector {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {

        serializationService =
                RouterProvider.getInstance()
                      .getService(SerializationService.class);
        WithdrawActivity substitute = (WithdrawActivity) target;
        // Each field is null when its extra is missing.
        substitute.billingCode = substitute.getIntent().getStringExtra("billingCode");
        substitute.requestNo = substitute.getIntent().getStringExtra("requestNo");
    }
}
