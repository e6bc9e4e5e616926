/*
 * Callback handed to explain dialogs to continue or cancel a permission request.
 */
package belvivo.sdk.permission.callback;

public interface PermissionCallback {

    /**
     * 运行权限
     */
    void proceed();

    /**
     * 取消请求权限
     */
    void cancel();
}
