/*
 * Copies string extras from an AlarmActivity's launching intent into its annotated fields when the
 * router injects it. The bizNo field reads the extra keyed "bizLine", and each other field reads
 * the key matching its own name. A missing extra sets its field to null.
 */
package cn.belvivo.security.sos.alarm;

import belvivo.sdk.router.core.RouterCenter;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class AlarmActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterCenter.getInstance().getService(SerializationService.class);
    // Throws ClassCastException for any target that is not an AlarmActivity.
    AlarmActivity substitute = (AlarmActivity)target;
    substitute.driverInfo = substitute.getIntent().getStringExtra("driverInfo");
    substitute.carInfo = substitute.getIntent().getStringExtra("carInfo");
    substitute.bizNo = substitute.getIntent().getStringExtra("bizLine");
    substitute.uType = substitute.getIntent().getStringExtra("uType");
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
  }
}
