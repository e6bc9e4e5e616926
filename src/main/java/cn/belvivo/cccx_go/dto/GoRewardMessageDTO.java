/*
 * Holds the five text fields of a reward message. Getters map null to "" and setters return the
 * object for chaining.
 */
package cn.belvivo.cccx_go.dto;

public class GoRewardMessageDTO {

    private String tips;
    private String forwardURL;
    private String msgDetail;
    private String msgPic;
    private String msgTitle;

    /**
     * Gives "" instead of null; each getter in this class does the same.
     */
    public String getTips() {
        return tips == null ? "" : tips;
    }

    /**
     * Returns this so several fields can be set in one chain.
     */
    public GoRewardMessageDTO setTips(String tips) {
        this.tips = tips;
        return this;
    }

    public String getForwardURL() {
        return forwardURL == null ? "" : forwardURL;
    }

    public GoRewardMessageDTO setForwardURL(String forwardURL) {
        this.forwardURL = forwardURL;
        return this;
    }

    public String getMsgDetail() {
        return msgDetail == null ? "" : msgDetail;
    }

    public GoRewardMessageDTO setMsgDetail(String msgDetail) {
        this.msgDetail = msgDetail;
        return this;
    }

    public String getMsgPic() {
        return msgPic == null ? "" : msgPic;
    }

    public GoRewardMessageDTO setMsgPic(String msgPic) {
        this.msgPic = msgPic;
        return this;
    }

    public String getMsgTitle() {
        return msgTitle == null ? "" : msgTitle;
    }

    public GoRewardMessageDTO setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
        return this;
    }

}
