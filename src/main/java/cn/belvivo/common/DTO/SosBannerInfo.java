package cn.belvivo.common.DTO;

/**
 * One safety centre banner: its id (opens the security news detail) and its image.
 */
public class SosBannerInfo {

    private long id;
    private String bannerUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}
