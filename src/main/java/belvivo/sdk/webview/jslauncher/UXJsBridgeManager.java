package belvivo.sdk.webview.jslauncher;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.listener.UrlIncomingProcessor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Settings of the web page container and the registry of JS bridge handlers.
 * <p>
 * {@link #initBridgeHandler} collects the handler classes of every module from the module
 * registries {@code belvivo.sdk.jsbridge.<module>JsBridge} (a module that is not in the app has no
 * registry and is skipped). {@link #installBridgeHandler} creates one instance of each for a page
 * and registers it on the page's BridgeWebView; {@link #destory} ends them with the page.
 */
public class UXJsBridgeManager {
    private static final String TAG = "UXJsBridgeManager";

    /**
     * Modules that may carry bridge handlers, in registration order (a later handler with the same
     * name wins).
     */
    private static final String[] MODULES = {
            "webview", "common", "vip", "rideshare", "zy", "oil_charge", "appwidget", "menu", "cccx_go", "im"
    };
    private static final String REGISTRY_PACKAGE = "belvivo.sdk.jsbridge.";
    private static final String REGISTRY_SUFFIX = "JsBridge";
    private static final String REGISTRY_FIELD = "mHandlerNames";

    private static String sBaseUrl;
    private static boolean sDebug;
    private static boolean sHandlersLoaded;
    private static final List<Class<? extends JSBHandler>> sHandlerClasses = new ArrayList<>();
    private static final Map<Context, Map<String, JSBHandler>> sInstalled = new WeakHashMap<>();

    private static UrlIncomingProcessor sInComingUrlProcessor;
    private static final List<Integer> sToolBoxMenus = new ArrayList<>();
    private static boolean sStatusFontDark;
    private static boolean sWebContentsDebuggingEnabled;
    private static int sShareDefaultIcon;
    private static String sUserAgentAppend = "";
    private static final ArrayList<String> sExtraUriKeyList = new ArrayList<>();
    private static final boolean sShowNaviShade = true;
    private static final int sNaviBackpressIcon = 0;
    private static final boolean sWebviewCloseIconInvalid = false;
    private static final boolean sForceHideToolBox = false;
    private static final boolean sStatusBarMaskHide = false;
    private static final int sImmersionDefaultBgColor = belvivo.sdk.webview.R.color.sdk_webview_white; // a colour resource (ImmersionBar.fitsSystemWindows)

    /**
     * Customised error pages: the layouts and the ids of their retry views. All four must be set
     * for the container to use them instead of its own error page.
     */
    public static int mErrorRootLayout;
    public static int mNoNetworkRootLayout;
    public static int mErrorRetryChildId;
    public static int mNoNetworkRetryChildId;

    /**
     * 设置接口的基础地址
     */
    public static void initCap(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    /**
     * Collects the handler classes of all modules.
     */
    public static synchronized void initBridgeHandler(Context context, boolean debug) {
        sDebug = debug;
        if (sHandlersLoaded) {
            return;
        }
        sHandlerClasses.clear();
        for (String module : MODULES) {
            loadModule(module);
        }
        sHandlersLoaded = true;
    }

    @SuppressWarnings("unchecked")
    private static void loadModule(String module) {
        try {
            Class<?> registry = Class.forName(REGISTRY_PACKAGE + module + REGISTRY_SUFFIX);
            Field field = registry.getField(REGISTRY_FIELD);
            Object value = field.get(null);
            if (!(value instanceof List)) {
                return;
            }
            for (Object item : (List<Object>) value) {
                if (item instanceof Class && JSBHandler.class.isAssignableFrom((Class<?>) item)) {
                    sHandlerClasses.add((Class<? extends JSBHandler>) item);
                }
            }
        } catch (ClassNotFoundException e) {
            // the module is not part of this app
        } catch (Throwable e) {
            Log.w(TAG, "jsbridge module " + module + " not loaded", e);
        }
    }

    /**
     * Creates the handlers for a page and registers them on its WebView.
     */
    public static void installBridgeHandler(Context context, BridgeWebView webView) {
        if (!sHandlersLoaded) {
            initBridgeHandler(context, sDebug);
        }
        List<Class<? extends JSBHandler>> classes;
        synchronized (UXJsBridgeManager.class) {
            classes = new ArrayList<>(sHandlerClasses);
        }
        for (Class<? extends JSBHandler> cls : classes) {
            try {
                registerAndInstallIndividual(context, webView, cls.newInstance());
            } catch (Throwable e) {
                Log.w(TAG, "jsbridge handler " + cls.getName() + " not created", e);
            }
        }
    }

    /**
     * Registers one handler instance for a page.
     */
    public static void registerAndInstallIndividual(Context context, BridgeWebView webView, JSBHandler handler) {
        if (handler == null || handler.getHandlerName() == null) {
            return;
        }
        handler.attach(context, webView);
        Map<String, JSBHandler> handlers = getHandlerMap(context);
        JSBHandler old = handlers.put(handler.getHandlerName(), handler);
        if (old != null && old != handler) {
            old.onDestory();
        }
        if (webView != null) {
            webView.registerHandler(handler);
        }
        handler.onCreate();
    }

    /**
     * The handlers installed for a page, by handler name.
     */
    public static synchronized Map<String, JSBHandler> getHandlerMap(Context context) {
        Map<String, JSBHandler> handlers = sInstalled.get(context);
        if (handlers == null) {
            handlers = new LinkedHashMap<>();
            if (context != null) {
                sInstalled.put(context, handlers);
            }
        }
        return handlers;
    }

    /**
     * Ends the handlers of a page.
     */
    public static void destory(Context context) {
        Map<String, JSBHandler> handlers;
        synchronized (UXJsBridgeManager.class) {
            handlers = sInstalled.remove(context);
        }
        if (handlers == null) {
            return;
        }
        for (JSBHandler handler : handlers.values()) {
            try {
                handler.onDestory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handlers.clear();
    }

    public static void setInComingUrlProcessor(UrlIncomingProcessor processor) {
        sInComingUrlProcessor = processor;
    }

    public static UrlIncomingProcessor getInComingUrlProcessor() {
        return sInComingUrlProcessor;
    }

    /**
     * 工具栏默认展示的菜单，见 ToolBoxMenuConfig.MENU_*
     */
    public static void setToolBoxMenus(int... menus) {
        sToolBoxMenus.clear();
        if (menus == null) {
            return;
        }
        for (int menu : menus) {
            sToolBoxMenus.add(menu);
        }
    }

    public static List<Integer> getToolBoxMenus() {
        return new ArrayList<>(sToolBoxMenus);
    }

    /**
     * 状态栏默认字体颜色
     *
     * @param isDark true 深色字体
     */
    public static void setStatusBarFont(boolean isDark) {
        sStatusFontDark = isDark;
    }

    public static boolean isStatusFontDark() {
        return sStatusFontDark;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        sWebContentsDebuggingEnabled = enabled;
    }

    public static boolean isWebContentsDebuggingEnabled() {
        return sWebContentsDebuggingEnabled;
    }

    /**
     * 分享时没有图片使用的默认图标
     */
    public static void setShareDefaultIcon(int iconRes) {
        sShareDefaultIcon = iconRes;
    }

    public static int getDefaultIcon() {
        return sShareDefaultIcon;
    }

    /**
     * 追加到 WebView UserAgent 末尾的内容
     */
    public static void appendWebViewUserAgentString(String append) {
        if (append == null || append.length() == 0) {
            return;
        }
        sUserAgentAppend = sUserAgentAppend.length() == 0 ? append : sUserAgentAppend + " " + append;
    }

    public static String getWebViewUserAgentString() {
        return sUserAgentAppend;
    }

    public static ArrayList<String> getExtraUriKeyList() {
        return sExtraUriKeyList;
    }

    public static boolean isShowNaviShade() {
        return sShowNaviShade;
    }

    public static int getNaviBackpressIcon() {
        return sNaviBackpressIcon;
    }

    public static boolean isWebviewCloseIconInvalid() {
        return sWebviewCloseIconInvalid;
    }

    public static boolean isForceHideToolBox() {
        return sForceHideToolBox;
    }

    public static boolean isStatusBarMaskHide() {
        return sStatusBarMaskHide;
    }

    public static int getImmersionDefaultBgColor() {
        return sImmersionDefaultBgColor;
    }

}
