/*
 * Copies the "routeId" and "routeData" Intent extras into CommonDriverRouteActivity's @Autowired
 * fields. Each extra is read as a Serializable and cast to RouteData.
 */
package cn.belvivo.rideshare.trip;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;
import belvivo.sdk.router.core.RouterServices;

import cn.belvivo.rideshare.trip.entity.RouteData;

public class CommonDriverRouteActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    CommonDriverRouteActivity substitute = (CommonDriverRouteActivity)target;
    substitute.routeId = (RouteData)substitute.getIntent().getSerializableExtra("routeId");
    // An absent extra leaves the field null, which getRouteData later turns into an empty
    // RouteData; a wrongly typed extra throws ClassCastException here.
    substitute.routeData = (RouteData)substitute.getIntent().getSerializableExtra("routeData");
  }
}
