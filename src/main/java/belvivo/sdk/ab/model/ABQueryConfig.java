/*
 * Carries the parameters of one AB query: identifiers for business, user and device, location,
 * tags, time, city and a free-form map. Every setter except setExtraInfo returns this, so a query
 * can be built in one chain. Primitive fields default to 0 until set, and extraInfo is stored and
 * returned as the same map object.
 */
package belvivo.sdk.ab.model;

import java.util.HashMap;

public class ABQueryConfig {
    private String bizNo;
    private int bizLine;
    private String userNo;
    private String userType;
    private String deviceId;
    private String lonLatInfo;

    /**
     * Left unset, this stays 0, like bizLine and currentTime, and 0 can't be told apart from a
     * value that was never set.
     */
    private int h3No;

    private String tagIds;


    /**
     * The class sets no unit for this value.
     */
    private long currentTime;

    private String cityCode;

    /**
     * The same map object is stored by setExtraInfo and handed back by getExtraInfo, so a change
     * made through either reference is seen by the other.
     */
    private HashMap<String, String> extraInfo;


    public int getBizLine() {
        return bizLine;
    }

    public String getBizNo() {
        return bizNo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public HashMap<String, String> getExtraInfo() {
        return extraInfo;
    }

    public int getH3No() {
        return h3No;
    }

    public String getLonLatInfo() {
        return lonLatInfo;
    }

    public String getTagIds() {
        return tagIds;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getUserType() {
        return userType;
    }


    /**
     * Returning this lets calls chain, as in new
     * ABQueryConfig().setBizNo(no).setUserNo(user).setBizLine(1).
     */
    public ABQueryConfig setBizLine(int bizLine) {
        this.bizLine = bizLine;
        return this;
    }


    public ABQueryConfig setBizNo(String bizNo) {
        this.bizNo = bizNo;
        return this;
    }


    public ABQueryConfig setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }


    public ABQueryConfig setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        return this;
    }


    public ABQueryConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * Unlike every other setter, this returns void, so it has to be called as its own statement
     * after a chain.
     */
    public void setExtraInfo(HashMap<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }


    public ABQueryConfig setH3No(int h3No) {
        this.h3No = h3No;
        return this;
    }


    public ABQueryConfig setLonLatInfo(String lonLatInfo) {
        this.lonLatInfo = lonLatInfo;
        return this;
    }


    public ABQueryConfig setTagIds(String tagIds) {
        this.tagIds = tagIds;
        return this;
    }


    public ABQueryConfig setUserNo(String userNo) {
        this.userNo = userNo;
        return this;
    }


    public ABQueryConfig setUserType(String userType) {
        this.userType = userType;
        return this;
    }
}
