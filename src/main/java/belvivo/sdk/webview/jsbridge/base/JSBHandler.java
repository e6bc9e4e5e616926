package belvivo.sdk.webview.jsbridge.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import android.util.Log;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * One bridge method. The page calls it by {@link #getMethodName()}; the JSON it sends is parsed
 * into the handler's type argument and passed to {@link #handle}, which answers through the
 * callback. A handler is bound to the page (context) and WebView it was installed on; onCreate and
 * onDestory follow that installation.
 */
public abstract class JSBHandler<T extends JSBRequestParams> {
    private static final String TAG = "JSBHandler";

    private WeakReference<Context> mContextRef;
    private WeakReference<BridgeWebView> mWebViewRef;
    /**
     * The activity of the page the handler was installed on (empty when installed without one).
     */
    protected WeakReference<Activity> mActivity = new WeakReference<>(null);

    protected abstract void handle(T params, CallBackFunction callBackFunction);

    /**
     * 方法名，页面按此名称调用
     */
    public abstract String getMethodName();

    /**
     * Name under which the handler is registered; the method name unless a handler says otherwise.
     */
    public String getHandlerName() {
        return getMethodName();
    }

    /**
     * Called once the handler is installed on a page.
     */
    public void onCreate() {
    }

    /**
     * Called when the page that installed the handler goes away.
     */
    public void onDestory() {
    }

    /**
     * Binds the handler to the page and WebView it serves.
     */
    public void attach(Context context, BridgeWebView webView) {
        mContextRef = context == null ? null : new WeakReference<>(context);
        mWebViewRef = webView == null ? null : new WeakReference<>(webView);
        mActivity = new WeakReference<>(getActivity());
    }

    public Context getContext() {
        Context context = mContextRef == null ? null : mContextRef.get();
        if (context == null) {
            BridgeWebView webView = getWebView();
            if (webView != null) {
                context = webView.getContext();
            }
        }
        return context;
    }

    /**
     * The activity that hosts the page, or null when the handler was installed with a non-activity
     * context (a preloaded WebView on the application context).
     */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public BaseJsBridgeActivity getBaseJsBridgeActivity() {
        Activity activity = getActivity();
        return activity instanceof BaseJsBridgeActivity ? (BaseJsBridgeActivity) activity : null;
    }

    public BridgeWebView getWebView() {
        return mWebViewRef == null ? null : mWebViewRef.get();
    }

    /**
     * Entry of a call: parses the JSON parameters into the handler's parameter type and runs
     * {@link #handle}. A null callback is replaced by one that drops the answer; a failing handler
     * answers with code 500.
     */
    @SuppressWarnings("unchecked")
    public void handler(String data, CallBackFunction callBackFunction) {
        final CallBackFunction callback = callBackFunction != null ? callBackFunction : new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
            }
        };
        T params;
        try {
            params = (T) parseParams(data);
        } catch (Exception e) {
            Log.i(TAG, getMethodName() + " bad params: " + data);
            callback.onCallBack(new JSBResponseEntity<>(500, "参数解析失败").toJsonString());
            return;
        }
        try {
            handle(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onCallBack(new JSBResponseEntity<>(500, String.valueOf(e.getMessage())).toJsonString());
        }
    }

    private Object parseParams(String data) throws Exception {
        Class<?> type = getParamsType();
        String json = TextUtils.isEmpty(data) || "null".equals(data) ? "{}" : data;
        return JSON.parseObject(json, type);
    }

    /**
     * The class given as T by the concrete handler; JSBRequestParams for a raw handler.
     */
    private Class<?> getParamsType() {
        Class<?> cls = getClass();
        while (cls != null && cls != JSBHandler.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == JSBHandler.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
                break;
            }
            cls = cls.getSuperclass();
        }
        return JSBRequestParams.class;
    }
}
