/*
 * Groups the data for one lock-screen display into a single holder with three parts: a dynamic
 * config object, the nested Lock record, and a VIP order. The Lock record carries texts, images,
 * links, an award and a list of function items. Every member is a plain field with a getter and
 * setter, so nothing is validated, copied or defaulted, and each part stays null until its setter
 * runs. Callers may fill the three parts separately and in any order, and readers must check each
 * part for null before use.
 */
package cn.belvivo.common.travel.model;

import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.module.service.lock.LockSafeFunctionItem;
import cn.belvivo.common.travel.module.service.lock.LockScreenAwardDTO;
import cn.belvivo.common.travel.module.service.lock.LockScreenDynamicConfig;

import java.util.List;

public class LockScreenInfo {
    private LockScreenDynamicConfig dynamicLockScreenConfigResponseDTO;
    private Lock lockScreenInfoDTO;
    private VipOrder orderDetailResponseDTO;

    /**
     * Plain accessor with no fallback; it returns null until its setter runs, and the same holds
     * for the other two parts.
     */
    public LockScreenDynamicConfig getDynamicLockScreenConfigResponseDTO() {
        return dynamicLockScreenConfigResponseDTO;
    }

    public Lock getLockScreenInfoDTO() {
        return lockScreenInfoDTO;
    }

    public VipOrder getOrderDetailResponseDTO() {
        return orderDetailResponseDTO;
    }

    public void setDynamicLockScreenConfigResponseDTO(LockScreenDynamicConfig dynamicLockScreenConfigResponseDTO) {
        this.dynamicLockScreenConfigResponseDTO = dynamicLockScreenConfigResponseDTO;
    }

    public void setLockScreenInfoDTO(Lock lockScreenInfoDTO) {
        this.lockScreenInfoDTO = lockScreenInfoDTO;
    }

    public void setOrderDetailResponseDTO(VipOrder orderDetailResponseDTO) {
        this.orderDetailResponseDTO = orderDetailResponseDTO;
    }

    /**
     * Static nested class, so it can be created and filled without an outer LockScreenInfo
     * instance; its eleven fields are independent of each other and all start as null.
     */
    public static class Lock {
        private String bgUrl;
        private String copyWritingType;
        private String iconUrl;
        private String jumpUrl;
        private String lockScene;
        private LockScreenAwardDTO lockScreenAwardDTO;
        /**
         * Typed as a String despite its name, so any structured content arrives as text that the
         * reader must parse; subReminderContentMap behaves the same way.
         */
        private String mainReminderContentMap;
        private String mainTitle;
        private List<LockSafeFunctionItem> securityCapabilityList;
        private String subReminderContentMap;
        private String subTitle;

        public String getBgUrl() {
            return bgUrl;
        }

        public String getCopyWritingType() {
            return copyWritingType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getLockScene() {
            return lockScene;
        }

        /**
         * Returns the award object exactly as stored, which is null until setLockScreenAwardDTO is
         * called.
         */
        public LockScreenAwardDTO getLockScreenAwardDTO() {
            return this.lockScreenAwardDTO;
        }

        public String getMainReminderContentMap() {
            return mainReminderContentMap;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        /**
         * Returns the same list reference that was passed to setSecurityCapabilityList, so a
         * change made through either reference is seen through both.
         */
        public List<LockSafeFunctionItem> getSecurityCapabilityList() {
            return securityCapabilityList;
        }

        public String getSubReminderContentMap() {
            return subReminderContentMap;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }

        public void setCopyWritingType(String copyWritingType) {
            this.copyWritingType = copyWritingType;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setLockScene(String lockScene) {
            this.lockScene = lockScene;
        }

        public void setLockScreenAwardDTO(LockScreenAwardDTO lockScreenAwardDTO) {
            this.lockScreenAwardDTO = lockScreenAwardDTO;
        }

        public void setMainReminderContentMap(String mainReminderContentMap) {
            this.mainReminderContentMap = mainReminderContentMap;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setSecurityCapabilityList(List<LockSafeFunctionItem> securityCapabilityList) {
            this.securityCapabilityList = securityCapabilityList;
        }

        public void setSubReminderContentMap(String subReminderContentMap) {
            this.subReminderContentMap = subReminderContentMap;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
