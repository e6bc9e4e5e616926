package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;

/**
 * A fee of a returned car's settlement or inspection: its name and note, its type (1000: a coupon
 * whose page the row opens), amount and price (fen) for a count of units or a metered capacity.
 */
public class OrderReturnFeeItemBean implements Serializable {
    private String itemName;
    private String itemDesc;
    private int itemType;
    private long itemAmount;
    private long itemPrice;
    private int itemCount;
    private String unit;
    private double capacity;
    private String capacityUnit;
    private String couponId;
    private int couponKind;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public long getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(long itemAmount) {
        this.itemAmount = itemAmount;
    }

    public long getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(long itemPrice) {
        this.itemPrice = itemPrice;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getCapacity() {
        return capacity;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public String getCapacityUnit() {
        return capacityUnit;
    }

    public void setCapacityUnit(String capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getCouponKind() {
        return couponKind;
    }

    public void setCouponKind(int couponKind) {
        this.couponKind = couponKind;
    }
}
