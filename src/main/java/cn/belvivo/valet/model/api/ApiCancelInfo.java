/*
 * Holds whether a cancellation carries a fee and the text to show for it, as plain readable and
 * writable fields.
 */
package cn.belvivo.valet.model.api;

public class ApiCancelInfo {
    private boolean haveCancelFee;
    private String showDesc;

    public String getShowDesc() {
        return showDesc;
    }

    public boolean isHaveCancelFee() {
        return haveCancelFee;
    }

    public void setHaveCancelFee(boolean haveCancelFee) {
        this.haveCancelFee = haveCancelFee;
    }

    public void setShowDesc(String showDesc) {
        this.showDesc = showDesc;
    }
}
