/*
 * Calls onGranted at once, without requesting any permission, and logs only after the callback
 * returns. The callback runs on the caller's thread.
 */
package cn.belvivo.platform.span;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import belvivo.sdk.log.Logger3;

public class InstalledAppsPermissionHelper {
  public static void runWithPermission(Context context, Activity activity, @NonNull InstalledAppsPermissionHelper.PermissionCallback permissionCallback) {
    permissionCallback.onGranted();
    Logger3.i("GetInstalledAppsUtils", "getInstalledAppsPermissionAction not apply permission, next action");
  }

  public interface PermissionCallback {
    void onGranted();
  }
}
