/*
 * Copies the string extras orderId, groupOrderId, templateId and messageType from the target
 * OrderDetailActivity's launch Intent into its fields when inject runs, overwriting them; an
 * absent extra sets the field to null. Any other target type fails the cast.
 */
package cn.belvivo.rideshare.order.detail;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class OrderDetailActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.groupOrderId = substitute.getIntent().getStringExtra("groupOrderId");
    substitute.templateId = substitute.getIntent().getStringExtra("templateId");
    substitute.messageType = substitute.getIntent().getStringExtra("messageType");
  }
}
