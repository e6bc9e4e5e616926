/*
 * Holds one order's route data for map display. loadOrder copies addresses, ids and coordinates
 * out of an OrderTravelInfo and maps its status through convertRouteStatus. The getters then
 * assemble coordinate lists for markers and route drawing. The four coordinate objects are created
 * once and updated in place by loadOrder, so references handed out earlier follow later loads.
 * Node, personal location, vendor driver location, distance and the disabled flag come only from
 * setters, and a later loadOrder overwrites nodes, status, shareFlag and groupOrderId set before
 * it.
 */
package cn.belvivo.rideshare.map.route;

import android.text.TextUtils;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.rideshare.map.MapUtils;
import cn.belvivo.rideshare.order.detail.entity.NodeDTO;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.PersonalLocationInfo;
import cn.belvivo.rideshare.order.detail.entity.VendorDriverLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单路线信息类
 */
public class OrderRouteInfo {


    /**
     * 路线状态（由订单状态转换而来，取值 1 ~ 8）
     */
    private int status;

    /**
     * 乘客起点地址
     */
    private AddressInfo passengerStartAddress;

    /**
     * 乘客终点地址
     */
    private AddressInfo passengerEndAddress;


    /**
     * 司机起点地址
     */
    private AddressInfo driverStartAddress;

    /**
     * 司机终点地址
     */
    private AddressInfo driverEndAddress;


    /**
     * Copied by loadOrder from the order's getdArrivePStartTime with no conversion or unit change
     * here.
     */
    private long arrivePStartTime;
    /**
     * Not filled by loadOrder; holds only what setDistance last stored, 0 until then.
     */
    private float distance;

    private String orderId;
    /**
     * 乘客起点坐标
     */
    private CaocaoLatLng passengerStartLatLng = new CaocaoLatLng();

    /**
     * 乘客终点坐标
     */
    private CaocaoLatLng passengerEndLatLng = new CaocaoLatLng();


    /**
     * 司机起点坐标
     */
    private CaocaoLatLng driverStartLatLng = new CaocaoLatLng();

    /**
     * 司机终点坐标
     */
    private CaocaoLatLng driverEndLatLng = new CaocaoLatLng();

    /**
     * Written by both loadOrder and setShareFlag; only the value 1 makes isShared true.
     */
    private int shareFlag;

    /**
     * After loadOrder this is the same object as driverStartLatLng, not a copy, so it follows any
     * later in-place change to the driver start.
     */
    private CaocaoLatLng currentLatLng;

    /**
     * loadOrder stores the order's value as is, while setGroupOrderId turns "0" into an empty
     * string.
     */
    private String groupOrderId;

    private int userType;//身份 2 特殊用户

    private String userIcon;

    /**
     * Set only through its setter; getVendorPoints adds its coordinate when present.
     */
    private VendorDriverLocation vendorDriverLocation;

    private  List<NodeDTO> nodes;//途经点

    /**
     * Kept apart from nodes; nothing in this class reads it except getNode.
     */
    private NodeDTO node;

    private PersonalLocationInfo personalLocation; //私人位置

    /**
     * Returns this so setter calls can be chained.
     */
    public OrderRouteInfo setNode(NodeDTO node) {
        this.node = node;
        return this;
    }

    /**
     * Replaces the list loadOrder copied; getRoutePoints reads whichever list was set last.
     */
    public OrderRouteInfo setNodes(List<NodeDTO> nodes){
        this.nodes = nodes;
        return this;
    }
    public void setPersonalLocation(PersonalLocationInfo personalLocation) {
        this.personalLocation = personalLocation;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    /**
     * False by default, so a route counts as enabled until setDisabled(true) is called; isEnabled
     * returns the inverse.
     */
    private boolean disabled;
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }


    public void setVendorDriverLocation(VendorDriverLocation vendorDriverLocation) {
        this.vendorDriverLocation = vendorDriverLocation;
    }

    public boolean isShared(){
        return shareFlag == 1;
    }

    /**
     * 从订单对象加载路线
     */
    public void loadOrder(OrderTravelInfo currentOrder) {
        // The order status is stored only after conversion into the 1 to 8 range, and the fallback
        // below tests the converted value 8.
        status = convertRouteStatus(currentOrder.getRouteStatus());
        shareFlag = currentOrder.getShareFlag();
        passengerStartAddress = currentOrder.getPassengerStartAddressInfo();
        passengerEndAddress = currentOrder.getPassengerEndAddressInfo();
        driverStartAddress = currentOrder.getDriverStartAddressInfo();
        driverEndAddress = currentOrder.getDriverEndAddressInfo();
        orderId = currentOrder.getOrderId();
        groupOrderId = currentOrder.getGroupOrderId();
        userType = currentOrder.getUserType();
        userIcon = currentOrder.getUserIcon();
        arrivePStartTime = currentOrder.getdArrivePStartTime();
        nodes = currentOrder.getNodes();



        // Coordinates are written into the existing objects rather than replaced, so objects
        // returned by earlier getter calls see these values too.
        passengerStartLatLng.setLat(currentOrder.getPassengerStartLat());
        passengerStartLatLng.setLng(currentOrder.getPassengerStartLon());

        passengerEndLatLng.setLat(currentOrder.getPassengerEndLat());
        passengerEndLatLng.setLng(currentOrder.getPassengerEndLon());

        driverStartLatLng.setLat(currentOrder.getDriverStartLat());
        driverStartLatLng.setLng(currentOrder.getDriverStartLon());

        driverEndLatLng.setLat(currentOrder.getDriverEndLat());
        driverEndLatLng.setLng(currentOrder.getDriverEndLon());

        currentLatLng = driverStartLatLng;

        // 状态为 8 且没有乘客地址时，改用司机的起终点
        if(status == 8 && passengerStartAddress == null && passengerEndAddress == null) {
            // Passenger coordinates are refreshed only from driver addresses that are non-null;
            // when a driver address is null, the coordinates set from the order above stay.
            passengerStartAddress = driverStartAddress;
            passengerEndAddress = driverEndAddress;
            if(passengerStartAddress != null){
                passengerStartLatLng.setLat(passengerStartAddress.getLat());
                passengerStartLatLng.setLng(passengerStartAddress.getLng());
            }
            if(passengerEndAddress != null){
                passengerEndLatLng.setLat(passengerEndAddress.getLat());
                passengerEndLatLng.setLng(passengerEndAddress.getLng());
            }

        }

    }



    /**
     * 获取有效的起终点及私人位置坐标列表
     */
    public ArrayList<CaocaoLatLng> getMarkerPoints() {
        ArrayList<CaocaoLatLng> lists = new ArrayList<>();
        // A point is kept only when both latitude and longitude are strictly positive, so lat 31.2
        // with lng 0 is dropped. The order is passenger start, passenger end, driver start, driver
        // end, then the personal location.
        if(passengerStartLatLng != null && passengerStartLatLng.getLat() > 0 && passengerStartLatLng.getLng() > 0) {
            lists.add(passengerStartLatLng);
        }
        if(passengerEndLatLng != null && passengerEndLatLng.getLat() > 0 && passengerEndLatLng.getLng() > 0) {
            lists.add(passengerEndLatLng);
        }

        if(driverStartLatLng != null && driverStartLatLng.getLat() > 0 && driverStartLatLng.getLng() > 0) {
            lists.add(driverStartLatLng);
        }

        if(driverEndLatLng != null && driverEndLatLng.getLat() > 0 && driverEndLatLng.getLng() > 0) {
            lists.add(driverEndLatLng);
        }
        // The personal location skips the positivity check and is added whenever its coordinate is
        // non-null.
        if(personalLocation != null && personalLocation.getLatLng() != null) {
            lists.add(personalLocation.getLatLng());
        }
        return lists;
    }

    public long getArrivePStartTime() {
        return arrivePStartTime;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * 获取乘客起点及司机位置坐标列表
     */
    public ArrayList<CaocaoLatLng> getVendorPoints() {
        ArrayList<CaocaoLatLng> lists = new ArrayList<>();
        // Same positivity filter as getMarkerPoints for the passenger start; the vendor driver's
        // coordinate is added without it.
        if(passengerStartLatLng != null && passengerStartLatLng.getLat() > 0 && passengerStartLatLng.getLng() > 0) {
            lists.add(passengerStartLatLng);
        }

        if(vendorDriverLocation != null && vendorDriverLocation.getLatLng() != null){
            lists.add(vendorDriverLocation.getLatLng());
        }

        return lists;
    }

    public CaocaoLatLng getCurrentLatLng() {
        return currentLatLng;
    }

    public AddressInfo getDriverEndAddress() {
        return driverEndAddress;
    }

    public AddressInfo getDriverStartAddress() {
        return driverStartAddress;
    }

    public CaocaoLatLng getPassengerEndLatLng() {
        return passengerEndLatLng;
    }

    public String getGroupOrderId() {
        return groupOrderId;
    }

    public int getStatus() {
        return status;
    }

    public NodeDTO getNode() {
        return node;
    }

    public List<NodeDTO> getNodes() {
        return nodes;
    }

    public String getOrderId() {
        return orderId;
    }

    public ArrayList<CaocaoLatLng> getPassengerPoints() {
        ArrayList<CaocaoLatLng> points = new ArrayList<>();
        if(passengerStartLatLng != null && passengerStartLatLng.getLat() > 0 && passengerStartLatLng.getLng() > 0) {
            points.add(passengerStartLatLng);
        }
        if(passengerEndLatLng != null && passengerEndLatLng.getLat() > 0 && passengerEndLatLng.getLng() > 0) {
            points.add(passengerEndLatLng);
        }

        // Returns null rather than an empty list when neither passenger point passes the filter,
        // so callers must null-check.
        return CollectionUtils.isEmpty(points)?null:points;
    }


    /**
     * 路线初始点
     */
    public ArrayList<CaocaoLatLng> getRoutePoints() {
        ArrayList<CaocaoLatLng> lists = new ArrayList<>();
        if(driverStartLatLng != null ) {
            // Each entry is a fresh copy, so callers can change the list's entries without
            // touching this object's fields. No positivity filter is applied, and the four fields
            // are never null, so all four points are always present: driver start, driver end,
            // passenger start, passenger end.
            lists.add(new CaocaoLatLng(driverStartLatLng.lat, driverStartLatLng.lng));
        }
        if(driverEndLatLng != null ) {
            lists.add(new CaocaoLatLng(driverEndLatLng.lat, driverEndLatLng.lng));
        }
        if(passengerStartLatLng != null ) {
            lists.add(new CaocaoLatLng(passengerStartLatLng.lat, passengerStartLatLng.lng));
        }
        if(passengerEndLatLng != null ) {
            lists.add(new CaocaoLatLng(passengerEndLatLng.lat, passengerEndLatLng.lng));
        }

        // Node points follow the four fixed points in list order. A node is included when
        // MapUtils.isValidLocation accepts its address info, and its coordinate is then read from
        // its location info fields lt and lg.
        if(getNodes() != null && getNodes().size() >0){
            for(int i = 0; i < getNodes().size();i++){
                NodeDTO nodesBean = getNodes().get(i);
               boolean isValidLocation = MapUtils.isValidLocation(nodesBean.getAddressInfo());
               if(isValidLocation){
                   lists.add(new CaocaoLatLng(nodesBean.getLocationInfo().lt, nodesBean.getLocationInfo().lg));
               }
            }
        }
        return lists;
    }

    public AddressInfo getPassengerEndAddress() {
        return passengerEndAddress;
    }

    public PersonalLocationInfo getPersonalLocation() {
        return personalLocation;
    }

    public AddressInfo getPassengerStartAddress() {
        return passengerStartAddress;
    }

    public CaocaoLatLng getPassengerStartLatLng() {
        return passengerStartLatLng;
    }

    public boolean isEnabled() {
        return !disabled;
    }

    public boolean isSpecialUser(){
        return userType == 2;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Starts true and is not reassigned in this class, so isReady returns true.
     */
    private boolean ready = true;



    public void setDistance(float distance) {
        this.distance = distance;
    }

    public OrderRouteInfo setGroupOrderId(String groupOrderId) {
        // TextUtils.equals tolerates null, so null is stored unchanged and only the exact string
        // "0" becomes empty.
        if(TextUtils.equals("0", groupOrderId)) {
            this.groupOrderId = "";
        } else {
            this.groupOrderId = groupOrderId;
        }

        return this;
    }

    public OrderRouteInfo setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * 转换路线状态
     * @param status 订单状态
     */
    private int convertRouteStatus(int status) {

        // 1 and 11 give 1; 21, 31, 41, 51 and 61 give 2 to 6; 71 and 81 give 7. Every other value,
        // for example 0 or 91, gives 8, the state in which loadOrder falls back to driver
        // addresses.
        switch (status) {
            case 1 :
            case 11 :
                return 1;
            case 21 :
                return 2;
            case 31 :
                return 3;
            case 41 :
                return 4;
            case 51 :
                return 5;
            case 61 :
                return 6;
            case 71 :
            case 81 :
                return 7;
            default:
                return 8;
        }

    }

    // The names the route manager and the route controllers read these under.
    public AddressInfo getPassengerStart() {
        return passengerStartAddress;
    }

    public AddressInfo getPassengerEnd() {
        return passengerEndAddress;
    }

    public AddressInfo getDriverStart() {
        return driverStartAddress;
    }

    public AddressInfo getDriverEnd() {
        return driverEndAddress;
    }

    public CaocaoLatLng getPassengerStartLocation() {
        return passengerStartLatLng;
    }

    public CaocaoLatLng getPassengerEndLocation() {
        return passengerEndLatLng;
    }
}
