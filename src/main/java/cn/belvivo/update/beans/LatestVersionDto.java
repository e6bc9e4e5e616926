package cn.belvivo.update.beans;

/**
 * What op-config/appVersion/1.0 answers: the latest build of an app type.
 */
public class LatestVersionDto {

    /** True when the latest build is newer than the installed one. */
    private boolean update;
    /** The app type code, e.g. "C". */
    private String typeCode;
    private int buildVersion;
    /** Display version, e.g. "5.2.0". */
    private String version;
    private String title;
    private String content;
    private String url;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public int getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(int buildVersion) {
        this.buildVersion = buildVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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
