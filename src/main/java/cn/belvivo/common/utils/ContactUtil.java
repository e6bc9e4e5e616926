package cn.belvivo.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Help for picking a rider from the phone's contacts.
 */
public final class ContactUtil {

    private ContactUtil() {
    }

    /** Opens the app's system settings, where a refused contacts permission can be granted. */
    public static void openSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
