/*
 * Lists the kinds of recovery step, each paired with a fixed string key that getValue returns.
 */
package belvivo.sdk.recovery.action;

import java.io.Serializable;

/**
 * 恢复行为
 */
public enum RecoveryAction implements Serializable {
    HOTFIX("hotFix"), //拉取补丁
    MATERIAL_UPDATE("materialUpdate"), //更新物料中心
    CONFIGURATION_UPDATE("configurationUpdate"), //更新配置中心
    CACHEDDATA_DELETE("cachedDataDelete"), //清除app内所有缓存数据
    CUSTOM_ACTION("custom"); //自定义行为

    private String value;

    RecoveryAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
