/*
 * Reads the orderNo and orderType extras from ZyOverActivity's intent. A missing extra keeps the
 * field's current value, and the activity later falls back to other keys while a field is still 0.
 */
package cn.belvivo.zy.product.over;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class ZyOverActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class); 
    ZyOverActivity substitute = (ZyOverActivity)target;
    // The field itself is the default, so a value set before injection survives a missing extra.
    substitute.orderNo = substitute.getIntent().getLongExtra("orderNo", substitute.orderNo);
    substitute.orderType = substitute.getIntent().getIntExtra("orderType", substitute.orderType);
  }
}
