/*
 * Fills CancleReasonActivity's orderNo field from the "orderNo" string extra of the intent that
 * started it, when Router.inject is called on that activity.
 */
package cn.belvivo.cccx_rent.pages.order.cancel_reason;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class CancleReasonActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    CancleReasonActivity substitute = (CancleReasonActivity)target;
    // getStringExtra yields null when the extra is absent, leaving orderNo null.
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
  }
}
