/*
 * Groups a container id, a condition key, an abResult string, a business type and an open flag as
 * plain storage with no logic; each setter stores its argument and each getter returns it.
 */
package cn.belvivo.common.travel.model;

public class DynamicConditionInfo {
    private String containerId;
    private String conditionKey;
    private String abResult;
    private String businessType;
    /**
     * Defaults to false, so an instance never given setOpen(true) reports the condition as not
     * open.
     */
    private boolean open;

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
