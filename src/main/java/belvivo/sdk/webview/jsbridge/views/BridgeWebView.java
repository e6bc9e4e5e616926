package belvivo.sdk.webview.jsbridge.views;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.DefaultHandler;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView that carries the JS bridge. A page calls a native method by loading
 * {@code js://<id>(({'p':{...},'id':'<id>'}))}, where the id is the method name followed by a
 * timestamp; the handler registered under the method name gets "p" and its answer is passed to
 * the page's {@code window[id]} function.
 */
public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";
    public static final String SCHEME = "js://";

    private final Map<String, JSBHandler> mHandlers = new HashMap<>();
    private final DefaultHandler mDefaultHandler = new DefaultHandler();
    private final String mWebViewId = java.util.UUID.randomUUID().toString();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String append = UXJsBridgeManager.getWebViewUserAgentString();
        if (!TextUtils.isEmpty(append)) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + append);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(UXJsBridgeManager.isWebContentsDebuggingEnabled());
        }
        mDefaultHandler.attach(getContext(), this);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * Id of this WebView instance, so tracking events of one page can be told apart.
     */
    public String getWebViewId() {
        return mWebViewId;
    }

    /**
     * Registers a handler under its handler name; a handler not yet bound to a page is bound to
     * this WebView's context. A later handler with the same name replaces the earlier one.
     */
    public void registerHandler(JSBHandler handler) {
        if (handler == null || TextUtils.isEmpty(handler.getHandlerName())) {
            return;
        }
        if (handler.getWebView() == null) {
            handler.attach(handler.getContext() != null ? handler.getContext() : getContext(), this);
        }
        mHandlers.put(handler.getHandlerName(), handler);
    }

    public void unregisterHandler(String handlerName) {
        mHandlers.remove(handlerName);
    }

    public JSBHandler getHandler(String handlerName) {
        return mHandlers.get(handlerName);
    }

    public Map<String, JSBHandler> getHandlers() {
        return mHandlers;
    }

    /**
     * Handles a bridge url; false when the url is not a bridge call.
     */
    public boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        String call = Uri.decode(url.substring(SCHEME.length()));
        int argsStart = call.indexOf('(');
        String callbackId = argsStart < 0 ? call : call.substring(0, argsStart);
        String params = null;
        if (argsStart >= 0) {
            String args = call.substring(argsStart).trim();
            // strip the wrapping parentheses: "(( {...} ))"
            while (args.startsWith("(") && args.endsWith(")")) {
                args = args.substring(1, args.length() - 1).trim();
            }
            try {
                JSONObject json = JSON.parseObject(args);
                if (json != null) {
                    Object p = json.get("p");
                    params = p == null ? null : (p instanceof String ? (String) p : JSON.toJSONString(p));
                    String id = json.getString("id");
                    if (!TextUtils.isEmpty(id)) {
                        callbackId = id;
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, "bad bridge call: " + call);
            }
        }
        dispatch(methodNameOf(callbackId), params, callbackId);
        return true;
    }

    /**
     * The method name is the callback id without its trailing timestamp digits.
     */
    static String methodNameOf(String callbackId) {
        if (callbackId == null) {
            return "";
        }
        int end = callbackId.length();
        while (end > 0 && Character.isDigit(callbackId.charAt(end - 1))) {
            end--;
        }
        return callbackId.substring(0, end);
    }

    /**
     * Runs the handler of a method with the given JSON parameters; the answer goes to the page
     * function named callbackId.
     */
    public void dispatch(String methodName, String params, final String callbackId) {
        CallBackFunction callback = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                callJs(callbackId, data);
            }
        };
        JSBHandler handler = mHandlers.get(methodName);
        if (handler == null) {
            mDefaultHandler.handle(null, callback, methodName);
            return;
        }
        handler.handler(params, callback);
    }

    /**
     * Passes data to the page function {@code window[functionName]}, if the page defined it.
     */
    public void callJs(final String functionName, final String data) {
        if (TextUtils.isEmpty(functionName)) {
            return;
        }
        final String script = "javascript:(function(){var f=window[" + JSON.toJSONString(functionName, SerializerFeature.UseSingleQuotes) + "];if(typeof f==='function'){f("
                + (data == null ? "null" : JSON.toJSONString(data)) + ");}})();";
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    evaluateJavascript(script, null);
                } else {
                    loadUrl(script);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            post(run);
        }
    }
}
