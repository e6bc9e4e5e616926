package belvivo.sdk.hotfix.manager.utils;

import android.text.TextUtils;

import belvivo.sdk.hotfix.manager.bean.PatchDTO;
import belvivo.sdk.hotfix.manager.utils.prefs.PatchPrefs;

/**
 * Decides whether a patch the server offers still has to be fetched.
 */
public class PatchDownloadChecker {

    /** False when there is no patch, or when this very patch is already loaded. */
    public static boolean isNeedDownload(PatchDTO patch) {
        if (patch == null || TextUtils.isEmpty(patch.getPatchId())) {
            return false;
        }
        boolean sameLoaded = TextUtils.equals(patch.getPatchId(), PatchPrefs.getPatchId())
                && TextUtils.equals(patch.getMd5(), PatchPrefs.getSavedMd5())
                && PatchPrefs.isPatchLoaded();
        return !sameLoaded;
    }
}
