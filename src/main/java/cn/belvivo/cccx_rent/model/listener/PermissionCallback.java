package cn.belvivo.cccx_rent.model.listener;

/**
 * The answer to a page's permission request ({@code BaseActivityRent.requestPermission}): granted
 * (or held already) or denied.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
