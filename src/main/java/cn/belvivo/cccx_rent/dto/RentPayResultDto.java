/*
 * Holds the payment parameters returned for a rent order as three strings (an order code, a
 * cashier payment number and the payment info); Gson binds each JSON key named in @SerializedName
 * to its field, and plain getters and setters expose them.
 */
package cn.belvivo.cccx_rent.dto;

import com.google.gson.annotations.SerializedName;

/**
 * 支付参数
 */
public class RentPayResultDto {

    @SerializedName("orderCode")
    private String orderCode;

    @SerializedName("cashierPayNo")
    private String cashierPayNo;

    @SerializedName("payInfo")
    private String payInfo;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getCashierPayNo() {
        return cashierPayNo;
    }

    public void setCashierPayNo(String cashierPayNo) {
        this.cashierPayNo = cashierPayNo;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
