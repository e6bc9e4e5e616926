/*
 * Serializable data holder for one vehicle near the user: ids, plate, brand, model, colour,
 * provider, an image URL, a position, a heading and a distance. It has no logic and validates
 * nothing, so each string stays null until set. MockUtil in this document fills one with sample
 * values, which shows the units and ranges it expects.
 */
package cn.belvivo.autodrive.module.home.entity;

import java.io.Serializable;

/**
 * 附近车辆
 */
public class NearbyVehicle implements Serializable {

    private String areaId;
    private String brand;
    private String color;
    /**
     * Kept as a float, unlike the double coordinates; no range is enforced here, and the MockUtil
     * sample sets -1.
     */
    private float direction;
    /**
     * No unit is fixed by this class; the MockUtil sample uses 50.
     */
    private double distance;
    private String imageUrl;
    /**
     * Longitude, paired with lt for latitude; the MockUtil sample puts 120.62752 here and
     * 31.423181 in lt.
     */
    private double lg;
    private double lt;
    private String model;
    private String providerId;
    private String providerName;
    private String vehicleId;
    private String vehicleNo;

    public String getAreaId() {
        return areaId;
    }

    public String getBrand() {
        return brand;
    }

    public String getColor() {
        return color;
    }

    public float getDirection() {
        return direction;
    }

    public double getDistance() {
        return distance;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getLg() {
        return lg;
    }

    public double getLt() {
        return lt;
    }

    public String getModel() {
        return model;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
