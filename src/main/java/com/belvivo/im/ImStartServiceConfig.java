/*
 * Holds the options for opening the customer-service workspace. These are a preselected business
 * type and order, whether to auto-send the business type or use an order card, whether to prevent
 * the horizontal business-type display, the workspace mode, the busy-status selector settings, and
 * extra launch info. The class implements Serializable, as do its nested config class and enum, so
 * the whole object can be passed as a Serializable extra. Strings and the mode start null and all
 * flags false until set.
 */
package com.belvivo.im;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

@Keep
public class ImStartServiceConfig implements Serializable {
    private String selectedBusinessTypeId = null;
    private String selectedOrderId = null;
    private boolean autoSendBusinessType = false;
    private boolean useOrderCard = false;
    private boolean isPreventHorizontalBusinessTypeDisplay = false;
    private ModeEnum mode;
    @NonNull
    private MixModeBusyStatusSelectConfig mixModeBusyStatusSelecteConfig;
    private String extraInfo;

    /**
     * 启动业务指定的额外参数
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * 仅混合模式下有效
     * 忙状态区域选择框的配置。
     */
    public MixModeBusyStatusSelectConfig getMixModeBusyStatusSelecteConfig() {
        return mixModeBusyStatusSelecteConfig;
    }

    /**
     * 指定的工作台模式
     */
    public ModeEnum getMode() {
        return mode;
    }

    public String getSelectedBusinessTypeId() {
        return selectedBusinessTypeId;
    }

    public String getSelectedOrderId() {
        return selectedOrderId;
    }

    public boolean isAutoSendBusinessType() {
        return autoSendBusinessType;
    }

    /**
     * 默认 false
     */
    public boolean isPreventHorizontalBusinessTypeDisplay() {
        return isPreventHorizontalBusinessTypeDisplay;
    }

    public boolean isUseOrderCard() {
        return useOrderCard;
    }

    public void setAutoSendBusinessType(boolean autoSendBusinessType) {
        this.autoSendBusinessType = autoSendBusinessType;
    }

    public void setExtraInfo(String info) {
        this.extraInfo = info;
    }

    public void setMixModeBusyStatusSelecteConfig(MixModeBusyStatusSelectConfig mixModeBusyStatusSelecteConfig) {
        this.mixModeBusyStatusSelecteConfig = mixModeBusyStatusSelecteConfig;
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    public void setPreventHorizontalBusinessTypeDisplay(boolean preventHorizontalBusinessTypeDisplay) {
        isPreventHorizontalBusinessTypeDisplay = preventHorizontalBusinessTypeDisplay;
    }

    public void setSelectedBusinessTypeId(String selectedBusinessTypeId) {
        this.selectedBusinessTypeId = selectedBusinessTypeId;
    }

    public void setSelectedOrderId(String selectedOrderId) {
        this.selectedOrderId = selectedOrderId;
    }

    public void setUseOrderCard(boolean useOrderCard) {
        this.useOrderCard = useOrderCard;
    }

    /**
     * Prints only four of the eight fields; the order id, the auto-send and order-card flags and
     * the extra info do not appear in the output.
     */
    @Override
    public String toString() {
        return "ImStartServiceConfig{" +
                "selectedBusinessTypeId='" + selectedBusinessTypeId + '\'' +
                ", isPreventHorizontalBusinessTypeDisplay=" + isPreventHorizontalBusinessTypeDisplay +
                ", mode=" + mode +
                ", mMixModeBusyStatusSelecteConfig=" + mixModeBusyStatusSelecteConfig +
                '}';
    }

    /**
     * There is no default mode; getMode returns null when setMode was never called.
     */
    @Keep
    public enum ModeEnum {
        MIX_SERVICE, // 混合模式
        HUMAN_SERVICE// 人工客服模式
    }

    /**
     * Both flags default to false and the button text to null until set.
     */
    @Keep
    public static class MixModeBusyStatusSelectConfig implements Serializable {
        /**
         * 是否显示自助服务按钮
         */
        private boolean isShowSelfService;

        private String selfServiceText;

        /**
         * 是否显示机器人客服按钮
         */
        private boolean isShowSmartService;

        public String getSelfServiceText() {
            return selfServiceText;
        }

        public boolean isShowSelfService() {
            return isShowSelfService;
        }

        public boolean isShowSmartService() {
            return isShowSmartService;
        }

        public void setSelfServiceText(String selfServiceText) {
            this.selfServiceText = selfServiceText;
        }

        public void setShowSelfService(boolean showSelfService) {
            isShowSelfService = showSelfService;
        }

        public void setShowSmartService(boolean showSmartService) {
            isShowSmartService = showSmartService;
        }

        @Override
        public String toString() {
            return "MixModeBusyStatusSelecteConfig{" +
                    "isShowSelfService=" + isShowSelfService +
                    ", selfServiceText='" + selfServiceText + '\'' +
                    ", isShowSmartService=" + isShowSmartService +
                    '}';
        }
    }
}
