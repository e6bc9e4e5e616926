/*
 * Serializable content block that WidgetDto carries. It groups image and link URLs, two TitleDto
 * lines, a ButtonInfo list and an ExtendInfoDto under one content type string. Every accessor is a
 * plain field read or write with no checks.
 */
package cn.belvivo.appwidget.dto;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class DocContentDto implements Serializable {

    private String bgUrl;

    /**
     * The getter hands back the stored list itself, so any change a caller makes to it shows up in
     * this object; it is null until set.
     */
    private ArrayList<ButtonInfo> buttonInfoList;

    private String docContentType;

    private ExtendInfoDto extendInfo;

    private String iconUrl;

    private String jumpUrl;

    private TitleDto mainTitle;

    private TitleDto subTitle;

    public String getBgUrl() {
        return bgUrl;
    }

    public ArrayList<ButtonInfo> getButtonInfoList() {
        return buttonInfoList;
    }

    public String getDocContentType() {
        return docContentType;
    }

    public ExtendInfoDto getExtendInfo() {
        return extendInfo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public TitleDto getMainTitle() {
        return mainTitle;
    }

    public TitleDto getSubTitle() {
        return subTitle;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    /**
     * Stores the given list as it is, without a copy, so passing null clears it.
     */
    public void setButtonInfoList(ArrayList<ButtonInfo> buttonInfoList) {
        this.buttonInfoList = buttonInfoList;
    }

    public void setDocContentType(String docContentType) {
        this.docContentType = docContentType;
    }

    public void setExtendInfo(ExtendInfoDto extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMainTitle(TitleDto mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSubTitle(TitleDto subTitle) {
        this.subTitle = subTitle;
    }

}
