package belvivo.sdk.pay.yinliannojump;

import java.util.Map;

/**
 * What the caller hands to the UnionPay (no-jump) flow: where the cashier is, who pays and the
 * bill being paid. prePayParamMap is set only by the prepay screen and carries its recharge
 * request fields.
 */
public class YinLianParam {

    private String baseUrl;
    private String bizTradeNo;
    private String userNo;
    private String billNo;
    private String channelType;
    private String payToken;
    private String userType;
    private Map<String, String> prePayParamMap;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBizTradeNo() {
        return bizTradeNo;
    }

    public void setBizTradeNo(String bizTradeNo) {
        this.bizTradeNo = bizTradeNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Map<String, String> getPrePayParamMap() {
        return prePayParamMap;
    }

    public void setPrePayParamMap(Map<String, String> prePayParamMap) {
        this.prePayParamMap = prePayParamMap;
    }
}
