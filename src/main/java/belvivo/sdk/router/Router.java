/*
 * Static entry point for URI routing that delegates to RouterServices. init stores the
 * Application, initializes RouterServices and creates a Handler on the main looper. route and
 * canOpen refuse to work until RouterServices reports it is initialized. dispatch, open and jump
 * first let an optional UriMatcher claim the normalized URI and then stop there. Otherwise
 * navigateUri builds and navigates a Postcard, and when the result is a UXService it hands it the
 * rewritten URI and its query parameters on the main thread. The path list, interceptor list and
 * matcher are static state shared across the process.
 */
package belvivo.sdk.router;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.ux.AppMetaReader;
import belvivo.sdk.router.ux.UxRouteUtils;
import belvivo.sdk.router.ux.interceptor.UriInterceptor;
import belvivo.sdk.router.ux.matcher.UriMatcher;
import belvivo.sdk.router.ux.service.UXService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class Router {

    public static  String scheme = "caocaoApp";

    private static Application application;

    /**
     * getPaths returns this same list, so a change made by any caller is seen by all.
     */
    public static   ArrayList<String> paths = new ArrayList<>();

    /**
     * Consulted only by dispatch; while null, no URI is claimed and every dispatch goes on to
     * navigation.
     */
    private static UriMatcher interceptor;
    private static Handler mainHandler;

    public static Object navigate(Uri url){
        // Unlike navigateUri, exceptions are not caught here and a UXService result gets no
        // request call.
        Object object = RouterServices.getInstance().build(url).navigation();
        return object;
    }

    public static Object navigate(String url){
        return navigate(Uri.parse(url));
    }


    public static   ArrayList<UriInterceptor> callbacks = new ArrayList<>();
    /**
     * 添加拦截器
     * @param callback
     */
    public static  void addCallback(final UriInterceptor callback){
        // Null is ignored; an interceptor added twice is kept twice.
        if(callback == null){
            return;
        }
        callbacks.add(callback);
    }

    public static ArrayList<String> getPaths() {
        return paths;
    }

    public static String getTransitActivityScheme() {
        // Read through the stored Application, so init must have run first.
        return AppMetaReader.readMetaData(application,"router_transit_activity_scheme");
    }

    public static ArrayList<UriInterceptor> getCallbacks() {
        return callbacks;
    }


    public static void init(Application applicationContext) {
        application = applicationContext;
        RouterServices.init(application);
        // Bound to the main looper, so runnables posted from any thread run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void autowire(final Object instance){
        RouterServices.getInstance().inject(instance);
    }

    /**
     * 执行路由请求, 不关心请求结果
     */
    public static boolean route(final Uri uri){

        // Returns false when the router is uninitialized or the URI is null or empty, or when
        // RouterServices throws; that exception is printed and swallowed.
        if(!RouterServices.isInitialized()){
            Logger3.e("Router::", "路由组件未初始化");
            return false;
        }

        if(uri == null || TextUtils.isEmpty(uri.toString())){
            return false;
        }

        boolean result = false;
        try {
            result = RouterServices.getInstance().route(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean route(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return route(Uri.parse(url));
    }

    /**
     * 执行路由请求, 关心请求结果, 返回的类型不定
     */
    public static Object dispatch(Uri url) {

        if(url == null || TextUtils.isEmpty(url.toString())){
            return null;
        }

        boolean isOuter = false;
        try {
            // The normalized URI is used only for matching, and the original url is what gets
            // navigated; if normalizing or matching throws, isOuter stays false and navigation
            // still happens.
            Uri uri = UxRouteUtils.normalizeUri(url, true);
            if (interceptor != null && uri != null) {
                isOuter = interceptor.matches(uri, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isOuter) return null;
        return navigateUri(url);
    }

    public static Object dispatch(String url) {
        if (TextUtils.isEmpty(url)) return null;
        return dispatch(Uri.parse(url));
    }

    public static synchronized void release(){
        RouterServices.release();
    }

    public static Object navigateUri(final Uri uri) {
        if(uri == null || TextUtils.isEmpty(uri.toString())){
            return null;
        }

        Object object = null;
        try {
            // If building or navigating throws, object stays null and requestService below does
            // nothing; its boolean result is not used.
            object = RouterServices.getInstance().build(uri).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestService(object, uri);

        return object;
    }


    private static boolean requestService(Object service, final Uri origin) {
        try {
            if (service != null && service instanceof UXService) {
                final UXService target = (UXService) service;
                // The service receives this rewritten URI, not the original one.
                Uri loadForIntercept = UxRouteUtils.rewriteUri(origin);

                final HashMap<String, Object> data = new HashMap<>();

                // 添加完整路由参数
                data.put(UXService.SERVICE_PARAM_FULL_DATA, loadForIntercept.toString());

                // 添加query参数
                try {
                    // Query parameters go in after the full-data entry, so one with the same name
                    // replaces it, and a repeated name keeps its first value.
                    // getQueryParameterNames throws for opaque URIs, and the catch then sends only
                    // the full-data entry.
                    Set<String> names = loadForIntercept.getQueryParameterNames();
                    for (String key : names) {
                        data.put(key, loadForIntercept.getQueryParameter(key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 如果是主线程,则直接执行,不需要新建一个runnable
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    target.request(data);
                } else {
                    // From a background thread the request runs later on the main thread, so true
                    // is returned before it has run; this needs the Handler made in init.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            target.request(data);
                        }
                    });
                }
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    public static void setInterceptor(UriMatcher interceptor) {
        Router.interceptor = interceptor;
    }

    public static Postcard buildPostcard(Uri url){
        Postcard postcard = RouterServices.getInstance().build(url);
        return postcard;
    }

    public static Postcard buildPostcard(String url) {
        return buildPostcard(Uri.parse(url));
    }

    public static Postcard build(String url) {
        return buildPostcard(url);
    }

    public static void inject(final Object instance) {
        autowire(instance);
    }

    /**
     * Whether open(url) has somewhere to go: a web link, or an app route the route tables know.
     */
    public static boolean canOpen(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Web links count as openable without consulting the routes. The scheme check ignores
        // case, and a URI with no scheme falls through to the route check.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return true;
        }
        if (!RouterServices.isInitialized()) {
            return false;
        }
        try {
            // Any exception while building or completing the postcard counts as not openable.
            return RouterServices.completion(RouterServices.getInstance().build(uri));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens an app route or a web link (shown in the app's web view), as dispatch does.
     */
    public static Object open(String url) {
        return dispatch(url);
    }

    public static Object jump(String url) {
        return dispatch(url);
    }

    /**
     * Opens url in the app's web view.
     */
    public static Object openUrl(String url) {
        // Passes url unchanged as the "url" string extra of a fixed webview route, bypassing the
        // matcher and UXService handling of dispatch.
        return buildPostcard("/uxwebview/webview").withString("url", url).navigation();
    }
}
