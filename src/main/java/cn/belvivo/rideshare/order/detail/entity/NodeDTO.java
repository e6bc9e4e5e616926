/*
 * Describes one stop on a route: a pickup or drop-off node for a sub-order, with its address,
 * passenger, status, estimated arrival and coordinates. Setters for the three order-related ids
 * turn the text "0" into an empty string. Most other setters return this so a node can be built in
 * one chained expression. getAddressInfo converts the Location coordinates and the address into an
 * AddressInfo on first use and caches it, so that first call fixes the values it returns.
 */
package cn.belvivo.rideshare.order.detail.entity;

import android.text.TextUtils;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;

public class NodeDTO implements Serializable {

    /**
     * These values match nodeType: 1 for a boarding node and 2 for a drop-off node.
     */
    public static final int NODE_TYPE_START = 1;
    public static final int NODE_TYPE_END = 2;

    /**
     * 子订单号
     */
    public String subOrderId;
    /**
     * 乘客路线ID
     */
    public String passengerRouteId;
    /**
     * 乘客路线 groupOrderId
     */
    public String groupOrderId;
    /**
     * 地址
     */
    public String address;
    /**
     * 节点名称
     */
    public String nodeName;
    /**
     * 节点类型(1：上车节点，2：下车节点)
     */
    public int nodeType;
    /**
     * 节点状态
     */
    public int nodeStatus;
    /**
     * 乘客名
     */
    public String userName;
    /**
     * 下一子订单状态
     */
    public int nextSubOrderStatus;
    /**
     * 节点状态描述
     */
    public String nextSubOrderStatusAlias;
    /**
     * 预计时间
     */
    public long estmateArrivalTime;
    /**
     * 预计时间描述
     */
    public String estmateArrivalTimeTip;
    /**
     * 坐标类型
     */
    public String locationType;
    /**
     * 节点坐标
     */
    public DriverRouteDetailDTO.Location locationInfo;

    // 是否为当前订单的节点
    boolean isCurrentOrder;

    /**
     * A public field that the chained setCanClick and isCanClick also reach. Both paths change the
     * same value.
     */
    public boolean canClick;


    /**
     * A null address becomes "". The same empty-string fallback applies in getLocationType,
     * getNextSubOrderStatusAlias, getNodeName and getUserName.
     */
    public String getAddress() {
        return address == null ? "" : address;
    }

    public AddressInfo getAddressInfo() {
        // With no location there is nothing to convert, so the result is null rather than an
        // AddressInfo with zero coordinates.
        if (locationInfo == null) {
            return null;
        }
        // Returns null only when both values are zero or negative. For lt 30.5 and lg 0 an
        // AddressInfo is still built.
        if (locationInfo.lt <= 0 && locationInfo.lg <= 0) {
            return null;
        }
        // Built once and then reused. A later setLocationInfo or setAddress call does not change
        // the object this returns.
        if (addressInfo == null) {
            addressInfo = new AddressInfo();
            addressInfo.setLat(locationInfo.lt);
            addressInfo.setLng(locationInfo.lg);
            addressInfo.setAddress(getAddress());
        }
        return addressInfo;
    }

    /**
     * A package-private cache filled only by getAddressInfo, and null until that method first
     * succeeds.
     */
    AddressInfo addressInfo;

    public long getEstmateArrivalTime() {
        return estmateArrivalTime;
    }

    public String getEstmateArrivalTimeTip() {
        return estmateArrivalTimeTip;
    }

    public String getGroupOrderId() {
        return groupOrderId;
    }

    public DriverRouteDetailDTO.Location getLocationInfo() {
        return locationInfo;
    }

    public String getLocationType() {
        return locationType == null ? "" : locationType;
    }

    public int getNextSubOrderStatus() {
        return nextSubOrderStatus;
    }

    public String getNextSubOrderStatusAlias() {
        return nextSubOrderStatusAlias == null ? "" : nextSubOrderStatusAlias;
    }

    public String getNodeName() {
        return nodeName == null ? "" : nodeName;
    }

    public int getNodeStatus() {
        return nodeStatus;
    }

    public int getNodeType() {
        return nodeType;
    }

    public String getPassengerRouteId() {
        return passengerRouteId;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public boolean isCurrentOrder() {
        return isCurrentOrder;
    }

    public NodeDTO setAddress(String address) {
        this.address = address;
        return this;
    }

    public NodeDTO setCanClick(boolean canClick) {
        this.canClick = canClick;
        return this;
    }

    /**
     * Takes the bare boolean and returns void, unlike the chained setters around it.
     */
    public void setCurrentOrder(boolean currentOrder) {
        isCurrentOrder = currentOrder;
    }

    public NodeDTO setEstmateArrivalTime(long estmateArrivalTime) {
        this.estmateArrivalTime = estmateArrivalTime;
        return this;
    }

    public void setEstmateArrivalTimeTip(String estmateArrivalTimeTip) {
        this.estmateArrivalTimeTip = estmateArrivalTimeTip;
    }

    public NodeDTO setGroupOrderId(String groupOrderId) {
        // The text "0" is stored as "", so an id check only needs TextUtils.isEmpty.
        // setPassengerRouteId and setSubOrderId apply the same rule, and any other value, null
        // included, is stored as given.
        if (TextUtils.equals("0", groupOrderId)) {
            this.groupOrderId = "";
        } else {
            this.groupOrderId = groupOrderId;
        }
        return this;
    }

    public NodeDTO setLocationInfo(DriverRouteDetailDTO.Location locationInfo) {
        this.locationInfo = locationInfo;
        return this;
    }

    public NodeDTO setLocationType(String locationType) {
        this.locationType = locationType;
        return this;
    }

    public NodeDTO setNextSubOrderStatus(int nextSubOrderStatus) {
        this.nextSubOrderStatus = nextSubOrderStatus;
        return this;
    }

    public NodeDTO setNextSubOrderStatusAlias(String nextSubOrderStatusAlias) {
        this.nextSubOrderStatusAlias = nextSubOrderStatusAlias;
        return this;
    }

    public NodeDTO setNodeName(String nodeName) {
        this.nodeName = nodeName;
        return this;
    }

    public NodeDTO setNodeStatus(int nodeStatus) {
        this.nodeStatus = nodeStatus;
        return this;
    }

    public NodeDTO setNodeType(int nodeType) {
        this.nodeType = nodeType;
        return this;
    }

    public NodeDTO setPassengerRouteId(String passengerRouteId) {
        if (TextUtils.equals("0", passengerRouteId)) {
            this.passengerRouteId = "";
        } else {
            this.passengerRouteId = passengerRouteId;
        }
        return this;
    }

    public NodeDTO setSubOrderId(String subOrderId) {
        if (TextUtils.equals("0", subOrderId)) {
            this.subOrderId = "";
        } else {
            this.subOrderId = subOrderId;
        }
        return this;
    }

    public NodeDTO setUserName(String userName) {
        this.userName = userName;
        return this;
    }

}
