/*
 * Holds the raw fields of one marketing message as plain getters and setters, with no checks or
 * defaults of its own. MarketingMsgConverter.convert reads every field: type and displayTime go
 * onto the MsgData itself, the rest onto its nested MarketingBean, and the empty-type default of
 * "2" is applied there rather than here.
 */
package branonix.sdk.msgui.bean;

import java.io.Serializable;

/**
 * 营销消息的原始数据（服务端下发或业务方构造），由 MarketingMsgConverter 转为 MsgData
 */
public class PrimitiveMarketingBean implements Serializable {
    /**
     * 消息类型，空时为营销消息 "2"
     */
    private String type;
    /**
     * taskId through animation are copied one to one into MsgData.MarketingBean by the converter,
     * so a null here stays null there.
     */
    private String taskId;
    private String msgTextId;
    private String scene;
    private String title;
    private String content;
    private String iconUrl;
    private String url;
    private String params;
    private int animation;
    /**
     * Unlike the other fields, displayTime is set on the top-level MsgData rather than on its
     * MarketingBean; it stays 0 when never set.
     */
    private long displayTime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public long getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }
}
