/*
 * Holds the two string fields of an agreement-signing query result as a Serializable bean with
 * plain getters and setters.
 */
package cn.belvivo.pay.freesecret;

import java.io.Serializable;

/**
 * 免密支付签约的查询结果：status 为 3 签约成功，4 签约失败，其他为处理中
 */
public class FreeSecretResult implements Serializable {

    /**
     * A String, so the status codes 3 and 4 arrive as text such as "3", not as ints.
     */
    private String status;
    /**
     * 签约协议号
     */
    private String agreementNo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }
}
