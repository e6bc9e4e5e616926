/*
 * Models popup data from a response: a type string, a document block, a list of content entries,
 * an extendsMap of flags and values, and condition and dynamic fields. The public string constants
 * hold values for popUpType and Content.popUpPosition, as the field docs link them; they compare
 * as plain case-sensitive strings, so a changed literal no longer matches data carrying the old
 * text. The nested static classes give each part's shape: CommonDocDTO wraps DocContentDTO, which
 * holds a MultiText title and an ExtendInfo with two RouteInfo routes, and Content describes one
 * entry. No method validates or derives anything; every accessor passes the stored value straight
 * through.
 */
package cn.belvivo.common.travel.model;

import com.belvivo.rxretrofit.OriginDataAware;

import java.util.List;

/**
 * 服务端返回的订单弹窗信息
 */

public class CommonPopUpInfo extends OriginDataAware {

    /**
     * Seven POP_TYPE_ strings, each distinct; changing any literal breaks agreement with data
     * already using it.
     */
    public static final String POP_TYPE_COMMON_POP = "atmospherePop";//后台返回服务结果弹窗
    public static final String POP_TYPE_ROUTE = "commonRoutes";//常用路线接口
    public static final String POP_TYPE_CAOCAO_60_POP = "caocao60CarPop"; //60天弹窗
    public static final String POP_TYPE_SPECIAL_CAR_POP = "specialCarPop"; //通勤单调度进度弹窗
    public static final String POP_TYPE_TOUCH_POINT = "touchPoint"; //通勤单拼单弹窗
    public static final String POP_TYPE_FLASH = "flashCarPop";
    public static final String POP_TYPE_AIR_CONDITION = "airCondition";//空调司机弹窗


    /**
     * Position values for Content.popUpPosition, kept separate from the type values above.
     */
    public static final String POP_POSITION_COMMON_BOTTOM = "bottomPop";//底部弹窗
    public static final String POP_POSITION_COMMON_MID = "midPop";//中部弹窗

    public static final String POP_POSITION_COMMON_MULTI_MID = "multiMidPop";//多图中部弹窗
    public static final String POP_POSITION_FREE_MID = "equityComplete";//完单的权益弹窗
    /**
     * POP_EMOTIONAL and POP_SAFE_SPECIAL are further string values with no link in this class to
     * either field.
     */
    public static final String POP_EMOTIONAL = "emotionalPop";

    public static final String POP_SAFE_SPECIAL = "safetSpecialExceptionReminderPopUp"; //安全弹窗
    /**
     * A key string rather than a type or position value; nothing in this class reads it.
     */
    public static final String KEY_SAFE_SPECIAL = "null_exceptionalDialog";

    /**
     * @see CommonPopUpInfo#POP_TYPE_ROUTE
     */
    private String popUpType;
    /**
     * commonDocDTO, popUpContentDTOList and extendsMap are each null when absent, so reading a
     * nested value such as getExtendsMap().isBuyoutPriceFlag() needs a null check at each level.
     */
    private CommonDocDTO commonDocDTO;
    /**
     * Several Content entries can arrive for one popup; the list keeps the order stored, and
     * nothing here sorts it or removes duplicates.
     */
    private List<Content> popUpContentDTOList;
    private ExtendsMap extendsMap;
    /**
     * conditionKey, dynamicType and dynamicProtocol are free strings with no constants declared
     * for them in this class.
     */
    private String conditionKey;
    private String dynamicType;
    private String dynamicProtocol;

    public CommonDocDTO getCommonDocDTO() {
        return commonDocDTO;
    }

    public String getConditionKey() {
        return conditionKey;
    }

    public String getDynamicProtocol() {
        return dynamicProtocol;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public ExtendsMap getExtendsMap() {
        return extendsMap;
    }

    public List<Content> getPopUpContentDTOList() {
        return popUpContentDTOList;
    }

    public String getPopUpType() {
        return popUpType;
    }

    /**
     * Setters replace the whole nested object or list reference, so setting a new list drops the
     * old one rather than merging with it.
     */
    public void setCommonDocDTO(CommonDocDTO commonDocDTO) {
        this.commonDocDTO = commonDocDTO;
    }

    public void setConditionKey(String conditionKey) {
        this.conditionKey = conditionKey;
    }

    public void setDynamicProtocol(String dynamicProtocol) {
        this.dynamicProtocol = dynamicProtocol;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setExtendsMap(ExtendsMap extendsMap) {
        this.extendsMap = extendsMap;
    }

    public void setPopUpContentDTOList(List<Content> popUpContentDTOList) {
        this.popUpContentDTOList = popUpContentDTOList;
    }

    public void setPopUpType(String popUpType) {
        this.popUpType = popUpType;
    }


    /**
     * Same field names as CommonDynamicModel, but docContentDTO is a typed object here while
     * extendsMap stays a raw String, unlike the outer ExtendsMap object.
     */
    public static class CommonDocDTO {

        private DocContentDTO docContentDTO;
        private String docType;
        private String extendsMap;

        public DocContentDTO getDocContentDTO() {
            return docContentDTO;
        }

        public String getDocType() {
            return docType;
        }

        public String getExtendsMap() {
            return extendsMap;
        }

        public void setDocContentDTO(DocContentDTO docContentDTO) {
            this.docContentDTO = docContentDTO;
        }

        public void setDocType(String docType) {
            this.docType = docType;
        }

        public void setExtendsMap(String extendsMap) {
            this.extendsMap = extendsMap;
        }
    }


    /**
     * One popup entry: titles, links, a single picUrl plus a picUrls array, subtype, close time,
     * position and a dynamic address, all independent, with no rule here choosing between picUrl
     * and picUrls.
     */
    public static class Content {

        /**
         * 主标题
         */
        private String mainTitle;
        /**
         * 副标题
         */
        private String subTitle;
        /**
         * 图片地址
         */
        private String picUrl;
        /**
         * 跳转地址
         */
        private String jumpUrl;
        /**
         * 多张图片地址
         */
        private String[] picUrls;
        /**
         * 弹窗子类型
         */
        private String popUpSubType;

        /**
         * 自动关闭时间
         */
        private long autoCloseTime;
        /**
         * 弹窗位置
         * <p>
         * {@link CommonPopUpInfo#POP_POSITION_FREE_MID}
         * {@link CommonPopUpInfo#POP_POSITION_COMMON_MID}
         * {@link CommonPopUpInfo#POP_POSITION_COMMON_BOTTOM}
         */
        private String popUpPosition;

        /**
         * 动态页面地址
         */
        private String dynamicUrl;
        /**
         * autoCloseTime is a long that reads 0 when never set, so an unset value and an explicit
         * zero look the same.
         */
        public long getAutoCloseTime() {
            return autoCloseTime;
        }

        public String getDynamicUrl() {
            return dynamicUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getPicUrl() {
            return picUrl;
        }

        /**
         * Returns the array itself, so writing into it changes this entry; null when unset.
         */
        public String[] getPicUrls() {
            return picUrls;
        }

        public String getPopUpPosition() {
            return popUpPosition;
        }

        public String getPopUpSubType() {
            return popUpSubType;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setAutoCloseTime(long autoCloseTime) {
            this.autoCloseTime = autoCloseTime;
        }

        public void setDynamicUrl(String dynamicUrl) {
            this.dynamicUrl = dynamicUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPicUrls(String[] picUrls) {
            this.picUrls = picUrls;
        }

        public void setPopUpPosition(String popUpPosition) {
            this.popUpPosition = popUpPosition;
        }

        public void setPopUpSubType(String popUpSubType) {
            this.popUpSubType = popUpSubType;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

    }

    /**
     * Holds a MultiText title and an ExtendInfo; either may be null.
     */
    public static class DocContentDTO {

        private MultiText mainTitle;
        private ExtendInfo extendInfo;

        public ExtendInfo getExtendInfo() {
            return extendInfo;
        }

        public MultiText getMainTitle() {
            return mainTitle;
        }

        public void setExtendInfo(ExtendInfo extendInfo) {
            this.extendInfo = extendInfo;
        }

        public void setMainTitle(MultiText mainTitle) {
            this.mainTitle = mainTitle;
        }
    }

    /**
     * Mixed flags and values with primitive defaults: booleans read false and ints read 0 when
     * unset, so a false buyoutPriceFlag also covers a missing one; equityList and vipBenefits stay
     * null.
     */
    public static class ExtendsMap {

        private List<String> equityList;
        private boolean selectedSwitch;
        private int mileageLevelSort;
        private String vipBenefits;
        private boolean buyoutPriceFlag;
        private int driverLevelDowngrade;

        public int getDriverLevelDowngrade() {
            return driverLevelDowngrade;
        }

        public List<String> getEquityList() {
            return equityList;
        }

        public int getMileageLevelSort() {
            return mileageLevelSort;
        }

        public String getVipBenefits() {
            return vipBenefits;
        }

        public boolean isBuyoutPriceFlag() {
            return buyoutPriceFlag;
        }

        public boolean isSelectedSwitch() {
            return selectedSwitch;
        }

        public void setBuyoutPriceFlag(boolean buyoutPriceFlag) {
            this.buyoutPriceFlag = buyoutPriceFlag;
        }

        public void setDriverLevelDowngrade(int driverLevelDowngrade) {
            this.driverLevelDowngrade = driverLevelDowngrade;
        }

        public void setEquityList(List<String> equityList) {
            this.equityList = equityList;
        }

        public void setMileageLevelSort(int mileageLevelSort) {
            this.mileageLevelSort = mileageLevelSort;
        }

        public void setSelectedSwitch(boolean selectedSwitch) {
            this.selectedSwitch = selectedSwitch;
        }

        public void setVipBenefits(String vipBenefits) {
            this.vipBenefits = vipBenefits;
        }
    }

    /**
     * Holds two RouteInfo values, originRoute and actualRoute, side by side with no check that
     * both are present.
     */
    public static class ExtendInfo {

        private RouteInfo originRoute;
        private RouteInfo actualRoute;

        public RouteInfo getActualRoute() {
            return actualRoute;
        }

        public RouteInfo getOriginRoute() {
            return originRoute;
        }

        public void setActualRoute(RouteInfo actualRoute) {
            this.actualRoute = actualRoute;
        }

        public void setOriginRoute(RouteInfo originRoute) {
            this.originRoute = originRoute;
        }

    }

    /**
     * points and routeID are plain strings; points is stored as given and never parsed in this
     * class.
     */
    public static class RouteInfo {

        private String points;
        private String routeID;


        public String getPoints() {
            return points;
        }

        public String getRouteID() {
            return routeID;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public void setRouteID(String routeID) {
            this.routeID = routeID;
        }
    }

    /**
     * Text with a type string beside it; nothing here checks multiTextType against content.
     */
    public static class MultiText {

        private String content;
        private String multiTextType;

        public String getContent() {
            return content;
        }

        public String getMultiTextType() {
            return multiTextType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMultiTextType(String multiTextType) {
            this.multiTextType = multiTextType;
        }
    }


}
