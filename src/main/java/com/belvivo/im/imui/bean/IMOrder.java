/*
 * Describes one order as the chat UI shows it: identifiers, type and label, use time, start and
 * end points, status and business codes, fees, counts, priority, destination type, labels, rental
 * times, nested car info and extra strings. isRealOrder decides whether the data names an actual
 * business order, and it relies on getBizName, which prefers serviceTypeName over bizName.
 * writeToParcel and the Parcel constructor move all 30 fields in one fixed order, and CREATOR
 * connects them for Android. The int constants give named values for status, destination type and
 * order type.
 */
package com.belvivo.im.imui.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class IMOrder implements Parcelable {

    /**
     * 等待服务
     */
    public final static int STATUS_WAIT_SERVICE = 1;
    /**
     * 服务中
     */
    public final static int STATUS_IN_SERVICE = 2;
    /**
     * 已完成
     */
    public final static int STATUS_FINISH = 3;

    /**
     * 单目的地
     */
    public final static int DEST_TYPE_SING = 1;
    /**
     * 多目的地
     */
    public final static int DEST_TYPE_MANY = 2;

    /**
     * 买的包天
     */
    public final static int ORDER_TYPE_VIP_DAY_RENT = 5;
    /**
     * 买的包半天
     */
    public final static int ORDER_TYPE_VIP_HALF_DAY_RENT = 6;

    /**
     * 订单number
     */
    private String orderNo;

    /**
     * 订单类型
     */
    private int orderType;

    /**
     * 当前订单标签
     */
    private int orderLabel;

    /**
     * 用车时间 Long类型，毫秒时间戳
     */
    private long useTime;

    /**
     * 用车时间展示字段
     */
    private String formatUseTime;

    /**
     * 日期展示
     */
    private String formatDate;

    /**
     * 起点
     */
    private String startPoint;

    /**
     * 目的地
     */
    private String endPoint;

    /**
     * 当前状态
     */
    private int status;

    /**
     * 业务状态
     */
    private int bizStatus;

    /**
     * 状态名
     */
    private String statusName;

    /**
     * 订单业务类型
     */
    private int biz;

    /**
     * 业务类型名称
     */
    private String bizName;

    private int totalAmount;

    private String totalFee;

    /**
     * 组合类型
     */
    private int groupType;

    /**
     * 未开始订单数
     */
    private int unStartCount;

    /**
     * 当前订单优先级
     */
    private int priority;

    /**
     * 剩余用车时间
     */
    private String formatRemainingTime;

    /**
     * 当前订单类型说明
     */
    private String orderTypeName;

    /**
     * 目的地种类 1-单目的地 2-多目的地
     */
    private int destinationType;

    /**
     * 扩展标签信息
     */
    private List<String> labels;

    /**
     * 接车时间
     */
    private String collectionTime;

    /**
     * 出车时间
     */
    private String dropOffTime;

    /**
     * 租车单信息
     */
    private IMCarInfo carInfoDTO;

    /**
     * 索引时间
     */
    private long indexTime;

    /**
     * 扩展信息
     */
    private String extendInfo;

    /**
     * 和bizName字段作用相同，不为空时优先使用
     */
    private String serviceTypeName;

    /**
     * 当前业务的服务状态
     */
    private int serviceStatus = 3;

    /**
     * 多目的地信息
     */
    private String multiDest;

    /**
     * Leaves every field at its Java default except serviceStatus, which starts at 3 (the same
     * number as STATUS_FINISH) until a setter or a parcel replaces it.
     */
    public IMOrder() {
    }

    /**
     * 是否是真正业务订单
     */
    public boolean isRealOrder() {
        // True only if all three hold: orderNo is non-empty, getBizName is non-empty and biz is
        // above 0. Because getBizName falls back, serviceTypeName alone can satisfy the name
        // check. Example: orderNo "A1", bizName null, serviceTypeName "Taxi" and biz 2 give true,
        // while the same values with biz 0 give false.
        return !TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(getBizName()) && biz > 0;
    }

    public int getBiz() {
        return biz;
    }

    /**
     * Both name fields are parceled separately, so this choice is made again on every call,
     * including after a rebuild from a parcel.
     */
    public String getBizName() {
        // TextUtils.isEmpty treats null and zero-length text alike, so either one falls through to
        // bizName, which may itself be null.
        if (!TextUtils.isEmpty(serviceTypeName)) {
            return serviceTypeName;
        }
        return bizName;
    }

    public int getBizStatus() {
        return bizStatus;
    }

    public IMCarInfo getCarInfoDTO() {
        return carInfoDTO;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public int getDestinationType() {
        return destinationType;
    }

    public String getDropOffTime() {
        return dropOffTime;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public String getFormatRemainingTime() {
        return formatRemainingTime;
    }

    public String getFormatUseTime() {
        return formatUseTime;
    }

    public int getGroupType() {
        return groupType;
    }

    public long getIndexTime() {
        return indexTime;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller show up in
     * this order and in anything parceled later.
     */
    public List<String> getLabels() {
        return labels;
    }

    public String getMultiDest() {
        return multiDest;
    }

    public int getOrderLabel() {
        return orderLabel;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Returns 3 for a fresh order unless setServiceStatus or a parcel has changed it.
     */
    public int getServiceStatus() {
        return serviceStatus;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public int getUnStartCount() {
        return unStartCount;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    /**
     * Sets only the fallback; getBizName keeps returning serviceTypeName while that field has
     * text.
     */
    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setBizStatus(int bizStatus) {
        this.bizStatus = bizStatus;
    }

    /**
     * May be null; writeParcelable then writes a null marker and the reader gets null back.
     */
    public void setCarInfoDTO(IMCarInfo carInfoDTO) {
        this.carInfoDTO = carInfoDTO;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    /**
     * Any int is stored; nothing here limits it to DEST_TYPE_SING or DEST_TYPE_MANY.
     */
    public void setDestinationType(int destinationType) {
        this.destinationType = destinationType;
    }

    public void setDropOffTime(String dropOffTime) {
        this.dropOffTime = dropOffTime;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public void setFormatRemainingTime(String formatRemainingTime) {
        this.formatRemainingTime = formatRemainingTime;
    }

    public void setFormatUseTime(String formatUseTime) {
        this.formatUseTime = formatUseTime;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setIndexTime(long indexTime) {
        this.indexTime = indexTime;
    }

    /**
     * Keeps the caller's list by reference. Null is allowed and comes back as null after
     * parceling.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setMultiDest(String multiDest) {
        this.multiDest = multiDest;
    }

    public void setOrderLabel(int orderLabel) {
        this.orderLabel = orderLabel;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    /**
     * Stored as given, without checking it against the STATUS_ constants.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setUnStartCount(int unStartCount) {
        this.unStartCount = unStartCount;
    }

    /**
     * formatUseTime is set separately and is not recomputed from this value.
     */
    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Writes all 30 fields in a fixed order that the Parcel constructor reads back one for one. A
     * new field must go at the same position in both methods, or every later read gets the wrong
     * value or type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderNo);
        dest.writeInt(this.orderType);
        dest.writeInt(this.orderLabel);
        dest.writeLong(this.useTime);
        dest.writeString(this.formatUseTime);
        dest.writeString(this.formatDate);
        dest.writeString(this.startPoint);
        dest.writeString(this.endPoint);
        dest.writeInt(this.status);
        dest.writeInt(this.bizStatus);
        dest.writeString(this.statusName);
        dest.writeInt(this.biz);
        dest.writeString(this.bizName);
        dest.writeInt(this.totalAmount);
        dest.writeString(this.totalFee);
        dest.writeInt(this.groupType);
        dest.writeInt(this.unStartCount);
        dest.writeInt(this.priority);
        dest.writeString(this.formatRemainingTime);
        dest.writeString(this.orderTypeName);
        dest.writeInt(this.destinationType);
        // Handles a null list; createStringArrayList on the reading side returns either null or an
        // ArrayList.
        dest.writeStringList(this.labels);
        dest.writeString(this.collectionTime);
        dest.writeString(this.dropOffTime);
        // Writes the class name before IMCarInfo's own fields and passes flags through, so the
        // reader can locate IMCarInfo.CREATOR.
        dest.writeParcelable(this.carInfoDTO, flags);
        dest.writeLong(this.indexTime);
        dest.writeString(this.extendInfo);
        // Parceled explicitly, so a rebuilt order keeps the sender's value instead of the default
        // 3.
        dest.writeInt(this.serviceStatus);
        dest.writeString(this.multiDest);
        dest.writeString(this.serviceTypeName);
    }

    /**
     * Reached through CREATOR. Each read below must match the write at the same position in
     * writeToParcel.
     */
    protected IMOrder(Parcel in) {
        this.orderNo = in.readString();
        this.orderType = in.readInt();
        this.orderLabel = in.readInt();
        this.useTime = in.readLong();
        this.formatUseTime = in.readString();
        this.formatDate = in.readString();
        this.startPoint = in.readString();
        this.endPoint = in.readString();
        this.status = in.readInt();
        this.bizStatus = in.readInt();
        this.statusName = in.readString();
        this.biz = in.readInt();
        this.bizName = in.readString();
        this.totalAmount = in.readInt();
        this.totalFee = in.readString();
        this.groupType = in.readInt();
        this.unStartCount = in.readInt();
        this.priority = in.readInt();
        this.formatRemainingTime = in.readString();
        this.orderTypeName = in.readString();
        this.destinationType = in.readInt();
        // Returns null when a null list was written.
        this.labels = in.createStringArrayList();
        this.collectionTime = in.readString();
        this.dropOffTime = in.readString();
        // IMCarInfo's class loader resolves the class name that writeParcelable recorded.
        this.carInfoDTO = in.readParcelable(IMCarInfo.class.getClassLoader());
        this.indexTime = in.readLong();
        this.extendInfo = in.readString();
        this.serviceStatus = in.readInt();
        this.multiDest = in.readString();
        this.serviceTypeName = in.readString();
    }

    /**
     * Android finds this public static field by name to create IMOrder objects from parcels and to
     * allocate arrays of them.
     */
    public static final Creator<IMOrder> CREATOR = new Creator<IMOrder>() {
        @Override
        public IMOrder createFromParcel(Parcel source) {
            return new IMOrder(source);
        }

        @Override
        public IMOrder[] newArray(int size) {
            return new IMOrder[size];
        }
    };

}
