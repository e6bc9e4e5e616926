// Stand-in for the closed Aliyun phone-number auth SDK: masked phone number and carrier protocol.
// The stand-in never prefetches a number, so no instance carries values.
package com.mobile.auth.gatewayauth.model;

public class LoginPhoneInfo {
    private String phoneNumber;
    private String protocolName;
    private String protocolUrl;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }
}
