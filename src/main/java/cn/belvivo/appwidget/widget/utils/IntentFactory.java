package cn.belvivo.appwidget.widget.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The click intents of the market widgets: the widget's link opened as a view intent of the app.
 */
public class IntentFactory {

    /**
     * @param url         the app link the widget opens (the server's jumpUrl, or the default
     *                    call-car link); an empty one opens the app without a link
     * @param requestCode keeps the PendingIntents of the widget layouts apart
     */
    public static PendingIntent getPendingIntent(Context context, String url, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(context.getPackageName());
        if (!TextUtils.isEmpty(url)) {
            intent.setData(Uri.parse(url));
        }
        // A widget fires this from outside any activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
