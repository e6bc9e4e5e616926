package client.app.poly.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import cn.belvivo.common.travel.util.VipNotifier;

/**
 * Tells the user a driver took the aggregated call: a short vibration and the app's dispatch sound.
 */
public final class RemindUtils {

    private static final long VIBRATE_MILLIS = 300;

    private RemindUtils() {
    }

    public static void remind(Activity activity) {
        if (activity == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
        VipNotifier.playDispatchSuccess();
    }
}
