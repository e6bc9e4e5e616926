/*
 * Turns a path or uri into a postcard, completes it from the route tables and opens its target,
 * keeping the router's process-wide state in static fields. init must run first: it loads the
 * tables, creates the instance and fetches the interceptor service, and release undoes this. A
 * navigation goes from build to go, which calls completion to fill in the route and the query
 * extras, then either opens the target directly or lets the interceptor service decide. Activities
 * start on the main thread, fragments come back as new instances and providers come from a
 * one-per-class cache that providerOf fills.
 */
package belvivo.sdk.router.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.callback.InterceptorCallback;
import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.service.AutowiredService;
import belvivo.sdk.router.facade.service.DegradeService;
import belvivo.sdk.router.facade.service.InterceptorService;
import belvivo.sdk.router.facade.service.PathReplaceService;
import belvivo.sdk.router.facade.template.IProvider;

import java.util.Map;

/**
 * The router's core: reads the generated route tables once at init, turns paths and uris into
 * postcards, runs the interceptors over activity routes and opens the target: an activity is
 * started with an Intent for its class, a fragment is created with the extras as arguments and a
 * provider is created once, initialised and shared.
 */
public final class RouterServices {

    private static final String TAG = "Router::";

    /**
     * Volatile because isInitialized and getInstance read it without the lock that init and
     * release hold.
     */
    private static volatile boolean initialized;
    private static volatile RouterServices instance;
    /**
     * The Application given to init; used when a caller gives no context, and passed to each
     * provider's init.
     */
    private static Context context;
    private static Handler mainHandler;
    /**
     * Null before init, after release, or when no provider is registered for InterceptorService;
     * go then opens every route directly.
     */
    private static InterceptorService interceptorService;

    private RouterServices() {
    }

    /**
     * A second call returns at once and keeps the first application.
     */
    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        context = application;
        mainHandler = new Handler(Looper.getMainLooper());
        // Must come before the interceptor service lookup, because creating that provider runs its
        // init, which copies the interceptor index that load fills. context is set earlier because
        // providerOf passes it to each provider.
        RouteTables.load();
        instance = new RouterServices();
        initialized = true;
        interceptorService = instance.getService(InterceptorService.class);
        Logger3.i(TAG, "router init done");
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * @throws IllegalStateException before init
     */
    public static RouterServices getInstance() {
        if (!initialized) {
            throw new IllegalStateException("Router::路由组件未初始化, call Router.init first");
        }
        return instance;
    }

    /**
     * Also clears the provider cache, so a later init creates and initialises fresh providers.
     */
    public static synchronized void release() {
        RouteTables.clear();
        interceptorService = null;
        instance = null;
        initialized = false;
    }

    /**
     * Example: "/trip/detail?id=42" is parsed into a uri whose path is "/trip/detail", giving
     * group "trip", while the query stays on the uri for completion to read.
     */
    public Postcard build(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("Router:: empty route path");
        }
        // The replace service is asked twice: here for the string, and again in build(Uri) for the
        // parsed uri.
        PathReplaceService replaceService = getService(PathReplaceService.class);
        if (replaceService != null) {
            path = replaceService.forString(path);
        }
        return build(Uri.parse(path));
    }

    public Postcard build(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            throw new IllegalArgumentException("Router:: empty route uri");
        }
        PathReplaceService replaceService = getService(PathReplaceService.class);
        if (replaceService != null) {
            Uri replaced = replaceService.forUri(uri);
            // A null answer from forUri keeps the uri as given.
            if (replaced != null) {
                uri = replaced;
            }
        }
        String path = uri.getPath();
        // An opaque uri has no path; it becomes "/", which has no group.
        if (path == null) {
            path = "";
        }
        // Makes a relative path such as "trip/detail" match the "/trip/detail" form used in the
        // tables.
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return new Postcard(path, groupOf(path), uri, null);
    }

    /** The group of "/group/name" is its first segment. */
    private static String groupOf(String path) {
        // Example: for "/trip/detail" the second slash is at index 5, giving "trip". "/trip" and
        // "//x" give null, and findRoute then only searches groups that are already loaded.
        int end = path.indexOf('/', 1);
        return end > 1 ? path.substring(1, end) : null;
    }

    /**
     * Opens uri without a caller context; true when a route was found for it.
     */
    public boolean route(Uri uri) {
        // found is true once a route exists, even if an interceptor later stops it or the activity
        // starts after this returns.
        return go(null, build(uri), -1, null).found;
    }

    /** Fills the @Autowired fields of instance. */
    public void inject(Object instance) {
        AutowiredService autowiredService = getService(AutowiredService.class);
        if (autowiredService != null) {
            autowiredService.autowire(instance);
        }
    }

    /** The provider registered for the service interface, or null. */
    public <T> T getService(Class<? extends T> service) {
        RouteMeta meta;
        // RouteTables' static synchronized methods lock RouteTables.class, so this read cannot
        // overlap load or clear.
        synchronized (RouteTables.class) {
            meta = RouteTables.providersIndex.get(service.getName());
        }
        if (meta == null || meta.getDestination() == null) {
            return null;
        }
        // May throw IllegalStateException when the provider cannot be constructed. A provider that
        // does not implement service gives null rather than a cast error.
        IProvider provider = providerOf(meta.getDestination());
        return service.isInstance(provider) ? (T) service.cast(provider) : null;
    }

    public <T> T navigation(Class<? extends T> service) {
        return getService(service);
    }

    /**
     * Opens postcard: returns the fragment or provider, or null for an activity or a path that has
     * no route.
     */
    public Object navigation(Context callerContext, Postcard postcard, int requestCode, Fragment fragment) {
        // Also null while the interceptors decide, since open is then called from their callback
        // and its value is dropped. Fragments and providers skip the interceptors, so their object
        // is returned here.
        return go(callerContext, postcard, requestCode, fragment).result;
    }

    /** Fills in the route of postcard from the tables; false when the path has none. */
    public static boolean completion(Postcard postcard) {
        // Loads the group's table the first time the group is used.
        RouteMeta meta = RouteTables.findRoute(postcard.getPath(), postcard.getGroup());
        if (meta == null) {
            return false;
        }
        postcard.setType(meta.getType());
        postcard.setDestination(meta.getDestination());
        postcard.setPriority(meta.getPriority());
        postcard.setExtra(meta.getExtra());
        postcard.setParamsType(meta.getParamsType());
        Uri uri = postcard.getUri();
        // getQueryParameterNames throws UnsupportedOperationException for opaque uris, hence the
        // check. Query values are written after any with calls, so a query key overwrites an extra
        // of the same name.
        if (uri != null && uri.isHierarchical()) {
            putQuery(postcard.getExtras(), uri, meta.getParamsType());
        }
        // Both branches mark the postcard green, so the interceptors only ever see activity
        // routes.
        if (meta.getType() == RouteType.PROVIDER) {
            postcard.setProvider(providerOf(meta.getDestination()));
            postcard.greenChannel();
        } else if (meta.getType() == RouteType.FRAGMENT) {
            postcard.greenChannel();
        }
        return true;
    }

    /** Copies the uri's query values into extras, typed as the route declares them. */
    private static void putQuery(Bundle extras, Uri uri, Map<String, Integer> paramsType) {
        // Example: with paramsType {id: TYPE_INT}, "?id=42&name=a" puts int 42 under id and string
        // "a" under name. With "?id=x" the parse fails; this is logged and id is left unset.
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            Integer type = paramsType == null ? null : paramsType.get(key);
            try {
                if (type == null || value == null) {
                    extras.putString(key, value);
                } else if (type == Postcard.TYPE_BOOLEAN) {
                    // parseBoolean never throws; any value other than "true", ignoring case, gives
                    // false.
                    extras.putBoolean(key, Boolean.parseBoolean(value));
                } else if (type == Postcard.TYPE_BYTE) {
                    extras.putByte(key, Byte.parseByte(value));
                } else if (type == Postcard.TYPE_SHORT) {
                    extras.putShort(key, Short.parseShort(value));
                } else if (type == Postcard.TYPE_INT) {
                    extras.putInt(key, Integer.parseInt(value));
                } else if (type == Postcard.TYPE_LONG) {
                    extras.putLong(key, Long.parseLong(value));
                } else if (type == Postcard.TYPE_CHAR) {
                    // Only the first character is kept; an empty value gives the zero character.
                    extras.putChar(key, value.isEmpty() ? '\0' : value.charAt(0));
                } else if (type == Postcard.TYPE_FLOAT) {
                    extras.putFloat(key, Float.parseFloat(value));
                } else if (type == Postcard.TYPE_DOUBLE) {
                    extras.putDouble(key, Double.parseDouble(value));
                } else {
                    // Strings, and objects given as JSON text.
                    extras.putString(key, value);
                }
            } catch (NumberFormatException e) {
                Logger3.e(TAG, "query value " + key + "=" + value + " is not of type " + type);
            }
        }
    }

    /**
     * Static synchronized on RouterServices.class, so two threads asking for the same class get
     * one instance. Each provider needs a public no-argument constructor.
     */
    private static synchronized IProvider providerOf(Class<?> destination) {
        IProvider provider = RouteTables.providers.get(destination);
        if (provider == null) {
            try {
                provider = (IProvider) destination.getConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Router:: cannot create provider " + destination.getName(), e);
            }
            // Initialised before it is cached, so an init that throws leaves nothing cached and
            // the next call tries again.
            provider.init(context);
            RouteTables.providers.put(destination, provider);
        }
        return provider;
    }

    /**
     * Keeps found separate from result because a null result is normal for activity routes.
     */
    private static final class Outcome {
        boolean found;
        Object result;
    }

    private Outcome go(final Context callerContext, final Postcard postcard, final int requestCode,
                       final Fragment fragment) {
        Outcome outcome = new Outcome();
        if (!completion(postcard)) {
            Logger3.e(TAG, "no route for " + postcard.getPath());
            // On a missing route the degrade service, when one is registered, is told with the
            // caller's context or else the application, and found stays false.
            DegradeService degradeService = getService(DegradeService.class);
            if (degradeService != null) {
                degradeService.onLost(callerContext == null ? context : callerContext, postcard);
            }
            return outcome;
        }
        outcome.found = true;
        if (postcard.isGreenChannel() || interceptorService == null) {
            outcome.result = open(callerContext, postcard, requestCode, fragment);
            return outcome;
        }
        // onContinue may come on any thread and after go returns. It opens the card the last
        // interceptor passed, which may differ from postcard. An interrupt is only logged.
        interceptorService.doInterceptions(postcard, new InterceptorCallback() {
            @Override
            public void onContinue(Postcard card) {
                open(callerContext, card, requestCode, fragment);
            }

            @Override
            public void onInterrupt(Throwable exception) {
                Logger3.i(TAG, "navigation to " + postcard.getPath() + " interrupted: " + exception);
            }
        });
        return outcome;
    }

    private Object open(Context callerContext, final Postcard postcard, final int requestCode,
                        final Fragment fragment) {
        // Without a caller context, the application context starts the activity.
        final Context current = callerContext == null ? context : callerContext;
        switch (postcard.getType()) {
            case ACTIVITY:
                final Intent intent = new Intent(current, postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                // setFlags replaces all flags, so it must run before the addFlags below; in the
                // other order it would wipe FLAG_ACTIVITY_NEW_TASK.
                if (postcard.getFlags() != 0) {
                    intent.setFlags(postcard.getFlags());
                }
                // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
                // not an activity.
                if (!(current instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Interceptors may continue on a background thread, so the start is moved to the
                // main thread.
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(current, intent, postcard, requestCode, fragment);
                    }
                });
                return null;
            case FRAGMENT:
                try {
                    Object instance = postcard.getDestination().getConstructor().newInstance();
                    // Both androidx and framework fragments receive the extras as arguments; any
                    // other class is returned without them.
                    if (instance instanceof Fragment) {
                        ((Fragment) instance).setArguments(postcard.getExtras());
                    } else if (instance instanceof android.app.Fragment) {
                        ((android.app.Fragment) instance).setArguments(postcard.getExtras());
                    }
                    return instance;
                } catch (Exception e) {
                    // A construction failure returns null, which the caller cannot tell apart from
                    // an activity route.
                    Logger3.e(TAG, "cannot create fragment " + postcard.getDestination().getName() + ": " + e);
                    return null;
                }
            case PROVIDER:
                // Set by completion from the provider cache.
                return postcard.getProvider();
            default:
                return null;
        }
    }

    private static void startActivity(Context current, Intent intent, Postcard postcard, int requestCode,
                                      Fragment fragment) {
        Logger3.i(TAG, "open " + postcard.getPath() + " -> " + postcard.getDestination().getName());
        // A request code of zero or more starts for a result. When a fragment is given, the result
        // goes to it. Without a fragment or an activity context, the code is ignored and a plain
        // start is used.
        if (requestCode >= 0 && fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (requestCode >= 0 && current instanceof Activity) {
            ((Activity) current).startActivityForResult(intent, requestCode);
        } else {
            current.startActivity(intent);
        }
        // The transition is applied only when both animations were set and the context is an
        // activity.
        if (postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1 && current instanceof Activity) {
            ((Activity) current).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
    }

    private static void runOnMain(Runnable runnable) {
        // Runs inline on the main thread so the start happens before this returns. mainHandler
        // exists only after init.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
