/*
 * Holds an order code, an integer display status and a city-limit flag for one order. It is a
 * plain Serializable bean with no logic beyond accessors.
 */
package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM computes one. Changing the fields breaks reading of
 * earlier serialized copies.
 */
public class OrderStatusDto implements Serializable {

    private String orderCode;
    private int displayStatus;
    private boolean hasCityLimitRule;

    public boolean isHasCityLimitRule() {
        return hasCityLimitRule;
    }

    public void setHasCityLimitRule(boolean hasCityLimitRule) {
        this.hasCityLimitRule = hasCityLimitRule;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(int displayStatus) {
        this.displayStatus = displayStatus;
    }
}
