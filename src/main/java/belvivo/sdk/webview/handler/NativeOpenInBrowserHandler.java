/*
 * Opens a link outside the app through a browser chooser, from the bridge or from the toolbox
 * menu. The link comes from the request data, or from the current page URL when none is given. If
 * no installed app can open it, nothing happens, and the bridge reply is still success.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.webview.R;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.utils.WebViewFinder;

/**
 * 在系统浏览器中打开页面给出的链接，未给出时打开当前页面
 */
@JsBridgeHandler
public class NativeOpenInBrowserHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {
    public static final String METHOD_NAME = "nativeOpenInBrowser";

    @Override
    protected void handle(ToolBoxFuncInfo info, CallBackFunction callBackFunction) {
        // With no activity the page gets error code 10005.
        if (getActivity() == null) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(10005).toJsonString());
            return;
        }
        function(getActivity(), info, false);
        callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    public String getHandlerName() {
        return METHOD_NAME;
    }

    @Override
    public int getChannel() {
        // Channel number returned to the toolbox, fixed at 8 for this menu.
        return 8;
    }

    @Override
    public String getTitle() {
        return "浏览器打开";
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_toolbox_share_icon_liulanqi;
    }

    @Override
    public void function(Activity activity, ToolBoxFuncInfo obj, boolean isShare) {
        // A null info or empty link falls back to the URL WebViewFinder gives for the activity.
        String link = obj == null ? null : obj.getLink();
        if (TextUtils.isEmpty(link)) {
            link = WebViewFinder.currentUrl(activity);
        }
        // With no activity or still no link there is nothing to open, so the call returns
        // silently.
        if (activity == null || TextUtils.isEmpty(link)) {
            return;
        }
        // Uri.parse does not validate, so a malformed link only fails later if no activity
        // resolves it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // CATEGORY_BROWSABLE limits matches to activities that accept links opened from a browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Checked first because startActivity would throw if no activity can handle the intent;
        // when none does, the user sees nothing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }
}
