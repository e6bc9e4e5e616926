/*
 * Serializable holder for what a trip share sends. The constructor fixes the eight text fields,
 * which have getters but no setters. The call-car flag and the three mini-program fields are set
 * afterwards and stay false or null until then.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 分享行程的内容：标题、图片、描述、链接，订单信息用于埋点；能叫车时分享成小程序
 */
public class ShareInfo implements Serializable {

    private String title;
    private String imageUrl;
    private String desc;
    private String link;
    private String otherInfo;
    private String orderType;
    private String orderNo;
    private String orderStatus;
    /**
     * False until setCallCar runs; the constructor never sets it.
     */
    private boolean callCar;
    private String miniProgramId;
    private String miniProgramPath;
    private String miniProgramType;

    /**
     * Stores every argument as given, nulls included; order type, number and status are text here,
     * not numbers.
     */
    public ShareInfo(String title, String imageUrl, String desc, String link, String otherInfo,
                     String orderType, String orderNo, String orderStatus) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.desc = desc;
        this.link = link;
        this.otherInfo = otherInfo;
        this.orderType = orderType;
        this.orderNo = orderNo;
        this.orderStatus = orderStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public boolean isCallCar() {
        return callCar;
    }

    public void setCallCar(boolean callCar) {
        this.callCar = callCar;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }

    /**
     * Text setter; the int overload below stores the same field as text.
     */
    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    /**
     * Converts the number with String.valueOf before storing it, so 3 is kept as "3" and reads
     * back through getMiniProgramType as text.
     */
    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = String.valueOf(miniProgramType);
    }
}
