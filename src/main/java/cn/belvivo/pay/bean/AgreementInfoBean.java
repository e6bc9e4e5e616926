package cn.belvivo.pay.bean;

/**
 * The cashier's answer about one password-free agreement: its number and state ("3" signed,
 * "4" signing failed, anything else still in progress).
 */
public class AgreementInfoBean {
    private String agreementNo;
    private String status;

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
}
