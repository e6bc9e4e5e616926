/*
 * Wraps one company number behind a getter that never returns null.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;

public class UserCompanyNoEntity implements Serializable {
    private String companyNo;

    /**
     * A null field reads as an empty string, so callers can use the result without a null check.
     * toString still prints the raw field, which shows null when it is unset.
     */
    public String getCompanyNo() {
        if (companyNo == null) {
            return "";
        }
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    @Override
    public String toString() {
        return "UserCompanyNoEntity{" +
                "companyNo='" + companyNo + '\'' +
                '}';
    }
}
