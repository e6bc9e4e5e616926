/*
 * Reads intent extras keyed "orderNo" and "orderType" into the matching fields of a
 * VDOrderOverActivity when the router injects it. Each field keeps its current value when its
 * extra is absent, so both stay 0 on a fresh activity.
 */
package cn.belvivo.valet.pages.order.over.base.base;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class VDOrderOverActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    VDOrderOverActivity substitute = (VDOrderOverActivity)target;
    substitute.orderNo = substitute.getIntent().getLongExtra("orderNo", substitute.orderNo);
    substitute.orderType = substitute.getIntent().getIntExtra("orderType", substitute.orderType);
  }
}
