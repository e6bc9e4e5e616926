/*
 * Maps the chat's start-up configuration into five parts: the quick-reply list and four nested
 * holders for chat status, the two sides' identities, base options and the order's status. Each
 * part is read and written through plain accessors and stays null until its setter runs. The
 * nested classes are static, so each can be created without an outer instance, and they implement
 * Serializable while the outer class does not.
 */
package com.belvivo.im.imui.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The chat's start-up configuration (im-aggregate/imInitConfig): quick replies, chat status, the two sides' identities and the order.
 */
public class ChatConfigDto {
    /**
     * An ArrayList rather than a List; the setter stores and the getter returns the same list
     * object, so changes through either are shared.
     */
    private ArrayList<QuickReply> imQuickReplyList;
    private ImActiveConfig imActiveConfig;
    /**
     * This nested ImUserInfo is a different class from the IM package's ImUserInfo; it holds only
     * the two identity ints.
     */
    private ImUserInfo imUserInfo;
    private ImBaseConfig imBaseConfig;
    private OrderInfo orderInfo;

    public ArrayList<QuickReply> getImQuickReplyList() {
        return imQuickReplyList;
    }

    public void setImQuickReplyList(ArrayList<QuickReply> imQuickReplyList) {
        this.imQuickReplyList = imQuickReplyList;
    }

    public ImActiveConfig getImActiveConfig() {
        return imActiveConfig;
    }

    public void setImActiveConfig(ImActiveConfig imActiveConfig) {
        this.imActiveConfig = imActiveConfig;
    }

    public ImUserInfo getImUserInfo() {
        return imUserInfo;
    }

    public void setImUserInfo(ImUserInfo imUserInfo) {
        this.imUserInfo = imUserInfo;
    }

    public ImBaseConfig getImBaseConfig() {
        return imBaseConfig;
    }

    public void setImBaseConfig(ImBaseConfig imBaseConfig) {
        this.imBaseConfig = imBaseConfig;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public static class ImActiveConfig implements Serializable {
        /**
         * 0 until set; this holder stores the status as given without checking its range.
         */
        private int imChatStatus;
        private String holdPlace;

        public int getImChatStatus() {
            return imChatStatus;
        }

        public void setImChatStatus(int imChatStatus) {
            this.imChatStatus = imChatStatus;
        }

        public String getHoldPlace() {
            return holdPlace;
        }

        public void setHoldPlace(String holdPlace) {
            this.holdPlace = holdPlace;
        }

    }

    public static class ImUserInfo implements Serializable {
        /**
         * userIdentity belongs to the current user and otherSideUserIdentity to the other side;
         * both stay 0 until set.
         */
        private int userIdentity;
        private int otherSideUserIdentity;

        public int getUserIdentity() {
            return userIdentity;
        }

        public void setUserIdentity(int userIdentity) {
            this.userIdentity = userIdentity;
        }

        public int getOtherSideUserIdentity() {
            return otherSideUserIdentity;
        }

        public void setOtherSideUserIdentity(int otherSideUserIdentity) {
            this.otherSideUserIdentity = otherSideUserIdentity;
        }

    }

    public static class ImBaseConfig implements Serializable {
        /**
         * Stays false until set true, so photo taking counts as off by default.
         */
        private boolean enableTakePhoto;

        public boolean isEnableTakePhoto() {
            return enableTakePhoto;
        }

        public void setEnableTakePhoto(boolean enableTakePhoto) {
            this.enableTakePhoto = enableTakePhoto;
        }

    }

    public static class OrderInfo implements Serializable {
        /**
         * 0 until set, stored as given with no range check.
         */
        private int orderStatus;

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

    }

}
