package belvivo.sdk.permission.callback;

/**
 * Result of a runtime permission request: onSuccess when every permission was granted, onFail
 * otherwise, then onFinish either way.
 */
public interface SimplePermissionCallback {

    void onSuccess();

    void onFail();

    void onFinish();
}
