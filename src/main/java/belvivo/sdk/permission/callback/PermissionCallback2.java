package belvivo.sdk.permission.callback;

/**
 * Permission request result where only success has to be handled; failure and finish do nothing
 * unless overridden.
 */
public abstract class PermissionCallback2 implements SimplePermissionCallback {

    @Override
    public void onFail() {
    }

    @Override
    public void onFinish() {
    }
}
