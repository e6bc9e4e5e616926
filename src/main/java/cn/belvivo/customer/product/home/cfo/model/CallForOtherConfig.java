/*
 * Plain holder of two lists: message labels, each a code with its text, and safeguard entries,
 * each a name, an icon address and a jump address. Values are held exactly as the setters give
 * them. Either list is null until it is set.
 */
package cn.belvivo.customer.product.home.cfo.model;

import java.util.List;

/**
 * Page config for calling a car for someone else: the message labels the caller can leave for the
 * driver, and the safeguard icons shown below them.
 */
public class CallForOtherConfig {
    private List<LeaveMsgLabel> leaveMsgLabels;
    /**
     * The getter and setter of this list keep the name iconLabels although its elements are
     * Safeguard.
     */
    private List<Safeguard> iconLabels;

    public List<LeaveMsgLabel> getLeaveMsgLabels() {
        return leaveMsgLabels;
    }

    public void setLeaveMsgLabels(List<LeaveMsgLabel> leaveMsgLabels) {
        this.leaveMsgLabels = leaveMsgLabels;
    }

    public List<Safeguard> getIconLabels() {
        return iconLabels;
    }

    public void setIconLabels(List<Safeguard> iconLabels) {
        this.iconLabels = iconLabels;
    }

    /**
     * 留言标签
     */
    public static class LeaveMsgLabel {
        /**
         * Code and text of one label, both held as plain strings. Either may be null when unset.
         */
        private String leaveMsgCode;
        private String leaveMsgLabel;

        public String getLeaveMsgCode() {
            return leaveMsgCode;
        }

        public void setLeaveMsgCode(String leaveMsgCode) {
            this.leaveMsgCode = leaveMsgCode;
        }

        public String getLeaveMsgLabel() {
            return leaveMsgLabel;
        }

        public void setLeaveMsgLabel(String leaveMsgLabel) {
            this.leaveMsgLabel = leaveMsgLabel;
        }
    }

    /**
     * 安全保障
     */
    public static class Safeguard {
        /**
         * Name, icon address and the address a tap on the icon leads to, all held as strings.
         */
        private String iconLabelName;
        private String iconUrl;
        private String iconJumpUrl;

        public String getIconLabelName() {
            return iconLabelName;
        }

        public void setIconLabelName(String iconLabelName) {
            this.iconLabelName = iconLabelName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getIconJumpUrl() {
            return iconJumpUrl;
        }

        public void setIconJumpUrl(String iconJumpUrl) {
            this.iconJumpUrl = iconJumpUrl;
        }
    }
}
