/*
 * Holds a user's recent orders, split into finished and unfinished lists with one RecentOrderItem
 * per row. The getters hand back the stored lists themselves, so changes a caller makes to them
 * show in this object. Each RecentOrderItem carries a type code that tells an order row from a
 * title or footer row.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RecentOrderEntity implements Serializable {

    private ArrayList<RecentOrderItem> finishedOrders;

    private ArrayList<RecentOrderItem> unFinishedOrders;

    public ArrayList<RecentOrderItem> getFinishedOrders() {
        return finishedOrders;
    }

    public ArrayList<RecentOrderItem> getUnFinishedOrders() {
        return unFinishedOrders;
    }

    public void setFinishedOrders(ArrayList<RecentOrderItem> finishedOrders) {
        this.finishedOrders = finishedOrders;
    }

    public void setUnFinishedOrders(ArrayList<RecentOrderItem> unFinishedOrders) {
        this.unFinishedOrders = unFinishedOrders;
    }

    public static class RecentOrderItem implements Serializable {

        /**
         * Row kinds are 0 for an order, 1 for a title and 9 for a footer. type is public and
         * starts at 0, so a row counts as an order row unless set otherwise.
         */
        public static final int TYPE_ORDER = 0;

        public static final int TYPE_TITLE = 1;

        public static final int TYPE_FOOTER = 9;

        public int type;

        /**
         * message is public with no accessor, like assignExpireTime and assignUsedTime; the other
         * fields go through getters and setters.
         */
        public String message;
        private int status;

        private String orderNo;

        private String carPhotoUrl;

        private long createTime;

        private long useTime;

        private String senderAddress;

        private String senderDetailAddress;

        /**
         * Destinations reuse OrderDetailEntity.Destination, so a row carries the same per-stop
         * data as the detail view.
         */
        private ArrayList<OrderDetailEntity.Destination> destinations;

        private int orderType;

        private long predictCallTimeLeft;

        private int revokeType;

        private int revokeReasonType;

        private int beginAssign;

        public long assignExpireTime;
        public long assignUsedTime;

        /**
         * beginAssign mirrors the field of that name in OrderDetailEntity, whose comment gives 0
         * and 1 as its values.
         */
        public int getBeginAssign() {
            return beginAssign;
        }

        /**
         * Each String getter maps null to an empty string, so an item whose orderNo was never set
         * returns an empty string rather than null. getDestinations does not do this and may
         * return null.
         */
        public String getCarPhotoUrl() {
            return carPhotoUrl == null ? "" : carPhotoUrl;
        }

        public long getCreateTime() {
            return createTime;
        }

        public ArrayList<OrderDetailEntity.Destination> getDestinations() {
            return destinations;
        }

        public String getOrderNo() {
            return orderNo == null ? "" : orderNo;
        }

        public int getOrderType() {
            return orderType;
        }

        public long getPredictCallTimeLeft() {
            return predictCallTimeLeft;
        }

        public int getRevokeReasonType() {
            return revokeReasonType;
        }

        public int getRevokeType() {
            return revokeType;
        }

        public String getSenderAddress() {
            return senderAddress == null ? "" : senderAddress;
        }

        public String getSenderDetailAddress() {
            return senderDetailAddress == null ? "" : senderDetailAddress;
        }

        /**
         * status, orderType, revokeType and revokeReasonType are returned as stored, and are 0
         * when never set.
         */
        public int getStatus() {
            return status;
        }


        public long getUseTime() {
            return useTime;
        }

        public void setBeginAssign(int beginAssign) {
            this.beginAssign = beginAssign;
        }

        public void setCarPhotoUrl(String carPhotoUrl) {
            this.carPhotoUrl = carPhotoUrl;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Stores the caller's list as given; no copy is made.
         */
        public void setDestinations(ArrayList<OrderDetailEntity.Destination> destinations) {
            this.destinations = destinations;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setPredictCallTimeLeft(long predictCallTimeLeft) {
            this.predictCallTimeLeft = predictCallTimeLeft;
        }

        public void setRevokeReasonType(int revokeReasonType) {
            this.revokeReasonType = revokeReasonType;
        }

        public void setRevokeType(int revokeType) {
            this.revokeType = revokeType;
        }

        public void setSenderAddress(String senderAddress) {
            this.senderAddress = senderAddress;
        }

        public void setSenderDetailAddress(String senderDetailAddress) {
            this.senderDetailAddress = senderDetailAddress;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }
    }
}
