/*
 * Fills a public list with 16 handler classes when this class is first initialized, such as on the
 * first read of mHandlerNames. Eleven come from the handler package, one from picker and four from
 * share.
 */
package belvivo.sdk.jsbridge;

import belvivo.sdk.webview.handler.NativeCallContactHandler;
import belvivo.sdk.webview.handler.NativeChangeNavigationUI;
import belvivo.sdk.webview.handler.NativeCopyCommandHandler;
import belvivo.sdk.webview.handler.NativeCopyWebViewLinkHandler;
import belvivo.sdk.webview.handler.NativeFace2FaceHandler;
import belvivo.sdk.webview.handler.NativeMoreHandler;
import belvivo.sdk.webview.handler.NativeOpenInBrowserHandler;
import belvivo.sdk.webview.handler.NativeRefreshWebViewHandler;
import belvivo.sdk.webview.handler.NativeSave2PhotoHandler;
import belvivo.sdk.webview.handler.NativeSharePicHandler;
import belvivo.sdk.webview.handler.NativeToolBoxHandler;
import belvivo.sdk.webview.handler.picker.NativePickImageHandler;
import belvivo.sdk.webview.handler.share.NativeShareToQQHandler;
import belvivo.sdk.webview.handler.share.NativeShareToWBHandler;
import belvivo.sdk.webview.handler.share.NativeShareToWXHandler;
import belvivo.sdk.webview.handler.share.NativeShareToZoneHandler;

import java.util.ArrayList;

/**
 * Registry of the webview module's JS bridge handler classes, filled once when the class loads.
 */
public class webviewJsBridge {
    /**
     * Public and not final, so any code can change or replace the list once the static block has
     * filled it; the raw Class type gives no compile-time check on what is added.
     */
    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    static {
        // Entries follow the order of the imports by fully qualified name: the handler package
        // alphabetically, then its picker and share subpackages.
        mHandlerNames.add(NativeCallContactHandler.class);
        mHandlerNames.add(NativeChangeNavigationUI.class);
        mHandlerNames.add(NativeCopyCommandHandler.class);
        mHandlerNames.add(NativeCopyWebViewLinkHandler.class);
        mHandlerNames.add(NativeFace2FaceHandler.class);
        mHandlerNames.add(NativeMoreHandler.class);
        mHandlerNames.add(NativeOpenInBrowserHandler.class);
        mHandlerNames.add(NativeRefreshWebViewHandler.class);
        mHandlerNames.add(NativeSave2PhotoHandler.class);
        mHandlerNames.add(NativeSharePicHandler.class);
        mHandlerNames.add(NativeToolBoxHandler.class);
        // From here the classes come from subpackages; a new handler belongs at its fully
        // qualified place in this order, with a matching import.
        mHandlerNames.add(NativePickImageHandler.class);
        mHandlerNames.add(NativeShareToQQHandler.class);
        mHandlerNames.add(NativeShareToWBHandler.class);
        mHandlerNames.add(NativeShareToWXHandler.class);
        mHandlerNames.add(NativeShareToZoneHandler.class);
    }
}
