/*
 * JS bridge handler that tells a web page whether the money_save widgets are installed. handle
 * replies once through the callback with a JSON response: 200 when the type is money_save and
 * either of the two widget classes has active widgets, and 500 in every other case.
 */
package cn.belvivo.appwidget.handler;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.appwidget.widget.MarketAppWidget;
import cn.belvivo.appwidget.widget.MarketLayoutBigAppWidget;

@JsBridgeHandler
public class NativeGetWidgetStatusHandler extends JSBHandler<NativeGetWidgetStatusHandler.Params> {

    private static final String METHOD_NAME = "nativeGetWidgetStatus";

    @Override
    protected void handle(Params params, CallBackFunction function) {
        // A null params gets a 500 reply and returns early, so getType is never called on null.
        if (params == null) {
            function.onCallBack(new JSBResponseEntity<>(500, "参数空").toJsonString());
            return;
        }
        // 检查权益小组件的安装情况

        if (TextUtils.equals("money_save", params.getType())) {
            boolean installed = MarketAppWidget.Companion.hasActiveWidgets(CommonUtil.getContext());
            boolean installedBimarket = MarketLayoutBigAppWidget.Companion.hasActiveWidgets(CommonUtil.getContext());
            // Either widget class counts as installed; checking only one of them would report 500
            // on devices that have just the other.
            if (installedBimarket || installed) {
                function.onCallBack(new JSBResponseEntity<>(200, "已安装").toJsonString());
                return;
            }
        }
        // Reached for any other type, including null, because TextUtils.equals treats null as
        // unequal to money_save.
        function.onCallBack(new JSBResponseEntity<>(500, "未安装").toJsonString());

    }

    public static class Params extends JSBRequestParams {

        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }


}
