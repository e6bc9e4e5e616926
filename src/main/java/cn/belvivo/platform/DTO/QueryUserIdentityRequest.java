/*
 * Request holder for an app channel, app version, originalSystemName, uid and an icon support
 * flag. Its fields are declared in two groups around the getters, which has no effect on
 * behaviour.
 */
package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

@Keep
public class QueryUserIdentityRequest {

    /**
     * Preset to 1 on each new instance, while iconSupport starts false and the String fields start
     * null until set.
     */
    private  int appChannel =1;
    private  String appVersion;

    public int getAppChannel() {
        return appChannel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOriginalSystemName() {
        return originalSystemName;
    }

    public String getUid() {
        return uid;
    }

    public boolean isIconSupport() {
        return iconSupport;
    }

    private String originalSystemName;
    private String uid;
    private boolean iconSupport;

    public void setAppChannel(int appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setIconSupport(boolean iconSupport) {
        this.iconSupport = iconSupport;
    }

    public void setOriginalSystemName(String originalSystemName) {
        this.originalSystemName = originalSystemName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
