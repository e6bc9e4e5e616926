/*
 * Holds one revoke reason entry: an int type tag, a code and a description string, each set and
 * read through plain accessors with no checks; the tag starts at 0 and both strings at null.
 */
package cn.belvivo.customer.model;

public class ReasonChildItem {

    private int revokeTypeTag;
    private String revokeCode;
    private String revokeDesc;

    public String getRevokeCode() {
        return revokeCode;
    }

    public String getRevokeDesc() {
        return revokeDesc;
    }

    public int getRevokeTypeTag() {
        return revokeTypeTag;
    }

    public void setRevokeCode(String revokeCode) {
        this.revokeCode = revokeCode;
    }

    public void setRevokeDesc(String revokeDesc) {
        this.revokeDesc = revokeDesc;
    }

    public void setRevokeTypeTag(int revokeTypeTag) {
        this.revokeTypeTag = revokeTypeTag;
    }
}
