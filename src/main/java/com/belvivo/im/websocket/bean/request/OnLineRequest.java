/*
 * Builds the online announcement on two levels. The outer object holds source and cosp beside a
 * Content that carries the token, identity, push id, app, language and SDK details. The two levels
 * are set separately, so a request whose content was never set carries null there. No field is
 * validated: strings default to null, utype and sdkVersionCode default to 0, and cosp defaults to
 * false.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * Tells the IM server that this user is online (cmd 2), with the user's token and app.
 */
public class OnLineRequest extends SocketMessage {
    private String source;
    private boolean cosp;
    /**
     * The token and uid live only inside this object, so they are absent from the request until
     * setContent has been called.
     */
    private Content content;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isCosp() {
        return cosp;
    }

    public void setCosp(boolean cosp) {
        this.cosp = cosp;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        private String token;
        private String uid;
        /**
         * Stored as a byte, so it can hold only -128 to 127. A larger int cast into it wraps; for
         * example, 200 becomes -56.
         */
        private byte utype;
        private String pushId;
        private String appType;
        private String nickName;
        private String lang;
        private String v;
        private String sdkOS;
        /**
         * The SDK version is kept twice, as text here and as an int in sdkVersionCode. The two are
         * set separately and nothing keeps them in step.
         */
        private String sdkVersion;
        private int sdkVersionCode;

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

        public byte getUtype() {
            return utype;
        }

        public void setUtype(byte utype) {
            this.utype = utype;
        }

        public String getPushId() {
            return pushId;
        }

        public void setPushId(String pushId) {
            this.pushId = pushId;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getSdkOS() {
            return sdkOS;
        }

        public void setSdkOS(String sdkOS) {
            this.sdkOS = sdkOS;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public int getSdkVersionCode() {
            return sdkVersionCode;
        }

        public void setSdkVersionCode(int sdkVersionCode) {
            this.sdkVersionCode = sdkVersionCode;
        }

    }

}
