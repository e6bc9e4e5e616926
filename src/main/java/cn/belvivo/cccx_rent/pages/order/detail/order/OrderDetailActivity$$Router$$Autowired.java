/*
 * Injector that Router.inject runs for OrderDetailActivity. It fetches the SerializationService,
 * then copies the "order_code" intent extra into orderCode, which stays null when the extra is
 * absent.
 */
package cn.belvivo.cccx_rent.pages.order.detail.order;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class OrderDetailActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    substitute.orderCode = substitute.getIntent().getStringExtra("order_code");
  }
}
