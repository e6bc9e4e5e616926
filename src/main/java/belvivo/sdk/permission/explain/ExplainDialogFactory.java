package belvivo.sdk.permission.explain;

import android.app.Activity;
import android.app.Dialog;

import belvivo.sdk.permission.callback.PermissionCallback;

/**
 * Set on PermissionExplainConfig as either the explain or the rationale factory; the dialog must
 * call the given callback when the user acts.
 */
public abstract class ExplainDialogFactory {

    /**
     * 返回自定义的请求权限弹窗
     *
     * @param activity              上下文context
     * @param explainInfo    说明文字
     * @param permissionCallback    点击弹窗后的回调
     * @return Dialog 自定义Dialog
     */
    public abstract Dialog createExplainDialog(Activity activity, String explainInfo,
                                               PermissionCallback permissionCallback);
}
