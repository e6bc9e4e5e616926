/*
 * Holds the display data of one extra trip-security entry: texts, an icon and jump link, a client
 * type and two integer codes, each read and written through a plain getter and setter pair with no
 * checks or defaults beyond Java's own.
 */
package cn.belvivo.common.module.sos.dto;

import androidx.annotation.Keep;

/**
 * Marks the class to be kept through code shrinking, so its name and members survive for code that
 * finds them by name.
 */
@Keep
public class InlineTripSecurityExtraInfoList {

    private String buttonDesc;
    private String clientType;
    private String desc;
    /**
     * Both int codes read as 0 when never set, so a 0 cannot be told apart from an absent value.
     */
    private int extraTypeStatus;
    private String iconUrl;
    private String jumpUrl;
    private String name;
    private int tripSecurityExtraType;

    public String getButtonDesc() {
        return buttonDesc;
    }

    public String getClientType() {
        return clientType;
    }

    public String getDesc() {
        return desc;
    }

    public int getExtraTypeStatus() {
        return extraTypeStatus;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getName() {
        return name;
    }

    public int getTripSecurityExtraType() {
        return tripSecurityExtraType;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExtraTypeStatus(int extraTypeStatus) {
        this.extraTypeStatus = extraTypeStatus;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTripSecurityExtraType(int tripSecurityExtraType) {
        this.tripSecurityExtraType = tripSecurityExtraType;
    }
}
