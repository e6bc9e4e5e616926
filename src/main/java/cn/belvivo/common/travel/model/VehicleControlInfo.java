/*
 * Describes a vehicle control panel: a list of control buttons, a preference-card state,
 * background, icon and animation links, card text, a text colour and a jump link. Each button
 * carries its own titles and icons, string-coded show, icon and button types, a clickability
 * level, and an optional extension with flashing-light timing and a cabin status code. The outer
 * class and both nested classes implement Serializable, so Java serialization also needs the list
 * held for buttons to be serializable. The type codes are strings, so they are compared with
 * equals against the string constants here, not against numbers.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;
import java.util.List;

public class VehicleControlInfo implements Serializable {

    /**
     * 设置展示类型
     * 1 大图展示
     * 2 文字展示
     */
    public static final String SHOW_TYPE_LARGE="1";
    /**
     * Holds the string "2". Match it with equals, because strings read from parsed data are
     * usually distinct objects and == would compare identity.
     */
    public static final String ICON_TYPE_TEXT="2";

    /***
     * 按钮类型
     * 1 空调设置
     * 2 加热设置
     * 3 wifi设置
     * 4 闪灯
     */
    public static final String BUTTON_TYPE_AIR="1";
    /**
     * The button-type codes run "1" to "4" and line up with ButtonInfo's buttonType, also a
     * String, so a numeric 2 must become "2" before comparing.
     */
    public static final String BUTTON_TYPE_HEAT="2";
    public static final String BUTTON_TYPE_WIFI="3";
    public static final String BUTTON_TYPE_FLASHING="4";


    /** 按钮列表信息 */
    private List<ButtonInfo> buttonInfoDTOS;
    /** 首选项设置状态 0 不可点 1 可点 2 高亮 */
    private int preferenceSet;
    /** 首选项背景图片 */
    private String preferenceBgUrl;
    /**订单首选项背景动效链接**/
    private String bgDynamicEffectUrl;
    /** 订单首选项背景 */
    private String bgImageUrl;
    /**APP司机首选项背景图片**/
    private String appPreferenceDynamicBgUrl;
    /** 首选项卡片文案 */
    private String subTitle;
    /** 交互直接跳转链接 优先级最高 */
    private String jumpUrl;
    /** 汽车图标 */
    private String carIcon;
    /** 主标题图标 */
    private String mainTitleIcon;
    /**全局文字颜色*/
    private String textColor;
    /**
     * 滑屏引导动画
     */
    private String slidingTipAnimationUrl;

    public String getAppPreferenceDynamicBgUrl() {
        return appPreferenceDynamicBgUrl;
    }

    public String getBgDynamicEffectUrl() {
        return bgDynamicEffectUrl;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    /**
     * Returns the stored list reference, or null when it was never set, so check for null before
     * iterating.
     */
    public List<ButtonInfo> getButtonInfoDTOS() {
        return buttonInfoDTOS;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMainTitleIcon() {
        return mainTitleIcon;
    }

    public String getPreferenceBgUrl() {
        return preferenceBgUrl;
    }

    /**
     * Returns 0 when unset, the not-clickable level in the field note; ButtonInfo.supportControl
     * uses the same 0, 1, 2 scale.
     */
    public int getPreferenceSet() {
        return preferenceSet;
    }

    public String getSlidingTipAnimationUrl() {
        return slidingTipAnimationUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setAppPreferenceDynamicBgUrl(String appPreferenceDynamicBgUrl) {
        this.appPreferenceDynamicBgUrl = appPreferenceDynamicBgUrl;
    }

    public void setBgDynamicEffectUrl(String bgDynamicEffectUrl) {
        this.bgDynamicEffectUrl = bgDynamicEffectUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public void setButtonInfoDTOS(List<ButtonInfo> buttonInfoDTOS) {
        this.buttonInfoDTOS = buttonInfoDTOS;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMainTitleIcon(String mainTitleIcon) {
        this.mainTitleIcon = mainTitleIcon;
    }

    public void setPreferenceBgUrl(String preferenceBgUrl) {
        this.preferenceBgUrl = preferenceBgUrl;
    }

    public void setPreferenceSet(int preferenceSet) {
        this.preferenceSet = preferenceSet;
    }

    public void setSlidingTipAnimationUrl(String slidingTipAnimationUrl) {
        this.slidingTipAnimationUrl = slidingTipAnimationUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }


    /**
     * Static nested, so buttons can be created and deserialized without an outer instance. Every
     * type code except supportControl is a String, and unset Strings are null rather than empty.
     */
    public static class ButtonInfo implements Serializable {
        /** type 按钮是否可点 0不可点 1 可点 2 高亮**/
        private int supportControl;
        /*'展示标题，如：开启 、关闭、带猫模式（强亮）'*/
        private String title;
        /*按钮展示名称，如：空调、加热、wifi'*/
        private String label;
        /*展示小标题，如：当前空调16 ℃'*/
        private String subTitle;
        /*展示图标url'*/
        private String icon;
        /* '按钮链接'*/
        private String jumpUrl;
        /**
         * 展示图标背景图
         */
        private String iconBgUrl;
        /**
         * 展示图标上的文字，用摄氏度和背景图配合使用，如 简单模式 或者 带猫模式等待时
         *  有背景图时优先显示背景图，没有再显示摄氏度
         */
        private String iconText;
        /*显示类型 1，左边图标 右边标题小标题。2，中间大图标展示*/
        private String showType;
        /*icon 类型  1 icon展示 2 文字展示*/
        private String iconType;
        /*1 空调 2 加热 3Wi-Fi 4闪灯 编号*/
        private String buttonType;
        /**
         * 带猫动画,是点击开启按钮时弹出的引导动画
         */
        private String tipAnimationUrl;
        /**
         * 标签url
         */
        private String labelUrl;
        /*扩展信息*/
        private ExtInfo extinfo;

        /**
         * Returns null when unset. Compare it as BUTTON_TYPE_FLASHING.equals(getButtonType()),
         * which selects the flashing-light button and gives false instead of failing on null.
         */
        public String getButtonType() {
            return buttonType;
        }

        public ExtInfo getExtinfo() {
            return extinfo;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconBgUrl() {
            return iconBgUrl;
        }

        public String getIconText() {
            return iconText;
        }

        public String getIconType() {
            return iconType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getLabel() {
            return label;
        }

        public String getLabelUrl() {
            return labelUrl;
        }

        /**
         * Stored and returned separately from getIconType(), with no check that the two codes
         * agree.
         */
        public String getShowType() {
            return showType;
        }

        public String getSubTitle() {
            return subTitle;
        }

        /**
         * Returns 0 when unset, the not-clickable level, so a button missing this field reads as
         * disabled.
         */
        public int getSupportControl() {
            return supportControl;
        }

        public String getTipAnimationUrl() {
            return tipAnimationUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setButtonType(String buttonType) {
            this.buttonType = buttonType;
        }

        public void setExtinfo(ExtInfo extinfo) {
            this.extinfo = extinfo;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIconBgUrl(String iconBgUrl) {
            this.iconBgUrl = iconBgUrl;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLabelUrl(String labelUrl) {
            this.labelUrl = labelUrl;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setSupportControl(int supportControl) {
            this.supportControl = supportControl;
        }

        public void setTipAnimationUrl(String tipAnimationUrl) {
            this.tipAnimationUrl = tipAnimationUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * Its int and long fields default to 0 when unset, and the cabin status stays null.
     */
    public static class ExtInfo implements Serializable {
        /*针对闪灯模块，当前状态 0 闪灯中 1 闪灯关闭中  2 闪灯开启中*/
        private int flashingStatus;
        /*针对闪灯模块，下次状态切换时间*/
        private long flashingTime;

        /*针对智能座舱
        0智能座舱开关处于开-乘客不可用04
        1智能座舱开关处于开-乘客不可用99
        2智能座舱开关处于开-乘客可用2
        3智能座舱开关处于关-乘客不可用04
        4智能座舱开关处于关-乘客不可用99
        5智能座舱开关处于关-乘客可用*/
        private String intelligentCabinStatus;

        /**
         * Returns 0 when unset, which the field note reads as flashing in progress, so an absent
         * value looks like an active state.
         */
        public int getFlashingStatus() {
            return flashingStatus;
        }

        /**
         * No unit or time base is applied here; the long holds whatever switch time was set, or 0.
         */
        public long getFlashingTime() {
            return flashingTime;
        }

        /**
         * A String code from "0" to "5", so compare it with equals. For example,
         * "5".equals(getIntelligentCabinStatus()) is the switch-off, passenger-usable case, and a
         * null status gives false.
         */
        public String getIntelligentCabinStatus() {
            return intelligentCabinStatus;
        }

        public void setFlashingStatus(int flashingStatus) {
            this.flashingStatus = flashingStatus;
        }

        public void setFlashingTime(long flashingTime) {
            this.flashingTime = flashingTime;
        }

        public void setIntelligentCabinStatus(String intelligentCabinStatus) {
            this.intelligentCabinStatus = intelligentCabinStatus;
        }
    }


}
