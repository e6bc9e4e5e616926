package cn.belvivo.menu.Dto;

/**
 * A newer app version found by the settings page's update check; only its download URL is used.
 */
public class Version {
    private String updateUrl;

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
