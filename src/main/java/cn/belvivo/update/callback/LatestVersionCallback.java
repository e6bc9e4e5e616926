package cn.belvivo.update.callback;

import cn.belvivo.update.beans.LatestVersion;

/**
 * Result of UXAppUpdateNew.checkLatestVersion; exactly one method is called per check.
 */
public interface LatestVersionCallback {

    void onUpdateAvailable(LatestVersion latestVersion);

    void onNoUpdate();

    void onFailed(int code, String msg);
}
