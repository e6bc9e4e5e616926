/*
 * Mutable bean for one order entry; TripDto holds two lists of these, finished and inService.
 * Besides order data it carries a recyclerTitle, which its own constructor can set, and nested
 * CarInfo and CashbackInfo holders. Each getter returns the stored field as is, and each setter
 * overwrites it with no checks and no derived updates. Paired fields such as useTime and
 * formatUseTime therefore agree only if both are set.
 */
package cn.belvivo.trip.dto;

public class UnionOrder {

    /**
     * 实时
     */
    public static final int ORDER_TYPE_RENT_REAL = 1;
    /**
     * 预约
     */
    public static final int ORDER_TYPE_RENT_PRE = 2;

    /**
     * The class itself never compares destinationType with these two values.
     */
    public static final int DEST_TYPE_SING = 1;
    public static final int DEST_TYPE_MANY = 2;

    /**
     * Values overlap across the constant groups. 1 is ORDER_TYPE_RENT_REAL, ORDER_TYPE_VIP_REAL,
     * ORDER_TYPE_TRAVEL_INSTANT_TOUR and ORDER_TYPE_AIDE_SEND alike, so a bare orderType of 1 does
     * not say which group it belongs to.
     */
    public static final int ORDER_TYPE_VIP_REAL = 1;
    public static final int ORDER_TYPE_VIP_PRE = 2;

    /**
     * 接机接站
     */
    public static final int ORDER_TYPE_VIP_MEET_AIRPORT = 3;
    /**
     * 送机送站
     */
    public static final int ORDER_TYPE_VIP_SEND_AIRPORT = 4;

    /**
     * These extend the VIP group past the airport values 3 and 4, giving it the range 1 to 6.
     */
    public static final int ORDER_TYPE_VIP_DAY_RENT = 5;
    public static final int ORDER_TYPE_VIP_HALF_DAY_RENT = 6;

    /**
     * 即时游
     */
    public static final int ORDER_TYPE_TRAVEL_INSTANT_TOUR = 1;
    /**
     * 经典游
     */
    public static final int ORDER_TYPE_TRAVEL_CLASSIC_TOUR = 2;
    /**
     * 主题游
     */
    public static final int ORDER_TYPE_TRAVEL_THEME_TOUR = 3;

    /**
     * Only two values, 1 and 2, the same numbers that the RENT and VIP real and pre constants use.
     */
    public static final int ORDER_TYPE_AIDE_SEND = 1;
    public static final int ORDER_TYPE_AIDE_MEET = 2;

    /**
     * h5跳转
     */
    public static final int JUMP_TYPE_H5 = 1;

    /**
     * 业务标识
     */
    private int     biz;
    /**
     * Text kept alongside the numeric biz; nothing here keeps the two consistent.
     */
    private String bizName;
    /**
     * 订单号
     */
    private String  orderNo;
    /**
     * bizStatus and status are separate ints with separate setters; neither is derived from the
     * other or from statusName.
     */
    private int     bizStatus;
    /**
     * Defaults to 0 when never set, a value that none of the ORDER_TYPE constants use.
     */
    private int     orderType;
    /**
     * 起点
     */
    private String  startPoint;
    /**
     * 终点
     */
    private String  endPoint;
    /**
     * 状态名称
     */
    private String  statusName;
    private int status;

    /**
     * Plain string with its own accessors; nothing in this class fills it.
     */
    private String     originData;

    /**
     * Filled by UnionOrder(String) or setRecyclerTitle, and null for instances built any other
     * way.
     */
    private String recyclerTitle;

    private int     destinationType;

    /** 用车时长 */
    private long useTime;

    /** 格式化用车时长 */
    private String formatUseTime;

    /** 格式化订单过期时间 */
    private String formatRemainingTime;

    /** 订单标签 */
    private int orderLabel;

    /** 订单类型名称 */
    private String orderTypeName;

    private int unStartCount;

    private String dayRentTermText;

    /** 车辆信息 */
    private CarInfo carInfoDTO;

    /** 标签 */
    private String[] labels;

    /** 返现信息 */
    private CashbackInfo cashbackInfo;

    private int groupType;

    /**
     * Stored independently of cashbackInfo; setting one does not touch the other.
     */
    @Deprecated
    /** 返现金额 */
    private String cashbackAmount;

    /**
     * Holds two separate strings, the tips text and highLight; nothing here checks that highLight
     * occurs inside cashbackTips.
     */
    public static class CashbackInfo {
        /** 返现文案 */
        private String cashbackTips;

        /** 描红内容 */
        private String highLight;

        public String getCashbackTips() {
            return cashbackTips;
        }

        public String getHighLight() {
            return highLight;
        }

        public void setCashbackTips(String cashbackTips) {
            this.cashbackTips = cashbackTips;
        }

        public void setHighLight(String highLight) {
            this.highLight = highLight;
        }
    }

    /**
     * Three of its five fields are deprecated; typeName and summaryTips are the ones not marked.
     * The accessors carry no deprecation mark, so code that calls them compiles without
     * deprecation warnings.
     */
    public static class CarInfo {
        /** 车辆类型名称 */
        private String typeName;

        /** 车辆续航 */
        @Deprecated
        private String endurance;

        /** 可载人数 */
        @Deprecated
        private String transportablePeople;

        /** 能源类型 */
        @Deprecated
        private String energyType;

        /** 车辆信息汇总 */
        private String summaryTips;

        public String getEndurance() {
            return endurance;
        }

        public String getEnergyType() {
            return energyType;
        }

        public String getSummaryTips() {
            return summaryTips;
        }

        public String getTransportablePeople() {
            return transportablePeople;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setEndurance(String endurance) {
            this.endurance = endurance;
        }

        public void setEnergyType(String energyType) {
            this.energyType = energyType;
        }

        public void setSummaryTips(String summaryTips) {
            this.summaryTips = summaryTips;
        }

        public void setTransportablePeople(String transportablePeople) {
            this.transportablePeople = transportablePeople;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    public int getBiz() {
        return biz;
    }

    public String getBizName() {
        return bizName;
    }

    public int getBizStatus() {
        return bizStatus;
    }


    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setBizStatus(int bizStatus) {
        this.bizStatus = bizStatus;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }


    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }


    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }


    public int getDestinationType() {
        return destinationType;
    }



    public void setDestinationType(int destinationType) {
        this.destinationType = destinationType;
    }


    /**
     * useTime is the raw value and formatUseTime is separate text; setting one leaves the other
     * unchanged.
     */
    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }


    public int getOrderLabel() {
        return orderLabel;
    }

    public void setOrderLabel(int orderLabel) {
        this.orderLabel = orderLabel;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }


    public String getOriginData() {
        return originData;
    }

    public void setOriginData(String originData) {
        this.originData = originData;
    }

    public String getDayRentTermText() {
        return dayRentTermText;
    }

    public void setDayRentTermText(String dayRentTermText) {
        this.dayRentTermText = dayRentTermText;
    }

    public int getUnStartCount() {
        return unStartCount;
    }

    public void setUnStartCount(int unStartCount) {
        this.unStartCount = unStartCount;
    }

    /**
     * Null until setCarInfoDTO is called with an object.
     */
    public CarInfo getCarInfoDTO() {
        return carInfoDTO;
    }

    public void setCarInfoDTO(CarInfo carInfoDTO) {
        this.carInfoDTO = carInfoDTO;
    }

    /**
     * Returns the stored array itself, not a copy, so element changes a caller makes show up in
     * this order.
     */
    public String[] getLabels() {
        return labels;
    }

    /**
     * Stores the caller's array reference as given, so later changes to that array are seen here
     * too.
     */
    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    /**
     * Null until setCashbackInfo is called with an object.
     */
    public CashbackInfo getCashbackInfo() {
        return cashbackInfo;
    }

    public String getFormatUseTime() {
        return formatUseTime;
    }

    public void setFormatUseTime(String formatUseTime) {
        this.formatUseTime = formatUseTime;
    }

    public String getFormatRemainingTime() {
        return formatRemainingTime;
    }

    public void setFormatRemainingTime(String formatRemainingTime) {
        this.formatRemainingTime = formatRemainingTime;
    }

    public void setCashbackInfo(CashbackInfo cashbackInfo) {
        this.cashbackInfo = cashbackInfo;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    @Deprecated
    public String getCashbackAmount() {
        return cashbackAmount;
    }

    public void setCashbackAmount(String cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }

    /**
     * jumpType is declared further down. An unset value reads 0, while the only named value in
     * this class is JUMP_TYPE_H5, which is 1.
     */
    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    //跳转类型
    private int     jumpType;

    /**
     * Sets only recyclerTitle. Every other field keeps its default: 0 for numbers, and null for
     * strings, arrays and nested objects.
     */
    public UnionOrder(String title){
        recyclerTitle = title;
    }
    /**
     * Leaves every field at its default, recyclerTitle included.
     */
    public UnionOrder() {
    }

    public String getRecyclerTitle() {
        return recyclerTitle;
    }

    public void setRecyclerTitle(String recyclerTitle) {
        this.recyclerTitle = recyclerTitle;
    }
}
