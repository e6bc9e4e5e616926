package cn.belvivo.personal.dto;

/**
 * One third-party account bound to the user (uic/selectThirdAccountInfo): the platform, its
 * display name, and the third-party uid that uic/unbindThirdAccount takes back.
 */
public class BindChannel {
    private String uid;
    private String platformType;
    private String platformName;
    private String nickName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
