/*
 * Route target for cancelling a passenger's order. It copies the injected route id, order id, role
 * and source type into the inherited fields and fixes cancelType to 2 instead of taking it from
 * the Intent. It then sets up the screen's illustration, texts and buttons.
 */
package cn.belvivo.rideshare.cancel;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.rideshare.R;

@Route(path = "/frbusiness/passenger_order_cancel")
public class CancelPassengerOrderActivity extends CancelOrderBaseActivity{


  @Autowired
  public String routeId4;
  @Autowired
  public String orderId3;
  @Autowired
  public int role3;
  @Autowired
  public int sourceType3;
  @Override
  protected void initExtraViews() {
    routeId=routeId4;
    role=role3;
    sourceType=sourceType3;
    orderId=orderId3;
    cancelType=2;
    setupContent(R.drawable.rs_img_illustration_cancel_trip_passenger,R.string.rs_passenger_cancel_order_1,
        R.string.rs_passenger_cancel_order_2,R.string.rs_keep_order,R.string.rs_sure_cancel);
  }
}
