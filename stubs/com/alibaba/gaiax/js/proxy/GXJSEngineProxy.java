// Stand-in for GaiaX's JS engine (com.alibaba.gaiax.js, closed and not served). The script runtime
// (QuickJS) is native and not available here: modules and components are registered and events
// are accepted, but no script runs, so no script callbacks come back.
package com.alibaba.gaiax.js.proxy;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.js.GXJSEngine;
import com.alibaba.gaiax.js.api.GXJSBaseModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class GXJSEngineProxy {
    private static final String TAG = "GXJSEngineProxy";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final GXJSEngineProxy INSTANCE = new GXJSEngineProxy();

        private Companion() {
        }

        public static GXJSEngineProxy getInstance() {
            return INSTANCE;
        }
    }

    private Context context;
    private final List<Class<? extends GXJSBaseModule>> modules = new ArrayList<>();
    private GXJSEngine.IListener logListener;
    private boolean started;
    private final AtomicLong nextComponentId = new AtomicLong(1);

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerModule(Class<? extends GXJSBaseModule> moduleClass) {
        if (!modules.contains(moduleClass)) {
            modules.add(moduleClass);
        }
    }

    /**
     * Starts the default script engine; without a script runtime the engine stays idle.
     */
    public void startDefaultEngine() {
        if (!started) {
            started = true;
            Log.i(TAG, "no script runtime available; template scripts will not run");
        }
    }

    public void setLogListener(GXJSEngine.IListener listener) {
        this.logListener = listener;
    }

    /**
     * A native event for the template scripts.
     */
    public void dispatchNativeEvent(JSONObject event) {
        Log.i(TAG, "native event not delivered, no script runtime: " + event);
    }

    /**
     * Registers a template view as a script component.
     *
     * @return the component id
     */
    public long registerComponent(View view) {
        long id = nextComponentId.getAndIncrement();
        GXJSRenderProxy.Companion.getInstance().getViews().put(id, view);
        return id;
    }

    public void unregisterComponent(View view) {
        Map<Long, View> views = GXJSRenderProxy.Companion.getInstance().getViews();
        for (Map.Entry<Long, View> entry : views.entrySet()) {
            if (entry.getValue() == view) {
                views.remove(entry.getKey());
            }
        }
    }

    public void onReady(View view) {
    }

    public void onReuse(View view) {
    }

    public void onShow(View view) {
    }

    public void onHide(View view) {
    }

    public void onDestroy(View view) {
    }
}
