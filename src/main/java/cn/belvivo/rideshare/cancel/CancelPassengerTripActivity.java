/*
 * Route target for cancelling a passenger's trip. It moves the injected route id and role into the
 * inherited routeId and orderType, then binds its content with rs_keep_wait where the driver
 * screens use rs_keep_order.
 */
package cn.belvivo.rideshare.cancel;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.rideshare.R;

@Route(path = "/frbusiness/passenger_trip_cancel")
public class CancelPassengerTripActivity extends BaseCancelActivity {

  @Autowired
  public int role;
  @Autowired
  public String routeId5;
  @Override
  protected void initSubclassView() {
    routeId=routeId5;
    orderType=role;
    bindContent(R.drawable.rs_img_illustration_cancel_order_passenger,R.string.rs_passenger_cancel_trip_1,
        R.string.rs_passenger_cancel_trip_2,R.string.rs_keep_wait,R.string.rs_sure_cancel);
  }
}
