/*
 * Injector that Router.inject runs for OrderDetailFragment. It reads the Serializable stored under
 * "order_detail_data" in the fragment arguments into orderDetail, so the arguments must be set
 * first, as OrderDetailActivity does.
 */
package cn.belvivo.cccx_rent.pages.order.detail.order;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import cn.belvivo.cccx_rent.dto.OrderDetailDTO;

public class OrderDetailFragment$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    OrderDetailFragment substitute = (OrderDetailFragment)target;
    substitute.orderDetail = (cn.belvivo.cccx_rent.dto.OrderDetailDTO)substitute.getArguments().getSerializable("order_detail_data");
  }
}
