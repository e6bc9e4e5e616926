package cn.belvivo.common.DTO;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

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
     * Title of the material (the activity name in the message centre).
     */
    private String materialName;
    /**
     * When the material starts to show, in milliseconds.
     */
    private long effectiveTime;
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
    /**
     * How the slot groups its materials (1 single, 5 banner, 8/9 grid halves ...).
     */
    private int groupType;
    /**
     * Kind of one material inside a group.
     */
    private int subType;
    /**
     * Width to height factor of the material image; 0 or less means the view's default.
     */
    private float adaptationFactor;
    /**
     * The materials of a grouped slot.
     */
    private List<AdInfo> materialList;
    /**
     * Data loaded from a union ad network for this slot; null while nothing was loaded.
     */
    private transient Object unionADData;
    /**
     * extInfo parsed, as the dynamic view renders it.
     */
    private transient JSONObject extInfoOrigin;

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

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public float getAdaptationFactor() {
        return adaptationFactor;
    }

    public void setAdaptationFactor(float adaptationFactor) {
        this.adaptationFactor = adaptationFactor;
    }

    public List<AdInfo> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<AdInfo> materialList) {
        this.materialList = materialList;
    }

    public Object getUnionADData() {
        return unionADData;
    }

    public void setUnionADData(Object unionADData) {
        this.unionADData = unionADData;
    }

    public JSONObject getExtInfoOrigin() {
        return extInfoOrigin;
    }

    public void setExtInfoOrigin(JSONObject extInfoOrigin) {
        this.extInfoOrigin = extInfoOrigin;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }
}
