/*
 * Wraps System.currentTimeMillis so callers share one clock source for timestamps.
 */
package belvivo.sdk.soundrecord.util;

public class TimeUtil {

    public static long currentTimeMillis(){
        return System.currentTimeMillis();
    }
}
