package belvivo.sdk.realtime.Dto;

import android.text.TextUtils;

/**
 * 一个参与营销流程的页面：页面标识和页面所在位置。
 * Two pages are the same page when their flags are equal, so a page added twice is kept once and a
 * page can be removed with a new instance carrying the same flag.
 */
public class BusinessMarketPage {

    /**
     * 页面标识，与流程的 classTwo 对应
     */
    private final String pageFlag;
    private double lat;
    private double lng;

    public BusinessMarketPage(String pageFlag, double lat, double lng) {
        this.pageFlag = pageFlag;
        this.lat = lat;
        this.lng = lng;
    }

    public String getPageFlag() {
        return pageFlag;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BusinessMarketPage)) {
            return false;
        }
        return TextUtils.equals(pageFlag, ((BusinessMarketPage) o).pageFlag);
    }

    @Override
    public int hashCode() {
        return pageFlag == null ? 0 : pageFlag.hashCode();
    }
}
