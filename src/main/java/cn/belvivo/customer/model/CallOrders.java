package cn.belvivo.customer.model;

import java.io.Serializable;

/**
 * One car type called by an order of a together call.
 */
public class CallOrders implements Serializable {
    /**
     * 服务类型名称
     */
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
