/*
 * Copies the two routing flags from the fragment's arguments Bundle into ChargeFragment's
 * package-private fields when Router.autowire runs.
 */
package cn.belvivo.menu.module.charge;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class ChargeFragment$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    ChargeFragment substitute = (ChargeFragment) target;
    // Bundle.getBoolean returns false for a missing key, so without arguments the page opens in
    // its own-account mode.
    substitute.forOtherPay = substitute.getArguments().getBoolean("isForOtherPay");
    substitute.forOtherPayDefaultPage = substitute.getArguments().getBoolean("isForOtherPayDefaultPage");
  }
}
