/*
 * Describes a smart-car tab as one Background block plus a list of Button entries, each built only
 * from String fields with getters and setters. The outer and nested classes all implement
 * Serializable, so an instance serializes as a whole as long as the List given to setButtons is
 * itself serializable. The nested classes are static, so they can be created or deserialized
 * without an enclosing SmartCarTabInfo.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;
import java.util.List;

public class SmartCarTabInfo implements Serializable {
    private Background background;
    /**
     * Kept in the order the caller supplies; the reference is stored without copying and is null
     * until set.
     */
    private List<Button> buttons;

    public Background getBackground() {
        return background;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }

    /**
     * Header area of the tab with an image, a car icon, a title and its own jumpUrl, separate from
     * each Button's jumpUrl.
     */
    public static class Background implements Serializable {

        private String backgroundImage;
        private String carIcon;
        private String jumpUrl;
        private String title;

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public String getCarIcon() {
            return carIcon;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public void setCarIcon(String carIcon) {
            this.carIcon = carIcon;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One entry of buttons. Every field, including functionType, titleType and
     * intelligentCabinStatus, is held as a raw String that this class neither checks nor
     * interprets.
     */
    public static class Button implements Serializable {

        private String dynamicTitleUrl;
        /**
         * Free-form String passed through untouched, and any structure inside it is left to
         * whoever reads it.
         */
        private String extParams;
        private String functionType;
        private String intelligentCabinStatus;
        private String jumpUrl;
        private String subtitle;
        private String title;
        private String titleType;
        /**
         * titleUrl and dynamicTitleUrl are independent fields, and nothing here chooses between
         * them.
         */
        private String titleUrl;

        public String getDynamicTitleUrl() {
            return dynamicTitleUrl;
        }

        public String getExtParams() {
            return extParams;
        }

        public String getFunctionType() {
            return functionType;
        }

        public String getIntelligentCabinStatus() {
            return intelligentCabinStatus;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleType() {
            return titleType;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setDynamicTitleUrl(String dynamicTitleUrl) {
            this.dynamicTitleUrl = dynamicTitleUrl;
        }

        public void setExtParams(String extParams) {
            this.extParams = extParams;
        }

        public void setFunctionType(String functionType) {
            this.functionType = functionType;
        }

        public void setIntelligentCabinStatus(String intelligentCabinStatus) {
            this.intelligentCabinStatus = intelligentCabinStatus;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleType(String titleType) {
            this.titleType = titleType;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }
    }

}
