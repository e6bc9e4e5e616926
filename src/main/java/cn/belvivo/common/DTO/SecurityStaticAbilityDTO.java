/*
 * Mutable holder for four int status flags plus a nested TravelGuardInfo. The ints default to 0
 * and the nested object to null until set, and nothing here interprets the status values.
 */
package cn.belvivo.common.DTO;

public class SecurityStaticAbilityDTO {

    /**
     * 录音状态
     */
    int tapeStatus;
    /**
     * 录音认证状态
     */
    int tapeAuthStatus;
    /**
     * Like the two fields above, this field and emerStatus have no access modifier, so any class
     * in this package can read or write them directly, bypassing the setters.
     */
    int womanNightProtectStatus;
    int emerStatus;
    private TravelGuardInfo travelGuardInfo;

    public int getEmerStatus() {
        return emerStatus;
    }

    public int getTapeAuthStatus() {
        return tapeAuthStatus;
    }

    public int getTapeStatus() {
        return tapeStatus;
    }

    public TravelGuardInfo getTravelGuardInfo() {
        return travelGuardInfo;
    }

    public int getWomanNightProtectStatus() {
        return womanNightProtectStatus;
    }

    public void setEmerStatus(int emerStatus) {
        this.emerStatus = emerStatus;
    }

    public void setTapeAuthStatus(int tapeAuthStatus) {
        this.tapeAuthStatus = tapeAuthStatus;
    }

    public void setTapeStatus(int tapeStatus) {
        this.tapeStatus = tapeStatus;
    }

    public void setTravelGuardInfo(TravelGuardInfo travelGuardInfo) {
        this.travelGuardInfo = travelGuardInfo;
    }

    public void setWomanNightProtectStatus(int womanNightProtectStatus) {
        this.womanNightProtectStatus = womanNightProtectStatus;
    }
}
