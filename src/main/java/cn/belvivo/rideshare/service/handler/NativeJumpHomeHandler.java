/*
 * Answers the JS bridge method nativeJumpHome. It first saves the car and user caches for the
 * current user id, discarding any failure. Then, if an Activity is attached, it routes to the home
 * page with refreshStatus set to true and finishes that Activity. No reply is sent through the
 * callback.
 */
package cn.belvivo.rideshare.service.handler;

import android.app.Activity;
import android.os.Bundle;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

import cn.belvivo.rideshare.f.d.CarInfoCache;
import cn.belvivo.rideshare.f.d.UserInfoCache;
import cn.belvivo.rideshare.utils.RideshareUtils;

@JsBridgeHandler
public class NativeJumpHomeHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeJumpHome";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {

        // Every Throwable from saving is caught and dropped, so a cache failure never blocks the
        // jump home.
        try {
            new CarInfoCache(RideshareUtils.getUserId(), getContext().getApplicationContext()).saveCarInfo();
            new UserInfoCache(RideshareUtils.getUserId(), getContext().getApplicationContext()).saveUserInfo();
        } catch (Throwable e) {

        }


        Activity activity = this.getActivity();

        // Without an Activity the method returns before routing, so neither navigation nor finish
        // happens.
        if(activity == null){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshStatus", true);
        // Navigation is started from getContext rather than from the Activity fetched above.
        RouterServices.getInstance()
                .build("/frbusiness/home")
                .with(bundle)
                .navigation(getContext());

        // The Activity is finished only after the home route has been requested.
        activity.finish();

    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
