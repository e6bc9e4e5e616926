/*
 * Bean for one message centre entry. MessageUtil builds the mark-read and delete parameters from
 * msgId and msgType, and exsitUnReadForMessage treats msgStatus 0 as unread. The nested
 * UserChatMessageDTOBean carries the chat partner of a chat entry, with plain getters and setters
 * throughout.
 */
package cn.belvivo.message.bean;

/**
 * One entry of the message centre list. msgType 0 is a notice, 1 a chat message (then
 * userChatMessageDTO and extra describe the chat); msgStatus 0 is unread, 1 read.
 */
public class MessageInfo {
    /**
     * Sent back as-is in every mark-read and delete parameter MessageUtil builds;
     * createAllDelOrMarkMsgInfo skips entries whose msgId is null.
     */
    private String msgId;
    /**
     * This is a primitive int, so an entry whose type was never set reads 0, the notice type
     * (MessageUtil.TYPE_NOTICE).
     */
    private int msgType;
    /**
     * Reads 0 when unset, which exsitUnReadForMessage counts as unread.
     */
    private int msgStatus;
    private String msgTitle;
    private String content;
    private String url;
    /**
     * Kept as a raw JSON string; for a chat message it holds the fields that ImHttpExtra models,
     * and it is not parsed here.
     */
    private String extra;
    private long timestamp;
    private UserChatMessageDTOBean userChatMessageDTO;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public UserChatMessageDTOBean getUserChatMessageDTO() {
        return userChatMessageDTO;
    }

    public void setUserChatMessageDTO(UserChatMessageDTOBean userChatMessageDTO) {
        this.userChatMessageDTO = userChatMessageDTO;
    }

    /**
     * The chat partner of a chat message: who sent it, to whom, and how many are unread.
     */
    public static class UserChatMessageDTOBean {
        private String uid;
        private String toUid;
        /**
         * This is an int here, while ImHttpExtra.bizLine is a String, so the two cannot be
         * compared directly.
         */
        private int bizLine;
        private String nickName;
        private String photoUrl;
        /**
         * The partner's unread count, kept apart from this entry's own msgStatus.
         */
        private int unReadCount;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getToUid() {
            return toUid;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public int getBizLine() {
            return bizLine;
        }

        public void setBizLine(int bizLine) {
            this.bizLine = bizLine;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        public void setUnReadCount(int unReadCount) {
            this.unReadCount = unReadCount;
        }
    }
}
