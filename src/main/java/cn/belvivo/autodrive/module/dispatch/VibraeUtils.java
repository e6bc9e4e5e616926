/*
 * Plays a short vibration pattern and the default notification sound to alert the user, and
 * silently ignores any failure while doing so.
 */
package cn.belvivo.autodrive.module.dispatch;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class VibraeUtils {
    public static void vibrateAndSound(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Pattern values are in milliseconds: wait 100, vibrate 300, wait 100, vibrate 300. A
            // repeat index of -1 plays the pattern once.
            vibrator.vibrate(new long[]{100, 300, 100, 300}, -1);
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
            ringtone.play();
        } catch (Exception e) {

        }

    }
}
