/*
 * Copies the serializable arguments stored under "data_order_detail" and "data_order_status" from
 * an OrderReserveFragment's argument bundle into its orderTask and orderStatus fields, so the
 * target must be that fragment and must already carry its arguments.
 */
package cn.belvivo.cccx_rent.pages.order.detail.reserve;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import cn.belvivo.cccx_rent.dto.OrderStatusDto;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;

public class OrderReserveFragment$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    OrderReserveFragment substitute = (OrderReserveFragment)target;
    substitute.orderTask = (OrderTaskDTO)substitute.getArguments().getSerializable("data_order_detail");
    substitute.orderStatus = (OrderStatusDto)substitute.getArguments().getSerializable("data_order_status");
  }
}
