/*
 * Carries a socket push about new messages: a numeric type code, a new-message flag and a count,
 * all set through chained setters that return this. The constants give each push kind its code.
 * The has* methods classify a received push by comparing msgType against groups of those codes,
 * and each returns false when the count is zero.
 */
package cn.belvivo.cccx_go.dto.socket;

/**
 * socket返回dto
 *
 */
public class NewMessagePushDTO {
    /**
     * Codes are not declared in numeric order: 3 appears further down, and no constant has the
     * value 5.
     */
    public static final int TYPE_FEED = 1;
    public static final int TYPE_CLICK_LIKE = 2;
    public static final int TYPE_COMMENT = 4;
    public static final int TYPE_ACTIVITY_AWARD = 6;
    public static final int TYPE_ATTENTION = 7;
    public static final int TYPE_AVATAR_FAIL = 8;
    public static final int TYPE_BACKWALL_AUDIT_FAIL = 9;
    public static final int TYPE_COLLECT =10;
    public static final int TYPE_CONTENT_DELETED = 11;
    public static final int TYPE_AUDIT_NOT_PASSED = 12;
    public static final int TYPE_CONTENT_OFFLINE = 13;
    public static final int TYPE_TAXI_REBATE = 14;
    public static final int TYPE_REEDIT = 15;
    public static final int TYPE_WITHDRAW_SUCCESS = 16;
    public static final int TYPE_WITHDRAW_FAIL = 17;
    public static final int TYPE_TRANSFER_FARE_SUCCESS = 18;
    public static final int TYPE_LITTLE_HELPER=19;
    public static final int TYPE_MERCHANT_CHANGE=20;
    public static final int TYPE_MERCHANT_DENY_REJECT=21;
    public static final int TYPE_MERCHANT_REVOKE=22;
    public static final int TYPE_TALENT_CHANGE=23;
    public static final int TYPE_TALENT_DENY=24;
    public static final int TYPE_TALENT_REVOKE=25;
    public static final int TYPE_AUTO_SEND_COUPON = 26;
    public static final int TYPE_COMMENT_AUDIT_FAIL = 27;
    /** 系统消息 */
    public static final int TYPE_SYSTEM = 3;
    /** 消息类型*/
    private int msgType;
    /** 是否有新消息*/
    private boolean hasNewMsg;
    /** 消息数量*/
    private int msgCount;

    public int getMsgType() {
        return msgType;
    }

    public NewMessagePushDTO setMsgType(int msgType) {
        this.msgType = msgType;
        return this;
    }

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    /**
     * This stored flag is read back only by isHasNewMsg; the hasNewMsg() method ignores it and
     * decides from count and type alone.
     */
    public NewMessagePushDTO setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
        return this;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public NewMessagePushDTO setMsgCount(int msgCount) {
        this.msgCount = msgCount;
        return this;
    }

    /**
     * Likes and collects count as one group: the result is true only for a nonzero count with type
     * 2 or 10.
     */
    public boolean hasLikeAndCollect() {
        // Only an exact zero count is rejected here, so a negative count still reaches the type
        // test; hasNewMsg instead rejects any count at or below zero.
        if( msgCount == 0)
            return false;

        return msgType == TYPE_CLICK_LIKE ||
                msgType == TYPE_COLLECT;
    }

    public boolean hasFeed() {
        if( msgCount == 0)
            return false;

        return msgType == TYPE_FEED;
    }


    public boolean hasComment() {
        if( msgCount == 0)
            return false;

        return msgType == TYPE_COMMENT;
    }

    public boolean hasAttention() {
        if( msgCount == 0)
            return false;

        return msgType == TYPE_ATTENTION;
    }

    /**
     * Five types return false even with a positive count because they are not listed here: feed
     * (1), re-edit (15), withdraw failure (17), transfer-fare success (18) and comment audit
     * failure (27). For example, a count of 3 with type 18 gives false.
     */
    public boolean hasNewMsg() {
        if( msgCount <=0 )
            return false;

        return msgType == TYPE_COMMENT ||
                msgType == TYPE_CLICK_LIKE ||
                msgType == TYPE_SYSTEM ||
                msgType == TYPE_ACTIVITY_AWARD ||
                msgType == TYPE_ATTENTION ||
                msgType == TYPE_AVATAR_FAIL ||
                msgType == TYPE_BACKWALL_AUDIT_FAIL ||
                msgType == TYPE_COLLECT ||
                msgType == TYPE_CONTENT_DELETED ||
                msgType == TYPE_AUDIT_NOT_PASSED ||
                msgType == TYPE_CONTENT_OFFLINE ||
                msgType == TYPE_TAXI_REBATE ||
                msgType == TYPE_WITHDRAW_SUCCESS ||
                msgType == TYPE_LITTLE_HELPER ||
                msgType == TYPE_MERCHANT_CHANGE ||
                msgType == TYPE_MERCHANT_DENY_REJECT ||
                msgType == TYPE_MERCHANT_REVOKE ||
                msgType == TYPE_TALENT_CHANGE ||
                msgType == TYPE_TALENT_DENY ||
                msgType == TYPE_TALENT_REVOKE ||
                msgType == TYPE_AUTO_SEND_COUPON;
    }
}
