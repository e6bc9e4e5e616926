/*
 * Carries one tab module through the selection logic: the module center, its business number, a
 * display name and an optional label. ModulesUtils.initModules fills the center, number and
 * default name. ServiceManager.updateBaseOnDynamicData later overwrites the name and sets the
 * label fields from cached entries. These objects are shared between the default list and the
 * current list, so those writes persist.
 */
package belvivo.sdk.module.cccx;

import belvivo.sdk.module.intef.IModuleCenter;

public class ModuleDTO {
    private String bizFinalName;
    private int bizNo;
    private boolean labelDisplay;
    private String labelText;
    private IModuleCenter moduleCenter;

    public String getBizFinalName() {
        return this.bizFinalName;
    }

    public int getBizNo() {
        return this.bizNo;
    }

    public String getLabelText() {
        return this.labelText;
    }

    public IModuleCenter getModuleCenter() {
        return this.moduleCenter;
    }

    public boolean isLabelDisplay() {
        return this.labelDisplay;
    }

    public void setBizFinalName(String bizFinalName) {
        this.bizFinalName = bizFinalName;
    }

    public void setBizNo(int bizNo) {
        this.bizNo = bizNo;
    }

    public void setLabelDisplay(boolean labelDisplay) {
        this.labelDisplay = labelDisplay;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setModuleCenter(IModuleCenter moduleCenter) {
        this.moduleCenter = moduleCenter;
    }
}
