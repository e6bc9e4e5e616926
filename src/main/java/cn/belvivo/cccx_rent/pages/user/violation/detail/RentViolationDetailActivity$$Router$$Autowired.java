/*
 * Fills RentViolationDetailActivity's orderCode and workFlowCode fields from the same-named string
 * extras on its intent. The object passed to inject must be that activity, or the cast fails.
 */
package cn.belvivo.cccx_rent.pages.user.violation.detail;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class RentViolationDetailActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = belvivo.sdk.router.core.RouterServices.getInstance().getService(SerializationService.class);
        RentViolationDetailActivity substitute = (RentViolationDetailActivity)target;
        substitute.orderCode = substitute.getIntent().getStringExtra("orderCode");
        substitute.workFlowCode = substitute.getIntent().getStringExtra("workFlowCode");
    }
}
