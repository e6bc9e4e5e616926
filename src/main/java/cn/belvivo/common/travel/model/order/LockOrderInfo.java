/*
 * Serializable order snapshot for the lock screen: identifiers, type and status codes, car and
 * driver details, billing and timing numbers, theme texts and images, start, end and way points
 * with midway stops, and lists and objects for safety functions, awards and dynamic settings. The
 * class has no logic: each field is filled by its setter and read back by its getter. Unset
 * strings, lists and nested objects stay null, and unset numbers and the flag stay 0 or false. The
 * nested OrderLocation gives each point a name, a city code and coordinates.
 */
package cn.belvivo.common.travel.model.order;

import cn.belvivo.common.travel.module.service.lock.LockSafeFunctionItem;
import cn.belvivo.common.travel.module.service.lock.LockScreenAwardDTO;
import cn.belvivo.common.travel.module.service.lock.LockScreenDynamicConfig;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization reaches every non-transient field, so each list element and nested object
 * held here must be serializable as well, or writing the object throws NotSerializableException.
 */
public class LockOrderInfo implements Serializable {

    /**
     * Int biz code, held apart from orderType and orderStatus; 0 when unset.
     */
    private int biz;

    /**
     * 乘客电话
     */
    private String whoTel;

    /**
     * 订单类型
     */
    private int orderType;

    /**
     * 订单状态
     */
    private int orderStatus;

    /**
     * 服务单
     */
    private String orderNo;

    /**
     * 需求单号
     */
    private String demandNo;


    /**
     * 车辆图标
     */
    private String carIcon;

    /**
     * 车牌
     */
    private String carNumber;

    /**
     * 车辆描述文案
     */
    private String carInfo;
    /**
     * 司机编号
     */
    private String driverNo;


    /**
     * 文案类型
     */
    private String copyWritingType;

    /**
     * 锁屏主题
     */
    private String lockTheme;

    /**
     * 地图路线样式
     */
    private int mapPathType;

    /**
     * 司机派单状态
     */
    private int dispatchType;

    /**
     * 开始计费时间
     */
    private long startBillTime;

    /**
     * 时长
     */
    private long useTime;

    /**
     * 到达秒数
     */
    private long arrivedSeconds;

    /**
     * 城市码
     */
    private String costCity;

    /**
     * 安全能力队列
     */
    private List<LockSafeFunctionItem> securityCapabilityList;

    /**
     * 动态背景
     */
    private String themeBg;

    /**
     * 动态主题图标
     */
    private String themeIcon;

    /**
     * 动态主题主文案
     */
    private String themeMainTitle;

    /**
     * 动态主题副文案
     */
    private String themeSubTitle;

    /**
     * 动态主题主map
     */
    private String themeMainMap;

    /**
     * 动态主题副map
     */
    private String themeSubMap;

    /**
     * Start, end and way points share the nested OrderLocation type, and each stays null until its
     * setter runs, so readers must check before using coordinates.
     */
    private OrderLocation startLocation;
    private OrderLocation endLocation;
    private OrderLocation wayLocation;

    /**
     * Midway stops as a list, separate from the single wayLocation; the list is null when unset,
     * not empty.
     */
    private List<OrderMidwayInfo> customerMidwayDTOS;

    /**
     * 锁屏奖励
     */
    private LockScreenAwardDTO lockScreenAwardDTO;

    /**
     * 锁屏动态配置
     */
    private LockScreenDynamicConfig lockScreenDynamicConfig;

    /**
     * Defaults to false, and is read through isHideEndLocation rather than a get-prefixed
     * accessor.
     */
    private boolean hideEndLocation;

    /**
     * Returns 0 until setArrivedSeconds runs, so an unset value cannot be told apart from a real
     * 0.
     */
    public long getArrivedSeconds() {
        return arrivedSeconds;
    }

    public int getBiz() {
        return biz;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCopyWritingType() {
        return copyWritingType;
    }

    public String getCostCity() {
        return costCity;
    }

    public List<OrderMidwayInfo> getCustomerMidwayDTOS() {
        return customerMidwayDTOS;
    }

    /**
     * Demand number and order number are separate strings, and neither is derived from the other
     * here.
     */
    public String getDemandNo() {
        return demandNo;
    }

    /**
     * Int code; OrderBaseInfo carries a dispatchType of the same name and type, but nothing here
     * links the two.
     */
    public int getDispatchType() {
        return dispatchType;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public OrderLocation getEndLocation() {
        return endLocation;
    }

    /**
     * Null until set, so callers must check it before reading award data.
     */
    public LockScreenAwardDTO getLockScreenAwardDTO() {
        return lockScreenAwardDTO;
    }

    /**
     * Null until set, like the award object, so callers check it before reading configuration.
     */
    public LockScreenDynamicConfig getLockScreenDynamicConfig() {
        return lockScreenDynamicConfig;
    }

    public String getLockTheme() {
        return lockTheme;
    }

    public int getMapPathType() {
        return mapPathType;
    }

    /**
     * The order number is a String here, while OrderBaseInfo holds its orderNo as a long, so
     * moving between them needs conversion, for example Long.parseLong on this value.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<LockSafeFunctionItem> getSecurityCapabilityList() {
        return securityCapabilityList;
    }

    /**
     * Any long is kept; no unit is enforced, and nothing ties it to useTime.
     */
    public long getStartBillTime() {
        return startBillTime;
    }

    public OrderLocation getStartLocation() {
        return startLocation;
    }

    public String getThemeBg() {
        return themeBg;
    }

    public String getThemeIcon() {
        return themeIcon;
    }

    public String getThemeMainMap() {
        return themeMainMap;
    }

    public String getThemeMainTitle() {
        return themeMainTitle;
    }

    public String getThemeSubMap() {
        return themeSubMap;
    }

    public String getThemeSubTitle() {
        return themeSubTitle;
    }

    /**
     * Returns the stored duration unchanged; it is not computed from startBillTime or any other
     * field.
     */
    public long getUseTime() {
        return useTime;
    }

    /**
     * May be null regardless of whether the start and end points are set.
     */
    public OrderLocation getWayLocation() {
        return wayLocation;
    }

    /**
     * Returns the phone text exactly as stored; no formatting or masking happens here.
     */
    public String getWhoTel() {
        return whoTel;
    }

    public boolean isHideEndLocation() {
        return hideEndLocation;
    }

    public void setArrivedSeconds(long arrivedSeconds) {
        this.arrivedSeconds = arrivedSeconds;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCopyWritingType(String copyWritingType) {
        this.copyWritingType = copyWritingType;
    }

    public void setCostCity(String costCity) {
        this.costCity = costCity;
    }

    /**
     * Keeps the caller's list by reference, so later edits the caller makes to that list change
     * this object's stops too.
     */
    public void setCustomerMidwayDTOS(List<OrderMidwayInfo> customerMidwayDTOS) {
        this.customerMidwayDTOS = customerMidwayDTOS;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public void setDispatchType(int dispatchType) {
        this.dispatchType = dispatchType;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public void setEndLocation(OrderLocation endLocation) {
        this.endLocation = endLocation;
    }

    public void setHideEndLocation(boolean hideEndLocation) {
        this.hideEndLocation = hideEndLocation;
    }

    public void setLockScreenAwardDTO(LockScreenAwardDTO lockScreenAwardDTO) {
        this.lockScreenAwardDTO = lockScreenAwardDTO;
    }

    public void setLockScreenDynamicConfig(LockScreenDynamicConfig lockScreenDynamicConfig) {
        this.lockScreenDynamicConfig = lockScreenDynamicConfig;
    }

    public void setLockTheme(String lockTheme) {
        this.lockTheme = lockTheme;
    }

    public void setMapPathType(int mapPathType) {
        this.mapPathType = mapPathType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * As with the midway list, no copy is made, so the caller and this object share one list.
     */
    public void setSecurityCapabilityList(List<LockSafeFunctionItem> securityCapabilityList) {
        this.securityCapabilityList = securityCapabilityList;
    }

    /**
     * Accepts any long, including negative values, without checking.
     */
    public void setStartBillTime(long startBillTime) {
        this.startBillTime = startBillTime;
    }

    public void setStartLocation(OrderLocation startLocation) {
        this.startLocation = startLocation;
    }

    public void setThemeBg(String themeBg) {
        this.themeBg = themeBg;
    }

    public void setThemeIcon(String themeIcon) {
        this.themeIcon = themeIcon;
    }

    /**
     * The main and sub map values are plain strings, and this class does not parse any structure
     * they contain.
     */
    public void setThemeMainMap(String themeMainMap) {
        this.themeMainMap = themeMainMap;
    }

    public void setThemeMainTitle(String themeMainTitle) {
        this.themeMainTitle = themeMainTitle;
    }

    public void setThemeSubMap(String themeSubMap) {
        this.themeSubMap = themeSubMap;
    }

    public void setThemeSubTitle(String themeSubTitle) {
        this.themeSubTitle = themeSubTitle;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setWayLocation(OrderLocation wayLocation) {
        this.wayLocation = wayLocation;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }

    /**
     * Serializable point with a name, a city code and a latitude and longitude; the doubles
     * default to 0.0, so an unset point reads as 0,0 instead of failing.
     */
    public static class OrderLocation implements Serializable {

        /**
         * 城市编码
         */
        private String cityCode;

        /**
         * Stored as given, with no range check, so a value outside -90 to 90 is kept.
         */
        private double lat;

        private double lng;

        /**
         * Name text of the point, null until setName runs.
         */
        private String name;

        public String getCityCode() {
            return cityCode;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        /**
         * Latitude and longitude are set by separate calls, so between the two calls a point can
         * hold a new latitude with an old longitude.
         */
        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
