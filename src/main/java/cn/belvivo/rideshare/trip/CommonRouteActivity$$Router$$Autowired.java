/*
 * Copies the launching Intent's extras into CommonRouteActivity's fields when inject is called
 * with that activity. The serialized routes under "routeId" and "routeData" go into routeById and
 * routeData. The int "userType" goes into userType, keeping the field's current value when absent.
 * It also fetches the serialization service from RouterServices.
 */
package cn.belvivo.rideshare.trip;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import cn.belvivo.rideshare.trip.entity.RouteData;

public class CommonRouteActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    CommonRouteActivity substitute = (CommonRouteActivity)target;
    substitute.routeById = (RouteData) substitute.getIntent().getSerializableExtra("routeId");
    substitute.routeData = (RouteData) substitute.getIntent().getSerializableExtra("routeData");
    substitute.userType = substitute.getIntent().getIntExtra("userType", substitute.userType);
  }
}
