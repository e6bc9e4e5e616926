/*
 * Sets up the dynamic JS runtime and records the API base URL and SDK instance in static state for
 * other classes to read. The engine proxy is initialized with the app context and JSDynamicModule
 * is registered before the default engine starts. Engine error logs go both to ErrorLogger and, as
 * a JSEngineProxyException event, to the default EventBus. A failure while starting is reported
 * instead of thrown.
 */
package belvivo.sdk.dynamic.engine;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.dynamic.network.DynamicApi;
import belvivo.sdk.dynamic.js.module.JSDynamicModule;
import belvivo.sdk.dynamic.model.JSEngineProxyException;
import belvivo.sdk.log.ErrorLogger;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.js.GXJSEngine;
import com.alibaba.gaiax.js.proxy.GXJSEngineProxy;

import org.greenrobot.eventbus.EventBus;

public class DynamicJsEngine {

    /**
     * Null until init runs; getSdk returns whatever the latest init stored.
     */
    static DynamicSdk sdk;

    public static DynamicSdk getSdk() {
        return sdk;
    }

    public static void init(String baseUrl, DynamicSdk sdkInstance) {
        DynamicApi.setBaseUrl(baseUrl);
        DynamicJsEngine.sdk = sdkInstance;
        GXJSEngineProxy engineProxy = GXJSEngineProxy.Companion.getInstance();
        engineProxy.init(CommonUtil.getContext());
        engineProxy.registerModule(JSDynamicModule.class);
        // Only starting the engine and attaching the listener are guarded; init and module
        // registration run outside the try.
        try {
            engineProxy.startDefaultEngine();
            engineProxy.setLogListener(new GXJSEngine.IListener() {
                @Override
                public void errorLog(@NonNull JSONObject jsonObject) {
                    ErrorLogger.report("GXJSEngineProxyException", jsonObject.toJSONString());
                    EventBus.getDefault().post(new JSEngineProxyException(jsonObject.toJSONString()));
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
            ErrorLogger.report("GXJSEngineProxyException", t.getMessage());
        }

    }
}
