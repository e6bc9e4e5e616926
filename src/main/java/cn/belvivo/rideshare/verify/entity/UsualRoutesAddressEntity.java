package cn.belvivo.rideshare.verify.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * One of the driver's two commute routes (hotwheel-route/commonRoutesMini, sent back as
 * commonRouteListJson): where it starts, at what time, its tag (1 to work, 2 to home) and owner.
 */
@Keep
public class UsualRoutesAddressEntity {
    private String startAddress;
    private double startLat;
    private double startLon;
    private String startCityCode;
    private String startTime;
    private int belongType;
    private int tagType;

    /** A route can be saved once it has both a start address and a start time. */
    public boolean isComplete() {
        return !TextUtils.isEmpty(startAddress) && !TextUtils.isEmpty(startTime);
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLon() {
        return startLon;
    }

    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getBelongType() {
        return belongType;
    }

    public void setBelongType(int belongType) {
        this.belongType = belongType;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
