// Stand-in for GaiaX's JS engine (com.alibaba.gaiax.js, closed and not served): the template views
// registered as script components, by component id.
package com.alibaba.gaiax.js.proxy;

import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GXJSRenderProxy {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final GXJSRenderProxy INSTANCE = new GXJSRenderProxy();

        private Companion() {
        }

        public static GXJSRenderProxy getInstance() {
            return INSTANCE;
        }
    }

    private final Map<Long, View> views = new ConcurrentHashMap<>();

    public Map<Long, View> getViews() {
        return views;
    }

    /**
     * The view of a component, or null.
     */
    public View getView(long componentId) {
        return views.get(componentId);
    }
}
