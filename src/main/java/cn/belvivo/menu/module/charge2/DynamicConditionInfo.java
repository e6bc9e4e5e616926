/*
 * Plain bean for one entry of the dynamicProtocolContent array, filled by fastjson through its
 * setters. @Keep stops shrinking tools from renaming or removing the class, which would break that
 * reflective mapping. DynamicConditionParser matches entries by containerId and open.
 */
package cn.belvivo.menu.module.charge2;

import androidx.annotation.Keep;

@Keep
public class DynamicConditionInfo {
    private String businessType;
    private String conditionKey;
    private String containerId;
    /**
     * Defaults to false when the JSON omits it, and closed entries never match in the parser.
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
