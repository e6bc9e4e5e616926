package cn.belvivo.rideshare.cancel.entity;

import androidx.annotation.Keep;

/**
 * One cancel reason offered for an order (hotwheel-route/getCancelOrderReason): its text and code; the reason whose
 * showOtherReason is set asks for the user's own words. A row with no reason text is the input row of those words.
 */
@Keep
public class ReasonList {
    private String reason;
    private int reasonCode;
    private boolean showOtherReason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public boolean isShowOtherReason() {
        return showOtherReason;
    }

    public void setShowOtherReason(boolean showOtherReason) {
        this.showOtherReason = showOtherReason;
    }
}
