/*
 * Reads CancelPassengerTripActivity's routeId5 from the routeId string extra and its role from the
 * role int extra, keeping role's current value when that extra is absent.
 */
package cn.belvivo.rideshare.cancel;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class CancelPassengerTripActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    CancelPassengerTripActivity substitute = (CancelPassengerTripActivity)target;
    // getStringExtra gives null when routeId is missing.
    substitute.routeId5 = substitute.getIntent().getStringExtra("routeId");
    substitute.role = substitute.getIntent().getIntExtra("role", substitute.role);
  }
}
