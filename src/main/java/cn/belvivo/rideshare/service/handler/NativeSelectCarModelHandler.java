/*
 * Answers a web page's request to pick a car brand and model through a chain of native screens.
 * handle stores the page's callback and opens WebViewAssistActivity. When an EventBusCreate event
 * for this handler arrives, the brand-select screen is started from that activity with request
 * code 15. onActivityResult then turns the picked brand, model and codes into a JSON response on
 * the stored callback. The handler must go through onCreate before a request so it is registered
 * on EventBus, and onDestory unregisters it and drops the callback.
 */
package cn.belvivo.rideshare.service.handler;

import android.app.Activity;
import android.content.Intent;

import belvivo.sdk.log.Logger;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.assist.EventBusCreate;
import belvivo.sdk.webview.handler.assist.WebViewAssistActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.utils.DebugUtil;
import cn.belvivo.rideshare.service.handler.params.CarSelectJSBRequestParams;
import cn.belvivo.rideshare.utils.CheckUtil;
import cn.belvivo.rideshare.utils.GsonUtils;
import cn.belvivo.rideshare.verify.brandselect.CarBrandSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 品牌车型选择
 */
@JsBridgeHandler
public class NativeSelectCarModelHandler extends JSBHandler<CarSelectJSBRequestParams> implements WebViewAssistActivity.ActivityResultCallback{
    /**
     * getMethodName returns this name as the bridge method this handler answers to.
     */
    private static final String METHOD_NAME = "nativeSelectCar";

    /**
     * Shared by handle and onActivityResult. Each new request overwrites it, and it is null after
     * onDestory, so a result arriving later sends nothing.
     */
    private CallBackFunction callBackFunction;

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    protected void handle(CarSelectJSBRequestParams object, CallBackFunction function) {
        callBackFunction = function;
        Activity activity = getActivity();
        // If there is no activity, CheckUtil.isAvailable is false or no params came, nothing is
        // started and the stored callback is not answered.
        if (activity != null && CheckUtil.isAvailable() && object != null) {
            getActivity().startActivity(WebViewAssistActivity.intent(activity, this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebViewAssistActivity webViewAssistActivity) {
        if (resultCode == Activity.RESULT_OK) {
            // 15 must match the request code used in selectBrandType. A RESULT_OK with any other
            // code produces no response.
            if (requestCode == 15) {
                String brand = data.getStringExtra("brand");
                String brandCode = data.getStringExtra("brandCode");
                String modelName = data.getStringExtra("model");
                String modelCode = data.getStringExtra("modelCode");
                if (callBackFunction != null) {
                    CarSelectJSBRequestParams entity = new CarSelectJSBRequestParams();
                    entity.setBrand(brand);
                    entity.setBrandCode(brandCode);
                    entity.setModel(modelName);
                    entity.setModelCode(modelCode);
                    // This JSON string is only logged. The response sent below is serialized on
                    // its own by toJsonString.
                    String jsonString = GsonUtils.toJson2(entity);
                    if (DebugUtil.isDebug()) {
                        Logger.log("JsBridge", "onActivityResult:" + jsonString);
                    }
                    JSBResponseEntity<CarSelectJSBRequestParams> response = new JSBResponseEntity<>(200, "success");
                    response.setData(entity);
                    callBackFunction.onCallBack(response.toJsonString());
                }
            }
        } else {
            // A cancelled or failed pick still answers with code 200 and "success", but with an
            // entity whose fields are all unset.
            if (callBackFunction != null) {
                CarSelectJSBRequestParams entity = new CarSelectJSBRequestParams();
                JSBResponseEntity<CarSelectJSBRequestParams> response = new JSBResponseEntity<>(200, "success");
                response.setData(entity);
                callBackFunction.onCallBack(response.toJsonString());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets onEventBusCreate receive events, and it must be matched by the
        // unregister in onDestory.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if(callBackFunction != null) {
            callBackFunction = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCreate(EventBusCreate eventBusCreate) {
        // EventBus delivers each event to every registered subscriber of its type, so
        // equalsHandler keeps other handler instances from reacting to this one's assist activity.
        if (eventBusCreate.equalsHandler(this)) {
            selectBrandType(eventBusCreate.getWebViewAssistActivity());
        }
    }

    private void selectBrandType(WebViewAssistActivity webViewAssistActivity) {
        // The callback is set before the screen starts so that its result is routed back to
        // onActivityResult.
        webViewAssistActivity.setActivityResultCallback(this);
        Intent intent = new Intent(webViewAssistActivity, CarBrandSelectActivity.class);
        webViewAssistActivity.startActivityForResult(intent, 15);
    }
}
