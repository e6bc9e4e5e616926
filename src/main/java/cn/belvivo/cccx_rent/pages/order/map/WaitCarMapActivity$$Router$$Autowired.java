/*
 * Copies the "orderCode", "workFlowCode" and "orderStatus" intent extras into the matching fields
 * of a WaitCarMapActivity passed in as an untyped target.
 */
package cn.belvivo.cccx_rent.pages.order.map;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class WaitCarMapActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    WaitCarMapActivity substitute = (WaitCarMapActivity)target;
    substitute.orderCode = substitute.getIntent().getStringExtra("orderCode");
    substitute.workFlowCode = substitute.getIntent().getStringExtra("workFlowCode");
    // When the extra is absent, orderStatus keeps the value the field already holds.
    substitute.orderStatus = substitute.getIntent().getIntExtra("orderStatus", substitute.orderStatus);
  }
}
