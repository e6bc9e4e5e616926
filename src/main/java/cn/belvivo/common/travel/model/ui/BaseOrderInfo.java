/*
 * Holds one order's state for the UI as a mutable, serializable bean. Each setter stores its
 * argument unchanged and each getter returns it, with no checks, conversion or logic linking one
 * field to another, so whoever fills the object decides what each value means. The type parameter
 * D fixes the concrete driver-info subclass, so getDriverInfo returns that subclass without a
 * cast. The ORDER_STATUS_ constants run from -1 to 10 and include no 0, so a status field that was
 * never set (Java default 0) matches none of them. No serialVersionUID is declared, so the runtime
 * derives one from the class shape: adding or removing fields makes instances serialized earlier
 * unreadable, and writing an instance needs every non-null field value to be serializable too.
 */
package cn.belvivo.common.travel.model.ui;

import android.annotation.SuppressLint;

import cn.belvivo.common.travel.model.SmartCarTabInfo;
import cn.belvivo.common.travel.model.VehicleControlInfo;
import cn.belvivo.common.travel.model.order.OderBubbleInfo;

import java.io.Serializable;

/**
 * 订单信息自定义数据
 */
@SuppressLint("Serializable")
public class BaseOrderInfo<D extends BaseDriverInfo> implements Serializable {

    /**
     * 业务入单状态-等待
     */
    public static final int ORDER_STATUS_NOT_STARTED = -1;
    /**
     * 业务入单状态-已分配
     */
    public static final int ORDER_STATUS_WAIT = 1;
    /**
     * 业务入单状态-已到达
     */
    public static final int ORDER_STATUS_ARRIVED = 2;
    /**
     * 业务入单状态-出行中
     */
    public static final int ORDER_STATUS_DRIVING = 3;
    /**
     * 业务入单状态-支付中
     */
    public static final int ORDER_STATUS_PAY = 4;
    /**
     * 业务入单状态-已评价
     */
    public static final int ORDER_STATUS_EVALUATE = 5;
    /**
     * 业务入单状态-完成
     */
    public static final int ORDER_STATUS_COMPLETE = 6;
    /**
     * 业务入单状态-取消
     */
    public static final int ORDER_STATUS_REVOCATION = 7;
    /**
     * 业务入单状态-待支付违约金
     */
    public static final int ORDER_STATUS_TO_PAY_REVOCATION = 8;
    /**
     * 业务入单状态-已取消已支付违约金, 订单被关闭
     */
    public static final int ORDER_STATUS_CANCEL_ORDER_IS_PAYED = 9;
    /**
     * 业务入单状态,待重新分单订单
     **/
    public static final int ORDER_STATUS_REASSIGN = 10;
    /**
     * 橙60车型码
     **/
    public static final String CAR_CATEGORY_CAO_60 = "caocao60";
    /**
     * 至尊车车型码
     **/
    public static final String CAR_CATEGORY_VIP = "zhuanche";
    /**
     * 大V司机降级状态
     **/
    public static final int DRIVER_LEVEL_DOWNGRADE = 1;
    /**
     * UI-side status, kept apart from realOrderStatus: setting either one leaves the other
     * unchanged, so code that maps one onto the other must write both. Any int is stored,
     * including values outside the -1 to 10 range of the ORDER_STATUS_ constants.
     */
    private int uiOrderStatus;

    /**
     * Its comment expects ok or error, but any String, null included, is stored as given.
     * Comparisons are safer in the null-tolerant form "ok".equals(getHttpResult()).
     */
    private String httpResult;//经过UI转译后的订单状态，方便UI界面处理：ok\error


    /**
     * 其他影响ui的业务实时单必须数据
     **/
    private D driverInfo;
    /**
     * None of these fields has an initialiser. References start as null, int and long as 0, and
     * double as 0.0, so a reader cannot tell an unset value from a real zero.
     */
    private String whoTel;
    private int orderType;//订单类型
    /**
     * Stored as a plain int with no limit on its range. Its meaning rests wholly with the code
     * that sets and reads it.
     */
    private int timingSwitch;
    private VehicleControlInfo vehicleControlInfo;//司机车辆
    private String orderNo;//订单号
    private String endLoc;//目的地
    private String startLoc;//起点
    /**
     * The setter stores the caller's long verbatim and converts no unit, so the value is in
     * whatever unit its producer uses.
     */
    private long startBillTime;//开始计费时间
    /**
     * Second status field, independent of uiOrderStatus. See that field for how the two relate
     * here.
     */
    private int realOrderStatus;
    /**
     * The four order coordinates are separate doubles set one at a time. Nothing checks that all
     * four are filled, and an unset one reads 0.0 rather than failing.
     */
    private double orderStartLg;
    private double orderStartLt;
    private double orderEndLg;
    private double orderEndLt;
    /**
     * A boxed Long, unlike the primitive time fields around it, so it can hold null. For example,
     * long s = info.getDisplayDriverLocationSeconds() throws NullPointerException when the value
     * was never set.
     */
    private Long displayDriverLocationSeconds;
    /**
     * 到达时刻
     **/
    private long arrivedSeconds;
    /**
     * 大V司机降级状态
     **/
    private int driverLevelDowngrade;
    /**
     * 车型
     **/
    private String carCategory;
    /**
     * 花束是否可点击
     **/
    private boolean flowerNumberCanClick;
    /**
     * 花束title
     **/
    private String flowerNumberTitle;
    /**
     * 花束icon
     **/
    private String flowerNumberIconUrl;

    /**
     * 送花文案
     **/
    private String flowerGiveTitle;

    /**
     * 送花pop弹框title
     **/
    private String flowerGivePopTitle;

    /**
     * 送花icon
     **/
    private String flowerGiveIconUrl;
    /**
     * 卡片皮肤名称
     **/
    private String skinName;

    /**
     * 是否是拼单
     **/
    private boolean isCarpool;
    /**
     * 拼单是否成功
     **/
    private boolean carPooledSuc;

    /**
     * 派单状态
     */
    private int dispatchType;

    /**
     * An int rather than a boolean, so any value may be stored. Which values count is decided
     * entirely by the reader.
     */
    private int personalCustomizeShow;
    /**
     * These three strings are set independently. A caller may leave any one of them null while the
     * others hold values, so readers should check each one.
     */
    private String recommendAboardName;
    private String recommendAboardRuleId;
    private String recommendAboardRouteUrl;

    //乘客电话
    private String customerMobile;

    //神秘乘客
    private String mysteriousVisitor;

    /**
     * 自定义底部bubble
     **/
    private OderBubbleInfo journeyBubbleInfoDTO;

    /**
     * 拼单标签
     **/
    private SmartCarTabInfo smartCarTabInfo;

    /**
     * Plain String, separate from the two ReminderContent fields below. Setting it does not touch
     * them, and they do not touch it.
     */
    private String reminderScene;
    /**
     * 卡片文字标题
     ***/
    private String cardTitle;
    /**
     * 卡片文字子标题
     ***/
    private String cardSubTitle;
    /**
     * 卡片提醒标题
     ***/
    private ReminderContent cardReminderTitle;
    /**
     * 卡片提醒子标题
     ***/
    private ReminderContent cardReminderSubTitle;
    /**
     * 组队编号
     ***/
    private String groupNo;

    /**
     * 订单类型的banner UI数据
     */
    private String dynamicProtocolDTO;

    /**
     * Stored verbatim. No lookup or format check is applied to the code.
     */
    private String startSpotCode;
    /**
     * 送机/接机的文案
     */
    private String notifyRemind;


    /**
     * 升级为大V
     **/
    private int levelVipUpgrade;

    private String costCity;

    private String cardViewConditionKey;
    private String demandNo;
    /**
     * The field has an is prefix, but its accessors are isShowDynamicCard and setShowDynamicCard,
     * so JavaBeans-style introspection sees a property named showDynamicCard. isCarpool follows
     * the same pattern and appears as carpool.
     */
    private boolean isShowDynamicCard;

    /**
     * A name and two colour strings stored as given. Nothing here parses the colours or checks
     * their format, so a bad value only shows up where it is used.
     */
    private String realServiceTypeName;
    private String realServiceTypeLeftColor;
    private String realServiceTypeRightColor;
    private int intelligentCode;

    /**
     * Each getter below returns its field directly. Objects such as driverInfo, vehicleControlInfo
     * and the two ReminderContent titles come back as the stored instances, so changes made
     * through them show up in this object.
     */
    public int getUiOrderStatus() {
        return uiOrderStatus;
    }

    public String getHttpResult() {
        return httpResult;
    }

    public D getDriverInfo() {
        return driverInfo;
    }

    public String getWhoTel() {
        return whoTel;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getTimingSwitch() {
        return timingSwitch;
    }

    public VehicleControlInfo getVehicleControlInfo() {
        return vehicleControlInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getEndLoc() {
        return endLoc;
    }

    public String getStartLoc() {
        return startLoc;
    }

    public long getStartBillTime() {
        return startBillTime;
    }

    public int getRealOrderStatus() {
        return realOrderStatus;
    }

    public double getOrderStartLg() {
        return orderStartLg;
    }

    public double getOrderStartLt() {
        return orderStartLt;
    }

    public double getOrderEndLg() {
        return orderEndLg;
    }

    public double getOrderEndLt() {
        return orderEndLt;
    }

    public Long getDisplayDriverLocationSeconds() {
        return displayDriverLocationSeconds;
    }

    public long getArrivedSeconds() {
        return arrivedSeconds;
    }

    public int getDriverLevelDowngrade() {
        return driverLevelDowngrade;
    }

    public String getCarCategory() {
        return carCategory;
    }

    public boolean isFlowerNumberCanClick() {
        return flowerNumberCanClick;
    }

    public String getFlowerNumberTitle() {
        return flowerNumberTitle;
    }

    public String getFlowerNumberIconUrl() {
        return flowerNumberIconUrl;
    }

    public String getFlowerGiveTitle() {
        return flowerGiveTitle;
    }

    public String getFlowerGivePopTitle() {
        return flowerGivePopTitle;
    }

    public String getFlowerGiveIconUrl() {
        return flowerGiveIconUrl;
    }

    public String getSkinName() {
        return skinName;
    }

    public boolean isCarpool() {
        return isCarpool;
    }

    public boolean isCarPooledSuc() {
        return carPooledSuc;
    }

    public int getPersonalCustomizeShow() {
        return personalCustomizeShow;
    }

    public String getRecommendAboardName() {
        return recommendAboardName;
    }

    public String getRecommendAboardRuleId() {
        return recommendAboardRuleId;
    }

    public String getRecommendAboardRouteUrl() {
        return recommendAboardRouteUrl;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getMysteriousVisitor() {
        return mysteriousVisitor;
    }

    public OderBubbleInfo getJourneyBubbleInfoDTO() {
        return journeyBubbleInfoDTO;
    }

    public SmartCarTabInfo getSmartCarTabInfo() {
        return smartCarTabInfo;
    }

    public String getReminderScene() {
        return reminderScene;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCardSubTitle() {
        return cardSubTitle;
    }

    public ReminderContent getCardReminderTitle() {
        return cardReminderTitle;
    }

    public ReminderContent getCardReminderSubTitle() {
        return cardReminderSubTitle;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getDynamicProtocolDTO() {
        return dynamicProtocolDTO;
    }

    public String getStartSpotCode() {
        return startSpotCode;
    }

    public String getNotifyRemind() {
        return notifyRemind;
    }

    public int getLevelVipUpgrade() {
        return levelVipUpgrade;
    }

    public String getCostCity() {
        return costCity;
    }

    public String getCardViewConditionKey() {
        return cardViewConditionKey;
    }

    public String getDemandNo() {
        return demandNo;
    }

    public boolean isShowDynamicCard() {
        return isShowDynamicCard;
    }

    public int getDispatchType() {
        return dispatchType;
    }

    /**
     * Reads a field declared at the end of the class. Java allows members to be used before their
     * declaration, so the placement has no effect.
     */
    public int getBizId() {
        return bizId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getPointType() {
        return pointType;
    }

    public int getIntelligentCode() {
        return intelligentCode;
    }

    public String getRealServiceTypeName() {
        return realServiceTypeName;
    }

    public String getRealServiceTypeLeftColor() {
        return realServiceTypeLeftColor;
    }

    public String getRealServiceTypeRightColor() {
        return realServiceTypeRightColor;
    }


    /**
     * Each setter below assigns its argument straight to the field, with no check and no copy.
     * Passing null clears a reference field, and later changes to an object passed in are visible
     * through this instance.
     */
    public void setUiOrderStatus(int uiOrderStatus) {
        this.uiOrderStatus = uiOrderStatus;
    }

    public void setHttpResult(String httpResult) {
        this.httpResult = httpResult;
    }

    public void setDriverInfo(D driverInfo) {
        this.driverInfo = driverInfo;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setTimingSwitch(int timingSwitch) {
        this.timingSwitch = timingSwitch;
    }

    public void setVehicleControlInfo(VehicleControlInfo vehicleControlInfo) {
        this.vehicleControlInfo = vehicleControlInfo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setEndLoc(String endLoc) {
        this.endLoc = endLoc;
    }

    public void setStartLoc(String startLoc) {
        this.startLoc = startLoc;
    }

    public void setStartBillTime(long startBillTime) {
        this.startBillTime = startBillTime;
    }

    public void setRealOrderStatus(int realOrderStatus) {
        this.realOrderStatus = realOrderStatus;
    }

    public void setOrderStartLg(double orderStartLg) {
        this.orderStartLg = orderStartLg;
    }

    public void setOrderStartLt(double orderStartLt) {
        this.orderStartLt = orderStartLt;
    }

    public void setOrderEndLg(double orderEndLg) {
        this.orderEndLg = orderEndLg;
    }

    public void setOrderEndLt(double orderEndLt) {
        this.orderEndLt = orderEndLt;
    }

    /**
     * Takes a boxed Long, so null is accepted and stored. Compare getDisplayDriverLocationSeconds
     * for the unboxing risk.
     */
    public void setDisplayDriverLocationSeconds(Long displayDriverLocationSeconds) {
        this.displayDriverLocationSeconds = displayDriverLocationSeconds;
    }

    public void setArrivedSeconds(long arrivedSeconds) {
        this.arrivedSeconds = arrivedSeconds;
    }

    public void setDriverLevelDowngrade(int driverLevelDowngrade) {
        this.driverLevelDowngrade = driverLevelDowngrade;
    }

    public void setCarCategory(String carCategory) {
        this.carCategory = carCategory;
    }

    public void setFlowerNumberCanClick(boolean flowerNumberCanClick) {
        this.flowerNumberCanClick = flowerNumberCanClick;
    }

    public void setFlowerNumberTitle(String flowerNumberTitle) {
        this.flowerNumberTitle = flowerNumberTitle;
    }

    public void setFlowerNumberIconUrl(String flowerNumberIconUrl) {
        this.flowerNumberIconUrl = flowerNumberIconUrl;
    }

    public void setFlowerGiveTitle(String flowerGiveTitle) {
        this.flowerGiveTitle = flowerGiveTitle;
    }

    public void setFlowerGivePopTitle(String flowerGivePopTitle) {
        this.flowerGivePopTitle = flowerGivePopTitle;
    }

    public void setFlowerGiveIconUrl(String flowerGiveIconUrl) {
        this.flowerGiveIconUrl = flowerGiveIconUrl;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    /**
     * The parameter is named carpool, so the bare isCarpool refers to the field. If the parameter
     * were renamed isCarpool, the line would assign the parameter to itself and the field would
     * never change.
     */
    public void setCarpool(boolean carpool) {
        isCarpool = carpool;
    }

    public void setCarPooledSuc(boolean carPooledSuc) {
        this.carPooledSuc = carPooledSuc;
    }

    public void setDispatchType(int dispatchType) {
        this.dispatchType = dispatchType;
    }

    public void setPersonalCustomizeShow(int personalCustomizeShow) {
        this.personalCustomizeShow = personalCustomizeShow;
    }

    public void setRecommendAboardName(String recommendAboardName) {
        this.recommendAboardName = recommendAboardName;
    }

    public void setRecommendAboardRuleId(String recommendAboardRuleId) {
        this.recommendAboardRuleId = recommendAboardRuleId;
    }

    public void setRecommendAboardRouteUrl(String recommendAboardRouteUrl) {
        this.recommendAboardRouteUrl = recommendAboardRouteUrl;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setMysteriousVisitor(String mysteriousVisitor) {
        this.mysteriousVisitor = mysteriousVisitor;
    }

    public void setJourneyBubbleInfoDTO(OderBubbleInfo journeyBubbleInfoDTO) {
        this.journeyBubbleInfoDTO = journeyBubbleInfoDTO;
    }

    public void setSmartCarTabInfo(SmartCarTabInfo smartCarTabInfo) {
        this.smartCarTabInfo = smartCarTabInfo;
    }

    public void setReminderScene(String reminderScene) {
        this.reminderScene = reminderScene;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setCardSubTitle(String cardSubTitle) {
        this.cardSubTitle = cardSubTitle;
    }

    public void setCardReminderTitle(ReminderContent cardReminderTitle) {
        this.cardReminderTitle = cardReminderTitle;
    }

    public void setCardReminderSubTitle(ReminderContent cardReminderSubTitle) {
        this.cardReminderSubTitle = cardReminderSubTitle;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setDynamicProtocolDTO(String dynamicProtocolDTO) {
        this.dynamicProtocolDTO = dynamicProtocolDTO;
    }

    public void setStartSpotCode(String startSpotCode) {
        this.startSpotCode = startSpotCode;
    }

    public void setNotifyRemind(String notifyRemind) {
        this.notifyRemind = notifyRemind;
    }

    public void setLevelVipUpgrade(int levelVipUpgrade) {
        this.levelVipUpgrade = levelVipUpgrade;
    }

    public void setCostCity(String costCity) {
        this.costCity = costCity;
    }

    public void setCardViewConditionKey(String cardViewConditionKey) {
        this.cardViewConditionKey = cardViewConditionKey;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    /**
     * Same pattern as setCarpool: the parameter name differs from the field, so the unqualified
     * name writes the field. Renaming the parameter to match would silently turn this into a
     * self-assignment.
     */
    public void setShowDynamicCard(boolean showDynamicCard) {
        isShowDynamicCard = showDynamicCard;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public void setIntelligentCode(int intelligentCode) {
        this.intelligentCode = intelligentCode;
    }

    public void setRealServiceTypeName(String realServiceTypeName) {
        this.realServiceTypeName = realServiceTypeName;
    }

    public void setRealServiceTypeLeftColor(String realServiceTypeLeftColor) {
        this.realServiceTypeLeftColor = realServiceTypeLeftColor;
    }

    public void setRealServiceTypeRightColor(String realServiceTypeRightColor) {
        this.realServiceTypeRightColor = realServiceTypeRightColor;
    }

    /**
     * These three ints start at 0 like the other ints. Both pointType and orderType carry the same
     * order-type label in their comments, yet they are separate fields with separate setters, and
     * neither updates the other.
     */
    private int serviceType;                     // 服务类型，用于标记
    private int bizId;                        //业务类型
    private int pointType;                       // 订单类型

}
