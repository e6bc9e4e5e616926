/*
 * Describes one module through its IModuleCenter, whose tab number, display flag and fragment path
 * ServiceManager reads. The name, label text and label flag are copied in from a matching dynamic
 * Biz. bizNo is a separate number that ServiceManager compares in getCurrentModuleCode,
 * isTabBizAlive and when keeping a selection across updates.
 */
package belvivo.sdk.module.dto;

import belvivo.sdk.module.intef.IModuleCenter;

public class ModuleDTO {
        private IModuleCenter moduleCenter;
        private String bizFinalName;
        private String labelText;
        private int bizNo;
        private boolean labelDisplay;

        public String getBizFinalName() {
            return bizFinalName;
        }

        public int getBizNo() {
            return bizNo;
        }

        public String getLabelText() {
            return labelText;
        }

        public IModuleCenter getModuleCenter() {
            return moduleCenter;
        }

        public boolean isLabelDisplay() {
            return labelDisplay;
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
