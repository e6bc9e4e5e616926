/*
 * Condition entry holding an A/B result, a business type, a condition key, a container id and an
 * on/off flag. It is a plain bean: open defaults to false and each string to null until set.
 * Nothing here ties the key to the flag or checks any value.
 */
package cn.belvivo.customer.model;

/**
 * 條件實體
 *
 */
public class ConditionInfo {

    /**
     * ab实验结果
     */
    private String abResult;
    private String businessType;
    private String conditionKey;
    private String containerId;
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
