/*
 * Fills OrderReturnFragment's orderTask from its arguments: inject casts the target to that
 * fragment and reads the Serializable stored under "data_order_detail", so the fragment needs an
 * arguments Bundle before inject runs.
 */
package cn.belvivo.cccx_rent.pages.order.detail.returned;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;
import belvivo.sdk.router.core.RouterServices;

import cn.belvivo.cccx_rent.dto.OrderTaskDTO;

public class OrderReturnFragment$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    OrderReturnFragment substitute = (OrderReturnFragment)target;
    substitute.orderTask = (cn.belvivo.cccx_rent.dto.OrderTaskDTO)substitute.getArguments().getSerializable("data_order_detail");
  }
}
