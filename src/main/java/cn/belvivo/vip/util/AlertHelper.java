/*
 * Alerts the user by vibrating in a short pattern and then playing the default notification sound
 * when one is returned.
 */
package cn.belvivo.vip.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

/**
 * 提醒工具类
 */
public class AlertHelper {

    public static void alert(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern is off 100 ms, on 300, off 100 and on 300, and repeat index -1 plays it
        // once.
        vibrator.vibrate(new long[]{100, 300, 100, 300}, -1);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        // When no ringtone is returned, only the vibration happens.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
