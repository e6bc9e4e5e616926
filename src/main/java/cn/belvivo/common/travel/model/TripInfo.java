/*
 * Keeps a large nested record as plain data. The top-level class points to a BillBean, a CarBean,
 * a DriverBean, a PrePayRefundReminder and a list of FaqInfo, and DriverBean in turn holds a list
 * of DriverTagImg. Apart from one constant, every field is private and has a getter and setter
 * that store and return the value as given, with no checks, copies or computed values. Container
 * and Condition form a separate pair that no top-level field refers to. No call order is required;
 * a new instance reads 0, false or null everywhere until its setters run.
 */
package cn.belvivo.common.travel.model;

import com.belvivo.rxretrofit.OriginDataAware;

import java.util.List;

/**
 * Extends OriginDataAware, so each instance also carries whatever state that superclass holds in
 * addition to the fields declared below.
 */
public class TripInfo extends OriginDataAware {

    /**
     * Matches the value 2 documented for groupType, but nothing in this class compares against it,
     * so callers must test getGroupType() == GROUP_TYPE_CARPOOL themselves. As a static final int
     * initialised with a literal, it is a compile-time constant and gets inlined into classes that
     * use it, so changing the value only takes effect in those classes after they are recompiled.
     */
    public static final int GROUP_TYPE_CARPOOL = 2;

    /**
     * bill, billCheck, car and driver start as null and stay null unless their setters run, so a
     * chained read such as getBill().getOrderNo() throws NullPointerException on an instance that
     * never received a bill.
     */
    private BillBean bill;
    private BillCheck billCheck;
    private CarBean car;
    private DriverBean driver;
    // 是否展示收藏司机
    private boolean collectDriverShow;
    //代表司机收藏状态
    private boolean collectStatus;
    private String tripTimeTips;//行程时间文案提示
    /**
     * carbon is kept as a String rather than a number, so any arithmetic or numeric formatting on
     * it must parse it first; carbonUrl is likewise stored exactly as received.
     */
    private String carbon;
    private String carbonUrl;
    /*
     * 中途点信息
     * */
    private List<MidPoints> midPoints;
    /**
     * The getter returns this same List object, not a copy, so a caller that adds or removes
     * entries changes this TripInfo's state as well; the field is null until set.
     */
    private List<String> callScenes;
    //动态协议
    private String dynamicProtocol;
    /**
     * A single free-text tip, independent of prePayRefundReminder below; setting one does not
     * touch the other.
     */
    private String buyoutPriceReminderTips;
    private PrePayRefundReminder prePayRefundReminder;

    //行程 功能集合
    private String orderFunctionDTO;

    /**
     * 行程类型 2-行程多乘
     */
    private int groupType;

    private RedLocation locationDistrict;

    /**
     * 神秘访客
     */
    private String mysteriousVisitor;

    /**
     * Held as one raw String rather than a list, so any splitting or parsing of its content
     * happens outside this class.
     */
    private String typedActivities;

    /**
     * Null until set; the getter hands back the stored list itself, so callers iterating it should
     * guard against null.
     */
    private List<FaqInfo> faqList;

    /**
     * dealType is a primitive int and reads 0 when never set, whereas refundTime and refundAmount
     * are Integer and read null when never set. Assigning either Integer to an int without a null
     * check therefore throws NullPointerException during unboxing.
     */
    public static class PrePayRefundReminder {
        private int dealType;
        private Integer refundTime;
        private String reminderMessage;
        private Integer refundAmount;

        public int getDealType() {
            return dealType;
        }

        public Integer getRefundTime() {
            return refundTime;
        }

        public String getReminderMessage() {
            return reminderMessage;
        }

        public Integer getRefundAmount() {
            return refundAmount;
        }

        public void setDealType(int dealType) {
            this.dealType = dealType;
        }

        public void setRefundTime(Integer refundTime) {
            this.refundTime = refundTime;
        }

        public void setReminderMessage(String reminderMessage) {
            this.reminderMessage = reminderMessage;
        }

        public void setRefundAmount(Integer refundAmount) {
            this.refundAmount = refundAmount;
        }
    }

    /**
     * One entry of DriverBean's driverPhotoBottomTags list, carrying a single string that is
     * stored and returned unchanged.
     */
    public static class DriverTagImg {
        private String pendantUrl;

        public String getPendantUrl() {
            return pendantUrl;
        }

        public void setPendantUrl(String pendantUrl) {
            this.pendantUrl = pendantUrl;
        }
    }

    /**
     * One entry of TripInfo's faqList, made of a code, a name and a URL, all strings stored
     * unchanged. Nothing here enforces that itemCode values are unique within the list or that
     * itemUrl is well formed.
     */
    public static class FaqInfo {
        private String itemCode;
        private String itemName;
        private String itemUrl;

        public String getItemCode() {
            return itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }
    }

    /**
     * Flat holder for one order's bill values. Fields named as fees or amounts are ints, so they
     * hold whole numbers only. No method derives one from another: realFee, for example, is not
     * computed as totalFee minus totalDiscount and is simply whatever its setter last received.
     */
    public static class BillBean {
        private String fltNo;
        private String costCity;
        private String demandNo;
        /**
         * 撤单人
         */
        private int whoCanceled;
        private String revokePayTime;
        private String revokeRemind;
        private int carNo;
        private int onlinePayAmount;
        private int payMethod;
        private int totalFee;
        private boolean showCmallTips;
        private String gradeContent;
        /**
         * Start and end coordinates are doubles that default to 0.0, so an unset point and a real
         * point at 0,0 look the same. startLoc and endLoc hold matching text separately and are
         * never derived from the numbers.
         */
        private double startLg;
        private double startLt;
        private String startLoc;
        private double endLg;
        private double endLt;
        private String endLoc;
        private int orderType;
        /**
         * 订单状态
         */
        private int orderStatus;
        /**
         * orderNo is a long while demandNo above is a String, so the two identifiers have
         * different types and cannot be compared directly.
         */
        private long orderNo;
        private int startFee;
        private int travelKmFee;
        private int travelMinuteFee;
        /**
         * travelMinute (int) and travelKm (double) are stored independently of travelMinuteFee and
         * travelKmFee. Nothing here multiplies them or checks them against each other, so keeping
         * them consistent is up to whoever sets them.
         */
        private int travelMinute;
        private long useTime;
        private double travelKm;
        /**
         * A long here, while DriverBean.driverNo is a String. Matching the two needs a conversion,
         * e.g. Long.toString(bill.getDriverNo()).equals(driver.getDriverNo()), and an unset value
         * here reads 0 rather than null.
         */
        private long driverNo;
        private String skinName;
        private int customerScore;
        private int derateAmount;
        //优惠券优惠
        private int discountAmount;
        private int customerEvaluate;
        private int customerComplaint;
        private int realFee;
        private int evaluateType;
        private int orderLabel;
        private int totalDiscount;
        private String prePayTips;
        private int balanceAmount;
        private String remark;

        public int getBalanceAmount() {
            return balanceAmount;
        }

        public void setBalanceAmount(int balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public String getPrePayTips() {
            return prePayTips;
        }

        public void setPrePayTips(String prePayTips) {
            this.prePayTips = prePayTips;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getFltNo() {
            return fltNo;
        }

        public void setFltNo(String fltNo) {
            this.fltNo = fltNo;
        }

        public String getCostCity() {
            return costCity;
        }

        public void setCostCity(String costCity) {
            this.costCity = costCity;
        }

        public String getDemandNo() {
            return demandNo;
        }

        public void setDemandNo(String demandNo) {
            this.demandNo = demandNo;
        }

        public String getRevokePayTime() {
            return revokePayTime;
        }

        public void setRevokePayTime(String revokePayTime) {
            this.revokePayTime = revokePayTime;
        }

        public int getWhoCanceled() {
            return whoCanceled;
        }

        public void setWhoCanceled(int whoCanceled) {
            this.whoCanceled = whoCanceled;
        }

        public String getRevokeRemind() {
            return revokeRemind;
        }

        public void setRevokeRemind(String revokeRemind) {
            this.revokeRemind = revokeRemind;
        }

        public int getTotalDiscount() {
            return totalDiscount;
        }

        public void setTotalDiscount(int totalDiscount) {
            this.totalDiscount = totalDiscount;
        }

        public int getOrderLabel() {
            return orderLabel;
        }

        public void setOrderLabel(int orderLabel) {
            this.orderLabel = orderLabel;
        }

        public int getCarNo() {
            return carNo;
        }

        public void setCarNo(int carNo) {
            this.carNo = carNo;
        }

        public int getOnlinePayAmount() {
            return onlinePayAmount;
        }

        public void setOnlinePayAmount(int onlinePayAmount) {
            this.onlinePayAmount = onlinePayAmount;
        }

        public int getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(int payMethod) {
            this.payMethod = payMethod;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        /**
         * Uses the is- prefix for a boolean, which JavaBeans-style introspection maps to the
         * property showCmallTips; renaming this method changes that mapping.
         */
        public boolean isShowCmallTips() {
            return showCmallTips;
        }

        public void setShowCmallTips(boolean showCmallTips) {
            this.showCmallTips = showCmallTips;
        }

        public String getGradeContent() {
            return gradeContent;
        }

        public void setGradeContent(String gradeContent) {
            this.gradeContent = gradeContent;
        }

        public double getStartLg() {
            return startLg;
        }

        public void setStartLg(double startLg) {
            this.startLg = startLg;
        }

        public double getStartLt() {
            return startLt;
        }

        public void setStartLt(double startLt) {
            this.startLt = startLt;
        }

        public String getStartLoc() {
            return startLoc;
        }

        public void setStartLoc(String startLoc) {
            this.startLoc = startLoc;
        }

        public double getEndLg() {
            return endLg;
        }

        public void setEndLg(double endLg) {
            this.endLg = endLg;
        }

        public double getEndLt() {
            return endLt;
        }

        public void setEndLt(double endLt) {
            this.endLt = endLt;
        }

        public String getEndLoc() {
            return endLoc;
        }

        public void setEndLoc(String endLoc) {
            this.endLoc = endLoc;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public long getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }

        public int getStartFee() {
            return startFee;
        }

        public void setStartFee(int startFee) {
            this.startFee = startFee;
        }

        public int getTravelKmFee() {
            return travelKmFee;
        }

        public void setTravelKmFee(int travelKmFee) {
            this.travelKmFee = travelKmFee;
        }

        public int getTravelMinuteFee() {
            return travelMinuteFee;
        }

        public void setTravelMinuteFee(int travelMinuteFee) {
            this.travelMinuteFee = travelMinuteFee;
        }

        public int getTravelMinute() {
            return travelMinute;
        }

        public void setTravelMinute(int travelMinute) {
            this.travelMinute = travelMinute;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

        public double getTravelKm() {
            return travelKm;
        }

        public void setTravelKm(double travelKm) {
            this.travelKm = travelKm;
        }

        public long getDriverNo() {
            return driverNo;
        }

        public void setDriverNo(long driverNo) {
            this.driverNo = driverNo;
        }

        public String getSkinName() {
            return skinName;
        }

        public void setSkinName(String skinName) {
            this.skinName = skinName;
        }

        public int getCustomerScore() {
            return customerScore;
        }

        public void setCustomerScore(int customerScore) {
            this.customerScore = customerScore;
        }

        public int getDerateAmount() {
            return derateAmount;
        }

        public void setDerateAmount(int derateAmount) {
            this.derateAmount = derateAmount;
        }

        public int getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(int discountAmount) {
            this.discountAmount = discountAmount;
        }

        public int getCustomerEvaluate() {
            return customerEvaluate;
        }

        public void setCustomerEvaluate(int customerEvaluate) {
            this.customerEvaluate = customerEvaluate;
        }

        public int getCustomerComplaint() {
            return customerComplaint;
        }

        public void setCustomerComplaint(int customerComplaint) {
            this.customerComplaint = customerComplaint;
        }

        public int getRealFee() {
            return realFee;
        }

        public void setRealFee(int realFee) {
            this.realFee = realFee;
        }

        public int getEvaluateType() {
            return evaluateType;
        }

        public void setEvaluateType(int evaluateType) {
            this.evaluateType = evaluateType;
        }
    }

    /**
     * Four vehicle strings stored verbatim. Because number is a String, leading zeros and letters
     * are kept exactly as given.
     */
    public static class CarBean {
        private String color;
        private String brand;
        private String type;
        private String number;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Unlike BillBean, this class stores driverNo and phone as Strings. evaluateRate (double) and
     * totalService (int) are not range-checked and default to 0, so a zero may mean either a real
     * zero or a value that was never set.
     */
    public static class DriverBean {
        private String photo;
        private String phone;
        private String driverNo;
        private String name;
        private String city;
        private String cityCode;
        private String receiveOrderStatus;
        /**
         * Null until set. The getter returns the stored list itself, so callers must null-check it
         * before iterating, and any edits they make show up in this DriverBean.
         */
        private List<DriverTagImg> driverPhotoBottomTags;
        private double evaluateRate;
        // 接单总量
        private int totalService;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDriverNo() {
            return driverNo;
        }

        public void setDriverNo(String driverNo) {
            this.driverNo = driverNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getReceiveOrderStatus() {
            return receiveOrderStatus;
        }

        public void setReceiveOrderStatus(String receiveOrderStatus) {
            this.receiveOrderStatus = receiveOrderStatus;
        }

        public List<DriverTagImg> getDriverPhotoBottomTags() {
            return driverPhotoBottomTags;
        }

        public void setDriverPhotoBottomTags(List<DriverTagImg> driverPhotoBottomTags) {
            this.driverPhotoBottomTags = driverPhotoBottomTags;
        }

        public double getEvaluateRate() {
            return evaluateRate;
        }

        public void setEvaluateRate(double evaluateRate) {
            this.evaluateRate = evaluateRate;
        }

        public int getTotalService() {
            return totalService;
        }

        public void setTotalService(int totalService) {
            this.totalService = totalService;
        }
    }

    /**
     * Pairs a containerId with at most one Condition, which is null until setCondition runs; no
     * field of TripInfo holds a Container or a Condition.
     */
    public static class Container {

        private Condition condition;

        private String containerId;

        public Condition getCondition() {
            return condition;
        }

        public void setCondition(Condition condition) {
            this.condition = condition;
        }

        public String getContainerId() {
            return containerId;
        }

        public void setContainerId(String containerId) {
            this.containerId = containerId;
        }
    }

    /**
     * open is a primitive boolean defaulting to false, so a Condition whose flag was never set
     * reads as closed. conditionType, conditionKey and abResult are free-form strings whose values
     * are not checked.
     */
    public static class Condition {

        private String conditionType;

        private String conditionKey;

        private String abResult;

        private boolean open;

        public String getConditionType() {
            return conditionType;
        }

        public void setConditionType(String conditionType) {
            this.conditionType = conditionType;
        }

        public String getConditionKey() {
            return conditionKey;
        }

        public void setConditionKey(String conditionKey) {
            this.conditionKey = conditionKey;
        }

        public String getAbResult() {
            return abResult;
        }

        public void setAbResult(String abResult) {
            this.abResult = abResult;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }

    /**
     * The top-level accessors below return the stored references directly, and the setters
     * overwrite them without copying. A nested bean taken from getBill() and then modified is
     * therefore modified inside this TripInfo too.
     */
    public BillBean getBill() {
        return bill;
    }

    public void setBill(BillBean bill) {
        this.bill = bill;
    }

    public BillCheck getBillCheck() {
        return billCheck;
    }

    public void setBillCheck(BillCheck billCheck) {
        this.billCheck = billCheck;
    }

    public CarBean getCar() {
        return car;
    }

    public void setCar(CarBean car) {
        this.car = car;
    }

    public boolean isCollectDriverShow() {
        return collectDriverShow;
    }

    public void setCollectDriverShow(boolean collectDriverShow) {
        this.collectDriverShow = collectDriverShow;
    }

    public boolean isCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(boolean collectStatus) {
        this.collectStatus = collectStatus;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    /**
     * Returns the stored list or null, with no defensive copy and no empty-list fallback.
     */
    public List<MidPoints> getMidPoints() {
        return midPoints;
    }

    public void setMidPoints(List<MidPoints> midPoints) {
        this.midPoints = midPoints;
    }

    public List<String> getCallScenes() {
        return callScenes;
    }

    public void setCallScenes(List<String> callScenes) {
        this.callScenes = callScenes;
    }

    public String getTripTimeTips() {
        return tripTimeTips;
    }

    public void setTripTimeTips(String tripTimeTips) {
        this.tripTimeTips = tripTimeTips;
    }

    public String getCarbon() {
        return carbon;
    }

    public void setCarbon(String carbon) {
        this.carbon = carbon;
    }

    public String getCarbonUrl() {
        return carbonUrl;
    }

    public void setCarbonUrl(String carbonUrl) {
        this.carbonUrl = carbonUrl;
    }

    public String getDynamicProtocol() {
        return dynamicProtocol;
    }

    public void setDynamicProtocol(String dynamicProtocol) {
        this.dynamicProtocol = dynamicProtocol;
    }

    public String getBuyoutPriceReminderTips() {
        return buyoutPriceReminderTips;
    }

    public void setBuyoutPriceReminderTips(String buyoutPriceReminderTips) {
        this.buyoutPriceReminderTips = buyoutPriceReminderTips;
    }

    public PrePayRefundReminder getPrePayRefundReminder() {
        return prePayRefundReminder;
    }

    public void setPrePayRefundReminder(PrePayRefundReminder prePayRefundReminder) {
        this.prePayRefundReminder = prePayRefundReminder;
    }

    /**
     * The value is one plain String, so any structure inside it must be parsed by the caller.
     */
    public String getOrderFunctionDTO() {
        return orderFunctionDTO;
    }

    public void setOrderFunctionDTO(String orderFunctionDTO) {
        this.orderFunctionDTO = orderFunctionDTO;
    }

    /**
     * Returns 0 when never set. That differs from GROUP_TYPE_CARPOOL (2), so an equality test
     * against that constant is false for an instance whose groupType was never assigned.
     */
    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public RedLocation getLocationDistrict() {
        return locationDistrict;
    }

    public void setLocationDistrict(RedLocation locationDistrict) {
        this.locationDistrict = locationDistrict;
    }

    /**
     * Stored as a String rather than a boolean, so any yes/no reading depends entirely on how
     * callers interpret its text; null when never set.
     */
    public String getMysteriousVisitor() {
        return mysteriousVisitor;
    }

    public void setMysteriousVisitor(String mysteriousVisitor) {
        this.mysteriousVisitor = mysteriousVisitor;
    }

    public String getTypedActivities() {
        return typedActivities;
    }

    public void setTypedActivities(String typedActivities) {
        this.typedActivities = typedActivities;
    }

    /**
     * Returns the stored list unchanged or null; entries keep the order in which they were set.
     */
    public List<FaqInfo> getFaqList() {
        return faqList;
    }

    public void setFaqList(List<FaqInfo> faqList) {
        this.faqList = faqList;
    }
}
