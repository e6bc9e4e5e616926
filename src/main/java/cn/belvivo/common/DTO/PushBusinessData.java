package cn.belvivo.common.DTO;

import java.io.Serializable;

/**
 * A push that opens a business line: its bizType and pushType query parameters and the push URL.
 */
public class PushBusinessData implements Serializable {

    private int bizType;
    private int pushType;
    private String pushUrl;

    public PushBusinessData(int bizType, int pushType, String pushUrl) {
        this.bizType = bizType;
        this.pushType = pushType;
        this.pushUrl = pushUrl;
    }

    public int getBizType() {
        return bizType;
    }

    public int getPushType() {
        return pushType;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
