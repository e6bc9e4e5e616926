/*
 * Reads CancelDriverTripActivity's routeId3 from the routeId string extra and its role from the
 * role int extra.
 */
package cn.belvivo.rideshare.cancel;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class CancelDriverTripActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    CancelDriverTripActivity substitute = (CancelDriverTripActivity)target;
    substitute.routeId3 = substitute.getIntent().getStringExtra("routeId");
    // role keeps its current value if the Intent lacks this extra, while a missing routeId leaves
    // routeId3 null.
    substitute.role = substitute.getIntent().getIntExtra("role", substitute.role);
  }
}
