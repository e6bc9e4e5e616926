/*
 * Keeps push settings in the private "tpsn_push" shared preferences: a push id, mirrored in a
 * static field so that reads after the first one skip the file, and a delete-old-channel flag that
 * is read and written straight through.
 */
package belvivo.sdk.push.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** push sp 存储. */
public class PushPrefs {
    private static String cachedPushId;

    /**
     * The stored id is read only while the cache is null, so a missing key returns null and the
     * file is read again on the next call.
     */
    public static String getPushId(Context context) {
        if (cachedPushId == null) {
            SharedPreferences preference =
                    context.getSharedPreferences("tpsn_push", Context.MODE_PRIVATE);
            cachedPushId = preference.getString("pushId", null);
        }
        return cachedPushId;
    }

    public static boolean isDeleteOldChannel(Context context) {
        SharedPreferences preference =
                context.getSharedPreferences("tpsn_push", Context.MODE_PRIVATE);
        return preference.getBoolean("delete_old_channel", false);
    }

    public static void setDeleteOldChannel(Context context, boolean isDelete) {
        SharedPreferences preference =
                context.getSharedPreferences("tpsn_push", Context.MODE_PRIVATE);
        preference.edit().putBoolean("delete_old_channel", isDelete).apply();
    }

    public static void setPushId(Context context, String pushId) {
        // The cache is set before the asynchronous apply, so getPushId returns the new id at once.
        cachedPushId = pushId;
        SharedPreferences preference =
                context.getSharedPreferences("tpsn_push", Context.MODE_PRIVATE);
        preference.edit().putString("pushId", pushId).apply();
    }
}
