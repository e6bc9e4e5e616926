/*
 * Request holder whose uid and type are strings, unlike the long uid and int type in
 * QueryMsgBoxInfo, so a value moved between the two classes has to be converted.
 */
package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

@Keep
public class QueryMsgBoxInfoRequest {
    private String uid ;
    private  String type;
    /**
     * Starts as a fixed string on every instance and keeps it unless setOriginalSystemName is
     * called.
     */
    private  String originalSystemName = "scrm";
    /**
     * This is an int, so it is 0 until set, whereas QueryUserIdentityRequest presets its own
     * appChannel to 1.
     */
    private int appChannel;
    private String appVersionNo;

    public int getAppChannel() {
        return appChannel;
    }

    public String getAppVersionNo() {
        return appVersionNo;
    }

    public String getOriginalSystemName() {
        return originalSystemName;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setAppChannel(int appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppVersionNo(String appVersionNo) {
        this.appVersionNo = appVersionNo;
    }

    public void setOriginalSystemName(String originalSystemName) {
        this.originalSystemName = originalSystemName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
