package belvivo.sdk.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings, where the user can grant a permission that was denied for good.
 */
final class PermissionSettings {

    private PermissionSettings() {
    }

    /**
     * @param appDetails true opens this app's details page, false the general settings
     * @param newTask    starts the settings in a new task
     */
    static void open(Context context, boolean appDetails, boolean newTask) {
        Intent intent;
        if (appDetails) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        } else {
            intent = new Intent(Settings.ACTION_SETTINGS);
        }
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Some systems have no app details page; the general settings still let the user go on.
            if (appDetails) {
                open(context, false, newTask);
            } else {
                e.printStackTrace();
            }
        }
    }

    static void openFromActivity(Activity activity, boolean appDetails, boolean newTask) {
        open(activity, appDetails, newTask);
    }
}
