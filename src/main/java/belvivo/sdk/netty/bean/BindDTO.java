/*
 * A plain bean of eight strings, each with a getter and setter that do no checking, so any field
 * never set stays null.
 */
package belvivo.sdk.netty.bean;

import java.io.Serializable;

/**
 * Who binds the long connection: sent as JSON with command 1000 each time the connection opens.
 */
public class BindDTO implements Serializable {
    /**
     * All eight fields start out null, and no setter rejects null or empty values, so whoever
     * builds the bind data must fill in every field the server needs before it is serialized.
     */
    private String appVersion;
    private String usrId;
    private String token;
    private String uid;
    private String city;
    private String deviceId;
    private String clientType;
    private String envTag;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUsrId() {
        return usrId;
    }

    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getEnvTag() {
        return envTag;
    }

    public void setEnvTag(String envTag) {
        this.envTag = envTag;
    }
}
