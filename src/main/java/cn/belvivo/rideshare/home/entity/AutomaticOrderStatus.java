package cn.belvivo.rideshare.home.entity;

import androidx.annotation.Keep;

/**
 * The driver's auto-accept status (hotwheel-agg/autoAckOrderConfigStatus).
 */
@Keep
public class AutomaticOrderStatus {
    private boolean automaticOrderOpen;

    public boolean isAutomaticOrderOpen() {
        return automaticOrderOpen;
    }

    // filled from the status answer
    public void setAutomaticOrderOpen(boolean automaticOrderOpen) {
        this.automaticOrderOpen = automaticOrderOpen;
    }
}
