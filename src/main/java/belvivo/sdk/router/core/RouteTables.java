package belvivo.sdk.router.core;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IInterceptor;
import belvivo.sdk.router.facade.template.IInterceptorGroup;
import belvivo.sdk.router.facade.template.IProvider;
import belvivo.sdk.router.facade.template.IProviderGroup;
import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The router's tables, read from the generated classes in belvivo.sdk.router.routes. Each module
 * that declares routes has a Router$$Root$$&lt;module&gt; (its groups), a Router$$Providers$$&lt;module&gt;
 * (its services by interface name) and may have a Router$$Interceptors$$&lt;module&gt;. The classes are
 * found by name from the module list below, since no annotation processor or dex scan runs here;
 * a module whose classes are not in the build is skipped.
 */
final class RouteTables {

    private static final String TAG = "Router::";
    private static final String ROUTES_PACKAGE = "belvivo.sdk.router.routes.";

    /** The modules that generated route tables. */
    static final String[] MODULES = {
            "routerapi", "common", "platform", "login", "menubar", "security", "trip", "external",
            "common_travel", "zy", "care", "zytaxi", "vip", "rideshare", "finance", "valet",
            "autodrive", "oil_charge", "cccx_appwidget", "face_verify_ui", "feedback", "library",
            "message", "personal", "complaint", "dynamic", "pay_module", "popplayer",
            "caocaojsbridgelibrary",
            "travel", "intercity",
            "taxi",
            "cccx_rent",
            "tuanyou", "mall",
            "business",
            "luxury",
            "poly",
            "aide",
            "cccx_go"
    };

    /** Group name to the group's table, until the group is loaded into routes. */
    static final Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();
    /** Path to route, for the groups loaded so far. */
    static final Map<String, RouteMeta> routes = new HashMap<>();
    /** Interface name to provider route. */
    static final Map<String, RouteMeta> providersIndex = new HashMap<>();
    /** Priority to interceptor class, smallest first. */
    static final Map<Integer, Class<? extends IInterceptor>> interceptorsIndex = new TreeMap<>();
    /** The one instance of each provider class. */
    static final Map<Class<?>, IProvider> providers = new HashMap<>();

    private RouteTables() {
    }

    static synchronized void load() {
        for (String module : MODULES) {
            IRouteRoot root = newTable(ROUTES_PACKAGE + "Router$$Root$$" + module);
            if (root != null) {
                root.loadInto(groupsIndex);
            }
            IProviderGroup providerGroup = newTable(ROUTES_PACKAGE + "Router$$Providers$$" + module);
            if (providerGroup != null) {
                providerGroup.loadInto(providersIndex);
            }
            IInterceptorGroup interceptorGroup = newTable(ROUTES_PACKAGE + "Router$$Interceptors$$" + module);
            if (interceptorGroup != null) {
                Map<Integer, Class<? extends IInterceptor>> moduleInterceptors = new TreeMap<>();
                interceptorGroup.loadInto(moduleInterceptors);
                for (Map.Entry<Integer, Class<? extends IInterceptor>> entry : moduleInterceptors.entrySet()) {
                    int priority = entry.getKey();
                    while (interceptorsIndex.containsKey(priority)) {
                        priority++;
                    }
                    if (priority != entry.getKey()) {
                        Logger3.e(TAG, "interceptor priority " + entry.getKey() + " already used, "
                                + entry.getValue().getName() + " runs at " + priority);
                    }
                    interceptorsIndex.put(priority, entry.getValue());
                }
            }
        }
        Logger3.i(TAG, "route tables loaded: " + groupsIndex.size() + " groups, " + providersIndex.size()
                + " providers, " + interceptorsIndex.size() + " interceptors");
    }

    @SuppressWarnings("unchecked")
    private static <T> T newTable(String className) {
        try {
            return (T) Class.forName(className).getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            // The module has no table of this kind.
            return null;
        } catch (Throwable e) {
            // A table naming a class that is not in the build cannot be loaded.
            Logger3.e(TAG, "cannot load " + className + ": " + e);
            return null;
        }
    }

    /**
     * The route of path, loading its group's table on first use; null when no table has it.
     */
    static synchronized RouteMeta findRoute(String path, String group) {
        RouteMeta meta = routes.get(path);
        if (meta == null && group != null) {
            Class<? extends IRouteGroup> groupClass = groupsIndex.remove(group);
            if (groupClass != null) {
                try {
                    groupClass.getConstructor().newInstance().loadInto(routes);
                } catch (Throwable e) {
                    Logger3.e(TAG, "cannot load group " + group + ": " + e);
                }
                meta = routes.get(path);
            }
        }
        return meta;
    }

    static synchronized void clear() {
        groupsIndex.clear();
        routes.clear();
        providersIndex.clear();
        interceptorsIndex.clear();
        providers.clear();
    }
}
