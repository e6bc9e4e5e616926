/*
 * Fills CancelDriverOrderActivity's injected fields from its launching Intent. The string extras
 * routeId and orderId and the int extras role, sourceType and cancelType are each read under their
 * own key, not under the field name.
 */
package cn.belvivo.rideshare.cancel;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class CancelDriverOrderActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    CancelDriverOrderActivity substitute = (CancelDriverOrderActivity)target;
    substitute.routeId2 = substitute.getIntent().getStringExtra("routeId");
    substitute.orderId2 = substitute.getIntent().getStringExtra("orderId");
    // Passing the field itself as the default keeps its current value when the extra is absent; a
    // missing string extra gives null instead.
    substitute.role2 = substitute.getIntent().getIntExtra("role", substitute.role2);
    substitute.sourceType2 = substitute.getIntent().getIntExtra("sourceType", substitute.sourceType2);
    substitute.cancelType2 = substitute.getIntent().getIntExtra("cancelType", substitute.cancelType2);
  }
}
