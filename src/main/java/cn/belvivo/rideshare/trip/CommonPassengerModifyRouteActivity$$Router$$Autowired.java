/*
 * Sets CommonPassengerModifyRouteActivity's single @Autowired field from the "routeData"
 * Serializable extra of its Intent, cast to RouteData.
 */
package cn.belvivo.rideshare.trip;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;
import belvivo.sdk.router.core.RouterServices;

import cn.belvivo.rideshare.trip.entity.RouteData;

public class CommonPassengerModifyRouteActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    CommonPassengerModifyRouteActivity substitute = (CommonPassengerModifyRouteActivity)target;
    // No extra gives null, which getRouteData later replaces with an empty RouteData; an extra of
    // another type throws ClassCastException.
    substitute.routeData = (RouteData)substitute.getIntent().getSerializableExtra("routeData");
  }
}
