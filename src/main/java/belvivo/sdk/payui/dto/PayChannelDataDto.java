/*
 * Result of a channel list request: a bill number, two int amounts and two lists kept as raw
 * fastjson JSONObjects. Each pay way must be converted to a typed DTO by whatever reads it.
 */
package belvivo.sdk.payui.dto;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Description: 支付渠道列表返回值
 */

public class PayChannelDataDto {
    /**
     * Entries stay untyped; no parsing happens in this class.
     */
    private List<JSONObject> agreementList;

    private String billNo;

    private int onlinePayAmount;

    // 支付金额
    private int payAmount;
    /**
     * Each entry is a raw pay-way object; payWay inside it decides which typed DTO fits.
     */
    private List<JSONObject> payWayList;

    public List<JSONObject> getAgreementList() {
        return agreementList;
    }

    public String getBillNo() {
        return billNo;
    }

    public int getOnlinePayAmount() {
        return onlinePayAmount;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public List<JSONObject> getPayWayList() {
        return payWayList;
    }

    public void setAgreementList(List<JSONObject> agreementList) {
        this.agreementList = agreementList;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setOnlinePayAmount(int onlinePayAmount) {
        this.onlinePayAmount = onlinePayAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayWayList(List<JSONObject> payWayList) {
        this.payWayList = payWayList;
    }

    @Override
    public String toString() {
        // Leaves out agreementList and onlinePayAmount.
        return "PayChannelDataDto{" +
                "billNo='" + billNo + '\'' +
                ", payAmount=" + payAmount +
                ", payWayList=" + payWayList +
                '}';
    }
}
