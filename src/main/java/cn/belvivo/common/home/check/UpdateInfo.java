/*
 * Mutable holder for one available update, filled by HomeCheckHelper from the updater's result and
 * read when showing the update and download dialogs.
 */
package cn.belvivo.common.home.check;

public class UpdateInfo {

    private String version;
    private  String description;
    /**
     * Passed unchanged to the updater's startDownload.
     */
    private String downloadUrl;
    private int versionCode;
    /**
     * Tracked as updateType "1" when true and "0" when false, and passed to both the update and
     * the download dialog.
     */
    private boolean forceUpdate;

    public String getDescription() {
        return description;
    }

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
