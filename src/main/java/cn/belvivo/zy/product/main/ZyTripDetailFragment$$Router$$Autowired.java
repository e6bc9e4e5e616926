/*
 * Copies orderNo, orderBiz and orderStatus from ZyTripDetailFragment's arguments into its public
 * fields, for the fragment's Router.inject call in onCreate.
 */
package cn.belvivo.zy.product.main;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class ZyTripDetailFragment$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class); 
    ZyTripDetailFragment substitute = (ZyTripDetailFragment)target;
    // The arguments bundle must be set on the fragment. A missing int key reads as 0.
    substitute.orderNo = substitute.getArguments().getString("orderNo");
    substitute.orderBiz = substitute.getArguments().getInt("orderBiz");
    substitute.orderStatus = substitute.getArguments().getInt("orderStatus");
  }
}
