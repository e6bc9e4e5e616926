/*
 * JS bridge handler and toolbox entry for "nativeCopyCommand". It copies a command string to the
 * clipboard, may show a toast, and may share the text through WechatShareClient. handle checks the
 * request and replies, while function does the work and is also the IToolBox entry point, which
 * takes an activity directly.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.sharedbody.MessageBody;
import com.belvivo.cccx_sharesdk.wechat.WechatShareClient;

@JsBridgeHandler
public class NativeCopyCommandHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {

    public final static String METHOD_NAME = "nativeCopyCommand";

    @Override
    protected void handle(ToolBoxFuncInfo o, CallBackFunction callBackFunction) {
        // Code 10005 is returned when no activity is attached, and nothing is copied.
        if (getActivity() == null) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(10005).toJsonString());
            return;
        }
        if (o != null && !TextUtils.isEmpty(o.getCommand())) {
            function(getActivity(), o, false);
            // The success reply is sent even if copying or sharing threw, because function
            // swallows those exceptions.
            callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
        } else {
            // A null request or an empty command gets code 1001.
            callBackFunction.onCallBack(new JSBResponseEntity<>(1001, "command字段为空").toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    /**
     * The handler name and the method name are the same string.
     */
    @Override
    public String getHandlerName() {
        return METHOD_NAME;
    }

    @Override
    public int getChannel() {
        return 14;
    }

    @Override
    public String getTitle() {
        return "复制口令";
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_webview_share_icon_copy_command;
    }

    @Override
    public void function(Activity activity, ToolBoxFuncInfo obj, boolean isShare) {
        // Nothing happens for a null object or an empty command. The toast shows only when
        // getCopyToast is non-empty, and sharing runs only when getShareToWX() is exactly 1.
        boolean needConfirm = obj != null;
        if (needConfirm && !TextUtils.isEmpty(obj.getCommand())) {
            try {
                copyCommand(activity, obj.getCommand());
                if (!TextUtils.isEmpty(obj.getCopyToast())) {
                    ToastUtil.showMessage(obj.getCopyToast());
                }
                if (obj.getShareToWX() == 1) {
                    shareToWX(activity, obj.getCommand());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void copyCommand(Activity activity, String command) {
        ClipboardManager clipboard = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service the copy is skipped silently, but the toast and share steps in
        // function still run.
        if (clipboard == null) return;
        ClipData clip = ClipData.newPlainText("Label", command);
        clipboard.setPrimaryClip(clip);
    }

    private void shareToWX(Activity activity, String command) {
        MessageBody wxMessageBody = new MessageBody(FlavourName.WX_SESSION, command);
        // The share outcome is ignored: all three listener methods are empty, so no result reaches
        // the page.
        WechatShareClient.getInstance().share(activity, wxMessageBody, new ShareListener() {
            @Override
            public void onSuccess(FlavourName flavourName) {
            }

            @Override
            public void onFailed(FlavourName flavourName, int i, String s) {
            }

            @Override
            public void onCancel(@Nullable FlavourName flavourName) {
            }
        });

    }
}
