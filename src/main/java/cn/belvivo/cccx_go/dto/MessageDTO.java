/*
 * Models a page of messages: the page size, a hasNext flag and MessageItem entries, each with a
 * type, display texts, forwarding info and user data. Some type constants share a value.
 * TYPE_MESSAGE_SYSTEM_SUB_SYSTEM equals TYPE_MESSAGE_SYSTEM (1), and
 * TYPE_MESSAGE_LIKE_AND_COLLECTION equals TYPE_MESSAGE_PUBLISH_FAILED (6), so a check on
 * messageType cannot tell the two names in either pair apart. MessageItem also holds
 * SpannableString renderings and shortens long titles for display.
 */
package cn.belvivo.cccx_go.dto;

import android.text.SpannableString;
import android.text.TextUtils;

import java.util.List;

public class MessageDTO {
    public int pageSize;
    public boolean hasNext;
    public List<MessageItem> list;


    public static final int TYPE_MESSAGE_SYSTEM = 1;

    public static final int FORWARD_TYPE_CANNOT = 0;

    // 消息tab的二级列表
    public static final int TYPE_MESSAGE_SYSTEM_SUB_SYSTEM = TYPE_MESSAGE_SYSTEM;
    /**
     * 9 and 10 lie outside the 1–6 range used by the top-level message types, so they do not
     * collide with them.
     */
    public static final int TYPE_MESSAGE_SYSTEM_SUB_FOLLOW = 9;
    public static final int TYPE_MESSAGE_SYSTEM_SUB_COLLECTION = 10;

    // 消息类型 OUT_COMMENT:2,REPLY_COMMENT:3,USER_LIKE:4,FOCUS_USER:5,|
    // PUBLISH_FAILED:6, ARTICLE_LIKE:6, ARTICLE_COLLECT:6
    public static final int TYPE_MESSAGE_COMMENT = 2;
    public static final int TYPE_MESSAGE_COMMENT_REPLY = 3;
    @Deprecated
    public static final int TYPE_MESSAGE_LIKE = 4;
    public static final int TYPE_MESSAGE_ATTENTION = 5;
    public static final int TYPE_MESSAGE_PUBLISH_FAILED = 6;
    /**
     * An alias of 6. Both names cannot appear as separate case labels in one switch, because the
     * labels would be duplicates.
     */
    public static final int TYPE_MESSAGE_LIKE_AND_COLLECTION = TYPE_MESSAGE_PUBLISH_FAILED;



    public static class MessageItem {
        public String messageCode;
        public long createTime;

        /**
         * @see #TYPE_MESSAGE_SYSTEM
         * @see #TYPE_MESSAGE_COMMENT
         * @see #TYPE_MESSAGE_COMMENT_REPLY
         * @see #TYPE_MESSAGE_LIKE
         */
        public int messageType;
        public boolean canPlay;
        //一级标题
        public String title;
        //二级标题
        public String msgDetail;
        //系统消息 ：标签文案
        public String referDetail;
        //系统消息 ：标签图片
        public String iconUrl;
        //回复我的 标签缩略图
        public String thumbnail;
        public String forwardURL;
        public String msgPicUrl;
        public ForwardInfo forwardInfo;
        public UserInfo userInfo;
        //通知我的 关注者
        public List<UserInfo> userInfoList;
        /**
         * Public fields like this one have no accessors and default to false, 0 or null until
         * assigned.
         */
        public boolean isDeleted;

        /**
         * Nothing in this class fills these two fields. They stay null until the setters below are
         * called or the fields are assigned directly.
         */
        public SpannableString parsedDetailText;
        public SpannableString parsedReferText;

        public SpannableString getParsedDetailText() {
            return parsedDetailText;
        }

        public void setParsedDetailText(SpannableString parsedDetailText) {
            this.parsedDetailText = parsedDetailText;
        }

        public SpannableString getParsedReferText() {
            return parsedReferText;
        }

        public void setParsedReferText(SpannableString parsedReferText) {
            this.parsedReferText = parsedReferText;
        }

        /**
         * Plain public fields. lat and lng read 0.0 when never set.
         */
        public static class ForwardInfo {
            public int forwardType;
            public int pageType;
            public String referCode;
            public String extURL;
            public String locationName;
            public double lat;
            public double lng;
        }

        /**
         * Returns null, not "", when userInfo is missing, so callers must handle a null name.
         */
        public String getNickName() {
            return userInfo == null ? null : userInfo.nickName;
        }

        /**
         * @return 处理过的title
         */
        public String getDealedTitle() {
            // TextUtils.isEmpty is true for both null and "", so either case returns "".
            if (TextUtils.isEmpty(title)) {
                return "";
            } else {
                // A title longer than 18 characters keeps its first 17 and gains "...", for 20 in
                // total. A 19-character title therefore becomes 20 characters, while an
                // 18-character title is returned unchanged.
                if (title.length() > 18) {
                    return title.substring(0, 17) + "...";
                }
            }
            return title;
        }

        public static class UserInfo {

            /**
             * Values for followStatus, matching the 0–3 meanings listed in that field's comment.
             */
            public static final int TAG_FOLLOW_STATUS_NONE = 0;
            public static final int TAG_FOLLOW_STATUS_FOLLOW = 1;
            public static final int TAG_FOLLOW_STATUS_BE_FOLLOWED = 2;
            public static final int TAG_FOLLOW_STATUS_BOTH_FOLLOW = 3;

            public long userId;
            public String avatarURL;

            public int identityType;
            public String nickName;

            /**
             * 关注你的用户的关注状态 0 未关注,  1 关注 2 被关注 3互相关注
             */
            public int followStatus;
        }
    }


}
