/*
 * Mutable holder for a condition key, container id, business type, an AB result string and an open
 * flag. Every setter stores its argument unchanged.
 */
package cn.belvivo.platform.DTO;

public class DynamicConditionInfo {
    private String conditionKey;
    private String containerId;
    private String businessType;  //业务线
    /**
     * This is a primitive boolean, so it reads false until setOpen is called, while the String
     * fields start as null.
     */
    private boolean open;
    private String abResult;

    public String getAbResult() {
        return abResult;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getConditionKey() {
        return conditionKey;
    }

    public String getContainerId() {
        return containerId;
    }

    public boolean isOpen() {
        return open;
    }

    public void setAbResult(String abResult) {
        this.abResult = abResult;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setConditionKey(String conditionKey) {
        this.conditionKey = conditionKey;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
