/*
 * Routes the recorder's log calls to Logger3 at error, info, warn and wtf levels. Each module name
 * gets the prefix sound_record_, so module OssModel logs under tag sound_record_OssModel. The
 * Throwable variants pass the exception on with the message.
 */
package belvivo.sdk.soundrecord.util;

import belvivo.sdk.log.Logger3;

/**
 * 运行期间的日志
 */
public class SoundLog {

    public static void error(String module, String logMsg) {
        Logger3.e("sound_record_" + module, logMsg);
    }

    public static void errorWithThrowable(String module, String logMag, Throwable throwable) {
        Logger3.e("sound_record_" + module, logMag, throwable);
    }


    public static void info(String module, String logMsg) {
        Logger3.i("sound_record_" + module, logMsg);
    }

    public static void warnWithThrowable(String module, String logMag, Throwable throwable) {
        Logger3.w("sound_record_" + module, logMag, throwable);
    }

    public static void fatal(String module, String logMsg){
        Logger3.wtf("sound_record_" + module, logMsg);
    }
}
