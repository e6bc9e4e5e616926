/*
 * Holds nearby drivers as an array, along with a default icon, file domain and countdown time.
 */
package cn.belvivo.business.dto.response;

public class Drivers {
    private String defaultIcon;
    private String fileDomain;
    private int time;//接单倒计时
    /**
     * May be null when absent. Unlike NearCar.getNearDrivers, the getter does not substitute an
     * empty value, so callers must check before iterating.
     */
    private NearDriversBean[] nearByDriverVOs;


    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public NearDriversBean[] getNearByDriverVOs() {
        return nearByDriverVOs;
    }

    public void setNearByDriverVOs(NearDriversBean[] nearByDriverVOs) {
        this.nearByDriverVOs = nearByDriverVOs;
    }

    public String getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public String getFileDomain() {
        return fileDomain;
    }

    public void setFileDomain(String fileDomain) {
        this.fileDomain = fileDomain;
    }
}
