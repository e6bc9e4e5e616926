/*
 * Gathers the parameters of a ride-call request, such as order type, estimates, pickup, way point
 * and drop-off addresses, passenger and payment details. Most members only store and return
 * values. The three address setters read the config address_center_point and, when their flag is
 * on, copy each address's center coordinate into its own lat and lng before storing it.
 * getRentDuring fills a default rental length from orderType on first read, and getSource turns an
 * unset source into 1. setEndAddress chooses its flag by whether lastAddress is already set, so
 * the order of the setLastAddress and setEndAddress calls matters.
 */
package cn.belvivo.customer.model;

import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.strategy.model.PathResult;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CallParams implements Serializable {
    /**
     * Defaults that getRentDuring assigns: RENTCAR_ONE_DAY for orderType 5 and RENTCAR_HALF_DAY
     * for orderType 6.
     */
    public static final int RENTCAR_ONE_DAY = 8;  //一日租
    public static final int RENTCAR_HALF_DAY = 4; //半日租

    /**
     * getRentDuring reads this field: values 5 and 6 get a default rental length, and any other
     * value leaves rentDuring as it was set.
     */
    private int orderType; //订单类型 1新叫单 2预约单 3拼车 4代驾单 5 日租 6 半日租
    private float estimateKm; //估算距离
    private int estimateTime; //估算时间（分钟）
    private int countPerson; //乘车人数
    private float tolls; //路桥费

    private String warnPosition; //安全按钮感叹号显示在哪里
    private int callOtherDriverFlag; // 是否标记呼过其他司机补单标识
    /**
     * Its accessors are isAutoCallCar and setAutoCallCar, so the bean property is autoCallCar.
     */
    private boolean isAutoCallCar; //是否自动呼单
    private int recommendType; //标记订单是否为linkCar单
    private String recommendAboardAreaIndex;   //选择的推荐上车点index
    private String eventSource; //埋点事件来源

    private int pointType;  //1 推荐上车点 2 地图上车点
    private String pointId;
    private String pointName;
    private String smallPoint; //半区定位服务传参

    /**
     * Assigned only through setStartAddress, which may overwrite the address's lat and lng with
     * its center coordinate depending on config.
     */
    private AddressInfo startAddress;
    private AddressInfo endAddress; //确定地址的时候 可能没有
    /**
     * Set this before endAddress: setEndAddress reads it to decide which config flag applies to
     * the end address.
     */
    private AddressInfo lastAddress; //途经点
    private int startAddressType; //起点地址点来源 1:自动定位 2:起点搜索 3:地图标记
    private int endAddressType; //终点地址点来源 1:终点搜索 2:地图标记 3:主动标记
    private long getEndAddressTime; //获取终点的时间
    /**
     * Kept only with deprecated accessors; useCarTime holds the time as a long.
     */
    @Deprecated
    private Date useTime; // 用车时间 (废弃)
    private long useCarTime; // 用车时间（预约或者实时）

    private List<CollectDriverInfo> selectedDriverNoList; //指定司机列表
    private List<String> callService; //呼单产品列表
    /**
     * Boxed, so null means the caller never gave an answer.
     */
    private Boolean acceptOtherDriver; //是否接受其他司机服务
    /**
     * 实拍确认照url
     */
    private String realisticPic;
    /**
     * 交通工具信息
     */
    private FlightNoInfo flyInfo;
//    是否是修改起点呼单
    private Boolean isUpdateStartAddress;

    private int delayTime; //开始等待时间

    /**
     * The field name is capitalized, but the accessors getLeaveMsgList and setLeaveMsgList give
     * the bean property leaveMsgList; the setter stores the caller's list reference.
     */
    private ArrayList<String> LeaveMsgList; //预设留言列表

    private String cmallOrderNo; //当面付单号(趣周边)

    /**
     * 呼单源来源 1-APP 2-H5
     */
    private int source;
    /**
     * Accessors isSelectUpCar and setSelectUpCar make the bean property selectUpCar.
     */
    private boolean isSelectUpCar;
    private String goOrderNo; //走起单号
    /**
     * Accessors isCompanyPay and setCompanyPay make the bean property companyPay.
     */
    private boolean isCompanyPay; //是否为企业付
    private String journeyCustomizesList; // 按照行程中选择的传值，选择3个传 ["dalyNight","dalyDawn","dalyNightDawn"]

    /**
     * An int here, while CallExtraInfo keeps thanksFee as a String, so copying between the two
     * needs a conversion.
     */
    private int thanksFee;// 常旅感谢费
    private String companyNo; //企业编号
    private String poiCode; //乘车点poi code
    private int adsorbType; //吸附状态(0:不吸附 1:上下车点吸附  2:POI吸附 3:HomeId吸附 99:其他)
    private int adsorbLevel; //吸附等级(0:不吸附 1: 100米以内  2: 100-200米 3: 200-300米 4: 300-500米或强制吸附 99: 其他距离)
    private String trackData; // 导航trackData
    private List<PathResult> resultList; // 导航返回结果集

    /**
     * A raw HashMap with no type parameters, so the key and value types are not checked at compile
     * time.
     */
    private HashMap callParams; //老客户购买套餐或者折扣商品需要的参数
    private String whoName;//用车人姓名
    private String whoTel;//用车人手机号*
    private String skinName;//皮肤,打车:orderCar ;拼车:carpool;
    private int selectType;// 设置司机接单类型
    private String commonlyUsedType;// 常用地址类型,1,家，2，公司，3，学校，4，其他
    private String demandEstimateNo; //呼叫估算单号
    private int fromDawnUpgrade; //是否显示凌晨单转升0 不需要，1 需要
    private String encryptCode; //加密串

    /**
     * Copies the address's center coordinate into its own lat and lng and returns the same object,
     * so the caller's AddressInfo is changed in place. Null input returns null, and an address
     * with no center comes back unchanged. Example: an address whose center is (30.1, 120.2)
     * returns with lat 30.1 and lng 120.2.
     */
    private AddressInfo setAddressCenter(AddressInfo addressInfoIn) {
        if (addressInfoIn == null) {
            return null;
        }
        CaocaoLatLng caocaoLatLng = addressInfoIn.getCenter();
        if (caocaoLatLng != null) {
            addressInfoIn.setLat(caocaoLatLng.getLat());
            addressInfoIn.setLng(caocaoLatLng.getLng());
        }
        return addressInfoIn;
    }

    public Boolean getAcceptOtherDriver() {
        return acceptOtherDriver;
    }

    public int getAdsorbLevel() {
        return adsorbLevel;
    }

    public int getAdsorbType() {
        return adsorbType;
    }

    public int getCallOtherDriverFlag() {
        return callOtherDriverFlag;
    }

    public HashMap getCallParams() {
        return callParams;
    }

    public List<String> getCallService() {
        return callService;
    }

    public AddressInfo getCarpoolStartAddress() {
        return carpoolStartAddress;
    }

    public String getCmallOrderNo() {
        return cmallOrderNo;
    }

    public String getCommonlyUsedType() {
        return commonlyUsedType;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public int getCountPerson() {
        return countPerson;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getDemandEstimateNo() {
        return demandEstimateNo;
    }

    public AddressInfo getEndAddress() {
        return endAddress;
    }

    public int getEndAddressType() {
        return endAddressType;
    }

    public String getEventSource() {
        return eventSource;
    }

    public FlightNoInfo getFlyInfo() {
        return flyInfo;
    }

    public int getFromDawnUpgrade() {
        return fromDawnUpgrade;
    }

    public long getGetEndAddressTime() {
        return getEndAddressTime;
    }

    public String getGoOrderNo() {
        return goOrderNo;
    }

    public String getJourneyCustomizesList() {
        return journeyCustomizesList;
    }

    public AddressInfo getLastAddress() {
        return lastAddress;
    }

    public ArrayList<String> getLeaveMsgList() {
        return LeaveMsgList;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPoiCode() {
        return poiCode;
    }

    public String getPointId() {
        return pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public int getPointType() {
        return pointType;
    }

    public String getRealisticPic() {
        return realisticPic;
    }

    public String getRecommendAboardAreaIndex() {
        return recommendAboardAreaIndex;
    }

    public int getRecommendType() {
        return recommendType;
    }

    /**
     * Fills rentDuring lazily: while it is still 0, order type 5 stores 8 and type 6 stores 4, and
     * that value is kept for later calls. Example: orderType 6 with rentDuring 0 returns 4, and if
     * orderType later changes to 5 it still returns 4, because rentDuring is no longer 0. Other
     * order types return 0 unless setRentDuring gave a value.
     */
    public int getRentDuring() {
        if (rentDuring == 0) {
            if (orderType == 5) {
                rentDuring = RENTCAR_ONE_DAY;
            } else if (orderType == 6) {
                rentDuring = RENTCAR_HALF_DAY;
            }
        }
        return rentDuring;
    }

    public int getSelectType() {
        return selectType;
    }

    public List<CollectDriverInfo> getSelectedDriverNoList() {
        return selectedDriverNoList;
    }

    public String getSkinName() {
        return skinName;
    }

    public String getSmallPoint() {
        return smallPoint;
    }

    /**
     * Turns an unset source of 0 into 1, so a request that never called setSource reads as 1; any
     * nonzero value, even one outside 1 and 2, passes through unchanged.
     */
    public int getSource() {
        return source != 0 ? source : 1;
    }

    public AddressInfo getStartAddress() {
        return startAddress;
    }

    public int getStartAddressType() {
        return startAddressType;
    }

    public int getThanksFee() {
        return thanksFee;
    }

    public String getTrackData() {
        return trackData;
    }

    /**
     * Getter for isUpdateStartAddress; it returns null when the value was never set.
     */
    public Boolean getUpdateStartAddress() {
        return isUpdateStartAddress;
    }

    public long getUseCarTime() {
        return useCarTime;
    }

    @Deprecated
    public Date getUseTime() {
        return useTime;
    }

    public String getWarnPosition() {
        return warnPosition;
    }

    public String getWhoName() {
        return whoName;
    }

    public String getWhoTel() {
        return whoTel;
    }

    public boolean isAutoCallCar() {
        return isAutoCallCar;
    }

    public void setAutoCallCar(boolean autoCallCar) {
        isAutoCallCar = autoCallCar;
    }

    /**
     * Returns the boxed field, so the result is null until setCallPassengerFirst runs; that setter
     * takes a primitive and cannot store null.
     */
    public Boolean isCallPassengerFirst() {
        return callPassengerFirst;
    }

    public boolean isCompanyPay() {
        return isCompanyPay;
    }

    public boolean isSelectUpCar() {
        return isSelectUpCar;
    }

    public void setAcceptOtherDriver(Boolean acceptOtherDriver) {
        this.acceptOtherDriver = acceptOtherDriver;
    }

    public void setAdsorbLevel(int adsorbLevel) {
        this.adsorbLevel = adsorbLevel;
    }

    public void setAdsorbType(int adsorbType) {
        this.adsorbType = adsorbType;
    }

    public void setCallOtherDriverFlag(int callOtherDriverFlag) {
        this.callOtherDriverFlag = callOtherDriverFlag;
    }

    public void setCallParams(HashMap callParams) {
        this.callParams = callParams;
    }

    public void setCallPassengerFirst(boolean callPassengerFirst) {
        this.callPassengerFirst = callPassengerFirst;
    }

    public void setCallService(List<String> callService) {
        this.callService = callService;
    }

    public void setCarpoolStartAddress(AddressInfo carpoolStartAddress) {
        this.carpoolStartAddress = carpoolStartAddress;
    }

    public void setCmallOrderNo(String cmallOrderNo) {
        this.cmallOrderNo = cmallOrderNo;
    }

    public void setCommonlyUsedType(String commonlyUsedType) {
        this.commonlyUsedType = commonlyUsedType;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setCompanyPay(boolean companyPay) {
        isCompanyPay = companyPay;
    }

    public void setCountPerson(int countPerson) {
        this.countPerson = countPerson;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setDemandEstimateNo(String demandEstimateNo) {
        this.demandEstimateNo = demandEstimateNo;
    }

    /**
     * Uses the flag wayIsOpen when lastAddress is already set and endIsOpen otherwise, reads it
     * from the config address_center_point, and when it is true copies the center into the given
     * address in place. Example: after setLastAddress(x), setEndAddress(y) follows wayIsOpen; if
     * called first, it follows endIsOpen. With fastjson's getBooleanValue, a missing key reads as
     * false, so the address is stored unchanged.
     */
    public void setEndAddress(AddressInfo endAddress) {
        String configKey = lastAddress != null ? "wayIsOpen" : "endIsOpen";
        JSONObject jsonObject = ConfigManager.getConfig("address_center_point");
        boolean endIsOpen = jsonObject.getBooleanValue(configKey);
        if (endIsOpen) {
            this.endAddress = setAddressCenter(endAddress);
        } else {
            this.endAddress = endAddress;
        }
    }

    public void setEndAddressType(int endAddressType) {
        this.endAddressType = endAddressType;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public void setFlyInfo(FlightNoInfo flyInfo) {
        this.flyInfo = flyInfo;
    }

    public void setFromDawnUpgrade(int fromDawnUpgrade) {
        this.fromDawnUpgrade = fromDawnUpgrade;
    }

    public void setGetEndAddressTime(long getEndAddressTime) {
        this.getEndAddressTime = getEndAddressTime;
    }

    public void setGoOrderNo(String goOrderNo) {
        this.goOrderNo = goOrderNo;
    }

    public void setJourneyCustomizesList(String journeyCustomizesList) {
        this.journeyCustomizesList = journeyCustomizesList;
    }

    /**
     * Gated by endIsOpen, not wayIsOpen; wayIsOpen only decides how setEndAddress treats the end
     * address once this field is set.
     */
    public void setLastAddress(AddressInfo lastAddress) {
        JSONObject jsonObject = ConfigManager.getConfig("address_center_point");
        boolean endIsOpen = jsonObject.getBooleanValue("endIsOpen");
        if (endIsOpen) {
            this.lastAddress = setAddressCenter(lastAddress);
        } else {
            this.lastAddress = lastAddress;
        }
    }

    public void setLeaveMsgList(ArrayList<String> leaveMsgList) {
        LeaveMsgList = leaveMsgList;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPoiCode(String poiCode) {
        this.poiCode = poiCode;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public void setRealisticPic(String realisticPic) {
        this.realisticPic = realisticPic;
    }

    public void setRecommendAboardAreaIndex(String recommendAboardAreaIndex) {
        this.recommendAboardAreaIndex = recommendAboardAreaIndex;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    /**
     * A nonzero value here stops getRentDuring from using its order-type default; setting 0 lets
     * the default apply again on the next read.
     */
    public void setRentDuring(int rentDuring) {
        this.rentDuring = rentDuring;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public void setSelectUpCar(boolean selectUpCar) {
        isSelectUpCar = selectUpCar;
    }

    public void setSelectedDriverNoList(List<CollectDriverInfo> selectedDriverNoList) {
        this.selectedDriverNoList = selectedDriverNoList;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public void setSmallPoint(String smallPoint) {
        this.smallPoint = smallPoint;
    }

    /**
     * Storing 0 makes getSource report 1 again.
     */
    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Gated by the config flag startIsOpen; when it is on, the given AddressInfo has its center
     * copied into lat and lng in place before it is stored.
     */
    public void setStartAddress(AddressInfo startAddress) {
        JSONObject jsonObject = ConfigManager.getConfig("address_center_point");
        boolean startIsOpen = jsonObject.getBooleanValue("startIsOpen");
        if (startIsOpen) {
            this.startAddress = setAddressCenter(startAddress);
        } else {
            this.startAddress = startAddress;
        }
    }

    public void setStartAddressType(int startAddressType) {
        this.startAddressType = startAddressType;
    }

    public void setThanksFee(int thanksFee) {
        this.thanksFee = thanksFee;
    }

    public void setTrackData(String trackData) {
        this.trackData = trackData;
    }

    public void setUpdateStartAddress(Boolean updateStartAddress) {
        isUpdateStartAddress = updateStartAddress;
    }

    public void setUseCarTime(long useCarTime) {
        this.useCarTime = useCarTime;
    }

    @Deprecated
    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }

    public void setWarnPosition(String warnPosition) {
        this.warnPosition = warnPosition;
    }

    public void setWhoName(String whoName) {
        this.whoName = whoName;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }


    /**
     * Declared after the methods but otherwise ordinary; carpoolStartAddress is stored as given,
     * without the center-coordinate step that setStartAddress applies.
     */
    private AddressInfo carpoolStartAddress;
    private Boolean callPassengerFirst; //是否有电话呼叫过乘客
    /**
     * 0 means not set; getRentDuring replaces it on read for order types 5 and 6.
     */
    private int rentDuring;

}
