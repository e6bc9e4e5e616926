/*
 * Holds unread message counts per category, which Gson fills from the JSON keys named in the
 * annotations. The has-methods read these counts to decide whether an indicator should show, and a
 * count counts as present only when it is greater than zero. transferPushMessageInfo applies a
 * single socket push by mapping its numeric msgType onto one field and overwriting that count.
 * hasNewMsg then reflects the updated state, so a push should be applied before the state is
 * queried.
 */
package cn.belvivo.cccx_go.dto;

import cn.belvivo.cccx_go.dto.socket.NewMessagePushDTO;

import com.google.gson.annotations.SerializedName;

public class NewMessageDTO {

    /**
     * Gson matches each field to the key in its annotation, so renaming a field is harmless but
     * editing an annotation string changes which JSON key is read.
     */
    @SerializedName("comment")
    private int comment; //1:动态评论
    /**
     * No push type sets workOrder and no has-method reads it, so it changes only through Gson or
     * setWorkOrder.
     */
    @SerializedName("workOrder")
    private int workOrder; //1:工单
    /**
     * Likes and collections share one indicator, so either count being positive is enough, e.g.
     * like = 0 and collect = 2 gives true.
     */
    public boolean hasLikeAndCollect(){
        return like>0||collect>0;
    }
    public boolean hasComment(){
        return comment>0;
    }
    public boolean hasAttention(){
        return attention>0;
    }
    /**
     * Feed activity has its own check because hasNewMsg does not include feed.
     */
    public boolean hasFeed(){
        return feed>0;
    }
    /**
     * Combines 24 counts with OR; feed, reedit, invalid and workOrder are not among them. For
     * example, only feed = 3 returns false, while only like = 1 returns true. Negative counts are
     * treated the same as zero.
     */
    public boolean hasNewMsg(){
        return comment > 0
                || like > 0
                || system > 0
                || activityAward > 0
                || attention > 0
                || avatarFail > 0
                || backgroundFail > 0
                || collect > 0
                || contentDelete > 0
                || contentFail > 0
                || contentOffLine > 0
                || takeCar > 0
                || withdrawSuccess > 0
                || helper > 0
                || merchantChange > 0
                || merchantDeny > 0
                || merchantRevoke > 0
                || talentChange > 0
                || talentDeny > 0
                || talentRevoke > 0
                || autoSendCoupon > 0
                || transferSuccess > 0
                || withdrawFail > 0
                || commentAuditFail > 0;
    }

    @SerializedName("transferSuccess")
    private int transferSuccess;    //-> MSG_TRANSFER_SUCCESS(18, "为您打款成功"),

    @SerializedName("withdrawSuccess")
    private int withdrawSuccess;    //-> MSG_WITHDRAW_SUCCESS(16, "您的提现申请已通过"),

    @SerializedName("merchantDeny")
    private int merchantDeny;   //-> MSG_MERCHANT_DENY(21, "拒绝操作店铺"),

    @SerializedName("talentChange")
    private int talentChange;   //-> MSG_TALENT_CHANGE(23, "达人权限调整完成"),

    @SerializedName("helper")
    private int helper;    //-> MSG_HELPER(19, "宝典更新"),

    /**
     * Push msgType 26 sets this count, and it counts toward hasNewMsg.
     */
    @SerializedName("autoSendCoupon")
    private int autoSendCoupon;
    /**
     * Push msgType 6 sets this count, and it counts toward hasNewMsg.
     */
    @SerializedName("activityAward")
    private int activityAward;
    @SerializedName("merchantRevoke")
    private int merchantRevoke;    //-> MSG_MERCHANT_REVOKE(22, "收回操作店铺"),
    @SerializedName("contentDelete")
    private int contentDelete;    //-> MSG_CONTENT_DELETE(11, "采纳内容被删除"),
    @SerializedName("merchantChange")
    private int merchantChange;    //-> MSG_MERCHANT_CHANGE(20, "操作店铺变更"),
    @SerializedName("talentDeny")
    private int talentDeny;   // -> MSG_TALENT_DENY(24, "达人申请不通过"),
    @SerializedName("contentOffLine")
    private int contentOffLine;    //-> MSG_CONTENT_OFFLINE(13, "内容下线"),
    @SerializedName("backgroundFail")
    private int backgroundFail;   //自定义封面审核不通过
    /**
     * Push msgType 8 sets this count.
     */
    @SerializedName("avatarFail")
    private int avatarFail;
    @SerializedName("withdrawFail")
    private int withdrawFail;    //-> MSG_WITHDRAW_FAIL(17, "您的提现申请未通过）"),
    /**
     * Push msgType 1 sets this count. hasFeed reads it, but hasNewMsg ignores it.
     */
    @SerializedName("feed")
    private int feed; // 选题内容新动态
    @SerializedName("like")
    private int like; // 1:点赞
    @SerializedName("takeCar")
    private int takeCar;    //->MSG_TAKE_CAR(14, "接好司机啦"),
    @SerializedName("contentFail")
    private int contentFail; //-> MSG_CONTENT_FAIL(12, "采纳为历史公告"),
    @SerializedName("commentAuditFail")
    private int commentAuditFail;// 1：评论审核不通过
    /**
     * Push msgType 15 sets this count, yet no has-method reads it, so a reedit count alone leaves
     * hasNewMsg false.
     */
    @SerializedName("reedit")
    private int reedit;   // 1：重新编辑，审核失败
    @SerializedName("system")
    private int system;  // 1: 站内消息
    /**
     * No push type and no has-method touch this field; only Gson and its accessors reach it.
     */
    @SerializedName("invalid")
    private int invalid;
    @SerializedName("talentRevoke")
    private int talentRevoke;   //-> MSG_TALENT_REVOKE  (25, "收回达人认证"),
    @SerializedName("collect")
    private int collect;  // 1 : 收藏
    @SerializedName("attention")
    private int attention; // 关注

    public int getTransferSuccess() {
        return transferSuccess;
    }

    public void setTransferSuccess(int transferSuccess) {
        this.transferSuccess = transferSuccess;
    }

    public int getWithdrawSuccess() {
        return withdrawSuccess;
    }

    public void setWithdrawSuccess(int withdrawSuccess) {
        this.withdrawSuccess = withdrawSuccess;
    }

    public int getMerchantDeny() {
        return merchantDeny;
    }

    public void setMerchantDeny(int merchantDeny) {
        this.merchantDeny = merchantDeny;
    }

    public int getTalentChange() {
        return talentChange;
    }

    public void setTalentChange(int talentChange) {
        this.talentChange = talentChange;
    }

    public int getHelper() {
        return helper;
    }

    public void setHelper(int helper) {
        this.helper = helper;
    }

    public int getAutoSendCoupon() {
        return autoSendCoupon;
    }

    /**
     * Unlike the other setters, this one returns this so that calls can be chained.
     */
    public NewMessageDTO setAutoSendCoupon(int autoSendCoupon) {
        this.autoSendCoupon = autoSendCoupon;
        return this;
    }

    public int getActivityAward() {
        return activityAward;
    }

    public void setActivityAward(int activityAward) {
        this.activityAward = activityAward;
    }

    public int getMerchantRevoke() {
        return merchantRevoke;
    }

    public void setMerchantRevoke(int merchantRevoke) {
        this.merchantRevoke = merchantRevoke;
    }

    public int getContentDelete() {
        return contentDelete;
    }

    public void setContentDelete(int contentDelete) {
        this.contentDelete = contentDelete;
    }

    public int getMerchantChange() {
        return merchantChange;
    }

    public void setMerchantChange(int merchantChange) {
        this.merchantChange = merchantChange;
    }

    public int getTalentDeny() {
        return talentDeny;
    }

    public void setTalentDeny(int talentDeny) {
        this.talentDeny = talentDeny;
    }

    public int getContentOffLine() {
        return contentOffLine;
    }

    public void setContentOffLine(int contentOffLine) {
        this.contentOffLine = contentOffLine;
    }

    public int getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(int workOrder) {
        this.workOrder = workOrder;
    }

    public int getBackgroundFail() {
        return backgroundFail;
    }

    public void setBackgroundFail(int backgroundFail) {
        this.backgroundFail = backgroundFail;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getAvatarFail() {
        return avatarFail;
    }

    public void setAvatarFail(int avatarFail) {
        this.avatarFail = avatarFail;
    }

    public int getTakeCar() {
        return takeCar;
    }

    public void setTakeCar(int takeCar) {
        this.takeCar = takeCar;
    }

    public int getWithdrawFail() {
        return withdrawFail;
    }

    public void setWithdrawFail(int withdrawFail) {
        this.withdrawFail = withdrawFail;
    }

    public int getContentFail() {
        return contentFail;
    }

    public void setContentFail(int contentFail) {
        this.contentFail = contentFail;
    }

    public int getFeed() {
        return feed;
    }

    public void setFeed(int feed) {
        this.feed = feed;
    }

    public int getSystem() {
        return system;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public int getInvalid() {
        return invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    public int getTalentRevoke() {
        return talentRevoke;
    }

    public void setTalentRevoke(int talentRevoke) {
        this.talentRevoke = talentRevoke;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getReedit() {
        return reedit;
    }

    public void setReedit(int reedit) {
        this.reedit = reedit;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getCommentAuditFail() {
        return commentAuditFail;
    }

    public void setCommentAuditFail(int commentAuditFail) {
        this.commentAuditFail = commentAuditFail;
    }

    /**
     * Overwrites, rather than adds to, the count for the push's type. For example, msgType 2 with
     * msgCount 5 sets like to 5 whatever it held before, after which hasLikeAndCollect and
     * hasNewMsg both return true.
     */
    public void transferPushMessageInfo(NewMessagePushDTO data){
        // A null push changes nothing.
        if(null != data){
            // There is no case for 5, for values above 27, or for zero and negative values. Those
            // codes reach default and leave every field as it was.
            switch (data.getMsgType()){
                // These codes follow the MSG_* numbers quoted in the field comments, e.g. 11 sets
                // contentDelete and 25 sets talentRevoke.
                case 1:
                    setFeed(data.getMsgCount());
                    break;
                case 2:
                    setLike(data.getMsgCount());
                    break;
                case 3:
                    setSystem(data.getMsgCount());
                    break;
                case 4:
                    setComment(data.getMsgCount());
                    break;
                case 6:
                    setActivityAward(data.getMsgCount());
                    break;
                case 7:
                    setAttention(data.getMsgCount());
                    break;
                case 8:
                    setAvatarFail(data.getMsgCount());
                    break;
                case 9:
                    setBackgroundFail(data.getMsgCount());
                    break;
                case 10:
                    setCollect(data.getMsgCount());
                    break;
                case 11:
                    setContentDelete(data.getMsgCount());
                    break;
                case 12:
                    setContentFail(data.getMsgCount());
                    break;
                case 13:
                    setContentOffLine(data.getMsgCount());
                    break;
                case 14:
                    setTakeCar(data.getMsgCount());
                    break;
                case 15:
                    setReedit(data.getMsgCount());
                    break;
                case 16:
                    setWithdrawSuccess(data.getMsgCount());
                    break;
                case 17:
                    setWithdrawFail(data.getMsgCount());
                    break;
                case 18:
                    setTransferSuccess(data.getMsgCount());
                    break;
                case 19:
                    setHelper(data.getMsgCount());
                    break;
                case 20:
                    setMerchantChange(data.getMsgCount());
                    break;
                case 21:
                    setMerchantDeny(data.getMsgCount());
                    break;
                case 22:
                    setMerchantRevoke(data.getMsgCount());
                    break;
                case 23:
                    setTalentChange(data.getMsgCount());
                    break;
                case 24:
                    setTalentDeny(data.getMsgCount());
                    break;
                case 25:
                    setTalentRevoke(data.getMsgCount());
                    break;
                case 26:
                    // The instance returned by the chaining setter is not used here.
                    setAutoSendCoupon(data.getMsgCount());
                    break;
                case 27:
                    setCommentAuditFail(data.getMsgCount());
                    break;
                default:
                    break;
            }
        }

    }
}
