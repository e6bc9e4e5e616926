package belvivo.sdk.hotfix.manager.utils;

import android.content.Context;

import belvivo.sdk.hotfix.manager.utils.prefs.PatchPrefs;
import belvivo.sdk.log.Logger3;

/**
 * Records the outcome of a hotfix step in the hotfix log, with the patch it concerns.
 */
public class HotfixUtils {

    /**
     * @param flag the caller's outcome flag (the patch result's success for a patch run), logged
     *             with the message
     */
    public static void reportResult(Context context, boolean flag, String message) {
        PatchPrefs.init(context);
        Logger3.info("Hotfix.Result", "patchId=" + PatchPrefs.getPatchId() + " flag=" + flag + " message=" + message);
    }
}
