/*
 * Carries the options for opening an IM chat as a Parcelable: the counterpart's id and type, the
 * session id, the user subtype, whether to add custom quick replies, and a nested OrderChatInfo
 * for the related order. writeToParcel and the Parcel constructor handle the same six values in
 * the same order, and OrderChatInfo does the same with its four, so a new field must be added on
 * both sides in step. @Keep on both classes stops code shrinking from removing or renaming them.
 */
package com.belvivo.im;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public class ImStartImConfig implements Parcelable {
    @NonNull
    private OrderChatInfo orderChatInfo;

    private @Nullable
    String oppositeId;

    private int oppositeType;

    private @Nullable
    String sessionId;
    private @Nullable
    int userSubtype;

    /**
     * 是否添加自定义快捷话术
     * 默认值：true
     */
    private boolean isAddCustomQuickReply = true;

    @Nullable
    public String getOppositeId() {
        return oppositeId;
    }

    public int getOppositeType() {
        return oppositeType;
    }

    @NonNull
    public OrderChatInfo getOrderChatInfo() {
        return orderChatInfo;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    @Nullable
    public int getUserSubtype() {
        return userSubtype;
    }

    public boolean isAddCustomQuickReply() {
        return isAddCustomQuickReply;
    }

    /**
     * 设置是否添加自定义快捷话术
     */
    public void setAddCustomQuickReply(boolean addCustomQuickReply) {
        isAddCustomQuickReply = addCustomQuickReply;
    }

    public void setOppositeId(String oppositeId) {
        this.oppositeId = oppositeId;
    }

    public void setOppositeType(int oppositeType) {
        this.oppositeType = oppositeType;
    }

    public void setOrderChatInfo(@NonNull OrderChatInfo orderChatInfo) {
        this.orderChatInfo = orderChatInfo;
    }

    public void setSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserSubtype(@Nullable int userSubtype) {
        this.userSubtype = userSubtype;
    }

    @Override
    public String toString() {
        return "ImStartImConfig{" +
                "orderChatInfo=" + orderChatInfo +
                ", oppositeId='" + oppositeId + '\'' +
                ", oppositeType=" + oppositeType +
                ", sessionId='" + sessionId + '\'' +
                ", userSubtype=" + userSubtype +
                ", isAddCustomQuickReply=" + isAddCustomQuickReply +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is orderChatInfo, oppositeId, oppositeType, sessionId, userSubtype, then the
        // flag as a single byte 1 or 0; the Parcel constructor must read in exactly this order.
        dest.writeParcelable(this.orderChatInfo, flags);
        dest.writeString(this.oppositeId);
        dest.writeInt(this.oppositeType);
        dest.writeString(this.sessionId);
        dest.writeInt(this.userSubtype);
        dest.writeByte(this.isAddCustomQuickReply ? (byte) 1 : (byte) 0);
    }

    public ImStartImConfig() {
    }

    protected ImStartImConfig(Parcel in) {
        // Reads in write order; the flag becomes true for any non-zero byte, and this replaces the
        // field's default of true with whatever was written.
        this.orderChatInfo = in.readParcelable(OrderChatInfo.class.getClassLoader());
        this.oppositeId = in.readString();
        this.oppositeType = in.readInt();
        this.sessionId = in.readString();
        this.userSubtype = in.readInt();
        this.isAddCustomQuickReply = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * newArray only allocates an empty array of the given size.
     */
    public static final Creator<ImStartImConfig> CREATOR = new Creator<ImStartImConfig>() {
        @Override
        public ImStartImConfig createFromParcel(Parcel source) {
            return new ImStartImConfig(source);
        }

        @Override
        public ImStartImConfig[] newArray(int size) {
            return new ImStartImConfig[size];
        }
    };

    @Keep
    public static class OrderChatInfo implements Parcelable {
        private int orderStatus;

        private String orderId;

        /**
         * 聊天状态，取值范围 1~3
         */
        private int chatStatus = 1;

        /**
         * 当无法聊天时，底部输入框的提示语
         */
        private @Nullable
        String bottomInputPromptTextIfCannotChat;

        public @Nullable
        String getBottomInputPromptTextIfCannotChat() {
            return bottomInputPromptTextIfCannotChat;
        }

        public int getChatStatus() {
            return chatStatus;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setBottomInputPromptTextIfCannotChat(@Nullable String bottomInputPromptTextIfCannotChat) {
            this.bottomInputPromptTextIfCannotChat = bottomInputPromptTextIfCannotChat;
        }

        /**
         * The range 1 to 3 is only checked by lint; at run time any int is stored, and the Parcel
         * constructor likewise accepts any value, with 1 kept when never set.
         */
        public void setChatStatus(@IntRange(from = 1, to = 3) int chatStatus) {
            this.chatStatus = chatStatus;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        @Override
        public String toString() {
            return "OrderChatInfo{" +
                    "orderStatus=" + orderStatus +
                    ", orderId='" + orderId + '\'' +
                    ", chatStatus=" + chatStatus +
                    ", bottomInputPromptTextIfCannotChat='" + bottomInputPromptTextIfCannotChat + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four values in the order orderStatus, orderId, chatStatus, prompt text; the
            // protected constructor below reads them back in this same order.
            dest.writeInt(this.orderStatus);
            dest.writeString(this.orderId);
            dest.writeInt(this.chatStatus);
            dest.writeString(this.bottomInputPromptTextIfCannotChat);
        }

        public OrderChatInfo() {
        }

        protected OrderChatInfo(Parcel in) {
            this.orderStatus = in.readInt();
            this.orderId = in.readString();
            this.chatStatus = in.readInt();
            this.bottomInputPromptTextIfCannotChat = in.readString();
        }

        public static final Creator<OrderChatInfo> CREATOR = new Creator<OrderChatInfo>() {
            @Override
            public OrderChatInfo createFromParcel(Parcel source) {
                return new OrderChatInfo(source);
            }

            @Override
            public OrderChatInfo[] newArray(int size) {
                return new OrderChatInfo[size];
            }
        };
    }
}
