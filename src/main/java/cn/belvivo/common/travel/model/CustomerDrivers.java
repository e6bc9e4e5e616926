/*
 * Plain holder for a drivers response: an array of NearByCars, several string fields and an int
 * time, each with a getter and setter that store and return values unchanged.
 */
package cn.belvivo.common.travel.model;

public class CustomerDrivers {

    /**
     * The array is stored and returned by reference, so changes to its slots are shared with
     * whoever set it; it is null until set.
     */
    private NearByCars[] drivers;
    private String fileDomain;
    private String defaultIcon;
    /**
     * An int, so an unset value reads as 0.
     */
    private int time;
    private String guideTips;
    private String driverComplianceTips;

    public NearByCars[] getDrivers() {
        return drivers;
    }

    public int getTime() {
        return time;
    }

    public String getDefaultIcon() {
        return defaultIcon;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setDrivers(NearByCars[] drivers) {
        this.drivers = drivers;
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

    public String getGuideTips() {
        return guideTips;
    }

    public void setGuideTips(String guideTips) {
        this.guideTips = guideTips;
    }

    public String getDriverComplianceTips() {
        return driverComplianceTips;
    }

    public void setDriverComplianceTips(String driverComplianceTips) {
        this.driverComplianceTips = driverComplianceTips;
    }
}
