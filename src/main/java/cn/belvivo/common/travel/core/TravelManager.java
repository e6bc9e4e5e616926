package cn.belvivo.common.travel.core;

import java.util.HashMap;
import java.util.Map;

import cn.belvivo.common.travel.core.delegate.PresenterDelegate;

/**
 * Keeps the loader of each registered travel page, by the page's context, until it unregisters.
 */
public class TravelManager {

    private static final TravelManager INSTANCE = new TravelManager();

    private final Map<PresenterDelegate, BaseLoader> loaders = new HashMap<>();

    public static TravelManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(PresenterDelegate context, BaseLoader loader) {
        // A page without a context has nothing to key its loader by.
        if (context != null) {
            loaders.put(context, loader);
        }
    }

    public synchronized void unregister(PresenterDelegate context) {
        loaders.remove(context);
    }

    public synchronized BaseLoader getLoader(PresenterDelegate context) {
        return loaders.get(context);
    }
}
