/*
 * Fills a CustomerOverActivity's orderId from the long extra "orderNo" and its bizType from the
 * int extra "bizType". When an extra is absent, the field keeps its current value.
 */
package cn.belvivo.customer.over;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class CustomerOverActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = belvivo.sdk.router.core.RouterCore.getInstance().getService(SerializationService.class);
    // The cast throws ClassCastException if the target is not a CustomerOverActivity.
    CustomerOverActivity substitute = (CustomerOverActivity)target;
    substitute.orderId = substitute.getIntent().getLongExtra("orderNo", substitute.orderId);
    substitute.bizType = substitute.getIntent().getIntExtra("bizType", substitute.bizType);
  }
}
