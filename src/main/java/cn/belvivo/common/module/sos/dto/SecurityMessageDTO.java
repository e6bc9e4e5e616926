/*
 * Wraps a list of SecurityMessage cards with the shared icon, layout style and background type
 * that go with them, as plain getter/setter properties.
 */
package cn.belvivo.common.module.sos.dto;

import java.util.List;

public class SecurityMessageDTO {
    /**
     * 背景颜色类型 0-默认背景 1-安全背景色
     */
    private int bgColorType;
    /**
     * 图标地址
     */
    private String icon;
    /**
     * 展现风格 0-未设置 1-长上下布局 2-长文本 3-左右布局
     */
    private int style;
    /**
     * 文案列表
     */
    private List<SecurityMessage> tipsList;

    /**
     * Unset bgColorType and style both read 0, which the documented lists name as the default
     * background and not set.
     */
    public int getBgColorType() {
        return bgColorType;
    }

    public String getIcon() {
        return icon;
    }

    public int getStyle() {
        return style;
    }

    public List<SecurityMessage> getTipsList() {
        return tipsList;
    }

    public void setBgColorType(int bgColorType) {
        this.bgColorType = bgColorType;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTipsList(List<SecurityMessage> tipsList) {
        this.tipsList = tipsList;
    }
}
