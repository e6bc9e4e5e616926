package cn.belvivo.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Intents to the system settings pages of this app.
 */
public class IntentUtil2 {

    /**
     * Opens the notification settings of this app; the app's details page where the system has
     * no such page.
     */
    public static void openNotificationSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = appDetails(context);
        }
        start(context, intent);
    }

    /**
     * Opens the "display over other apps" setting of this app.
     */
    public static void openOverlaySettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()))
                : appDetails(context);
        start(context, intent);
    }

    private static Intent appDetails(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no settings page: fall back to the app's details page
            if (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())) {
                start(context, appDetails(context));
            }
        }
    }

    /**
     * The app's own settings page (where the user grants permissions).
     */
    public static Intent getSettingsIntent(Context context) {
        return appDetails(context);
    }

    /**
     * An intent that opens the dialer with the number filled in (nothing is called yet).
     */
    public static Intent getDialIntent(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Same as getDialIntent (the partner in-trip page's name for it). */
    public static Intent buildDialIntent(String phone) {
        return getDialIntent(phone);
    }

    /** The intent a link names: a tel: link opens the dialer with the number, a web link the browser. */
    public static Intent parseIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
