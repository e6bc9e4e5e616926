/*
 * Reads the "routeData" Serializable extra from CommonPassengerRouteActivity's Intent and stores
 * it, cast to RouteData, in its @Autowired field.
 */
package cn.belvivo.rideshare.trip;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;
import belvivo.sdk.router.core.RouterServices;

import cn.belvivo.rideshare.trip.entity.RouteData;

public class CommonPassengerRouteActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    CommonPassengerRouteActivity substitute = (CommonPassengerRouteActivity)target;
    // A missing extra stores null; an extra of another Serializable type makes the cast throw
    // ClassCastException.
    substitute.routeData = (RouteData)substitute.getIntent().getSerializableExtra("routeData");
  }
}
