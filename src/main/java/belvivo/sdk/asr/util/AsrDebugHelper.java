package belvivo.sdk.asr.util;

import java.io.File;

/** The recognition engine's debug folder and the messages its error codes are reported with. */
public final class AsrDebugHelper {

    /** The code NativeNui answers with when its native library is not loaded. */
    private static final int LIBRARY_NOT_LOADED = 999999;

    private AsrDebugHelper() {
    }

    /** Creates the folder the engine writes its debug logs and audio into. */
    public static void initDebugPath(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** The message for an engine code from the given step ("init", "start"). */
    public static String getErrorMessage(int code, String step) {
        if (code == LIBRARY_NOT_LOADED) {
            return step + " failed: speech engine not available (" + code + ")";
        }
        return step + " failed: error " + code;
    }
}
