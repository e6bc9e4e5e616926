/*
 * One point on a route, given by latitude and longitude and by its line, link and step indexes
 * plus a traffic status int. Lists of these points form the current and last route infos. Indexes
 * default to 0, so a missing index cannot be told apart from the first position.
 */
package cn.belvivo.common.travel.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

@Keep
public class TencentRelayPointItem{
    private double lat;
    private int lineIndex;
    private int linkIndex;
    private double lng;
    /**
     * The step index points into a step list held elsewhere; this class does no bounds check.
     */
    private int stepIndex;
    private int trafficStatus;

    public double getLat() {
        return lat;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public int getLinkIndex() {
        return linkIndex;
    }

    public double getLng() {
        return lng;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public int getTrafficStatus() {
        return trafficStatus;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public void setLinkIndex(int linkIndex) {
        this.linkIndex = linkIndex;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public void setTrafficStatus(int trafficStatus) {
        this.trafficStatus = trafficStatus;
    }
}
