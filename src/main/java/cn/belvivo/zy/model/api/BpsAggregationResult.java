/*
 * Bundles two independent parts of a combined response: a list of AdDTO items and one bubble entry
 * held as a MotherMenuResult. The outer class only stores and returns them.
 */
package cn.belvivo.zy.model.api;

import cn.belvivo.common.DTO.AdDTO;

import java.util.List;

public class BpsAggregationResult {
    /**
     * Null until set; the getter returns the stored list itself, so changes made to it show
     * through this object.
     */
    private List<AdDTO> pullAdvert;

    private MotherMenuResult skinSpecialBubble;

    public List<AdDTO> getPullAdvert() {
        return pullAdvert;
    }

    public MotherMenuResult getSkinSpecialBubble() {
        return skinSpecialBubble;
    }

    public void setPullAdvert(List<AdDTO> pullAdvert) {
        this.pullAdvert = pullAdvert;
    }

    public void setSkinSpecialBubble(MotherMenuResult skinSpecialBubble) {
        this.skinSpecialBubble = skinSpecialBubble;
    }

    /**
     * Static nested type, so it can be built without an outer instance. It pairs the bubble icon
     * address with the jump address, both kept as raw strings.
     */
    public static class MotherMenuResult {
        /**
         * 气泡icon
         */
        private String iconUrl;

        /**
         * 跳转链接
         */
        private String jumpUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
