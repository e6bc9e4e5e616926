/*
 * Route target for cancelling a driver's trip. It passes the injected route id and role on to the
 * inherited routeId and orderType, then binds its illustration, two texts and button labels.
 */
package cn.belvivo.rideshare.cancel;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.rideshare.R;

@Route(path = "/frbusiness/driver_trip_cancel")
public class CancelDriverTripActivity extends BaseCancelActivity {

  @Autowired
  public int role;
  @Autowired
  public String routeId3;
  @Override
  protected void initSubclassView() {
    routeId=routeId3;
    orderType=role;
    bindContent(R.drawable.rs_img_illustration_cancel_order,R.string.rs_driver_cancel_trip_1,
        R.string.rs_driver_cancel_trip_2,R.string.rs_keep_order,R.string.rs_sure_cancel);
  }
}
