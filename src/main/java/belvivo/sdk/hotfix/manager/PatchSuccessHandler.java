package belvivo.sdk.hotfix.manager;

import belvivo.sdk.hotfix.manager.utils.HotfixUtils;
import belvivo.sdk.hotfix.manager.utils.prefs.PatchPrefs;

/**
 * Runs when Tinker has applied a patch whose md5 matches the one the server named.
 */
class PatchSuccessHandler {

    void handle(String patchId) {
        PatchPrefs.markPatchLoaded();
        HotfixUtils.reportResult(PatchPrefs.context, true, "patch 合成成功，md5 校验通过 patchId=" + patchId);
    }
}
