/*
 * Holds the before-trip security state: four int status codes, a progress text and a
 * TravelGuardInfo object, each kept as a plain getter/setter property with no checks.
 */
package cn.belvivo.common.module.sos.dto;

import cn.belvivo.common.DTO.TravelGuardInfo;

public  class SecurityBeforeTravelNode{
    /**
     * Every int code defaults to 0 when not set, so a missing status and a real 0 look the same to
     * readers.
     */
    private int emerStatus;
    private String progressDesc;
    private int progressType;
    private int tapeAuthStatus;
    private TravelGuardInfo travelGuardInfo;
    private int womanNightProtectStatus;

    public int getEmerStatus() {
        return emerStatus;
    }

    public String getProgressDesc() {
        return progressDesc;
    }

    public int getProgressType() {
        return progressType;
    }

    public int getTapeAuthStatus() {
        return tapeAuthStatus;
    }

    /**
     * Returns the held reference, not a copy, so edits through it change this node; null when
     * never set.
     */
    public TravelGuardInfo getTravelGuardInfo() {
        return travelGuardInfo;
    }

    public int getWomanNightProtectStatus() {
        return womanNightProtectStatus;
    }

    public void setEmerStatus(int emerStatus) {
        this.emerStatus = emerStatus;
    }

    public void setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc;
    }

    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    public void setTapeAuthStatus(int tapeAuthStatus) {
        this.tapeAuthStatus = tapeAuthStatus;
    }

    public void setTravelGuardInfo(TravelGuardInfo travelGuardInfo) {
        this.travelGuardInfo = travelGuardInfo;
    }

    public void setWomanNightProtectStatus(int womanNightProtectStatus) {
        this.womanNightProtectStatus = womanNightProtectStatus;
    }
}
