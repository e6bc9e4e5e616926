/*
 * Fills an AlarmActivity's fields from the string extras of the Intent that launched it, one extra
 * per field, when the router injects the activity.
 */
package cn.belvivo.security.modules.alarm;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import sdk.base.router.launcher.RouterLauncher;

public class AlarmActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterLauncher.getInstance().navigation(SerializationService.class);
    // target must be an AlarmActivity or the cast throws.
    AlarmActivity substitute = (AlarmActivity)target;
    substitute.driverInfo = substitute.getIntent().getStringExtra("driverInfo");
    substitute.carInfo = substitute.getIntent().getStringExtra("carInfo");
    // The bizNo field reads the "bizLine" extra, matching the name given in its @Autowired
    // annotation.
    substitute.bizNo = substitute.getIntent().getStringExtra("bizLine");
    substitute.uType = substitute.getIntent().getStringExtra("uType");
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
  }
}
