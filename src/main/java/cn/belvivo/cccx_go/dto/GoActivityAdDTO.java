/*
 * Plain holder for an activity advertisement: activity and detail codes, a cover, a position code
 * and two URL fields. Only setPositionCode returns the instance for chaining; the other setters
 * return nothing.
 */
package cn.belvivo.cccx_go.dto;

public class GoActivityAdDTO {
    /**
     * 是否有活动
     */
    String activityCode;
    /**
     * 活动封面
     */
    private GoFormatCoverDTO cover;
    /**
     * Package-private like activityCode, so classes in the same package can read and write it
     * without going through the accessors.
     */
    String detailCode;
    private String positionCode;
    private String gotoUrl;

    public String getPositionCode() {
        return positionCode;
    }

    public GoActivityAdDTO setPositionCode(String positionCode) {
        this.positionCode = positionCode;
        return this;
    }

    private String forwardURL;

    public String getDetailCode() {
        return detailCode;
    }

    public void setDetailCode(String detailCode) {
        this.detailCode = detailCode;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public GoFormatCoverDTO getCover() {
        return cover;
    }

    public void setCover(GoFormatCoverDTO cover) {
        this.cover = cover;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public String getForwardURL() {
        return forwardURL;
    }

    public void setForwardURL(String forwardURL) {
        this.forwardURL = forwardURL;
    }
}
