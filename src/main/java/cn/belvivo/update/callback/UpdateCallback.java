package cn.belvivo.update.callback;

import cn.belvivo.update.beans.LatestVersion;

/**
 * Result of UXAppUpdateNew.checkUpdate as the settings screen reads it: onLatestVersion when a newer
 * version than the installed one is offered. It is a LatestVersionCallback under the settings'
 * method name, so the updater calls it the same way.
 */
public interface UpdateCallback extends LatestVersionCallback {

    void onLatestVersion(LatestVersion latestVersion);

    @Override
    default void onUpdateAvailable(LatestVersion latestVersion) {
        onLatestVersion(latestVersion);
    }
}
