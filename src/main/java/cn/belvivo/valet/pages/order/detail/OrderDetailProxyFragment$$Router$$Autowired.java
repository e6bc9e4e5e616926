/*
 * Copies orderNo, orderBiz and orderStatus from the fragment's arguments Bundle into its public
 * fields, using the field names as keys. getArguments() must be non-null; a missing string key
 * reads as null and a missing int key reads as 0.
 */
package cn.belvivo.valet.pages.order.detail;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class OrderDetailProxyFragment$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    OrderDetailProxyFragment substitute = (OrderDetailProxyFragment)target;
    substitute.orderNo = substitute.getArguments().getString("orderNo");
    substitute.orderBiz = substitute.getArguments().getInt("orderBiz");
    substitute.orderStatus = substitute.getArguments().getInt("orderStatus");
  }
}
