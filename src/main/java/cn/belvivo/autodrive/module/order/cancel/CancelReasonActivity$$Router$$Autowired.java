/*
 * Copies the "orderNo" and "driverNo" string extras of the activity's intent into its fields; a
 * missing extra leaves its field null.
 */
package cn.belvivo.autodrive.module.order.cancel;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class CancelReasonActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    // The target must be a CancelReasonActivity, or the cast throws ClassCastException.
    CancelReasonActivity substitute = (CancelReasonActivity)target;
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    substitute.driverNo = substitute.getIntent().getStringExtra("driverNo");
  }
}
