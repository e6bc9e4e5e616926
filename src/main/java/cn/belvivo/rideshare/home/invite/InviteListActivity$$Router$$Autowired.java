/*
 * Copies the "routeId" string extra from the launching intent into the routeId field of the
 * target, which must be an InviteListActivity because inject casts it without a check.
 */
package cn.belvivo.rideshare.home.invite;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class InviteListActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    InviteListActivity substitute = (InviteListActivity) target;
    substitute.routeId = substitute.getIntent().getStringExtra("routeId");
  }
}
