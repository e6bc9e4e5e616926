/*
 * Copies the fragment's arguments into its @Autowired fields when Router.inject runs, casting the
 * values under data_order_detail and data_order_status to OrderTaskDTO and OrderStatusDto.
 */
package cn.belvivo.cccx_rent.pages.order.detail.using;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class OrderUsingFragment$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = belvivo.sdk.router.core.RouterServices.getInstance().getService(SerializationService.class);
    OrderUsingFragment substitute = (OrderUsingFragment)target;
    // getArguments() must be non-null here; a missing key leaves its field null.
    substitute.taskDetail = (cn.belvivo.cccx_rent.dto.OrderTaskDTO)substitute.getArguments().getSerializable("data_order_detail");
    substitute.orderStatus = (cn.belvivo.cccx_rent.dto.OrderStatusDto)substitute.getArguments().getSerializable("data_order_status");
  }
}
