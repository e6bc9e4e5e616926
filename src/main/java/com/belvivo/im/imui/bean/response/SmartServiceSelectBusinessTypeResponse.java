/*
 * Holds one business line offered for selection, plus the order picked for it. It is built either
 * empty or from a configuration entry; in the second case the order stays null until setImOrder is
 * called.
 */
package com.belvivo.im.imui.bean.response;

import com.belvivo.im.imui.bean.IMOrder;
import java.io.Serializable;

/**
 * A business line the smart customer service offers to choose, with the order chosen for it.
 */
public class SmartServiceSelectBusinessTypeResponse {
    private String typeId;
    private String typeName;
    private String typeIcon;
    private IMOrder imOrder;

    /**
     * Leaves every field null.
     */
    public SmartServiceSelectBusinessTypeResponse() {
    }

    /**
     * A business line of the service configuration's list.
     */
    public SmartServiceSelectBusinessTypeResponse(SmartServiceSelectBusinessTypeParsetTmpResponse item) {
        // Reads item without a null check, so a null item throws NullPointerException. The robot
        // and welcome-message fields of item are not carried over.
        this.typeId = item.getTypeId();
        this.typeName = item.getTypeName();
        this.typeIcon = item.getTypeIcon();
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public IMOrder getImOrder() {
        return imOrder;
    }

    public void setImOrder(IMOrder imOrder) {
        this.imOrder = imOrder;
    }

}
