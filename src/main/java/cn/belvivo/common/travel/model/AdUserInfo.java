/*
 * Holds a banner link, an invalid date and a color for that date, all as strings passed through
 * unchanged.
 */
package cn.belvivo.common.travel.model;

public class AdUserInfo {

    private String bannerUrl;
    /**
     * Kept as text; nothing here parses either the date or the color value.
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
