/*
 * Carries a single show flag kept by @Keep that starts as true, so an instance whose flag is never
 * set reports showing.
 */
package cn.belvivo.rideshare.service.entity;

import androidx.annotation.Keep;

@Keep
public class RideNearByConfig {

    private boolean showFlag = true;

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }
}
