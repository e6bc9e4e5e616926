/*
 * Plain holder for the latest build's app type, numeric build version, version name, title,
 * content and download url. Each field has a getter and setter with no checks, so a field not set
 * reads null, or 0 for the build version.
 */
package cn.belvivo.update.beans;

/**
 * The latest build handed to a LatestVersionCallback.
 */
public class LatestVersion {

    private String appType;
    private int buildVersion;
    private String versionName;
    private String title;
    private String content;
    /** Where the apk is downloaded. */
    private String url;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Returns 0 when no build version was set.
     */
    public int getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(int buildVersion) {
        this.buildVersion = buildVersion;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
