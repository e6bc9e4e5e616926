package cn.belvivo.pay.ecny.model;

import cn.belvivo.pay.ecny.EcnySubChannel;

import java.util.List;

/**
 * What the digital RMB channel needs beyond the common request: the user's wallets, the amount
 * and phone shown on the verification page, and the base url of its SMS request.
 */
public class EcnyExtra {

    private String baseCap;
    private List<EcnySubChannel> ecnySubChannels;
    private int payAmount;
    private int style;
    private String phoneNumber;

    public String getBaseCap() {
        return baseCap;
    }

    public void setBaseCap(String baseCap) {
        this.baseCap = baseCap;
    }

    public List<EcnySubChannel> getEcnySubChannels() {
        return ecnySubChannels;
    }

    public void setEcnySubChannels(List<EcnySubChannel> ecnySubChannels) {
        this.ecnySubChannels = ecnySubChannels;
    }

    /**
     * 支付金额，单位分
     */
    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
