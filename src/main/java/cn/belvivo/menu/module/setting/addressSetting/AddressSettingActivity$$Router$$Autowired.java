/*
 * Router injector that copies the launching intent's "flag" string extra into
 * AddressSettingActivity.from; the target passed to inject must be that activity and must already
 * have its intent.
 */
package cn.belvivo.menu.module.setting.addressSetting;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class AddressSettingActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    // The cast throws ClassCastException if any other object is passed as the target.
    AddressSettingActivity substitute = (AddressSettingActivity)target;
    substitute.from = substitute.getIntent().getStringExtra("flag");
  }
}
