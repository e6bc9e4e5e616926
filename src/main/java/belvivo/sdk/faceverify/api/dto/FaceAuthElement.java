package belvivo.sdk.faceverify.api.dto;

import androidx.annotation.Keep;

/**
 * What uic/getFaceAuthElement issues for one verification: the face SDK's login parameters.
 */
@Keep
public class FaceAuthElement {

    /** the SDK app id */
    private String appId;
    /** this verification's request id at the backend */
    private String faceRequestId;
    /** the signature of the parameters */
    private String sign;
    /** the SDK's face id */
    private String faceId;
    /** a one-time random string */
    private String nonce;
    /** the user id the SDK sees */
    private String userId;
    /** the SDK licence */
    private String keyLicence;
    /** the SDK API version */
    private String version;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFaceRequestId() {
        return faceRequestId;
    }

    public void setFaceRequestId(String faceRequestId) {
        this.faceRequestId = faceRequestId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKeyLicence() {
        return keyLicence;
    }

    public void setKeyLicence(String keyLicence) {
        this.keyLicence = keyLicence;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
