package cn.belvivo.cccx_rent.dto;

/**
 * The answer to an identity submission: the checked person's relation code and the audit's state
 * (30: passed; else the check goes on and its result is asked for).
 */
public class UserCardAuthDto {
    private String relationCode;
    private int auditStatus;

    public String getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
