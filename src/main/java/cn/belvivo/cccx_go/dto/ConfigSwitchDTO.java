/*
 * Carries client configuration values: timing and distance numbers, a cache size, a keyboard
 * limit, and switches for manual handling of content and comments, video display and content
 * labels. Values are stored and returned through accessors with no validation or unit conversion;
 * some setters return this for chaining and others are void.
 */
package cn.belvivo.cccx_go.dto;

public class ConfigSwitchDTO {
    /**
     * No unit is fixed for time or distance values; they come back exactly as stored.
     */
    private double detailStayTime;

    public double getDetailStayTime() {
        return detailStayTime;
    }

    public void setDetailStayTime(double detailStayTime) {
        this.detailStayTime = detailStayTime;
    }

    public double getLocationTimeInterval() {
        return locationTimeInterval;
    }

    public ConfigSwitchDTO setLocationTimeInterval(double locationTimeInterval) {
        this.locationTimeInterval = locationTimeInterval;
        return this;
    }

    public double getLocationDistance() {
        return locationDistance;
    }

    public ConfigSwitchDTO setLocationDistance(double locationDistance) {
        this.locationDistance = locationDistance;
        return this;
    }

    private double locationTimeInterval;
    private double locationDistance;
    private boolean contentNeedManual;
    private boolean commentNeedManual;
    private boolean videoDisplay;

    public boolean isContentNeedManual() {
        return contentNeedManual;
    }

    public ConfigSwitchDTO setContentNeedManual(boolean contentNeedManual) {
        this.contentNeedManual = contentNeedManual;
        return this;
    }

    public boolean isCommentNeedManual() {
        return commentNeedManual;
    }

    public ConfigSwitchDTO setCommentNeedManual(boolean commentNeedManual) {
        this.commentNeedManual = commentNeedManual;
        return this;
    }

    public boolean isVideoDisplay() {
        return videoDisplay;
    }

    public ConfigSwitchDTO setVideoDisplay(boolean videoDisplay) {
        this.videoDisplay = videoDisplay;
        return this;
    }

    /**
     * Primitive number fields, so each reads as 0 or 0.0 until set.
     */
    private int cacheSize;
    private double intervalTime;
    private double stayTime;

    public int getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public double getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(double intervalTime) {
        this.intervalTime = intervalTime;
    }

    public double getStayTime() {
        return stayTime;
    }

    public void setStayTime(double stayTime) {
        this.stayTime = stayTime;
    }

    /**
     * Zero when never set, like every primitive field in this class.
     */
    private int arouseKeyBoardLimit;

    public int getArouseKeyBoardLimit() {
        return arouseKeyBoardLimit;
    }

    public void setArouseKeyBoardLimit(int arouseKeyBoardLimit) {
        this.arouseKeyBoardLimit = arouseKeyBoardLimit;
    }

    /**
     * Boxed Booleans, unlike the other switches, so they stay null when unset; using
     * getContentLabelDisplay() directly in an if without a null check throws NullPointerException.
     */
    private Boolean contentLabelDisplay;
    private Boolean contentLabelSupport;

    public Boolean getContentLabelDisplay() {
        return contentLabelDisplay;
    }

    public void setContentLabelDisplay(Boolean contentLabelDisplay) {
        this.contentLabelDisplay = contentLabelDisplay;
    }

    public Boolean getContentLabelSupport() {
        return contentLabelSupport;
    }

    public void setContentLabelSupport(Boolean contentLabelSupport) {
        this.contentLabelSupport = contentLabelSupport;
    }
}
