/*
 * Carries out click actions from dynamic views. handleAction reads data.action.url and passes it
 * to resolveUrl, which rebuilds the query from the bound data into a Uri. sendNativeEvent then
 * forwards any named event to the GaiaX JS engine. The scheme listener is static, set by
 * DynamicSdk2 during init and shared by every view. Exceptions are printed and reported to
 * DynamicDebugTracker with the business type and the raw url.
 */
package belvivo.sdk.dynamic.action;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.extension.debug.DynamicDebugTracker;
import belvivo.sdk.router.Router;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.js.proxy.GXJSEngineProxy;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActionHandler {
    /**
     * Shared by all views; it stays null until setSchemeListener runs, and while it is null the
     * scheme branch opens nothing.
     */
    private static DynamicSdk schemeListener;

    /**
     * Accepts an Activity or a Dialog; any other object, null included, is ignored. The state
     * checks avoid finishing or dismissing twice.
     */
    public static void closeWindow(Object target){
        if (target instanceof Activity) {
            if (!((Activity) target).isFinishing()) {
                ((Activity) target).finish();
            }
        }else if (target instanceof Dialog) {
            if (((Dialog) target).isShowing()) {
                ((Dialog) target).dismiss();
            }
        }
    }

    /**
     * Builds the event only when nativeEventName is present. For example,
     * ?nativeEventName=close&id=3 dispatches {type: close, userData: {nativeEventName: close, id:
     * 3}}.
     */
    private static void sendNativeEvent(Uri uri) {
        String nativeEventName = uri.getQueryParameter("nativeEventName");
        if (!TextUtils.isEmpty(nativeEventName)) {
            JSONObject paramJa = new JSONObject();

            // Every named query parameter goes into userData, nativeEventName included; Uri
            // returns the first value of a repeated key, so duplicate keys collapse to that value.
            Set<String> names = uri.getQueryParameterNames();
            for (String param : names) {
                if(TextUtils.isEmpty(param)){
                    continue;
                }
                paramJa.put(param, uri.getQueryParameter(param));
            }
            JSONObject eventParam = new JSONObject();
            eventParam.put("userData", paramJa);
            eventParam.put("type", nativeEventName);
            GXJSEngineProxy.Companion.getInstance().dispatchNativeEvent(eventParam);
        }
    }

    /**
     * Returns silently when data, its action object or the url is missing or empty; exceptions
     * below are reported with bizType and the unresolved url.
     */
    public static void handleAction(String bizType,
                                    JSONObject data,
                                    JSONObject bindData,
                                    Object windowTarget,
                                    DynamicView dynamicView) {
        if (data == null) {
            return;
        }

        JSONObject action = data.getJSONObject("action");
        if (action == null) {
            return;
        }

        String url = action.getString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            Uri uri = resolveUrl(url,bindData);

            // A url that fails to parse gives null here, which ends the action with no report.
            if (uri == null) {
                return;
            }

            //发送事件
            sendNativeEvent(uri);

            if(url.contains("")){
                return;
            }

            //关闭按钮
            else if (TextUtils.equals("/dynamicView/closeWindow", uri.getPath())) {
                closeWindow(windowTarget);
            }

            //删除view
            else if (TextUtils.equals("/dynamicView/removeFromSuperview", uri.getPath())) {
                removeView2(dynamicView);
            }

            //跳转协议处理
            else {
                // caocaoScheme=true sends the whole url to the scheme listener. With no listener,
                // nothing opens and the window stays open even when closeDynamicWindow is 1.
                boolean isCaoCaoScheme = TextUtils.equals(uri.getQueryParameter("caocaoScheme"), "true");
                boolean closeDynamicWindow = TextUtils.equals(uri.getQueryParameter("closeDynamicWindow"), "1");
                if (isCaoCaoScheme) {
                    if (schemeListener != null) {
                        schemeListener.openUrl(uri.toString());
                        if (closeDynamicWindow) {
                            closeWindow(windowTarget);
                        }
                    }
                } else {
                    // A Router failure is reported but does not stop closeDynamicWindow=1 from
                    // closing the window.
                    try {
                        Router.dispatch(uri);
                    } catch (Exception throwable) {
                        DynamicDebugTracker.reportActionError(bizType, url);
                    }
                    if (closeDynamicWindow) {
                        closeWindow(windowTarget);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DynamicDebugTracker.reportActionError(bizType, url);
        }
    }

    /**
     * Returns null if parsing or rebuilding throws, and handleAction then drops the action.
     */
    private static Uri resolveUrl(String url, JSONObject bindData) {
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(url);
        while (matcher.find()) {
            String matchValue = matcher.group();

            //表示表达式
            String expression = matchValue.replace("${", "").replace("}", "");

            //数据绑定
            Object matchValue2 = com.alibaba.gaiax.utils.GXExpressionUtils.getValue(bindData, expression);

            if (matchValue2 != null) {
                url = url.replace(matchValue, matchValue2.toString());
            }else{
                url = url.replace(matchValue, "");
            }
        }

        Uri uri = null;
        try {
            Uri uri0 = Uri.parse(url);

            // The query is cleared and rebuilt so that each parameter can be rewritten. Only the
            // first value of a repeated name is read, so a=1&a=2 comes back as a=1.
            Uri.Builder uriBuilder = uri0.buildUpon().clearQuery();

            //针对特殊的query进行处理
            for (String queryName : uri0.getQueryParameterNames()) {
                if(TextUtils.isEmpty(queryName)){
                    continue;
                }
                String query = uri0.getQueryParameter(queryName);

                //值为"$"时拼接整个绑定数据
                if (TextUtils.equals(query,"$")) {
                    uriBuilder.appendQueryParameter(queryName, bindData.toJSONString());
                } else {
                    uriBuilder.appendQueryParameter(queryName, query);
                }

            }
            uri = uriBuilder.build();
        }catch (Exception e){
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * A null view is ignored, and a remove callback that returns false stops the removal.
     */
    public static void removeView2(DynamicView dynamicView) {
        if (dynamicView == null) {
            return;
        }

        try {
            //回调返回false时不移除
            DynamicView.RemoveCallback removeCallback = dynamicView.getDynamicViewRemoveCallback();
            if (removeCallback != null && !removeCallback.shouldRemove()) {
                return;
            }

            // Removal is posted to the view's message queue, and the parent is checked when the
            // task runs, since by then the view may already be detached.
            dynamicView.post(new Runnable() {
                @Override
                public void run() {
                    if (dynamicView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) dynamicView.getParent()).removeView(dynamicView);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the one listener shared by all views.
     */
    public static void setSchemeListener(DynamicSdk listener) {
        schemeListener = listener;
    }
}
