/*
 * Copies a link to the clipboard, either when the page calls it through the bridge or when the
 * toolbox menu calls function directly. The link comes from the request data, or from the URL
 * WebViewFinder reports for the activity when none is given. A toast confirms a copy; if there is
 * no link or no clipboard, function returns without a word and the bridge reply is still success.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.utils.WebViewFinder;

/**
 * 复制链接：复制页面给出的链接，未给出时复制当前页面地址
 */
@JsBridgeHandler
public class NativeCopyWebViewLinkHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {
    public static final String METHOD_NAME = "nativeCopyWebViewLink";

    @Override
    protected void handle(ToolBoxFuncInfo info, CallBackFunction callBackFunction) {
        // Without an activity there is no clipboard or WebView to use, so the page gets error code
        // 10005.
        if (getActivity() == null) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(10005).toJsonString());
            return;
        }
        function(getActivity(), info, false);
        // Sent even when function copied nothing, because function reports no result.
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
        // Channel number returned to the toolbox, fixed at 7 for this menu.
        return 7;
    }

    @Override
    public String getTitle() {
        return "复制链接";
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_toolbox_share_icon_lianjie;
    }

    @Override
    public void function(Activity activity, ToolBoxFuncInfo obj, boolean isShare) {
        // A null info or an empty link both fall back to the current page URL; for example, a menu
        // built with a null link copies the page the user is on.
        String link = obj == null ? null : obj.getLink();
        if (TextUtils.isEmpty(link)) {
            link = WebViewFinder.currentUrl(activity);
        }
        // Checked after the fallback because currentUrl is given the activity even when it is
        // null; with no activity or still no link nothing is copied and no toast is shown.
        if (activity == null || TextUtils.isEmpty(link)) {
            return;
        }
        // Uses the application context to get the clipboard service, so the manager is not tied to
        // this activity.
        ClipboardManager clipboard = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        // The text is stored as the primary plain-text clip under the fixed label "Label",
        // replacing whatever was on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", link));
        ToastUtil.showMessage("复制成功");
    }
}
