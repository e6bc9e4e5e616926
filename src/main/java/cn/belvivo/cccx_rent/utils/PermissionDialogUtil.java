package cn.belvivo.cccx_rent.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cn.belvivo.cccx_rent.R;

/**
 * Tells the user a permission the page needs was refused, and offers the app's system settings to
 * grant it.
 */
public final class PermissionDialogUtil {
    private PermissionDialogUtil() {
    }

    public static void showPermissionDialog(final Context context) {
        new android.app.AlertDialog.Builder(context)
                .setMessage(R.string.rent_permission_denied)
                .setNegativeButton(R.string.rent_permission_cancel, null)
                .setPositiveButton(R.string.rent_permission_settings, (dialog, which) -> context.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null))))
                .show();
    }

    /** The storage permission (to pick a photo) was refused. */
    public static void showStorageDeniedDialog(Context context) {
        showPermissionDialog(context);
    }

    /** The camera permission (to take a photo) was refused. */
    public static void showCameraDeniedDialog(Context context) {
        showPermissionDialog(context);
    }
}
