/*
 * One configured switch: its key, its configured value, the flow-cut name and whether it is open.
 * openFlag is stored apart from configValue, and nothing here derives one from the other. An unset
 * openFlag reads as false.
 */
package cn.belvivo.customer.model;

public class ConfigRouteSwitchInfo {

    /**
     * 开关的配置值
     */
    private String configValue;

    /**
     * 切流功能名称
     */
    private String cutFlowName;

    /**
     * true 功能开启, false 功能关闭
     */
    private boolean openFlag;

    /**
     * 开关的key
     */
    private String switchKey;

    public String getConfigValue() {
        return configValue;
    }

    public String getCutFlowName() {
        return cutFlowName;
    }

    public String getSwitchKey() {
        return switchKey;
    }

    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public void setCutFlowName(String cutFlowName) {
        this.cutFlowName = cutFlowName;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public void setSwitchKey(String switchKey) {
        this.switchKey = switchKey;
    }
}
