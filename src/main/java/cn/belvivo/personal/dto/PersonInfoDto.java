package cn.belvivo.personal.dto;

/**
 * bps/getCustomerPersonalInfo as the personal page reads it: the face authentication state
 * (0 not authenticated, anything else authenticated).
 */
public class PersonInfoDto {
    private int certificationStatus;

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }
}
