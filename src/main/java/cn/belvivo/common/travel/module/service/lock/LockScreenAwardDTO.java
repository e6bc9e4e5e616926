package cn.belvivo.common.travel.module.service.lock;

import java.io.Serializable;

/**
 * 锁屏奖励文案: the award line shown in the lock page's flipper. The content template is filled
 * with the key/value pairs held in highLight (a JSON object as text); type names the flipper item
 * the line goes into. Serializable because it travels inside LockOrderInfo as an intent extra.
 */
public class LockScreenAwardDTO implements Serializable {
    private String type;
    private String highLight;
    private String contentTemplate;
    private String icon;
    private String contentColor;
    private String bgColor;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHighLight() {
        return highLight;
    }

    public void setHighLight(String highLight) {
        this.highLight = highLight;
    }

    public String getContentTemplate() {
        return contentTemplate;
    }

    public void setContentTemplate(String contentTemplate) {
        this.contentTemplate = contentTemplate;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContentColor() {
        return contentColor;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
