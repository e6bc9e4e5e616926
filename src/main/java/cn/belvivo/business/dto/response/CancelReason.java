/*
 * Pairs a numeric revoke code with the text that describes that reason. Neither value is checked.
 */
package cn.belvivo.business.dto.response;

public class CancelReason{
    private int revokeCode;
    private String revokeReasonDes;

    public int getRevokeCode() {
        return revokeCode;
    }

    public void setRevokeCode(int revokeCode) {
        this.revokeCode = revokeCode;
    }

    public String getRevokeReasonDes() {
        return revokeReasonDes;
    }

    public void setRevokeReasonDes(String revokeReasonDes) {
        this.revokeReasonDes = revokeReasonDes;
    }


}
