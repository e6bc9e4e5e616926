/*
 * When Router.inject runs, this copies the routed "tuanyouUrl" argument from the target fragment's
 * arguments bundle into its URL field.
 */
package cn.belvivo.oil.home;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class OilHomePageOne$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    OilHomePageOne substitute = (OilHomePageOne)target;
    // A missing key leaves the field null, and OilHomePageOne.onCreate treats null like empty and
    // falls back to a default URL.
    substitute.mTuanYouUrl = substitute.getArguments().getString("tuanyouUrl");
  }
}
