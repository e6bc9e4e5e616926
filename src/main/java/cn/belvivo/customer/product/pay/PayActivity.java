/*
 * Routed activity for the pay page at "/vip/pay". The static factories build its launch Intent
 * from an order number, a business number and an auto-jump flag, and the activity supplies a
 * PayFragment as its content.
 */
package cn.belvivo.customer.product.pay;

import android.content.Context;
import android.content.Intent;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.pay.order.ui.BasePayFragment;
import cn.belvivo.common.pay.order.ui.PayActivity2;

@Route(path = "/vip/pay")
public class PayActivity extends PayActivity2 implements MapFragmentHolder {
  /**
   * Same as newIntentWithAutoJump with autoJump set to false.
   */
  public static Intent newIntent(Context context,String orderNo,int bizNo){
    return newIntentWithAutoJump(context,orderNo,bizNo,false);
  }

  public static Intent newIntentWithAutoJump(Context context,String orderNo,int bizNo,boolean autoJump){
    Intent intent = new Intent(context,PayActivity.class);
    intent.putExtra("PARAMS_ORDERID",orderNo);
    intent.putExtra("PARAMS_ORDERTYPE",bizNo);
    intent.putExtra("PARAMS_IS_AUTO_JUMP",autoJump);
    return intent;
  }

  @Override
  protected BasePayFragment createContentFragment(){
    // Builds the fragment from the orderId, orderType2 and autoJump fields inherited from
    // PayActivity2.
    return PayFragment.newInstance(orderId,orderType2,autoJump);
  }
}
