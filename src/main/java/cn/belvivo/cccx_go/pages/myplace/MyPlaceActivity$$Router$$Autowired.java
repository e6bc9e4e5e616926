/*
 * Called through the router's injector to copy the "type" string extra from MyPlaceActivity's
 * launching intent into its type field.
 */
package cn.belvivo.cccx_go.pages.myplace;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class MyPlaceActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object object) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    MyPlaceActivity target = (MyPlaceActivity)object;
    // This is null when the intent lacks the extra, and the activity treats null as empty.
    target.type = target.getIntent().getStringExtra("type");
  }
}
