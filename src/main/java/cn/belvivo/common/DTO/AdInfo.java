package cn.belvivo.common.DTO;

import java.io.Serializable;

/**
 * One ad material of an ad slot (see AdDTO.getDetail): where it shows, what it shows, where a click
 * leads and the ids the ad reports are made with.
 */
public class AdInfo implements Serializable {

    private long positionId;
    private String position;
    private String cityCode;
    private long campaignsId;
    private long materialId;
    private String materialUrl;
    /**
     * 1 means the material is an ad (the "ad" logo is shown over it).
     */
    private int imgType;
    private int linkType;
    private String linkUrl;
    private String linkWord;
    /**
     * JSON with the click area settings of the splash ad (clickArea, btnArea, jumpStyle ...).
     */
    private String extInfo;
    /**
     * Seconds the splash ad stays; 0 or less means the default.
     */
    private int displaySeconds;
    private int topFlag;
    private String curAdvertDetailTrace;

    public long getPositionId() {
        return positionId;
    }

    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public long getCampaignsId() {
        return campaignsId;
    }

    public void setCampaignsId(long campaignsId) {
        this.campaignsId = campaignsId;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkWord() {
        return linkWord;
    }

    public void setLinkWord(String linkWord) {
        this.linkWord = linkWord;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public int getDisplaySeconds() {
        return displaySeconds;
    }

    public void setDisplaySeconds(int displaySeconds) {
        this.displaySeconds = displaySeconds;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public String getCurAdvertDetailTrace() {
        return curAdvertDetailTrace;
    }

    public void setCurAdvertDetailTrace(String curAdvertDetailTrace) {
        this.curAdvertDetailTrace = curAdvertDetailTrace;
    }
}
