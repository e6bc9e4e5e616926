/*
 * Holds three strings for a user banner: image URL, expiry date text and that text's color. All
 * are stored and returned unchanged.
 */
package cn.belvivo.customer.model;

/**
 * 广告位用户信息（或者广告位页面调用相关 EVENT 的时候会有 不是后台下发的广告数据）
 */
public class AdUserInfo {

    private String bannerUrl;
    /**
     * Kept as text and never parsed here, so any format passes through.
     */
    private String invalidDate;
    private String invalidDateColor;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public String getInvalidDateColor() {
        return invalidDateColor;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    public void setInvalidDateColor(String invalidDateColor) {
        this.invalidDateColor = invalidDateColor;
    }
}
