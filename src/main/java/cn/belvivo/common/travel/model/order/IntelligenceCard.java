/*
 * Serializable description of one card: a type string, an int status, image and icon links, a jump
 * link, two titles with their text colours and an untyped extra-info slot. There is no
 * constructor, so every field starts null or 0 and changes only through its setter.
 */
package cn.belvivo.common.travel.model.order;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import java.io.Serializable;

@SuppressLint("Serializable")
@Keep
public class IntelligenceCard implements Serializable {

    private String cardType;
    private String bgUrl;
    /**
     * Declared as Object, so any value fits; Java serialization of the card throws
     * NotSerializableException if the value held does not implement Serializable.
     */
    private Object extendInfo;
    /**
     * The only numeric field; it reads 0 when never set.
     */
    private int intelligentCabinStatus;
    private String iconUrl;
    private String jumpUrl;
    /**
     * Colours are kept as plain strings, and no format check happens in this class.
     */
    private String mainTextColor;
    private String mainTitle;
    private String subTextColor;
    private String subTitle;


    public String getBgUrl() {
        return bgUrl;
    }

    public String getCardType() {
        return cardType;
    }

    public Object getExtendInfo() {
        return extendInfo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIntelligentCabinStatus() {
        return intelligentCabinStatus;
    }

    /**
     * Returns the link text as stored; nothing here checks that it is a valid URL.
     */
    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMainTextColor() {
        return mainTextColor;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTextColor() {
        return subTextColor;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setExtendInfo(Object extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIntelligentCabinStatus(int intelligentCabinStatus) {
        this.intelligentCabinStatus = intelligentCabinStatus;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMainTextColor(String mainTextColor) {
        this.mainTextColor = mainTextColor;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSubTextColor(String subTextColor) {
        this.subTextColor = subTextColor;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
