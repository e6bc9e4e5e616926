/*
 * Holds one trip's details for the order screens: addresses, car, the other user, fees, several
 * status codes, coordinates and sharing flags, set one by one and read back through accessors.
 * Coordinates are kept as text and parsed to double on each read, with null read as 0; the LatLng
 * and AddressInfo getters build point objects from those values and return null when the values
 * are unusable. Several id setters turn "0" into an empty string, and a few getters give "" in
 * place of null. To travel as a Parcelable, the whole object is written as one Serializable value,
 * so every field it refers to goes along with it.
 */
package cn.belvivo.rideshare.order.detail.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.entity.ErrorInfo;
import cn.belvivo.rideshare.entity.MiniShareConfig;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.io.Serializable;
import java.util.List;

/**
 * description： 行程信息
 */
@Keep
public class OrderTravelInfo implements Serializable, Parcelable {

    /**
     * allowIM 为该值时允许聊天
     */
    public static final int ALLOW_IM = 1;

    /**
     * 出发地址
     */
    public String startAddress;

    /**
     * 目的地地址
     */
    public String endAddress;

    private int thankFee;

    /**
     * 订单星级
     */
    private String star;

    /**
     * 行程状态
     */
    private int statusType;

    /**
     * Stored as given, null included; getStatusTag turns null into an empty string so display code
     * need not check for it.
     */
    private String statusTag;

    /**
     * 车牌号
     */
    private String carPlate;

    /**
     * 车品牌
     */
    private String carBrand;

    /**
     * Only stored and returned; no method here reads it or checks its format.
     */
    private String vendorAuthIcon;

    /**
     * 车颜色
     */
    private String carColor;

    /**
     * 车照片
     */
    private String carPhoto;


    /**
     * 头像
     */
    private String userIcon;

    /**
     * Kept apart from userIcon; both have their own getter and setter, and neither is used as a
     * fallback for the other.
     */
    private String userOwnIcon;

    /**
     * 名字
     */
    private String userName;

    private long userId;

    /**
     * 1乘客2司机
     */
    private int userType;

    /**
     * A plain int with a getter and setter; no code here assigns meaning to its values.
     */
    private int headerInfoType;

    /**
     * 是否显示评价
     */
    private boolean shouldShowEvalute;

    /**
     * 是否拼座
     */
    private int shareFlag;

    /**
     * 是否有关联乘客
     */
    private int hasRelative;

    /**
     * 拼单人数
     */
    private int sharePersonCount;

    /**
     * 座位数
     */
    private int seatCapacity;

    /**
     * 拼单的状态
     */
    private int shareStatus;

    /**
     * 评价标识 0:未评,1:已评
     */
    private int evaluationFlag;


    /**
     * The setter keeps the caller's list reference and the getter returns that same reference, so
     * changes made through either side are seen by both.
     */
    private List<RouteRemark> msgNotifyList;

    /**
     * Together with highTip, only set and read back; neither value is checked or changed here.
     */
    private String lowTip;
    private String highTip;

    /**
     * Set through a chainable setter that returns this, so it can be combined with the other
     * chainable setters in one expression.
     */
    private int colorStatus;

    /**
     * 乘客城市编码
     */
    private String passengerCityCode;
    private String passengerCityName;

    /**
     * 行程id
     */
    private String driverRouteId;

    /**
     * setPassengerRouteId stores an empty string for the exact text "0", so an unset id reads as
     * "" and never as "0"; null stays null.
     */
    private String passengerRouteId;

    /**
     * 拼主订单id
     */
    private String groupOrderId;

    /**
     * 订单状态
     */
    private int groupOrderStatus;

    /**
     * 状态时间
     */
    private long startTime;

    /**
     * 乘客起点坐标
     */
    private String passengerStartLat;
    private String passengerStartLon;

    /**
     * 乘客起点名称
     */
    private String passengerStartAddress;

    /**
     * 乘客终点坐标
     */
    private String passengerEndLat;
    /**
     * Follows the same text-storage rule as the start coordinates, read through getPassengerEndLon
     * and written through setPassengerEndLon(double).
     */
    private String passengerEndLon;

    /**
     * 乘客终点名称
     */
    private String passengerEndAddress;

    /**
     * 乘客路单开始接机时间
     */
    private long receiveTime;

    /**
     * 乘客、行程终点距离
     */
    private int endDistance;

    /**
     * 乘客、行程起点距离
     */
    private int startDistance;

    /**
     * 分享文案
     */
    private String shareContent;

    /**
     * 评价是否已过期
     */
    private boolean evaluateExpire;

    /**
     * 邀请件数
     */
    private int inviteNum;

    /**
     * 乘客确认时间
     */
    private long ackTime;

    /**
     * 乘客获得积分
     */
    private int orderRewardsFee;

    /**
     * 费用明细
     */
    private String feeDetail;

    /**
     * 费用明细描述
     */
    private String feeDetailsDescription;

    /**
     * Its setter returns this for chaining; isBlackFlag returns the stored value without change.
     */
    private boolean blackFlag;

    /**
     * 乘客、车辆行程百分比
     */
    private int matchPercent;

    /**
     * 司机起点坐标
     */
    private String driverStartLat;
    /**
     * The driver coordinates follow the same rule as the passenger ones: kept as text, null read
     * as 0, double setters store String.valueOf.
     */
    private String driverStartLon;

    /**
     * 司机起点名称
     */
    private String driverStartAddress;

    /**
     * 司机终点坐标
     */
    private String driverEndLat;
    /**
     * setDriverEndLon takes a double, while driverEndLat also has a String setter further down
     * that stores text directly.
     */
    private String driverEndLon;

    /**
     * 司机终点名称
     */
    private String driverEndAddress;

    /**
     * 选座位开始时间
     */
    private long chooseStartTime;

    /**
     * 选座位结束时间
     */
    private long chooseEndTime;

    /**
     * 选座失败信息
     */
    private ErrorInfo errorInfo;

    private int noshareFeeDetail;

    /**
     * setOrderId stores an empty string for the exact text "0"; any other value, null included, is
     * kept as given.
     */
    private String orderId;

    private boolean hasRisk;

    /**
     * Boxed, so it stays null until set, unlike the int fields that default to 0; a caller
     * unboxing it to int then throws NullPointerException.
     */
    private Integer riskDeductAmount;

    private String startTimeRangeStr;

    private int vendor;

    public int getHeaderInfoType() {
        return headerInfoType;
    }

    public void setHeaderInfoType(int headerInfoType) {
        this.headerInfoType = headerInfoType;
    }


    public int getThankFee() {
        return thankFee;
    }

    public int getStatusType() {
        return statusType;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * 设置 是否投诉
     *
     * @return me
     */
    public OrderTravelInfo setComplaint(boolean complaint) {
        // Returns this so it can be chained; the flag it writes is declared just below and is read
        // through isComplaint.
        isComplaint = complaint;
        return this;
    }

    /**
     * 是否投诉
     */
    private boolean isComplaint;

    /**
     * @return 车牌号码
     */
    public String getCarPlate() {
        return carPlate;
    }

    /**
     * @return 司机品牌
     */
    public String getCarBrand() {
        return carBrand;
    }

    public String getVendorAuthIcon() {
        return vendorAuthIcon;
    }

    /**
     * @return 车辆颜色
     */
    public String getCarColor() {
        return carColor;
    }

    /**
     * @return 车辆照片地址
     */
    public String getCarPhoto() {
        // Null becomes an empty string, so image loaders get "" rather than null; an empty stored
        // value is returned as is.
        return carPhoto == null ? "" : carPhoto;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserOwnIcon() {
        return userOwnIcon;
    }

    public String getUserName() {
        return userName;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * @return 类型，乘客 or 司机
     */
    public int getUserType() {
        return userType;
    }

    /**
     * @return 关联行程id
     */
    public String getPassengerRouteId() {
        return passengerRouteId;
    }

    /**
     * @return 关联行程id
     */
    public String getDriverRouteId() {
        return driverRouteId;
    }

    /**
     * @return 拼单id
     */
    public String getGroupOrderId() {
        return groupOrderId;
    }

    /**
     * @return 拼单状态码
     */
    public int getGroupOrderStatus() {
        return groupOrderStatus;
    }

    /**
     * @return 起点
     */
    public double getPassengerStartLat() {
        if (passengerStartLat == null) {
            return 0d;
        }
        return RideshareUtils.toDouble(passengerStartLat);
    }

    public double getPassengerStartLon() {
        if (passengerStartLon == null) {
            return 0d;
        }
        return RideshareUtils.toDouble(passengerStartLon);
    }

    /**
     * @return 返回起点经纬度信息
     */
    public CaocaoLatLng getPassengerStartLatLng() {
        // Both values are read through the getters, so null text has already become 0 before the
        // check below.
        double lat = getPassengerStartLat();
        double lon = getPassengerStartLon();
        // Both parts must be strictly positive: a zero from a missing value, or any negative value
        // such as a western longitude, gives null instead of a point.
        if (lat <= 0 || lon <= 0) {
            return null;
        } else {
            return new CaocaoLatLng(lat, lon);
        }
    }

    public AddressInfo getPassengerStartAddressInfo() {
        // Looser than getPassengerStartLatLng: null only when both values are non-positive, so lat
        // 30.5 with lon 0 still yields an AddressInfo while the LatLng getter would return null.
        if (getPassengerStartLat() <= 0 && getPassengerStartLon() <= 0) {
            return null;
        }

        // One AddressInfo is created on first use and then refilled on every call, so an object
        // returned earlier is overwritten by later calls.
        if (passengerStartAddressInfo == null) {
            passengerStartAddressInfo = new AddressInfo();
        }
        passengerStartAddressInfo.setLat(getPassengerStartLat());
        passengerStartAddressInfo.setLng(getPassengerStartLon());
        // The address text is copied as it is, null included; only the coordinates decide whether
        // a result is returned.
        passengerStartAddressInfo.setAddress(getPassengerStartAddress());
        return passengerStartAddressInfo;
    }

    /**
     * @return 终点
     */
    public double getPassengerEndLat() {
        if (passengerEndLat == null) {
            return 0d;
        }
        return RideshareUtils.toDouble(passengerEndLat);
    }

    public double getPassengerEndLon() {
        if (passengerEndLon == null) {
            return 0d;
        }
        return RideshareUtils.toDouble(passengerEndLon);
    }

    /**
     * @return 返回终点经纬度信息
     */
    public CaocaoLatLng getPassengerEndLatLng() {
        double lat = getPassengerEndLat();
        double lon = getPassengerEndLon();
        // Same strict rule as for the start point: lat 30.5 with lon 0 gives null here.
        if (lat <= 0 || lon <= 0) {
            return null;
        } else {
            return new CaocaoLatLng(lat, lon);
        }
    }

    public AddressInfo getPassengerEndAddressInfo() {
        // Null only when both end values are non-positive, matching getPassengerStartAddressInfo.
        if (getPassengerEndLat() <= 0 && getPassengerEndLon() <= 0) {
            return null;
        }

        // Cached like the start point: the same instance is reused and refilled on each call.
        if (passengerEndAddressInfo == null) {
            passengerEndAddressInfo = new AddressInfo();
        }
        passengerEndAddressInfo.setLat(getPassengerEndLat());
        passengerEndAddressInfo.setLng(getPassengerEndLon());
        passengerEndAddressInfo.setAddress(getPassengerEndAddress());
        return passengerEndAddressInfo;
    }

    /**
     * @return 费用明细
     */
    public String getFeeDetail() {
        return feeDetail;
    }

    /**
     * @return 费用明细描述
     */
    public String getFeeDetailsDescription() {
        return feeDetailsDescription;
    }

    public String getGuideContent() {
        return guideContent;
    }

    public int getColorStatus() {
        return colorStatus;
    }

    public List<RouteRemark> getMsgNotifyList() {
        return msgNotifyList;
    }

    /**
     * Lazily created caches for the get...AddressInfo methods; they are plain fields, so they are
     * serialized along with the rest when the object is parcelled.
     */
    private AddressInfo driverStartAddressInfo;
    private AddressInfo driverEndAddressInfo;

    private AddressInfo passengerStartAddressInfo;
    private AddressInfo passengerEndAddressInfo;

    private String shareUrl;

    /**
     * Package-private, so classes in the same package can reach it directly besides
     * getMiniShareConfig.
     */
    MiniShareConfig miniShareConfig;

    private String guideContent;

    public String getPassengerCityCode() {
        return passengerCityCode;
    }

    public String getPassengerCityName() {
        return passengerCityName;
    }

    public String getPassengerStartAddress() {
        return passengerStartAddress;
    }

    public String getPassengerEndAddress() {
        return passengerEndAddress;
    }

    public String getCancelDesc() {
        return cancelDesc;
    }

    public void setCancelDesc(String cancelDesc) {
        this.cancelDesc = cancelDesc;
    }

    private String cancelDesc;

    private boolean freeOrderFlag;

    public boolean isFreeOrderFlag() {
        return freeOrderFlag;
    }

    public void setFreeOrderFlag(boolean freeOrderFlag) {
        this.freeOrderFlag = freeOrderFlag;
    }

    public void setPassengerEndAddress(String passengerEndAddress) {
        this.passengerEndAddress = passengerEndAddress;
    }

    public String getRiskDeductStr() {
        return riskDeductStr;
    }

    public void setRiskDeductStr(String riskDeductStr) {
        this.riskDeductStr = riskDeductStr;
    }

    private String riskDeductStr;

    public void setThankFee(int thankFee) {
        this.thankFee = thankFee;
    }

    /**
     * 总费用
     *
     * @param totalFee
     */
    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setStar(String star) {
        this.star = star;
    }

    /**
     * 总费用
     */
    private int totalFee;

    private String nextActionAlias;
    /**
     * Package-private like miniShareConfig and nodes, so same-package code may write it without
     * going through setNextSubOrderStatus.
     */
    int nextSubOrderStatus;

    /**
     * 分单状态别名
     */
    private String routeStatusAlias;

    public void setCarPlate(String carPlate) {
        this.carPlate = carPlate;
    }

    /**
     * 拼座用户邀请返现总金额
     */
    private int sharedRefundFee;


    /**
     * Read by orderIsRunning, which counts the trip as running only for values strictly between 11
     * and 71.
     */
    private int routeStatus;


    /**
     * 订单完成时间
     */
    private long routeFinishTime;

    private long dArrivePStartTime;


    private int shareFeeDetail;

    /**
     * 是否有聊天权限
     * 1:允许
     */
    private int allowIM;


    /**
     * Chainable; a null set here is read back as an empty string by getNextActionAlias.
     */
    public OrderTravelInfo setNextActionAlias(String nextActionAlias) {
        this.nextActionAlias = nextActionAlias;
        return this;
    }

    public String getNextActionAlias() {
        // Null becomes an empty string; an empty stored value is returned as is.
        return nextActionAlias == null ? "" : nextActionAlias;
    }

    public int getSharedRefundFee() {
        return sharedRefundFee;
    }

    public OrderTravelInfo setSharedRefundFee(int sharedRefundFee) {
        this.sharedRefundFee = sharedRefundFee;
        return this;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStar() {
        return star;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getCancelTime() {
        // A cancelTime of 0 is treated as unset and startTime is reported instead: cancelTime 0
        // with startTime 1000 gives 1000, while any non-zero cancelTime is returned as is.
        return cancelTime == 0 ? startTime : cancelTime;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public OrderTravelInfo setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
        return this;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public int getOrderRewardsFee() {
        return orderRewardsFee;
    }

    public void setOrderRewardsFee(int orderRewardsFee) {
        this.orderRewardsFee = orderRewardsFee;
    }

    /**
     * 司机起点坐标
     *
     * @return 起点
     */
    public double getDriverStartLat() {
        if (driverStartLat == null) {
            return 0d;
        }
        return RideshareUtils.toDouble(driverStartLat);
    }

    public double getDriverStartLon() {
        if (driverStartLon == null) {
            return 0d;
        }
        return RideshareUtils.toDouble(driverStartLon);
    }

    public void setDriverStartLon(double driverStartLon) {
        // Stores the decimal text of the value, so 120.1 becomes "120.1" and is parsed again on
        // each read.
        this.driverStartLon = String.valueOf(driverStartLon);
    }

    public void setDriverStartLat(double driverStartLat) {
        this.driverStartLat = String.valueOf(driverStartLat);
    }

    public int getNoshareFeeDetail() {
        return noshareFeeDetail;
    }

    public void setNoshareFeeDetail(int noshareFeeDetail) {
        this.noshareFeeDetail = noshareFeeDetail;
    }


    public String getDriverStartAddress() {
        return driverStartAddress;
    }

    public void setLowTip(String lowTip) {
        this.lowTip = lowTip;
    }

    public void setHighTip(String highTip) {
        this.highTip = highTip;
    }

    /**
     * 司机起点 AddressInfo
     */
    public AddressInfo getDriverStartAddressInfo() {
        // Gives up only when both driver start values are non-positive; otherwise it refills the
        // single cached driverStartAddressInfo and returns it.
        if (getDriverStartLat() <= 0 && getDriverStartLon() <= 0) {
            return null;
        }

        if (driverStartAddressInfo == null) {
            driverStartAddressInfo = new AddressInfo();
        }
        driverStartAddressInfo.setLat(getDriverStartLat());
        driverStartAddressInfo.setLng(getDriverStartLon());
        // The address text is taken from getDriverStartAddress as is and may be null.
        driverStartAddressInfo.setAddress(getDriverStartAddress());
        return driverStartAddressInfo;
    }

    public double getDriverEndLat() {
        if (driverEndLat == null) {
            return 0d;
        }
        return RideshareUtils.toDouble(driverEndLat);
    }

    public void setDriverEndLon(double driverEndLon) {
        this.driverEndLon = String.valueOf(driverEndLon);
    }

    public void setDriverEndLat(double driverEndLat) {
        this.driverEndLat = String.valueOf(driverEndLat);
    }

    public double getDriverEndLon() {
        if (driverEndLon == null) {
            return 0d;
        }
        return RideshareUtils.toDouble(driverEndLon);
    }

    /**
     * @return 司机终点地址
     */
    public String getDriverEndAddress() {
        return driverEndAddress;
    }

    public void setDriverEndAddress(String driverEndAddress) {
        this.driverEndAddress = driverEndAddress;
    }

    /**
     * 司机终点AddressInfo信息
     */
    public AddressInfo getDriverEndAddressInfo() {
        // Same rule as the other AddressInfo getters: null only when both driver end values are
        // non-positive, otherwise the cached instance is refilled.
        if (getDriverEndLat() <= 0 && getDriverEndLon() <= 0) {
            return null;
        }

        if (driverEndAddressInfo == null) {
            driverEndAddressInfo = new AddressInfo();
        }
        driverEndAddressInfo.setLat(getDriverEndLat());
        driverEndAddressInfo.setLng(getDriverEndLon());
        driverEndAddressInfo.setAddress(getDriverEndAddress());
        return driverEndAddressInfo;
    }

    /**
     * 司机起点 名称
     *
     * @param driverStartAddress
     */
    public void setDriverStartAddress(String driverStartAddress) {
        this.driverStartAddress = driverStartAddress;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public long getChooseStartTime() {
        return chooseStartTime;
    }

    public void setChooseStartTime(long chooseStartTime) {
        this.chooseStartTime = chooseStartTime;
    }

    public long getChooseEndTime() {
        return chooseEndTime;
    }

    public void setChooseEndTime(long chooseEndTime) {
        this.chooseEndTime = chooseEndTime;
    }

    public boolean getHasRisk() {
        return hasRisk;
    }

    public void setHasRisk(boolean hasRisk) {
        this.hasRisk = hasRisk;
    }


    public OrderTravelInfo setBlackFlag(boolean blackFlag) {
        this.blackFlag = blackFlag;
        return this;
    }

    public long getAckTime() {
        return ackTime;
    }

    public void setAckTime(long ackTime) {
        this.ackTime = ackTime;
    }

    public OrderTravelInfo setPassengerRouteDistance(int passengerRouteDistance) {
        this.passengerRouteDistance = passengerRouteDistance;
        return this;
    }

    public int getPassengerRouteDistance() {
        return passengerRouteDistance;
    }

    public boolean isEvaluateExpire() {
        return evaluateExpire;
    }

    public void setEvaluateExpire(boolean evaluateExpire) {
        this.evaluateExpire = evaluateExpire;
    }

    public void setPassengerEndLat(double passengerEndLat) {
        this.passengerEndLat = String.valueOf(passengerEndLat);
    }

    public void setPassengerEndLon(double passengerEndLon) {
        this.passengerEndLon = String.valueOf(passengerEndLon);
    }

    public void setPassengerStartLat(double passengerStartLat) {
        this.passengerStartLat = String.valueOf(passengerStartLat);
    }

    public void setPassengerStartLon(double passengerStartLon) {
        this.passengerStartLon = String.valueOf(passengerStartLon);
    }

    public void setPassengerStartAddress(String passengerStartAddress) {
        this.passengerStartAddress = passengerStartAddress;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setShouldShowEvalute(boolean shouldShowEvalute) {
        this.shouldShowEvalute = shouldShowEvalute;
    }

    public int getRouteStatus() {
        return routeStatus;
    }

    public void setRouteStatus(int routeStatus) {
        this.routeStatus = routeStatus;
    }

    public int getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(int startDistance) {
        this.startDistance = startDistance;
    }

    public int getEndDistance() {
        return endDistance;
    }

    public void setEndDistance(int endDistance) {
        this.endDistance = endDistance;
    }

    public void setGuideContent(String guideContent) {
        this.guideContent = guideContent;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public OrderTravelInfo setCarPhoto(String carPhoto) {
        this.carPhoto = carPhoto;
        return this;
    }

    public void setEvaluationFlag(int evaluationFlag) {
        this.evaluationFlag = evaluationFlag;
    }

    public void setFeeDetail(String feeDetail) {
        this.feeDetail = feeDetail;
    }

    public void setFeeDetailsDescription(String feeDetailsDescription) {
        this.feeDetailsDescription = feeDetailsDescription;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public String getShareContent() {
        return shareContent;
    }

    public int getMatchPercent() {
        return matchPercent;
    }

    public OrderTravelInfo setMatchPercent(int matchPercent) {
        this.matchPercent = matchPercent;
        return this;
    }


    public void setInvitationFlag(boolean invitationFlag) {
        this.invitationFlag = invitationFlag;
    }

    public boolean isInvitationFlag() {
        return invitationFlag;
    }

    /**
     * @return 是否有关联乘客
     */
    public boolean hasRelative() {
        // True only for exactly 1; any other value, including 2 or negatives, counts as no
        // relative.
        return hasRelative == 1;
    }

    public int getHasRelative() {
        return hasRelative;
    }

    /**
     * @param hasRelative 是否有关联乘客
     */
    public void setHasRelative(int hasRelative) {
        this.hasRelative = hasRelative;
    }

    /**
     * @return 是否显示评价
     */
    public boolean isShouldShowEvalute() {
        return shouldShowEvalute;
    }

    public boolean isBlackFlag() {
        return blackFlag;
    }

    public boolean hasNodes() {
        // False for both a null list and an empty one, so true means getNodes holds at least one
        // element.
        return nodes != null && nodes.size() > 0;
    }

    public List<NodeDTO> getNodes() {
        return nodes;
    }


    public String getShareSeatText(Context context) {
        // Picks one of four texts from sharePersonCount and hasRelative; for example count 2 with
        // a relative formats rs_share_seat_info with 2.
        if (sharePersonCount == 0 && hasRelative()) {
            return context.getString(R.string.rs_share_seat_info_1);
        } else if (sharePersonCount == 0 && !hasRelative()) {
            // No share count and no relative: nothing is shown, so the empty string is returned.
            return "";
        } else if (sharePersonCount > 0 && hasRelative()) {
            return String.format(context.getString(R.string.rs_share_seat_info), sharePersonCount);
        } else {
            // Reached when the count is above 0 without a relative, and also for any negative
            // count, since the checks above test only for 0 and above 0.
            return String.format(context.getString(R.string.rs_share_seat_info_2), sharePersonCount);
        }
    }

    public String getShareSeatText2(Context context) {

        // Driver orders, userType 2, get no seat text at all, the same test isDriver uses.
        if (userType == 2) {
            return "";
        }

        // With no known seat count, only the share mode is named: shareFlag 1 gives "拼座", 2 gives
        // "独享", any other value gives "".
        if (seatCapacity <= 0) {
            if (shareFlag == 1) {
                return "拼座";
            } else if (shareFlag == 2) {
                return "独享";
            } else {
                return "";
            }
        }

        if (seatCapacity > 0) {
            // The count text comes from a format resource; for seatCapacity 3 and shareFlag 1 the
            // result is two spaces, that formatted text, then " | 拼座".
            String passengerNum = String.format(context.getResources().getString(R.string.rs_contain_passenger_num_together), seatCapacity);
            if (shareFlag == 1) {
                return "  " + passengerNum + " | 拼座";
            } else if (shareFlag == 2) {
                return "  " + passengerNum + " | 独享";
            } else {
                // A shareFlag other than 1 or 2 still shows the passenger count, just without the
                // mode suffix.
                return "  " + passengerNum;
            }
        }
        return "";
    }

    public int getSeatCapacity() {
        return seatCapacity;
    }

    /**
     * @return 是否已经评价
     */
    public boolean hasEvaluation() {
        // Only 1 means evaluated, matching the 0/1 meaning given on the field.
        return evaluationFlag == 1;
    }

    public void setSharePersonCount(int sharePersonCount) {
        this.sharePersonCount = sharePersonCount;
    }

    public int getSharePersonCount() {
        return sharePersonCount;
    }

    public boolean shareSeat() {
        // True only for exactly 1; getShareSeatText2 shows 2 as the exclusive mode.
        return shareFlag == 1;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public String getLowTip() {
        return lowTip;
    }

    public String getHighTip() {
        return highTip;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setSeatCapacity(int seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserOwnIcon(String userOwnIcon) {
        this.userOwnIcon = userOwnIcon;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getShareFeeDetail() {
        return shareFeeDetail;
    }

    public void setShareFeeDetail(int shareFeeDetail) {
        this.shareFeeDetail = shareFeeDetail;
    }

    public String getRouteStatusAlias() {
        return routeStatusAlias;
    }

    public long getdArrivePStartTime() {
        return dArrivePStartTime;
    }

    public long getRouteFinishTime() {
        return routeFinishTime;
    }

    /**
     * Returned without conversion; compare it with ALLOW_IM, which is 1, to know whether chat is
     * allowed.
     */
    public int getAllowIM() {
        return allowIM;
    }

    public void setAllowIM(int allowIM) {
        this.allowIM = allowIM;
    }

    public MiniShareConfig getMiniShareConfig() {
        return miniShareConfig;
    }

    private boolean invitationFlag;

    /**
     * Package-private and stored by reference through setNodes; hasNodes guards against both null
     * and empty.
     */
    List<NodeDTO> nodes;

    /**
     * 乘客、车辆行程距离
     */
    private int passengerRouteDistance;


    /**
     * Left at 0 until setCancelTime is called, and getCancelTime then falls back to startTime.
     */
    private long cancelTime;


    /**
     * 是否是司机订单
     */
    public boolean isDriver(){
        // Same test as the userType 2 check in getShareSeatText2.
        return getUserType() == 2;
    }

    /**
     * 路单状态在 11 与 71 之间（不含）视为进行中
     */
    public boolean orderIsRunning() {
        // The bounds are exclusive: 12 and 70 count as running, 11 and 71 do not.
        int status = getRouteStatus();
        if (status > 11 && status < 71) {
            return true;
        }
        return false;
    }

    /**
     * @return 拼单状态为 71 或 81 时返回 1，否则返回 0
     */
    public int getRefundFeeFlag() {
        // Reads groupOrderStatus, the group order code, not routeStatus as orderIsRunning does.
        int status = getGroupOrderStatus();
        if (status == 71 || status == 81) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getEvaluationFlag() {
        return evaluationFlag;
    }

    public int getNextSubOrderStatus() {
        return nextSubOrderStatus;
    }

    public Integer getRiskDeductAmount() {
        return riskDeductAmount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStartTimeRangeStr() {
        return startTimeRangeStr;
    }

    public String getStatusTag() {
        return statusTag == null ? "" : statusTag;
    }

    public int getVendor() {
        return vendor;
    }

    public boolean isComplaint() {
        return isComplaint;
    }

    public OrderTravelInfo setColorStatus(int colorStatus) {
        this.colorStatus = colorStatus;
        return this;
    }

    /**
     * 传入 "0" 时置为空串
     */
    public void setDriverRouteId(String driverRouteId) {
        // TextUtils.equals accepts null, so null is stored as null; only the exact text "0" is
        // cleared, and "00" or " 0" are kept.
        if (TextUtils.equals("0", driverRouteId)) {
            this.driverRouteId = "";
        } else {
            this.driverRouteId = driverRouteId;
        }
    }

    /**
     * 传入 "0" 时置为空串
     */
    public void setGroupOrderId(String groupOrderId) {
        // Same "0" to empty string rule as setDriverRouteId, so getGroupOrderId never returns "0".
        if (TextUtils.equals("0", groupOrderId)) {
            this.groupOrderId = "";
        } else {
            this.groupOrderId = groupOrderId;
        }
    }

    public void setGroupOrderStatus(int groupOrderStatus) {
        this.groupOrderStatus = groupOrderStatus;
    }

    public void setMiniShareConfig(MiniShareConfig miniShareConfig) {
        this.miniShareConfig = miniShareConfig;
    }

    public void setMsgNotifyList(List<RouteRemark> msgNotifyList) {
        this.msgNotifyList = msgNotifyList;
    }

    public void setNextSubOrderStatus(int nextSubOrderStatus) {
        this.nextSubOrderStatus = nextSubOrderStatus;
    }

    public void setNodes(List<NodeDTO> nodes) {
        this.nodes = nodes;
    }

    /**
     * 传入 "0" 时置为空串
     */
    public void setOrderId(String orderId) {
        // Same rule as the other id setters; getOrderId never returns "0".
        if (TextUtils.equals("0", orderId)) {
            this.orderId = "";
        } else {
            this.orderId = orderId;
        }
    }

    public void setPassengerCityCode(String passengerCityCode) {
        this.passengerCityCode = passengerCityCode;
    }

    public void setPassengerCityName(String passengerCityName) {
        this.passengerCityName = passengerCityName;
    }

    /**
     * 传入 "0" 时置为空串
     */
    public void setPassengerRouteId(String passengerRouteId) {
        // Same rule as the other id setters; getPassengerRouteId never returns "0".
        if (TextUtils.equals("0", passengerRouteId)) {
            this.passengerRouteId = "";
        } else {
            this.passengerRouteId = passengerRouteId;
        }
    }

    public void setRiskDeductAmount(Integer riskDeductAmount) {
        this.riskDeductAmount = riskDeductAmount;
    }

    public void setRouteFinishTime(long routeFinishTime) {
        this.routeFinishTime = routeFinishTime;
    }

    public void setRouteStatusAlias(String routeStatusAlias) {
        this.routeStatusAlias = routeStatusAlias;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public OrderTravelInfo setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
        return this;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStartTimeRangeStr(String startTimeRangeStr) {
        this.startTimeRangeStr = startTimeRangeStr;
    }

    public OrderTravelInfo setStatusTag(String statusTag) {
        this.statusTag = statusTag;
        return this;
    }

    public OrderTravelInfo setStatusType(int statusType) {
        this.statusType = statusType;
        return this;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVendor(int vendor) {
        this.vendor = vendor;
    }

    public void setVendorAuthIcon(String vendorAuthIcon) {
        this.vendorAuthIcon = vendorAuthIcon;
    }

    public void setdArrivePStartTime(long dArrivePStartTime) {
        this.dArrivePStartTime = dArrivePStartTime;
    }

    /**
     * Unlike the double setters, this stores the text unparsed; it is parsed only when
     * getDriverEndLat runs, and null reads back as 0.
     */
    public void setDriverEndLat(String driverEndLat) {
        this.driverEndLat = driverEndLat;
    }

    // The cards keep the info in their arguments as a Parcelable: it travels as its serialized form.
    public static final Creator<OrderTravelInfo> CREATOR = new Creator<OrderTravelInfo>() {
        @Override
        public OrderTravelInfo createFromParcel(Parcel in) {
            // The parcel holds only the single serialized value written by writeToParcel, so one
            // readSerializable call rebuilds the whole object as a new instance.
            return (OrderTravelInfo) in.readSerializable();
        }

        @Override
        public OrderTravelInfo[] newArray(int size) {
            // Java fills the new array with nulls; callers fill it.
            return new OrderTravelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors; the serialized data is ordinary
        // bytes.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes this object and everything it refers to through Java serialization; with no
        // serialVersionUID declared, the default one derived from the class's shape applies.
        dest.writeSerializable(this);
    }
}
