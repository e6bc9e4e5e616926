package cn.belvivo.menu.module.freesecret.dto;

/**
 * The cashier's answer to queryAgreementResult: the state of one password-free agreement.
 */
public class AgreementInfo {
    private String agreementNo;
    /** "1" applying, "3" signed, "4" signing failed. */
    private String status;
    private String channelType;

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
