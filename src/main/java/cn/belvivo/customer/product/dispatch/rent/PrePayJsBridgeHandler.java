/*
 * Serves the web page's "nativePrePay" bridge call by opening the native prepay cashier and
 * reporting success back to the page. handle checks login and the activity, keeps the call's
 * callback and params, and starts a WebViewAssistActivity bound to this handler. While created,
 * the handler is registered on EventBus. When the matching EventBusCreate arrives, it makes itself
 * the activity's result callback and launches PrepayManager with a config built from the page's
 * errorData. onActivityResult parses the cashier result and answers the stored callback only on
 * result code 30. handle must run before the event, because the event handler reads the saved
 * params.
 */
package cn.belvivo.customer.product.dispatch.rent;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.prepay.Dto.PrepayConfig;
import belvivo.sdk.prepay.Dto.PrepayResult;
import belvivo.sdk.prepay.PrepayManager;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.assist.EventBusCreate;
import belvivo.sdk.webview.handler.assist.WebViewAssistActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.customer.model.PrePayInfo;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@JsBridgeHandler
public class PrePayJsBridgeHandler extends JSBHandler<PrePayJsBridgeHandler.Params> implements WebViewAssistActivity.ActivityResultCallback {

    private static final String TAG = "PrePayJsBridgeHandler";
    private static final String METHOD_NAME = "nativePrePay";

    /**
     * Callback of the most recent handle call, answered later from onActivityResult.
     */
    private CallBackFunction callBackFunction;


    /**
     * Params of the most recent handle call, read once the assist activity announces itself.
     */
    private Params params;

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    public static class Params extends JSBRequestParams {
        /**
         * JSON text that showPrePayDialog parses into a PrePayInfo.
         */
        private String errorData;

        public String getErrorData() {
            return errorData;
        }

        public void setErrorData(String errorData) {
            this.errorData = errorData;
        }
    }



    /**
     * 跳转原生收银台
     */
    private PrePayInfo showPrePayDialog(String errorData, WebViewAssistActivity webViewAssistActivity, int orderType)
    {

        PrePayInfo prePayInfo = null;

        // Empty or null errorData leaves prePayInfo null, so the method returns null without
        // opening the cashier.
        if (!TextUtils.isEmpty(errorData)) {
            prePayInfo = JSON.parseObject(errorData, PrePayInfo.class);
        }

        if (prePayInfo == null) {
            return prePayInfo;
        }

        // Amounts and the title come from the parsed info; the environment URLs, city code and
        // user id come from app-wide helpers.
        PrepayConfig config = new PrepayConfig();
        config.setAdvanceAmount(prePayInfo.getPrepayMoney());
        config.setAvailableAmount(prePayInfo.getPreAccountAvailableMoney());
        config.setPayAmount(prePayInfo.getPreEstimateMaxMoney());
        config.setBaseCapUrl(EnvHelper.getBaseCap());
        config.setCityCode(AppSettings.getBestCityCode());
        config.setUserNo(UserPrefs.getUser().getId());
        config.setBizAttach(prePayInfo.getBizAttach());
        config.setDemandNo(prePayInfo.getDemandNo());
        // The int is turned into text, so 5 becomes "5".
        config.setOrderType(orderType + "");
        config.setPrepayTitle(prePayInfo.getMainTitle());
        config.setBaseH5(EnvHelper.getBaseH5());

        // Launched from the assist activity, on which onEventBusCreate has just set this handler
        // as the result callback.
        PrepayManager.startPrepayFromActivity(webViewAssistActivity, config);

        return prePayInfo;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebViewAssistActivity webViewAssistActivity) {
        // A null parse result, for example from an unrelated request, sends nothing back.
        PrepayResult prepayResult = PrepayManager.parseResult(requestCode, resultCode, data);
        if (null != prepayResult) {
            // Only result code 30 answers the page; other codes send nothing.
            if (prepayResult.getResult() == 30) {
                callBackFunction.onCallBack(new JSBResponseEntity<>("预支付成功").toJsonString());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets onEventBusCreate receive events; onDestory removes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCreate(EventBusCreate eventBusCreate)
    {
        try {

            // Filters out events raised for other handlers' assist activities.
            if (eventBusCreate.equalsHandler(this)) {
                eventBusCreate.getWebViewAssistActivity().setActivityResultCallback(this);
                // Order type is passed as 5, and the returned PrePayInfo is not used.
                showPrePayDialog(params.getErrorData(), eventBusCreate.getWebViewAssistActivity(), 5);
            }
        }
        catch (Exception e) {
            // Exceptions here, such as a JSON parse failure, are printed and swallowed.
            e.printStackTrace();
        }

    }

    @Override
    protected void handle(Params data, CallBackFunction callBack) {

        Activity activity = getActivity();

        // The login check comes first; when the user is logged out, a toast is shown and no state
        // is stored and no activity is started.
        if (!UserPrefs.isLogin()) {
            ToastUtil.showMessage("帐号未登录");
            return;
        }

        if (activity == null) {
            return;
        }

        // Saved before the activity starts, since the EventBusCreate handler reads params.
        callBackFunction = callBack;
        params = data;
        activity.startActivity(WebViewAssistActivity.intent(activity, this));
    }
}
