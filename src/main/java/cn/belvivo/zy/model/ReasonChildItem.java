/*
 * One second-level cancellation reason with a code, a display text and an integer tag, held as a
 * child entry of ReasonGroupItem's expandable list.
 */
package cn.belvivo.zy.model;

public class ReasonChildItem {
    private String revokeCode;
    private String revokeDesc;
    private int revokeTypeTag;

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
