/*
 * Mutable holder for the fields that describe one evaluation: order id, driver and passenger route
 * ids, user id, role, the evaluate value, and one tag code and tag name. The int fields read 0
 * until set and the String fields read null.
 */
package cn.belvivo.rideshare.order.detail.entity.evaluate;

import androidx.annotation.Keep;

@Keep
public class EvaluateRequest {

    private String driverRouteId;
    /**
     * Left unset, this reads 0, which matches neither EvaluateValue constant (good is 1, bad is
     * 2).
     */
    private int evaluate;
    /**
     * The code is a String here, while EvaluateEntity stores its code as an int, so a caller
     * copying from a tag must convert it.
     */
    private String evaluateCode;
    private String evaluateTagName;
    private String orderId;
    //乘客服务路线id
    private String passengerRouteId;
    private int role;
    private String uid;

    public String getDriverRouteId() {
        return driverRouteId;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public String getEvaluateCode() {
        return evaluateCode;
    }

    public String getEvaluateTagName() {
        return evaluateTagName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPassengerRouteId() {
        return passengerRouteId;
    }

    public int getRole() {
        return role;
    }

    public String getUid() {
        return uid;
    }

    public void setDriverRouteId(String driverRouteId) {
        this.driverRouteId = driverRouteId;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public void setEvaluateCode(String evaluateCode) {
        this.evaluateCode = evaluateCode;
    }

    public void setEvaluateTagName(String evaluateTagName) {
        this.evaluateTagName = evaluateTagName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPassengerRouteId(String passengerRouteId) {
        this.passengerRouteId = passengerRouteId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
