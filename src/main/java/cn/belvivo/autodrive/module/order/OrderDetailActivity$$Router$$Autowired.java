/*
 * Fills an OrderDetailActivity's mOrderNo field from the string extra of the same name in the
 * activity's launch intent, after looking up the router's serialization service.
 */
package cn.belvivo.autodrive.module.order;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class OrderDetailActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    // Null when the intent carries no such extra.
    substitute.mOrderNo = substitute.getIntent().getStringExtra("mOrderNo");
  }
}
