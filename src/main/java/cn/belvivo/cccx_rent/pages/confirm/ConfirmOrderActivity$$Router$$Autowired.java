/*
 * Copies three serializable intent extras into the confirm-order screen's fields whenever inject
 * is given that activity, using the same keys the activity declares as constants.
 */
package cn.belvivo.cccx_rent.pages.confirm;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class ConfirmOrderActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    ConfirmOrderActivity substitute = (ConfirmOrderActivity) target;
    // An absent extra reads as null, so the field is set to null; the activity's initData then
    // defaults pickCarStore and finishes when orderCarParam is null.
    substitute.orderCarParam = (cn.belvivo.cccx_rent.pages.car.OrderCarParam) substitute.getIntent().getSerializableExtra("order_setting_param");
    substitute.pickCarStore = (cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean.StoreFeeInfosBean) substitute.getIntent().getSerializableExtra("pickCarStore");
    substitute.recommendCircle = (cn.belvivo.cccx_rent.dto.CircleDTO) substitute.getIntent().getSerializableExtra("recommendCircleDTO");
  }
}
