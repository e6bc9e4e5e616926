/*
 * Holds a driver's route detail: a group order with its counts, the ordered list of pickup and
 * drop-off nodes, the next node, trip details and notice tips. Nested RouteDetailDTO keeps the
 * route endpoints, addresses, start time and seat data, and builds display text from string
 * resources through a Context. Nested Location carries the raw coordinates that NodeDTO reads.
 * Share content and URL getters return an empty string instead of null, and several setters return
 * this so calls can be chained. The class is Serializable, so every nested type it references is
 * Serializable too.
 */
package cn.belvivo.rideshare.order.detail.entity;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.R;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class DriverRouteDetailDTO implements Serializable {
    public String groupOrderId;
    public String noticePhone;
    public int groupOrderStatus;
    public int totalSubOrders;
    public int totalAmounts;
    public int waitPayPassengerCount;
    public int getInCarPassengerCount;
    public int seatRemain;
    private String shareContent;
    private String shareUrl;
    public int sharePersonCount;
    public boolean allSubOrdersDriverAckArrived;
    public RouteDetailDTO routeDetail;
    /**
     * nodes and details may be null when not supplied, so callers check before iterating.
     */
    public ArrayList<NodeDTO> nodes;
    /**
     * nextNode is a separate reference. Nothing here keeps it in step with the nodes list.
     */
    public NodeDTO nextNode;
    public boolean hasNoPay;
    public boolean showPayNotice;
    public NoticeTipsDTO noticeTips;// 提示信息
    public ArrayList<OrderTravelInfo> details;
    public int inviteNum; // 可邀约次数

    /**
     * Unlike hasNoPay and showPayNotice, this flag has no accessor and is read as a public field.
     */
    public boolean noPayInTime;
    /**
     * 分享标记：1 为分享
     */
    public int shareFlag;

    /**
     * Only shareFlag equal to 1 counts as shared. A value of 0, 2 or any other number returns
     * false.
     */
    public boolean shareSeat() {
        return shareFlag == 1;
    }

    /**
     * A null shareContent comes back as "", so callers can concatenate or display it without a
     * null check. getShareUrl follows the same rule.
     */
    public String getShareContent() {
        return shareContent == null ? "" : shareContent;
    }

    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }

    public DriverRouteDetailDTO setShareContent(String shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    public DriverRouteDetailDTO setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    /**
     * Being a non-static inner class, each NoticeTipsDTO holds a reference to its enclosing
     * DriverRouteDetailDTO and can only be created through an instance of it. Serializing it also
     * serializes that outer object.
     */
    public class NoticeTipsDTO implements Serializable {
        public String noticeContent;
        public String noticeTitle;
    }

    /**
     * Static nested, so it can be created and serialized without an outer instance.
     */
    public static class RouteDetailDTO implements Serializable {
        private String cityCode;
        private String driverRouteId;
        private double driverStartLat;
        private double driverStartLon;
        private double driverEndLat;
        private double driverEndLon;
        private long startTime;
        private String startAddress;
        private String endAddress;
        private int userType;
        private String cancelDesc;
        private boolean freeOrderFlag;
        private int seatCapacity;
        private int hasRelative;
        private String highTip;
        private String lowTip;

        public String getHighTip() {
            return highTip;
        }

        public String getLowTip() {
            return lowTip;
        }

        public void setHighTip(String highTip) {
            this.highTip = highTip;
        }

        public void setLowTip(String lowTip) {
            this.lowTip = lowTip;
        }

        public boolean isFreeOrderFlag() {
            return freeOrderFlag;
        }

        public void setFreeOrderFlag(boolean freeOrderFlag) {
            this.freeOrderFlag = freeOrderFlag;
        }

        public int getHasRelative() {
            return hasRelative;
        }

        public void setHasRelative(int hasRelative) {
            this.hasRelative = hasRelative;
        }

        /**
         * 取消原因
         */
        public String getCancelDesc() {
            return cancelDesc;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getDriverRouteId() {
            return driverRouteId;
        }

        /**
         * Returns the same resource text whatever hasRelative holds, so callers decide whether to
         * show it.
         */
        public String getRelativeText(Context context) {
            return context.getString(R.string.rs_find_list_flag_relative);
        }

        /**
         * 空座位数量
         */
        public int getSeatCapacity() {
            return seatCapacity;
        }

        /**
         * 有空座位时返回共享座位数描述，否则返回空串
         */
        public String getSeatDesc(Context context) {
            // Starts empty, so a seatCapacity of 0 or less yields "". With seatCapacity 3, the
            // share-seat resource is formatted with 3 in its placeholder.
            String desc = "";
            if (seatCapacity > 0) {
                desc = String.format(context.getString(R.string.rs_find_list_flag_share_seat_count), seatCapacity);
            }

            return desc;
        }

        public double getDriverEndLat() {
            return driverEndLat;
        }

        public double getDriverEndLon() {
            return driverEndLon;
        }

        public double getDriverStartLat() {
            return driverStartLat;
        }

        public double getDriverStartLon() {
            return driverStartLon;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public int getUserType() {
            return userType;
        }

        /**
         * The id "0" is stored as "", so callers test emptiness rather than comparing with "0".
         * Any other value, including null, is stored unchanged.
         */
        public void setDriverRouteId(String driverRouteId) {
            if (TextUtils.equals("0", driverRouteId)) {
                this.driverRouteId = "";
            } else {
                this.driverRouteId = driverRouteId;
            }
        }

        /**
         * The coordinate setters and setUserType return this for chaining. The other setters
         * return void.
         */
        public RouteDetailDTO setDriverEndLat(double driverEndLat) {
            this.driverEndLat = driverEndLat;
            return this;
        }

        public RouteDetailDTO setDriverEndLon(double driverEndLon) {
            this.driverEndLon = driverEndLon;
            return this;
        }

        public RouteDetailDTO setDriverStartLat(double driverStartLat) {
            this.driverStartLat = driverStartLat;
            return this;
        }

        public RouteDetailDTO setDriverStartLon(double driverStartLon) {
            this.driverStartLon = driverStartLon;
            return this;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public RouteDetailDTO setUserType(int userType) {
            this.userType = userType;
            return this;
        }

        public void setCancelDesc(String cancelDesc) {
            this.cancelDesc = cancelDesc;
        }

        public void setSeatCapacity(int seatCapacity) {
            this.seatCapacity = seatCapacity;
        }
    }

    /**
     * lt holds latitude and lg holds longitude. NodeDTO.getAddressInfo passes them to setLat and
     * setLng in that order.
     */
    public static class Location implements Serializable {
        public double lt;
        public double lg;
    }
}
