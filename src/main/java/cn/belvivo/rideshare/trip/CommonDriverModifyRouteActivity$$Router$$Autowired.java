/*
 * Fills the @Autowired fields of CommonDriverModifyRouteActivity from its launching Intent. inject
 * casts the target, then reads the Serializable extras "routeId" and "routeData" and casts each
 * one to RouteData.
 */
package cn.belvivo.rideshare.trip;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;
import belvivo.sdk.router.core.RouterServices;

import cn.belvivo.rideshare.trip.entity.RouteData;

public class CommonDriverModifyRouteActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    CommonDriverModifyRouteActivity substitute = (CommonDriverModifyRouteActivity)target;
    // A missing extra gives null; an extra of another Serializable type makes the cast throw
    // ClassCastException.
    substitute.routeId = (RouteData)substitute.getIntent().getSerializableExtra("routeId");
    substitute.routeData = (RouteData)substitute.getIntent().getSerializableExtra("routeData");
  }
}
