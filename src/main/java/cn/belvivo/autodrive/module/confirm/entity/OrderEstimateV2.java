/*
 * Holds one estimate's values as plain mutable fields: identifiers, partner, distance, duration,
 * price, type codes, a selection marker and a list of MidPoint entries. Each field is read and
 * written through a matching getter and setter, with no checks and no conversion. The class
 * implements Serializable, so Java serialization writes an instance together with its MidPoint
 * elements through the ArrayList. Serializing a non-empty list therefore fails if MidPoint is not
 * itself serializable.
 */
package cn.belvivo.autodrive.module.confirm.entity;

import cn.belvivo.autodrive.module.order.entity.line.MidPoint;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderEstimateV2 implements Serializable {
    private long distance;
    private long duration;
    private String estimateId;
    /**
     * Kept as a String rather than a boolean, and stored unchanged, so any value including null is
     * accepted.
     */
    private String isSelected;
    private int limitFreeFlag;
    /**
     * Null until setMidPoints is called. The declared type is ArrayList rather than List, so only
     * that concrete list type can be stored here.
     */
    private ArrayList<MidPoint> midPoints;
    private String partnerId;
    private String partnerName;
    private long price;
    private int priceType;
    private int serviceType;

    public long getDistance() {
        return this.distance;
    }

    public long getDuration() {
        return this.duration;
    }

    public String getEstimateId() {
        return this.estimateId;
    }

    public String getIsSelected() {
        return this.isSelected;
    }

    public int getLimitFreeFlag() {
        return this.limitFreeFlag;
    }

    /**
     * Returns the stored list itself, not a copy, so edits a caller makes to it are seen by this
     * object and by every other holder of that reference.
     */
    public ArrayList<MidPoint> getMidPoints() {
        return this.midPoints;
    }

    public String getPartnerId() {
        return this.partnerId;
    }

    public String getPartnerName() {
        return this.partnerName;
    }

    public long getPrice() {
        return this.price;
    }

    public int getPriceType() {
        return this.priceType;
    }

    public int getServiceType() {
        return this.serviceType;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public void setLimitFreeFlag(int limitFreeFlag) {
        this.limitFreeFlag = limitFreeFlag;
    }

    public void setMidPoints(ArrayList<MidPoint> midPoints) {
        this.midPoints = midPoints;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
