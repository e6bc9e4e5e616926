/*
 * Checks a list of runtime permissions and requests only those not yet granted, reporting the
 * result through a two-method callback.
 */
package belvivo.sdk.webview.utils;

import android.app.Activity;

import belvivo.sdk.permission.PermissionManager;
import belvivo.sdk.permission.callback.PermissionResultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 权限工具
 */
public class PermissionUtils {
    public static void checkNecessaryPermission(final Activity activity, List<String> permissions, final PermissionCallback callback) {
        // A null or empty list counts as granted and calls back synchronously.
        if(null == permissions || permissions.size() == 0){
            callback.hasPermissions();
            return;
        }
        List<String> request_permissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionManager.isGranted(activity.getApplicationContext(), permission)) {
                request_permissions.add(permission);
            }
        }

        // When all are already granted, no request is made and the callback runs synchronously.
        if (request_permissions.size() == 0) {
            callback.hasPermissions();
            return;
        }


        PermissionManager.with(activity).addPermissions(request_permissions).requestOrGrant(new PermissionResultAdapter() {
            @Override
            public void hasPermission(List<String> permissions, boolean showDialog) {
                // hasPermissions is forwarded only when showDialog is true; when it is false, the
                // callback gets nothing from this branch.
                if (showDialog) {
                    callback.hasPermissions();
                }
            }

            @Override
            public void noPermission(List<String> permissions, boolean showDialog) {
                // The denied permissions and the flag are passed through as given.
                callback.permissionsNotComplete(permissions, showDialog);
            }
        });
    }

    public interface PermissionCallback {
        void hasPermissions();

        void permissionsNotComplete(List<String> permissions, boolean showDialog);
    }
}
