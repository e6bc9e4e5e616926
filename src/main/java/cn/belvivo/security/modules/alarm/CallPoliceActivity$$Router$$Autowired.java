/*
 * Fills a CallPoliceActivity's five routed fields from string extras of the same names on its
 * intent. An extra that is missing leaves its field null.
 */
package cn.belvivo.security.modules.alarm;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class CallPoliceActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    // The target must be a CallPoliceActivity; any other type throws ClassCastException here.
    CallPoliceActivity substitute = (CallPoliceActivity)target;
    substitute.driverInfo = substitute.getIntent().getStringExtra("driverInfo");
    substitute.carInfo = substitute.getIntent().getStringExtra("carInfo");
    substitute.bizLine = substitute.getIntent().getStringExtra("bizLine");
    substitute.uType = substitute.getIntent().getStringExtra("uType");
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
  }
}
