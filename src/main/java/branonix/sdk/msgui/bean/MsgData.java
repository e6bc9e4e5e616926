/*
 * Serializable holder for one floating message and the data shown for it. type selects which
 * nested bean carries the content: im for IM messages, and marketing for both marketing and
 * owner-benefit messages. The class does not enforce this, so both beans, or neither, may be set.
 * All nested beans are Serializable too, so a whole message can travel as one Serializable object.
 * Each toString prints only a short summary of selected fields.
 */
package branonix.sdk.msgui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条悬浮消息
 * type: "1" IM 消息，"2" 营销消息，"3" 车主权益消息
 */
public class MsgData implements Serializable {
    /**
     * Holds text values such as "1", not numbers, so comparisons must be done on the string.
     */
    private String type;
    /** The message's own id (an IM message's msgId), null if it has none. */
    private String uniqueId;
    /**
     * Defaults to false when it is not set. The setter is named setIsSoundPrompt while the getter
     * is isSoundPrompt.
     */
    private boolean isSoundPrompt;
    /** The sender's data, as JSON, read back when the message is tapped. */
    private String extra;
    /**
     * 展示时长（毫秒），不大于 0 时按类型取默认时长
     */
    private long displayTime;
    /**
     * Filled for type "1". The class does not check that it matches type.
     */
    private ImBean im;
    /**
     * Filled for types "2" and "3". These share one bean, so type is the only way to tell them
     * apart.
     */
    private MarketingBean marketing;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public boolean isSoundPrompt() {
        return isSoundPrompt;
    }

    public void setIsSoundPrompt(boolean isSoundPrompt) {
        this.isSoundPrompt = isSoundPrompt;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    public ImBean getIm() {
        return im;
    }

    public void setIm(ImBean im) {
        this.im = im;
    }

    public MarketingBean getMarketing() {
        return marketing;
    }

    public void setMarketing(MarketingBean marketing) {
        this.marketing = marketing;
    }

    @Override
    public String toString() {
        // Leaves out uniqueId, extra and isSoundPrompt. A missing nested bean prints as null, and
        // a present one prints its own short summary.
        return "MsgData{type='" + type + "', displayTime=" + displayTime + ", im=" + im + ", marketing=" + marketing + "}";
    }

    /**
     * IM 消息内容
     */
    public static class ImBean implements Serializable {
        /**
         * With the outer uniqueId, this is the id that identifies an IM message.
         */
        private String msgId;
        /**
         * 发送方 id
         */
        private String fuid;
        /**
         * The int defaults to 0 when it is absent, so 0 cannot be told apart from an unset value.
         */
        private int msgType;
        /**
         * This is the IM bean's own extra and is separate from the outer message's extra. The two
         * can differ.
         */
        private String extra;
        private String avatar;
        private String name;
        /**
         * 职位
         */
        private String title;
        private String content;
        /**
         * 快捷回复按钮外显文字
         */
        private String outsidePrompt;
        /**
         * 快捷回复展开后的文字
         */
        private String spreadPrompt;
        /**
         * May be null or empty. Callers must check it before showing quick-reply buttons.
         */
        private List<QuickReplyBean> quickReply;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getFuid() {
            return fuid;
        }

        public void setFuid(String fuid) {
            this.fuid = fuid;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOutsidePrompt() {
            return outsidePrompt;
        }

        public void setOutsidePrompt(String outsidePrompt) {
            this.outsidePrompt = outsidePrompt;
        }

        public String getSpreadPrompt() {
            return spreadPrompt;
        }

        public void setSpreadPrompt(String spreadPrompt) {
            this.spreadPrompt = spreadPrompt;
        }

        public List<QuickReplyBean> getQuickReply() {
            return quickReply;
        }

        public void setQuickReply(List<QuickReplyBean> quickReply) {
            this.quickReply = quickReply;
        }

        @Override
        public String toString() {
            // Prints only the id, name and content, so avatar, title, prompts and quick replies
            // never show up in logs.
            return "ImBean{msgId='" + msgId + "', name='" + name + "', content='" + content + "'}";
        }

        /**
         * 一条快捷回复
         */
        public static class QuickReplyBean implements Serializable {
            /**
             * Every field is a string, including replyType. Values are stored as given, without
             * checks.
             */
            private String replyId;
            private String replyType;
            private String content;
            private String contentCode;
            private String extra;

            public String getReplyId() {
                return replyId;
            }

            public void setReplyId(String replyId) {
                this.replyId = replyId;
            }

            public String getReplyType() {
                return replyType;
            }

            public void setReplyType(String replyType) {
                this.replyType = replyType;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContentCode() {
                return contentCode;
            }

            public void setContentCode(String contentCode) {
                this.contentCode = contentCode;
            }

            public String getExtra() {
                return extra;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            @Override
            public String toString() {
                // Prints only the id and the content of the reply.
                return "QuickReplyBean{replyId='" + replyId + "', content='" + content + "'}";
            }
        }
    }

    /**
     * 营销 / 车主权益消息内容
     */
    public static class MarketingBean implements Serializable {
        /**
         * Every field except animation is a string and stays null when the sender leaves it out.
         */
        private String taskId;
        private String msgTextId;
        private String scene;
        private String title;
        private String content;
        private String iconUrl;
        /**
         * 点击跳转地址
         */
        private String url;
        /**
         * JSON：文字样式、延迟展示、背景图等
         */
        private String params;
        /**
         * 1 播放烟花动画
         */
        private int animation;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getMsgTextId() {
            return msgTextId;
        }

        public void setMsgTextId(String msgTextId) {
            this.msgTextId = msgTextId;
        }

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public int getAnimation() {
            return animation;
        }

        public void setAnimation(int animation) {
            this.animation = animation;
        }

        @Override
        public String toString() {
            // Leaves out url, params, iconUrl and the ids other than taskId, so these do not show
            // up in logs.
            return "MarketingBean{taskId='" + taskId + "', title='" + title + "', content='" + content + "'}";
        }
    }
}
