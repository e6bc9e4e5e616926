/*
 * Ends a coupon-picking page. The page's aide_select_coupon call is answered, then the chosen
 * coupon number is returned to the activity that started this one, and this activity closes.
 */
package cn.belvivo.common.h5.handler;

import android.app.Activity;
import android.content.Intent;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

/**
 * 选择优惠券
 */
@JsBridgeHandler
public class SelectCouponHandler extends JSBHandler<SelectCouponHandler.Params> {

    private static final String METHOD_NAME = "aide_select_coupon";

    @Override
    protected void handle(Params params, CallBackFunction callBackFunction) {
        Activity activity = getActivity();
        if (activity == null) {
            // Without an activity there is no caller to hand a result to, so only the 10005 reply
            // is sent.
            callBackFunction.onCallBack(new JSBResponseEntity(10005).toJsonString());
            return;
        }
        callBackFunction.onCallBack(new JSBResponseEntity().toJsonString());

        Intent intent = new Intent();
        // couponNo is passed exactly as the page sent it, a String that is null when the page
        // omits it.
        intent.putExtra("couponNo", params.couponNo);

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    public static class Params extends JSBRequestParams {
        //优惠券未选中
        public static final int COUPONNO_UNSELECT = -1;
        //优惠券编号
        public String couponNo;
    }
}
