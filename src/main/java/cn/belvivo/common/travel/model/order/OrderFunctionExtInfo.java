/*
 * Holds one optional String behind plain accessors; it stays null until set.
 */
package cn.belvivo.common.travel.model.order;

import java.io.Serializable;

/**
 * 订单扩展功能信息
 */
public class OrderFunctionExtInfo implements Serializable {
    /**
     * 修改目的地提示
     */
    private String modifyDestinationTips;

    public String getModifyDestinationTips() {
        return modifyDestinationTips;
    }

    public void setModifyDestinationTips(String modifyDestinationTips) {
        this.modifyDestinationTips = modifyDestinationTips;
    }
}
