/*
 * Route target for cancelling a driver's order. The injected extras are copied into the inherited
 * routeId, role, sourceType, orderId and cancelType, and the screen is then filled with its
 * illustration, two texts and two button labels.
 */
package cn.belvivo.rideshare.cancel;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.rideshare.R;

@Route(path = "/frbusiness/driver_order_cancel")
public class CancelDriverOrderActivity extends CancelOrderBaseActivity {

  @Autowired
  public String routeId2;
  @Autowired
  public String orderId2;
  @Autowired
  public int role2;
  @Autowired
  public int sourceType2;
  @Autowired
  public int cancelType2;
  @Override
  protected void initExtraViews() {
    routeId=routeId2;
    role=role2;
    sourceType=sourceType2;
    orderId=orderId2;
    cancelType=cancelType2;
    setupContent(R.drawable.rs_img_illustration_cancel_order,R.string.rs_driver_cancel_order_1,
        R.string.rs_driver_cancel_order_2,R.string.rs_keep_order,R.string.rs_sure_cancel);
  }
}
