/*
 * Fills CancelPassengerOrderActivity's fields from the Intent extras routeId, orderId, role and
 * sourceType. Unlike the driver-order injector it reads no cancelType, because the activity sets
 * that value itself.
 */
package cn.belvivo.rideshare.cancel;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class CancelPassengerOrderActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    CancelPassengerOrderActivity substitute = (CancelPassengerOrderActivity)target;
    substitute.routeId4 = substitute.getIntent().getStringExtra("routeId");
    substitute.orderId3 = substitute.getIntent().getStringExtra("orderId");
    // The int fields fall back to their current value when the matching extra is missing.
    substitute.role3 = substitute.getIntent().getIntExtra("role", substitute.role3);
    substitute.sourceType3 = substitute.getIntent().getIntExtra("sourceType", substitute.sourceType3);
  }
}
