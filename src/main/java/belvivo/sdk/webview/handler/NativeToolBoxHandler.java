/*
 * Sets up the page's toolbox, which the user opens from the navigation bar's right icon. Menus
 * given by the page are turned into ToolBoxMenu objects with their own share data; otherwise the
 * default menus set in UXJsBridgeManager are filtered by the toolboxConfig bit mask and built from
 * the current page's URL and title. On the main thread, a BaseJsBridgeActivity gets a right icon
 * that opens the toolbox, or loses it when there are no menus. Any other activity has the toolbox
 * shown at once.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.baseui.NaviInfo;
import belvivo.sdk.webview.baseui.OnRightNaviClickListener;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.bean.ToolBoxMenu;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.ToolBoxMenuConfig;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.jslauncher.UXToolBoxManager;
import belvivo.sdk.webview.utils.WebViewFinder;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页面右上角的工具栏
 * <ul>
 * <li>menus 不为空：工具栏展示页面给出的菜单（分享内容由页面提供）</li>
 * <li>否则展示 UXJsBridgeManager.setToolBoxMenus 配置的默认菜单，分享当前页面；toolboxConfig
 * 为二进制开关，第 n 位（从右起，n 从 1 开始）对应 ToolBoxMenuConfig 中值为 n 的菜单，未设置时全部展示，为 0 时隐藏工具栏</li>
 * </ul>
 */
@JsBridgeHandler
public class NativeToolBoxHandler extends JSBHandler<NativeToolBoxHandler.Params> {
    /**
     * Name the page calls this handler by.
     */
    public static final String METHOD_NAME = "nativeToolBox";
    /**
     * 导航栏右侧为图片（工具栏图标）
     */
    private static final int NAVI_TYPE_IMAGE = 2;

    public static class Params extends JSBRequestParams {
        /**
         * -1 means not sent: defaultMenus then skips the bit test and keeps every configured menu;
         * 0 hides the toolbar.
         */
        private int toolboxConfig = -1;
        /**
         * When non-null and non-empty these take priority and toolboxConfig is ignored.
         */
        private List<Menu> menus;

        public int getToolboxConfig() {
            return toolboxConfig;
        }

        public void setToolboxConfig(int toolboxConfig) {
            this.toolboxConfig = toolboxConfig;
        }

        public List<Menu> getMenus() {
            return menus;
        }

        public void setMenus(List<Menu> menus) {
            this.menus = menus;
        }
    }

    /**
     * 页面给出的一个菜单：处理它的 handler 名称，以及该 handler 需要的数据
     */
    public static class Menu {
        private String handlerName;
        /**
         * Raw JSON from the page; pageMenus converts it to ToolBoxFuncInfo and also keeps its JSON
         * text.
         */
        private JSONObject info;

        public String getHandlerName() {
            return handlerName;
        }

        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

        public JSONObject getInfo() {
            return info;
        }

        public void setInfo(JSONObject info) {
            this.info = info;
        }
    }

    @Override
    protected void handle(Params params, CallBackFunction callBackFunction) {
        final Activity activity = getActivity();
        if (activity == null) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(10005).toJsonString());
            return;
        }
        // Prefers the WebView of this bridge call and falls back to one found in the activity;
        // with neither, url and title stay null.
        BridgeWebView webView = getWebView() != null ? getWebView() : WebViewFinder.find(activity);
        // url and title are read now, on the bridge thread, and captured for the menus and the
        // later click.
        final String url = webView == null ? null : webView.getUrl();
        String title = webView == null ? null : webView.getTitle();
        // Page menus win only when the list has at least one entry; a null params counts as
        // toolboxConfig -1, that is all default menus.
        final List<ToolBoxMenu> menus = params != null && params.getMenus() != null && !params.getMenus().isEmpty()
                ? pageMenus(params.getMenus())
                : defaultMenus(params == null ? -1 : params.getToolboxConfig(), url, title);

        // Null when the host is not a BaseJsBridgeActivity, which changes how the toolbox is shown
        // below.
        final BaseJsBridgeActivity page = getBaseJsBridgeActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hosts without a custom navigation bar get no icon, so the toolbox opens straight
                // away.
                if (page == null) {
                    UXToolBoxManager.showToolBox(activity, menus, url);
                    return;
                }
                // An empty list, from config 0 or from no usable menu, clears the right item to
                // type 0 and removes its listener.
                if (menus.isEmpty()) {
                    page.setNaviRightInfo(new NaviInfo());
                    page.setOnRightNaviListener(null);
                    return;
                }
                // The icon does not depend on the click type; every click opens the same captured
                // menus and url.
                page.setNaviRightInfo(new NaviInfo(NAVI_TYPE_IMAGE, null, null));
                page.setOnRightNaviListener(new OnRightNaviClickListener() {
                    @Override
                    public void onClick(int type) {
                        UXToolBoxManager.showToolBox(activity, menus, url);
                    }
                });
            }
        });
        // Success is sent before the UI runnable runs.
        callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    /**
     * Turns each page menu into a ToolBoxMenu in list order.
     */
    private static List<ToolBoxMenu> pageMenus(List<Menu> menus) {
        List<ToolBoxMenu> result = new ArrayList<>();
        for (Menu menu : menus) {
            // Entries without info are dropped, since they carry nothing to build a menu from.
            if (menu == null || menu.getInfo() == null) {
                continue;
            }
            ToolBoxFuncInfo realData = menu.getInfo().toJavaObject(ToolBoxFuncInfo.class);
            // createMenuByData returns null for menus it cannot build, and those are skipped; so
            // the result can be empty even when the page sent menus.
            ToolBoxMenu toolBoxMenu = ToolBoxMenu.createMenuByData(menu, realData);
            if (toolBoxMenu != null) {
                // Keeps the original JSON text next to the typed data.
                toolBoxMenu.setRawData(menu.getInfo().toJSONString());
                result.add(toolBoxMenu);
            }
        }
        return result;
    }

    /**
     * The configured default menus that share the current page. Menus that need data of the page
     * (QQ, Alipay, face to face, picture, save, command) are not offered here.
     */
    private static List<ToolBoxMenu> defaultMenus(int toolboxConfig, String url, String title) {
        List<ToolBoxMenu> result = new ArrayList<>();
        // 0 turns every bit off, so the toolbar is hidden.
        if (toolboxConfig == 0) {
            return result;
        }
        // Keeps the order of the configured ID list; duplicate IDs give duplicate menus.
        for (Integer id : UXJsBridgeManager.getToolBoxMenus()) {
            // IDs below 1 have no bit in the mask, so they are skipped.
            if (id == null || id <= 0) {
                continue;
            }
            // Bit id - 1 must be set: with toolboxConfig 5 (binary 101), id 1 is kept (5 & 1 = 1),
            // id 2 is dropped (5 & 2 = 0), id 3 is kept (5 & 4 = 4). A negative config skips the
            // test, and Java takes the shift distance mod 32, so id 33 tests the same bit as id 1.
            if (toolboxConfig > 0 && (toolboxConfig & (1 << (id - 1))) == 0) {
                continue;
            }
            ToolBoxMenu menu = null;
            switch (id) {
                case ToolBoxMenuConfig.MENU_SHARE_WEIBO:
                    // The share menus are built only from the current page's title and URL.
                    menu = ToolBoxMenu.createWeiboMenu(title, null, title, url, null, null);
                    break;
                case ToolBoxMenuConfig.MENU_SHARE_WECHAT:
                    menu = ToolBoxMenu.createWXMenu(title, null, title, url, null, null);
                    break;
                case ToolBoxMenuConfig.MENU_SHARE_MOMENT:
                    menu = ToolBoxMenu.createWXZoneMenu(title, null, title, url, null, null);
                    break;
                case ToolBoxMenuConfig.MENU_COPY_LINK:
                    menu = ToolBoxMenu.createCopyLinkMenu(url);
                    break;
                case ToolBoxMenuConfig.MENU_REFRESH:
                    menu = ToolBoxMenu.createRefreshMenu();
                    break;
                case ToolBoxMenuConfig.MENU_OPEN_BROWSER:
                    menu = ToolBoxMenu.createOpenBrowserMenu(url);
                    break;
                case ToolBoxMenuConfig.MENU_MORE:
                    menu = ToolBoxMenu.createShareMoreMenu(url);
                    break;
                // IDs with no case here add no menu, even when their bit is set.
                default:
                    break;
            }
            if (menu != null) {
                result.add(menu);
            }
        }
        return result;
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
