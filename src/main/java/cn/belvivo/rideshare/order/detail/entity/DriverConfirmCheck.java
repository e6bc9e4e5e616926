/*
 * Holds the result of a driver confirmation check. It has a success flag and an ErrorInfo, plus a
 * set of string parameters (app id, licence, face id, user id, nonce, version, signature, partner
 * order number) passed through unchanged. Three int constants name the verification modes. Static
 * getters return the same three values for callers that prefer method access. Every instance field
 * has a plain getter and setter, and none of them validates or transforms its value.
 */
package cn.belvivo.rideshare.order.detail.entity;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.entity.ErrorInfo;

@Keep
public class DriverConfirmCheck {

    /**
     * The verification-mode values are 0 for none, 1 for liveness detection and 2 for photo
     * comparison. Code comparing against them should use these names rather than the bare numbers.
     */
    public static final int VERIFY_NONE = 0;//无需人脸核验
    public static final int LIVENESS_VERIFY = 1;//活体检测
    public static final int PHOTO_VERIFY = 2;//照片比对


    private String appId;
    private String keyLicence;
    private String faceIdStr;
    private String userId;
    private String nonce;
    /**
     * Holds an int type code. Nothing here checks it against the verification-mode constants, so
     * any value set is kept as given.
     */
    private int certifyType;
    private String version;
    private String signStr;
    private String parterOrderNo;
    /**
     * An int rather than a boolean, so it can carry more than two states. It reads as 0 until set.
     */
    private int needFaceConfirm;
    /**
     * success and errorInfo are set independently, so errorInfo may be null even when success is
     * false.
     */
    private boolean success;
    private ErrorInfo errorInfo;

    public String getAppId() {
        return appId;
    }

    public int getCertifyType() {
        return certifyType;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public String getFaceIdStr() {
        return faceIdStr;
    }

    public String getKeyLicence() {
        return keyLicence;
    }

    public int getNeedFaceConfirm() {
        return needFaceConfirm;
    }

    public String getNonce() {
        return nonce;
    }

    public String getParterOrderNo() {
        return parterOrderNo;
    }

    public String getSignStr() {
        return signStr;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCertifyType(int certifyType) {
        this.certifyType = certifyType;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setFaceIdStr(String faceIdStr) {
        this.faceIdStr = faceIdStr;
    }

    public void setKeyLicence(String keyLicence) {
        this.keyLicence = keyLicence;
    }

    public void setNeedFaceConfirm(int needFaceConfirm) {
        this.needFaceConfirm = needFaceConfirm;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setParterOrderNo(String parterOrderNo) {
        this.parterOrderNo = parterOrderNo;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Each static getter returns its constant unchanged, so getLivenessVerify() == LIVENESS_VERIFY
     * always holds.
     */
    public static int getLivenessVerify() {
        return LIVENESS_VERIFY;
    }

    public static int getPhotoVerify() {
        return PHOTO_VERIFY;
    }

    public static int getVerifyNone() {
        return VERIFY_NONE;
    }

}
