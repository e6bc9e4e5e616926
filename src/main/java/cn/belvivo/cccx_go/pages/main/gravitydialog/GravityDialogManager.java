package cn.belvivo.cccx_go.pages.main.gravitydialog;

import android.text.TextUtils;

import cn.belvivo.common.utils.SpStore;

/**
 * When a user's stay on the Go pages last ended (a trigger of the gravity dialogs), kept per user:
 * the home's next start asks for the dialog that trigger gives, and clears it so it is asked once.
 */
public final class GravityDialogManager {

    private static final String SP_FILE_NAME = "go_gravity_dialog";
    private static final String KEY_TRIGGER_TIME = "trigger_time_";

    private GravityDialogManager() {
    }

    private static SpStore store() {
        return SpStore.getInstance(SP_FILE_NAME);
    }

    /** The user's last trigger time, 0 when there is none (or no user). */
    public static long getLastTriggerTime(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return 0;
        }
        return store().getLong(KEY_TRIGGER_TIME + userId, 0);
    }

    public static void clearLastTriggerTime(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            store().putLong(KEY_TRIGGER_TIME + userId, 0);
        }
    }

    /** Keeps now as the user's trigger time. */
    public static void update(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            store().putLong(KEY_TRIGGER_TIME + userId, System.currentTimeMillis());
        }
    }
}
