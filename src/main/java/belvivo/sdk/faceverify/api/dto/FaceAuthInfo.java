package belvivo.sdk.faceverify.api.dto;

import androidx.annotation.Keep;

/**
 * What uic/getFaceAuthInfo answers: the user's verified identity, masked.
 */
@Keep
public class FaceAuthInfo {

    /** 1 when the user is verified, else 0 */
    private int certificationStatus;
    /** the verified name, masked */
    private String name;
    /** the verified ID number, masked */
    private String idNo;
    /** when the user was verified */
    private String authTime;

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }
}
