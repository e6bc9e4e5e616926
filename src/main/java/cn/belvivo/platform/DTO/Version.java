package cn.belvivo.platform.DTO;

/**
 * A newer app version offered by the update check: the title and notes of the update dialog,
 * whether it must be installed, and where the apk is downloaded from.
 */
public class Version {

    private final String updateTitle;
    private String updateLog;
    private final boolean forceUpdate;
    private final String updateUrl;

    public Version(String updateTitle, String updateLog, boolean forceUpdate, String updateUrl) {
        this.updateTitle = updateTitle;
        this.updateLog = updateLog;
        this.forceUpdate = forceUpdate;
        this.updateUrl = updateUrl;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
