package cn.belvivo.login.dto.param;

import androidx.annotation.Keep;

/**
 * Part of the aggregated request that checks the saved account is still valid. It is sent as
 * JSON, so fastjson reads the getters.
 */
@Keep
public class CheckAliveParam {

    private String loginChannelName;

    private String appType;

    private String originalSystemName;

    /** Latitude of the current location, as text. */
    private String lt;

    /** Longitude of the current location, as text. */
    private String lg;

    public String getLoginChannelName() {
        return loginChannelName;
    }

    public String getAppType() {
        return appType;
    }

    public String getOriginalSystemName() {
        return originalSystemName;
    }

    public String getLt() {
        return lt;
    }

    public String getLg() {
        return lg;
    }

    public void setLoginChannelName(String loginChannelName) {
        this.loginChannelName = loginChannelName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setOriginalSystemName(String originalSystemName) {
        this.originalSystemName = originalSystemName;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public void setLg(String lg) {
        this.lg = lg;
    }
}
