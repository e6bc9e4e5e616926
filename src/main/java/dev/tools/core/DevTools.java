package dev.tools.core;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

import okhttp3.Response;

/**
 * Entry of the in-app developer tools (a developer H5 page fed with the host's user parameters,
 * and a hook that sees the app's network responses). They are only switched on in debug builds:
 * init with enabled false leaves the tools off and keeps no reference to the app.
 */
public final class DevTools {

    private static Application application;
    private static DevToolsConfig config;
    private static boolean enabled;

    private DevTools() {
    }

    public static synchronized void init(@NonNull Application app, boolean enable, @NonNull DevToolsConfig configurator) {
        enabled = enable;
        if (!enable) {
            application = null;
            config = null;
            return;
        }
        application = app;
        config = configurator;
    }

    /**
     * Supplies the host's parameters handed to the developer H5 page; an empty map when there are
     * none.
     */
    public interface ParamsProvider {
        @NonNull
        Map<String, String> getParams(@NonNull Context context);
    }

    /**
     * Told of every network response the tools observe.
     */
    public interface ResponseListener {
        void onResponse(@NonNull Response response);
    }
}
