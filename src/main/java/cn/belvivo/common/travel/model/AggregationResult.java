/*
 * Wraps a single optional skin bubble, given as an icon link and a jump link in a nested holder.
 */
package cn.belvivo.common.travel.model;

public class AggregationResult {


    /**
     * 皮肤气泡
     */
    private MotherMenuResult skinSpecialBubble;

    /**
     * Static, so it can be built on its own without an AggregationResult instance.
     */
    public static class MotherMenuResult {
        private String iconUrl;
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

    /**
     * Null until setSkinSpecialBubble is called.
     */
    public MotherMenuResult getSkinSpecialBubble() {
        return skinSpecialBubble;
    }

    public void setSkinSpecialBubble(MotherMenuResult skinSpecialBubble) {
        this.skinSpecialBubble = skinSpecialBubble;
    }


}
