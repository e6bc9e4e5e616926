/*
 * Base PermissionCallback whose cancel does nothing, so subclasses implement only proceed.
 */
package belvivo.sdk.permission.callback;

/**
 * 权限回调，默认不处理取消
 */
public abstract class PermissionCallbackAdapter implements PermissionCallback {
    @Override
    public void cancel() {

    }
}
