/*
 * Handles the H5 "nativeGetCityPicker" call by opening the native city list and returning the
 * chosen city. The handle method checks login, stores the callback and starts
 * WebViewAssistActivity. That activity's EventBusCreate event triggers navigation to
 * "/common/commonCity" with biz 99. onActivityResult then answers with cityName and cityCode, or
 * with code 500 when no city comes back.
 */
package cn.belvivo.common.h5.handler;

import android.app.Activity;
import android.content.Intent;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.assist.EventBusCreate;
import belvivo.sdk.webview.handler.assist.WebViewAssistActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.cityselect.CityModel;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选城
 *
 */
@JsBridgeHandler
public class NativeGetCityPickerHandler extends JSBHandler implements WebViewAssistActivity.ActivityResultCallback {

    private static final String METHOD_NAME = "nativeGetCityPicker";

    /**
     * Set by handle and read by onActivityResult after the city page returns.
     */
    private CallBackFunction callBackFunction;

    @Override
    protected void handle(JSBRequestParams params, CallBackFunction callBackFunction) {
        Activity activity = getActivity();

        // Logged-out users get a 500 response without any page being opened.
        if (!UserPrefs.isLogin()) {
            ToastUtil.showMessage("帐号未登录");
            callBackFunction.onCallBack(new JSBResponseEntity(500, "帐号未登录").toJsonString());
            return;
        }

        // With no activity the callback is never called.
        if (activity == null) {
            return;
        }

        this.callBackFunction = callBackFunction;
        //打开自定义 activity 获取选定的城市
        activity.startActivity(WebViewAssistActivity.intent(activity, this));
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCreate(EventBusCreate eventBusCreate) {
        // Skips EventBusCreate events that belong to other handlers, since each registered handler
        // receives every event.
        if (!eventBusCreate.equalsHandler(this)) {
            return;
        }
        startAddress(eventBusCreate.getWebViewAssistActivity());
    }

    private void startAddress(WebViewAssistActivity webViewAssistActivity) {
        Postcard postcard = Router.buildPostcard("/common/commonCity");
        postcard.withInt("biz", 99);
        // Registered before navigation so the city page's result is delivered to onActivityResult;
        // request code 0X01 is not checked there.
        webViewAssistActivity.setActivityResultCallback(this);
        postcard.navigation(webViewAssistActivity, 0X01);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebViewAssistActivity webViewAssistActivity) {
        // With no activity the result is dropped and nothing is answered.
        if (getActivity() == null) {
            return;
        }

        // Only RESULT_OK with data reads the "CITY_RESULT" CityModel; a cancel or empty result
        // gives code 500 when a callback is present.
        if (resultCode == Activity.RESULT_OK && data != null) {
            CityModel cityModel = (CityModel) data.getSerializableExtra("CITY_RESULT");

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("cityName", cityModel.getCityName());
            jsonObject.put("cityCode", cityModel.getCityCode());

            callBackFunction.onCallBack(new JSBResponseEntity(jsonObject).toJsonString());
        } else if (callBackFunction != null) {
            callBackFunction.onCallBack(new JSBResponseEntity(500).toJsonString());
        }
    }
}
