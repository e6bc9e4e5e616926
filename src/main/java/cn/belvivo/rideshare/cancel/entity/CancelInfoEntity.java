/*
 * Wraps one CancelInfo popup behind a getter and setter; @Keep stops code shrinking from removing
 * or renaming the class.
 */
package cn.belvivo.rideshare.cancel.entity;

import androidx.annotation.Keep;

@Keep
public class CancelInfoEntity {
    /**
     * 取消原因弹窗
     */
    private CancelInfo popupInfo;

    public CancelInfo getPopupInfo() {
        return popupInfo;
    }

    public void setPopupInfo(CancelInfo popupInfo) {
        this.popupInfo = popupInfo;
    }
}
