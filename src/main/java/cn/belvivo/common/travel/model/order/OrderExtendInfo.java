/*
 * Bundles optional per-order extension settings as a flat mutable bean of flags, integer codes and
 * text values. Booleans and ints fall back to false and 0 when never set, and String fields stay
 * null until set. Several String fields carry names of structured data, but they are kept as raw
 * text, and this class neither parses nor checks them. No serialVersionUID is declared, so adding,
 * removing or retyping any field changes the default one that Java serialization computes.
 */
package cn.belvivo.common.travel.model.order;

import java.io.Serializable;

/**
 * 订单扩展字段
 */
public class OrderExtendInfo implements Serializable {
    /**
     * A primitive flag: an unset value and an explicit false look the same here.
     */
    private boolean allowModifyPickUpPoint;
    private boolean allowMultiDestModify;
    /**
     * Kept as a String, not as the OrderCarPoolInfo type of this package, and no conversion
     * between the two happens here.
     */
    private String carPoolInfo;
    private String extPoiInfo;
    /**
     * Independent of fasterDriverTriggerMin; setting one never changes the other.
     */
    private boolean fasterDriverOrder;
    /**
     * No range is enforced, so negative values are kept as given; it reads 0 when unset.
     */
    private int fasterDriverTriggerMin;
    private String fltInfo;
    private boolean hideEndLocation;
    private String iconTitle;
    /**
     * Integer code with no allowed values listed in this class. It reads 0 both when unset and
     * when set to 0.
     */
    private int intelligentCode;

    /**
     * 高公里信息
     */
    private String journeyCustomizesList;
    private String leaveMsgForDriver;
    private String levelMsgAbResult;
    /**
     * Reads 0 until set.
     */
    private int levelVipUpgrade;
    /**
     * Integer code; its meaning is not defined in this class, and it reads 0 when unset.
     */
    private int mapPathType;
    private String mysteriousVisitor;
    /**
     * Kept as text, and this class does not turn it into the OrderFunctionExtInfo bean of this
     * package.
     */
    private String orderFunctionDTO;
    private String orderTouchPointImgUrl;
    /**
     * Reads 0 when unset, the same as an explicit 0.
     */
    private int personalCustomizeShow;
    private boolean priorityContactWhoTel;
    /**
     * Stored independently of the right-hand colour field. No colour format is checked, so any
     * text is accepted.
     */
    private String realServiceTypeLeftColor;
    private String realServiceTypeRightColor;
    private String realistPic;
    private String recommendPoint;
    private String refreshAirPopImgUrl;
    private String securityScene;
    /**
     * Independent of selectPathStrategy; both are stored as given, with 0 and null as the unset
     * values.
     */
    private int selectPathStatus;
    private String selectPathStrategy;
    private String skinName;
    private String smartCabinIconDTO;
    /**
     * Reads false until set.
     */
    private boolean useBpsCancelRetain;

    public String getCarPoolInfo() {
        return carPoolInfo;
    }

    public String getExtPoiInfo() {
        return extPoiInfo;
    }

    public int getFasterDriverTriggerMin() {
        return fasterDriverTriggerMin;
    }

    public String getFltInfo() {
        return fltInfo;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public int getIntelligentCode() {
        return intelligentCode;
    }

    /**
     * Returns a single String, not a collection, whatever the field's name suggests.
     */
    public String getJourneyCustomizesList() {
        return journeyCustomizesList;
    }

    public String getLeaveMsgForDriver() {
        return leaveMsgForDriver;
    }

    public String getLevelMsgAbResult() {
        return levelMsgAbResult;
    }

    public int getLevelVipUpgrade() {
        return levelVipUpgrade;
    }

    public int getMapPathType() {
        return mapPathType;
    }

    public String getMysteriousVisitor() {
        return mysteriousVisitor;
    }

    public String getOrderFunctionDTO() {
        return orderFunctionDTO;
    }

    public String getOrderTouchPointImgUrl() {
        return orderTouchPointImgUrl;
    }

    public int getPersonalCustomizeShow() {
        return personalCustomizeShow;
    }

    public String getRealServiceTypeLeftColor() {
        return realServiceTypeLeftColor;
    }

    public String getRealServiceTypeRightColor() {
        return realServiceTypeRightColor;
    }

    public String getRealistPic() {
        return realistPic;
    }

    public String getRecommendPoint() {
        return recommendPoint;
    }

    public String getRefreshAirPopImgUrl() {
        return refreshAirPopImgUrl;
    }

    public String getSecurityScene() {
        return securityScene;
    }

    public int getSelectPathStatus() {
        return selectPathStatus;
    }

    public String getSelectPathStrategy() {
        return selectPathStrategy;
    }

    public String getSkinName() {
        return skinName;
    }

    public String getSmartCabinIconDTO() {
        return smartCabinIconDTO;
    }

    public boolean isAllowModifyPickUpPoint() {
        return allowModifyPickUpPoint;
    }

    public boolean isAllowMultiDestModify() {
        return allowMultiDestModify;
    }

    public boolean isFasterDriverOrder() {
        return fasterDriverOrder;
    }

    public boolean isHideEndLocation() {
        return hideEndLocation;
    }

    public boolean isPriorityContactWhoTel() {
        return priorityContactWhoTel;
    }

    public boolean isUseBpsCancelRetain() {
        return useBpsCancelRetain;
    }

    public void setAllowModifyPickUpPoint(boolean allowModifyPickUpPoint) {
        this.allowModifyPickUpPoint = allowModifyPickUpPoint;
    }

    public void setAllowMultiDestModify(boolean allowMultiDestModify) {
        this.allowMultiDestModify = allowMultiDestModify;
    }

    public void setCarPoolInfo(String carPoolInfo) {
        this.carPoolInfo = carPoolInfo;
    }

    public void setExtPoiInfo(String extPoiInfo) {
        this.extPoiInfo = extPoiInfo;
    }

    public void setFasterDriverOrder(boolean fasterDriverOrder) {
        this.fasterDriverOrder = fasterDriverOrder;
    }

    public void setFasterDriverTriggerMin(int fasterDriverTriggerMin) {
        this.fasterDriverTriggerMin = fasterDriverTriggerMin;
    }

    public void setFltInfo(String fltInfo) {
        this.fltInfo = fltInfo;
    }

    public void setHideEndLocation(boolean hideEndLocation) {
        this.hideEndLocation = hideEndLocation;
    }

    public void setIconTitle(String iconTitle) {
        this.iconTitle = iconTitle;
    }

    public void setIntelligentCode(int intelligentCode) {
        this.intelligentCode = intelligentCode;
    }

    /**
     * Stores the text as is, with no attempt to split it into entries.
     */
    public void setJourneyCustomizesList(String journeyCustomizesList) {
        this.journeyCustomizesList = journeyCustomizesList;
    }

    public void setLeaveMsgForDriver(String leaveMsgForDriver) {
        this.leaveMsgForDriver = leaveMsgForDriver;
    }

    public void setLevelMsgAbResult(String levelMsgAbResult) {
        this.levelMsgAbResult = levelMsgAbResult;
    }

    public void setLevelVipUpgrade(int levelVipUpgrade) {
        this.levelVipUpgrade = levelVipUpgrade;
    }

    public void setMapPathType(int mapPathType) {
        this.mapPathType = mapPathType;
    }

    public void setMysteriousVisitor(String mysteriousVisitor) {
        this.mysteriousVisitor = mysteriousVisitor;
    }

    public void setOrderFunctionDTO(String orderFunctionDTO) {
        this.orderFunctionDTO = orderFunctionDTO;
    }

    public void setOrderTouchPointImgUrl(String orderTouchPointImgUrl) {
        this.orderTouchPointImgUrl = orderTouchPointImgUrl;
    }

    public void setPersonalCustomizeShow(int personalCustomizeShow) {
        this.personalCustomizeShow = personalCustomizeShow;
    }

    public void setPriorityContactWhoTel(boolean priorityContactWhoTel) {
        this.priorityContactWhoTel = priorityContactWhoTel;
    }

    public void setRealServiceTypeLeftColor(String realServiceTypeLeftColor) {
        this.realServiceTypeLeftColor = realServiceTypeLeftColor;
    }

    public void setRealServiceTypeRightColor(String realServiceTypeRightColor) {
        this.realServiceTypeRightColor = realServiceTypeRightColor;
    }

    public void setRealistPic(String realistPic) {
        this.realistPic = realistPic;
    }

    public void setRecommendPoint(String recommendPoint) {
        this.recommendPoint = recommendPoint;
    }

    public void setRefreshAirPopImgUrl(String refreshAirPopImgUrl) {
        this.refreshAirPopImgUrl = refreshAirPopImgUrl;
    }

    public void setSecurityScene(String securityScene) {
        this.securityScene = securityScene;
    }

    public void setSelectPathStatus(int selectPathStatus) {
        this.selectPathStatus = selectPathStatus;
    }

    public void setSelectPathStrategy(String selectPathStrategy) {
        this.selectPathStrategy = selectPathStrategy;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public void setSmartCabinIconDTO(String smartCabinIconDTO) {
        this.smartCabinIconDTO = smartCabinIconDTO;
    }

    public void setUseBpsCancelRetain(boolean useBpsCancelRetain) {
        this.useBpsCancelRetain = useBpsCancelRetain;
    }
}
