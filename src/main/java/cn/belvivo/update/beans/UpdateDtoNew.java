package cn.belvivo.update.beans;

/**
 * What op-config/appUpdate/1.0 answers for the installed build.
 */
public class UpdateDtoNew {

    /** True when a newer build is offered. */
    private boolean update;
    /** The new build must be installed before the app can be used. */
    private boolean forceUpdate;
    /** Offer an optional update only once per build (see UXAppUpdateNew.dispatchResult). */
    private boolean updateOne;
    private String title;
    private String content;
    /** Display version of the offered build, e.g. "5.2.0". */
    private String lastVersion;
    /** Version code of the offered build. */
    private int buildVersion;
    /** Where the apk is downloaded. */
    private String url;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isUpdateOne() {
        return updateOne;
    }

    public void setUpdateOne(boolean updateOne) {
        this.updateOne = updateOne;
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

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public int getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(int buildVersion) {
        this.buildVersion = buildVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
