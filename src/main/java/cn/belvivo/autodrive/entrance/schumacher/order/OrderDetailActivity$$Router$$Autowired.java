/*
 * Router injection helper for OrderDetailActivity: inject casts the target to that activity and
 * copies the "mOrderNo" intent extra into its orderNo field.
 */
package cn.belvivo.autodrive.entrance.schumacher.order;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class OrderDetailActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    // orderNo ends up null when the launching intent has no "mOrderNo" extra.
    substitute.orderNo = substitute.getIntent().getStringExtra("mOrderNo");
  }
}
