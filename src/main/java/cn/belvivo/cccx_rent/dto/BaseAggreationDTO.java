/*
 * Holds one aggregated configuration response as plain data. The top-level class groups several
 * independent sections, and each section is a nested static bean or a list of beans with getters
 * and setters and no logic of its own. The @SerializedName annotations tie fields to Gson's JSON
 * keys. Where a field has no annotation, its own name is the key under Gson's default naming. Some
 * nested types are Parcelable, with hand-written write and read code that must keep the same field
 * order; others are Java Serializable. No instance shares state with another.
 */
package cn.belvivo.cccx_rent.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level object of the response. Every section is an object or list reference that stays null
 * when the JSON omits its key, so getConfigInfo(), getCityConfig(), getUnopenPosition() and the
 * list getters can return null and need a check before use.
 */
public class BaseAggreationDTO {

    /**
     * holiday : [{"date":1578070115000,"name":"元旦","desc":"1.1放假一天"}]
     * hasOpenCity : true
     * configInfo : {"pickAddTime":30,"forceUpdate":false}
     */

    @SerializedName("configInfo")
    private ConfigInfoBean configInfo;// 自助租车配置信息
    @SerializedName("unopenPosition")
    private UnopenPositionBean unopenPosition;// 未进入城市banner
    @SerializedName("rotationPictures")
    private List<RotationPicturesBean> rotationPictures; // 轮播图
    @SerializedName("holiday")
    private List<HolidayBean> holiday; //节假日信息
    /**
     * As a primitive, hasOpenCity cannot be null: an absent key leaves it at false, so a response
     * without the key reads the same as one saying the city is not open.
     */
    @SerializedName("hasOpenCity")
    private boolean hasOpenCity; // 是否开通自助租车,true表示已开通
    @SerializedName("cityConfig")
    private CityConfigBean cityConfig; //城市约束
    @SerializedName("limitRuleConfig")
    private LimitRuleConfigBean limitRuleConfig;//限行规则配置
    @SerializedName("depositRuleConfig")
    private DepositRuleConfigBean depositRuleConfig; //押金规则说明
    /**
     * Each element describes one business type; its bizType can be compared with the BIZ_TYPE_
     * constants declared in BizConfigsBean.
     */
    @SerializedName("bizConfigs")
    private List<BizConfigsBean> bizConfigs;//业务类型配置

    public DepositRuleConfigBean getDepositRuleConfig() {
        return depositRuleConfig;
    }

    public void setDepositRuleConfig(DepositRuleConfigBean depositRuleConfig) {
        this.depositRuleConfig = depositRuleConfig;
    }

    public LimitRuleConfigBean getLimitRuleConfig() {
        return limitRuleConfig;
    }

    public void setLimitRuleConfig(LimitRuleConfigBean limitRuleConfig) {
        this.limitRuleConfig = limitRuleConfig;
    }

    public CityConfigBean getCityConfig() {
        return cityConfig;
    }

    public void setCityConfig(CityConfigBean cityConfig) {
        this.cityConfig = cityConfig;
    }

    public ConfigInfoBean getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(ConfigInfoBean configInfo) {
        this.configInfo = configInfo;
    }

    public UnopenPositionBean getUnopenPosition() {
        return unopenPosition;
    }

    public void setUnopenPosition(UnopenPositionBean unopenPosition) {
        this.unopenPosition = unopenPosition;
    }

    public List<RotationPicturesBean> getRotationPictures() {
        return rotationPictures;
    }

    /**
     * The setters store the reference they are given, without copying it, so later changes to a
     * list passed in here show through the matching getter.
     */
    public void setRotationPictures(List<RotationPicturesBean> rotationPictures) {
        this.rotationPictures = rotationPictures;
    }

    public List<HolidayBean> getHoliday() {
        return holiday;
    }

    public void setHoliday(List<HolidayBean> holiday) {
        this.holiday = holiday;
    }

    public boolean isHasOpenCity() {
        return hasOpenCity;
    }

    public void setHasOpenCity(boolean hasOpenCity) {
        this.hasOpenCity = hasOpenCity;
    }

    public List<BizConfigsBean> getBizConfigs() {
        return bizConfigs;
    }

    public void setBizConfigs(List<BizConfigsBean> bizConfigs) {
        this.bizConfigs = bizConfigs;
    }

    /**
     * Implements Serializable. Java serialization follows every object this bean reaches, and the
     * list element types CityListBean and PositionsBean are Serializable too, so the whole section
     * can be serialized together.
     */
    public static class UnopenPositionBean implements Serializable {
        @SerializedName("color")
        private String color;// 未进入城市banner 背景色
        @SerializedName("cityList")
        private List<CityListBean> cityList;//未进入城市弹窗城市列表
        /**
         * Banner entries. Each PositionsBean pairs a picture, given by picUrl and picId, with a
         * url and a seqNo; the list is null when the key is missing.
         */
        @SerializedName("positions")
        private List<PositionsBean> positions;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public List<PositionsBean> getPositions() {
            return positions;
        }

        public void setPositions(List<PositionsBean> positions) {
            this.positions = positions;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityListBean> cityList) {
            this.cityList = cityList;
        }

        /**
         * One city in the unopened-city popup. All five fields are strings, so cityCode keeps its
         * digits as text: the sample 440300 is held as "440300", not as a number.
         */
        public static class CityListBean implements Serializable {
            /**
             * cityCode : 440300
             * cityName : 深圳市
             * acronyms : SZ
             * pinyin : shenzhen
             * districtName : 广东省
             */

            @SerializedName("cityCode")
            private String cityCode;
            @SerializedName("cityName")
            private String cityName;
            @SerializedName("acronyms")
            private String acronyms;
            @SerializedName("pinyin")
            private String pinyin;
            @SerializedName("districtName")
            private String districtName;

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getAcronyms() {
                return acronyms;
            }

            public void setAcronyms(String acronyms) {
                this.acronyms = acronyms;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getDistrictName() {
                return districtName;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }
        }

        public static class PositionsBean implements Serializable {
            /**
             * seqNo is a long here, whereas BizConfigsBean.seqNo is a String. The two fields share
             * a name but not a type.
             */
            @SerializedName("seqNo")
            private long seqNo;//系统标识
            @SerializedName("picUrl")
            private String picUrl;
            @SerializedName("url")
            private String url;
            @SerializedName("picId")
            private String picId;

            public long getSeqNo() {
                return seqNo;
            }

            public void setSeqNo(long seqNo) {
                this.seqNo = seqNo;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getPicId() {
                return picId;
            }

            public void setPicId(String picId) {
                this.picId = picId;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * One carousel slide. It holds the picture's name, file id and URL, plus a forward target
     * given by forwardType and forwardUrl, and an optional paramConfig. Unlike its neighbours it
     * is neither Serializable nor Parcelable.
     */
    public static class RotationPicturesBean {
        /**
         * pictureFileId : 1104500000212
         * forwardType : 1
         */

        @SerializedName("pictureName")
        private String pictureName;
        @SerializedName("pictureFileId")
        private String pictureFileId;
        @SerializedName("pictureUrl")
        private String pictureUrl;
        @SerializedName("forwardUrl")
        private String forwardUrl;
        /**
         * When the key is absent, the int stays 0, which is the "none" code in the list beside it.
         */
        @SerializedName("forwardType")
        private int forwardType;//转发类型 0 无 1 schema 2 公共落地页 3 H5
        @SerializedName("originalUrl")
        private String originalUrl;
        /**
         * Null when the slide's JSON has no paramConfig object; both flags can only be read once
         * this is non-null.
         */
        @SerializedName("paramConfig")
        private ParamConfigBean paramConfig;

        public String getPictureName() {
            return pictureName;
        }

        public void setPictureName(String pictureName) {
            this.pictureName = pictureName;
        }

        public String getPictureFileId() {
            return pictureFileId;
        }

        public void setPictureFileId(String pictureFileId) {
            this.pictureFileId = pictureFileId;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public int getForwardType() {
            return forwardType;
        }

        public void setForwardType(int forwardType) {
            this.forwardType = forwardType;
        }

        public String getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public String getOriginalUrl() {
            return originalUrl;
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }

        public ParamConfigBean getParamConfig() {
            return paramConfig;
        }

        public void setParamConfig(ParamConfigBean paramConfig) {
            this.paramConfig = paramConfig;
        }

        /**
         * Two boolean switches attached to a slide. Both default to false when their keys are
         * absent.
         */
        public static class ParamConfigBean {
            /**
             * needLogin : true
             * needPhone : true
             */

            @SerializedName("needLogin")
            private boolean needLogin;
            /**
             * The JSON key needPhone is read into the field needUserInfo, so isNeedUserInfo()
             * returns the value sent as needPhone. Renaming the Java field keeps this mapping, but
             * changing the annotation string breaks it.
             */
            @SerializedName("needPhone")
            private boolean needUserInfo;

            public boolean isNeedLogin() {
                return needLogin;
            }

            public void setNeedLogin(boolean needLogin) {
                this.needLogin = needLogin;
            }

            public boolean isNeedUserInfo() {
                return needUserInfo;
            }

            public void setNeedUserInfo(boolean needUserInfo) {
                this.needUserInfo = needUserInfo;
            }
        }
    }

    /**
     * date : 1578070115000
     * name : 元旦
     * desc : 1.1放假一天
     */

    public static class HolidayBean {
        /**
         * Held as a long because a value the size of the sample 1578070115000 does not fit in an
         * int, whose maximum is 2147483647.
         */
        @SerializedName("date")
        private long date;
        @SerializedName("name")
        private String name;
        @SerializedName("desc")
        private String desc;

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    public static class ConfigInfoBean implements Serializable{
        /**
         * pickAddTime : 30
         * forceUpdate : false
         */
        long pickAddTime;
        boolean forceUpdate;
        /**
         * A missing key leaves this flag false, the same as an explicit false.
         */
        private boolean openBaiDuMap;
        //商家营业时间
        private String platformServiceStartTime;
        /**
         * Both service times are kept as the raw strings sent; nothing in this bean parses or
         * checks their format.
         */
        private String platformServiceEndTime;

        public long getPickAddTime() {
            return pickAddTime;
        }

        public void setPickAddTime(long pickAddTime) {
            this.pickAddTime = pickAddTime;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getPlatformServiceStartTime() {
            return platformServiceStartTime;
        }

        public void setPlatformServiceStartTime(String platformServiceStartTime) {
            this.platformServiceStartTime = platformServiceStartTime;
        }

        public String getPlatformServiceEndTime() {
            return platformServiceEndTime;
        }

        public void setPlatformServiceEndTime(String platformServiceEndTime) {
            this.platformServiceEndTime = platformServiceEndTime;
        }

        public boolean isOpenBaiDuMap() {
            return openBaiDuMap;
        }

        public void setOpenBaiDuMap(boolean openBaiDuMap) {
            this.openBaiDuMap = openBaiDuMap;
        }
    }

    /**
     * businessStartTime : 00:00
     * businessEndTime : 00:00
     * nightStartTime : 23:00
     * nightEndTime : 06:00
     * supportService : {"hasOnDoor":true,"hasOnStore":true,"defaultServiceType":1}
     */

    public static class CityConfigBean implements Parcelable {
        /**
         * CityConfigBean is Parcelable: writeToParcel and the Parcel constructor below handle
         * these five fields in one shared order. In the sample the four times are HH:mm strings,
         * and the night window runs from 23:00 to 06:00, so its end is earlier in the day than its
         * start.
         */
        @SerializedName("businessStartTime")
        private String businessStartTime;
        @SerializedName("businessEndTime")
        private String businessEndTime;
        @SerializedName("nightStartTime")
        private String nightStartTime;
        @SerializedName("nightEndTime")
        private String nightEndTime;
        @SerializedName("supportService")
        private SupportServiceBean supportService;

        public String getBusinessStartTime() {
            return businessStartTime;
        }

        public void setBusinessStartTime(String businessStartTime) {
            this.businessStartTime = businessStartTime;
        }

        public String getBusinessEndTime() {
            return businessEndTime;
        }

        public void setBusinessEndTime(String businessEndTime) {
            this.businessEndTime = businessEndTime;
        }

        public String getNightStartTime() {
            return nightStartTime;
        }

        public void setNightStartTime(String nightStartTime) {
            this.nightStartTime = nightStartTime;
        }

        public String getNightEndTime() {
            return nightEndTime;
        }

        public void setNightEndTime(String nightEndTime) {
            this.nightEndTime = nightEndTime;
        }

        public SupportServiceBean getSupportService() {
            return supportService;
        }

        public void setSupportService(SupportServiceBean supportService) {
            this.supportService = supportService;
        }

        /**
         * This is a separate type from BizConfigsBean.SupportServiceBean, even though its fields
         * are the same, so an instance of one cannot be assigned to a field of the other.
         */
        public static class SupportServiceBean implements Parcelable {
            /**
             * hasOnDoor : true
             * hasOnStore : true
             * defaultServiceType : 1
             */

            @SerializedName("hasOnDoor")
            private boolean hasOnDoor;
            @SerializedName("hasOnStore")
            private boolean hasOnStore;
            /**
             * defaultServiceType is an int that stays 0 when the key is absent; the sample sends
             * 1.
             */
            @SerializedName("defaultServiceType")
            private int defaultServiceType;

            public boolean isHasOnDoor() {
                return hasOnDoor;
            }

            public void setHasOnDoor(boolean hasOnDoor) {
                this.hasOnDoor = hasOnDoor;
            }

            public boolean isHasOnStore() {
                return hasOnStore;
            }

            public void setHasOnStore(boolean hasOnStore) {
                this.hasOnStore = hasOnStore;
            }

            public int getDefaultServiceType() {
                return defaultServiceType;
            }

            public void setDefaultServiceType(int defaultServiceType) {
                this.defaultServiceType = defaultServiceType;
            }

            /**
             * Returns 0 because none of the fields is a file descriptor needing special handling
             * by the parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Each boolean is written as one byte, 1 for true and 0 for false, followed by the
                // int. The Parcel constructor must read byte, byte, int in this same order;
                // reading them in another order would put values in the wrong fields.
                dest.writeByte(this.hasOnDoor ? (byte) 1 : (byte) 0);
                dest.writeByte(this.hasOnStore ? (byte) 1 : (byte) 0);
                dest.writeInt(this.defaultServiceType);
            }

            public SupportServiceBean() {
            }

            /**
             * Reads back in write order. Any non-zero byte counts as true, so 1 gives true and 0
             * gives false.
             */
            protected SupportServiceBean(Parcel in) {
                this.hasOnDoor = in.readByte() != 0;
                this.hasOnStore = in.readByte() != 0;
                this.defaultServiceType = in.readInt();
            }

            /**
             * Android looks up this public static CREATOR field to rebuild instances, for example
             * when CityConfigBean's constructor calls readParcelable for supportService. newArray
             * only allocates an array whose slots are all null.
             */
            public static final Creator<SupportServiceBean> CREATOR = new Creator<SupportServiceBean>() {
                @Override
                public SupportServiceBean createFromParcel(Parcel source) {
                    return new SupportServiceBean(source);
                }

                @Override
                public SupportServiceBean[] newArray(int size) {
                    return new SupportServiceBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the four strings and then the nested bean. writeParcelable records the bean's
            // class name before its data, and a null supportService is written as a null marker.
            dest.writeString(this.businessStartTime);
            dest.writeString(this.businessEndTime);
            dest.writeString(this.nightStartTime);
            dest.writeString(this.nightEndTime);
            dest.writeParcelable(this.supportService, flags);
        }

        public CityConfigBean() {
        }

        /**
         * Reads in the same order as writeToParcel. Inside CityConfigBean, SupportServiceBean
         * resolves to CityConfigBean.SupportServiceBean, whose class loader lets readParcelable
         * find the class named in the parcel; a null written above comes back as null.
         */
        protected CityConfigBean(Parcel in) {
            this.businessStartTime = in.readString();
            this.businessEndTime = in.readString();
            this.nightStartTime = in.readString();
            this.nightEndTime = in.readString();
            this.supportService = in.readParcelable(SupportServiceBean.class.getClassLoader());
        }

        /**
         * Rebuilds a CityConfigBean through the protected Parcel constructor; newArray returns an
         * array of nulls of the requested size.
         */
        public static final Creator<CityConfigBean> CREATOR = new Creator<CityConfigBean>() {
            @Override
            public CityConfigBean createFromParcel(Parcel source) {
                return new CityConfigBean(source);
            }

            @Override
            public CityConfigBean[] newArray(int size) {
                return new CityConfigBean[size];
            }
        };
    }

    /**
     * status : 0
     * statusDesc : 无限行规则
     * shortRuleName : 霸王车选项
     * limitRule : 限行开关
     * cityCode :
     * cityName : 杭州市
     */

    public static class LimitRuleConfigBean {
        private int status;
        private String statusDesc;
        private String shortRuleName;
        private String limitRule;
        private String cityCode;
        private String cityName;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getShortRuleName() {
            return shortRuleName;
        }

        public void setShortRuleName(String shortRuleName) {
            this.shortRuleName = shortRuleName;
        }

        public String getLimitRule() {
            return limitRule;
        }

        public void setLimitRule(String limitRule) {
            this.limitRule = limitRule;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    /**
     * ruleInfo : 标准解释
     */

    public static class DepositRuleConfigBean {
        /**
         * ruleInfo holds the deposit rule text as sent and is the only field of this bean.
         */
        @SerializedName("ruleInfo")
        private String ruleInfo;

        public String getRuleInfo() {
            return ruleInfo;
        }

        public void setRuleInfo(String ruleInfo) {
            this.ruleInfo = ruleInfo;
        }
    }

    /**
     * bizPath : carzocar
     * bizType : 1
     * bizTypeDesc : 自助租车
     * seqNo : 07
     * supportService : {"hasOnDoor":true,"hasOnStore":true}
     */
    public static class BizConfigsBean implements Parcelable {
        /**
         * Named codes for bizType. They are plain ints, so bizType can still hold any other value,
         * and a missing bizType key leaves it at 0, which matches neither constant. Being static,
         * they are not written to the parcel.
         */
        public static final int BIZ_TYPE_SHORT_RENT=1;
        public static final int BIZ_TYPE_TEST_DRIVE=2;
        @SerializedName("bizPath")
        private String bizPath;
        @SerializedName("bizType")
        private int bizType;
        @SerializedName("bizTypeDesc")
        private String bizTypeDesc;
        /**
         * Kept as a String, so the sample value 07 keeps its leading zero; read as a number it
         * would become 7.
         */
        @SerializedName("seqNo")
        private String seqNo;

        /**
         * These four times repeat the field names of CityConfigBean but belong to this business
         * entry, so each element of bizConfigs carries its own window independent of cityConfig.
         */
        @SerializedName("businessStartTime")
        private String businessStartTime;
        @SerializedName("businessEndTime")
        private String businessEndTime;
        @SerializedName("nightStartTime")
        private String nightStartTime;
        @SerializedName("nightEndTime")
        private String nightEndTime;


        @SerializedName("iconUrl")
        private String iconUrl;
        /**
         * SupportServiceBean here resolves to BizConfigsBean.SupportServiceBean declared below,
         * not to CityConfigBean's, because the inner member class is the one in scope.
         */
        @SerializedName("supportService")
        private SupportServiceBean supportService;
        public String getBizPath() {
            return bizPath;
        }

        public void setBizPath(String bizPath) {
            this.bizPath = bizPath;
        }

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public String getBizTypeDesc() {
            return bizTypeDesc;
        }

        public void setBizTypeDesc(String bizTypeDesc) {
            this.bizTypeDesc = bizTypeDesc;
        }

        public String getSeqNo() {
            return seqNo;
        }

        public void setSeqNo(String seqNo) {
            this.seqNo = seqNo;
        }

        public String getBusinessStartTime() {
            return businessStartTime;
        }

        public void setBusinessStartTime(String businessStartTime) {
            this.businessStartTime = businessStartTime;
        }

        public String getBusinessEndTime() {
            return businessEndTime;
        }

        public void setBusinessEndTime(String businessEndTime) {
            this.businessEndTime = businessEndTime;
        }

        public String getNightStartTime() {
            return nightStartTime;
        }

        public void setNightStartTime(String nightStartTime) {
            this.nightStartTime = nightStartTime;
        }

        public String getNightEndTime() {
            return nightEndTime;
        }

        public void setNightEndTime(String nightEndTime) {
            this.nightEndTime = nightEndTime;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public SupportServiceBean getSupportService() {
            return supportService;
        }

        public void setSupportService(SupportServiceBean supportService) {
            this.supportService = supportService;
        }

        /**
         * Its sample comment lists only hasOnDoor and hasOnStore, but it also maps
         * defaultServiceType, which stays 0 when the key is absent.
         */
        public static class SupportServiceBean implements Parcelable{
            /**
             * hasOnDoor : true
             * hasOnStore : true
             */

            @SerializedName("hasOnDoor")
            private boolean hasOnDoor;
            @SerializedName("hasOnStore")
            private boolean hasOnStore;
            @SerializedName("defaultServiceType")
            private int defaultServiceType;

            public boolean isHasOnDoor() {
                return hasOnDoor;
            }

            public void setHasOnDoor(boolean hasOnDoor) {
                this.hasOnDoor = hasOnDoor;
            }

            public boolean isHasOnStore() {
                return hasOnStore;
            }

            public void setHasOnStore(boolean hasOnStore) {
                this.hasOnStore = hasOnStore;
            }

            public int getDefaultServiceType() {
                return defaultServiceType;
            }

            public void setDefaultServiceType(int defaultServiceType) {
                this.defaultServiceType = defaultServiceType;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Uses the same byte-per-flag layout as CityConfigBean.SupportServiceBean: 1 or 0
                // for each boolean, then the int. The constructor below has to stay in step with
                // this order.
                dest.writeByte(this.hasOnDoor ? (byte) 1 : (byte) 0);
                dest.writeByte(this.hasOnStore ? (byte) 1 : (byte) 0);
                dest.writeInt(this.defaultServiceType);
            }

            public SupportServiceBean() {
            }

            /**
             * Mirrors the write order of byte, byte, int; a non-zero byte reads as true.
             */
            protected SupportServiceBean(Parcel in) {
                this.hasOnDoor = in.readByte() != 0;
                this.hasOnStore = in.readByte() != 0;
                this.defaultServiceType = in.readInt();
            }

            /**
             * The framework uses this CREATOR to rebuild BizConfigsBean.supportService inside
             * BizConfigsBean's Parcel constructor.
             */
            public static final Creator<SupportServiceBean> CREATOR = new Creator<SupportServiceBean>() {
                @Override
                public SupportServiceBean createFromParcel(Parcel source) {
                    return new SupportServiceBean(source);
                }

                @Override
                public SupportServiceBean[] newArray(int size) {
                    return new SupportServiceBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Ten values in a fixed order: bizPath, bizType, bizTypeDesc, seqNo, the four times,
            // iconUrl, then supportService. Adding a field means inserting it at the same position
            // here and in the Parcel constructor.
            dest.writeString(this.bizPath);
            dest.writeInt(this.bizType);
            dest.writeString(this.bizTypeDesc);
            dest.writeString(this.seqNo);
            dest.writeString(this.businessStartTime);
            dest.writeString(this.businessEndTime);
            dest.writeString(this.nightStartTime);
            dest.writeString(this.nightEndTime);
            dest.writeString(this.iconUrl);
            dest.writeParcelable(this.supportService, flags);
        }

        public BizConfigsBean() {
        }

        /**
         * Reads the ten values in write order. supportService is found through
         * BizConfigsBean.SupportServiceBean's class loader, and it stays null if null was written.
         */
        protected BizConfigsBean(Parcel in) {
            this.bizPath = in.readString();
            this.bizType = in.readInt();
            this.bizTypeDesc = in.readString();
            this.seqNo = in.readString();
            this.businessStartTime = in.readString();
            this.businessEndTime = in.readString();
            this.nightStartTime = in.readString();
            this.nightEndTime = in.readString();
            this.iconUrl = in.readString();
            this.supportService = in.readParcelable(SupportServiceBean.class.getClassLoader());
        }

        /**
         * Rebuilds a BizConfigsBean from a parcel; newArray only sizes an array of nulls.
         */
        public static final Creator<BizConfigsBean> CREATOR = new Creator<BizConfigsBean>() {
            @Override
            public BizConfigsBean createFromParcel(Parcel source) {
                return new BizConfigsBean(source);
            }

            @Override
            public BizConfigsBean[] newArray(int size) {
                return new BizConfigsBean[size];
            }
        };
    }
}
