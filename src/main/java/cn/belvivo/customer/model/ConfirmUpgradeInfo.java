/*
 * Serializable holder for an upgrade between two options, each described by a Step. The current
 * and target Step objects carry estimate ids, channels, service types, prices and start fee, km
 * and minute values. The outer fields carry titles, image links, a display scene, an added fee, a
 * wait time, a selection number and a mode number. Every member is a plain getter or setter with
 * no checks, and needAddFee is stored as given rather than computed from the two steps' prices, so
 * the caller keeps them consistent.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

public class ConfirmUpgradeInfo implements Serializable {

    /**
     * Value 1 for callers to compare with upgradeModel; setUpgradeModel does not restrict
     * upgradeModel to this constant.
     */
    public static final int MODEL_ADD = 1;
    /**
     * Null until set; getCurrentSTEP returns this same Step, so edits made through it appear here.
     */
    private Step currentSTEP;
    private String displayScene;
    private String mainTitle;
    /**
     * A long, unlike the int prices inside Step, and stored independently of them.
     */
    private long needAddFee;
    private String picUrl;
    /**
     * An int that defaults to 0 until set.
     */
    private int selectedZhongyue;
    private String subTitle;
    private Step targetSTEP;
    /**
     * Plain int with no validation, so any value, not only MODEL_ADD, can be stored.
     */
    private int upgradeModel;
    private String upgradePicUrl;
    /**
     * Kept as text, so no numeric parsing or unit conversion happens here.
     */
    private String waitTime;

    /**
     * Static nested class, so a Step can be created without an outer instance and serialized
     * together with it or separately. It holds one option's estimate, channel, service type and
     * start values, all through plain accessors.
     */
    public static class Step implements Serializable {
          private int discountEstimatePrice;
          private String estimateId;
          private int estimatePrice;
          private String extInfo;
          private String orderChannel;
          private String orderChannelName;
          private int serviceTypeCode;
          /**
           * Only field in Step with a default: a new Step returns "" from getServiceTypeName
           * instead of null. setServiceTypeName(null) still stores null.
           */
          private String serviceTypeName = "";
          private int startFee;
          /**
           * The only fractional value in Step; the other start values are ints.
           */
          private double startKm;
          private int startMinute;

        public int getDiscountEstimatePrice() {
            return this.discountEstimatePrice;
        }

        public String getEstimateId() {
            return this.estimateId;
        }

        public int getEstimatePrice() {
            return this.estimatePrice;
        }

        public String getExtInfo() {
            return this.extInfo;
        }

        public String getOrderChannel() {
            return this.orderChannel;
        }

        public String getOrderChannelName() {
            return this.orderChannelName;
        }

        public int getServiceTypeCode() {
            return this.serviceTypeCode;
        }

        public String getServiceTypeName() {
            return this.serviceTypeName;
        }

        public int getStartFee() {
            return this.startFee;
        }

        public double getStartKm() {
            return this.startKm;
        }

        public int getStartMinute() {
            return this.startMinute;
        }

        /**
         * A discounted price kept beside estimatePrice; neither value is checked against the
         * other.
         */
        public void setDiscountEstimatePrice(int discountEstimatePrice) {
            this.discountEstimatePrice = discountEstimatePrice;
        }

        public void setEstimateId(String estimateId) {
            this.estimateId = estimateId;
        }

        public void setEstimatePrice(int estimatePrice) {
            this.estimatePrice = estimatePrice;
        }

        public void setExtInfo(String extInfo) {
            this.extInfo = extInfo;
        }

        public void setOrderChannel(String orderChannel) {
            this.orderChannel = orderChannel;
        }

        public void setOrderChannelName(String orderChannelName) {
            this.orderChannelName = orderChannelName;
        }

        public void setServiceTypeCode(int serviceTypeCode) {
            this.serviceTypeCode = serviceTypeCode;
        }

        public void setServiceTypeName(String serviceTypeName) {
            this.serviceTypeName = serviceTypeName;
        }

        public void setStartFee(int startFee) {
            this.startFee = startFee;
        }

        public void setStartKm(double startKm) {
            this.startKm = startKm;
        }

        public void setStartMinute(int startMinute) {
            this.startMinute = startMinute;
        }
    }

    public Step getCurrentSTEP() {
        return this.currentSTEP;
    }

    public String getDisplayScene() {
        return this.displayScene;
    }

    public String getMainTitle() {
        return this.mainTitle;
    }

    public long getNeedAddFee() {
        return this.needAddFee;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public int getSelectedZhongyue() {
        return this.selectedZhongyue;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public Step getTargetSTEP() {
        return this.targetSTEP;
    }

    public int getUpgradeModel() {
        return this.upgradeModel;
    }

    public String getUpgradePicUrl() {
        return this.upgradePicUrl;
    }

    public String getWaitTime() {
        return this.waitTime;
    }

    /**
     * Stores the reference without copying, so later changes to the Step are visible through this
     * object.
     */
    public void setCurrentSTEP(Step currentSTEP) {
        this.currentSTEP = currentSTEP;
    }

    public void setDisplayScene(String displayScene) {
        this.displayScene = displayScene;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setNeedAddFee(long needAddFee) {
        this.needAddFee = needAddFee;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSelectedZhongyue(int selectedZhongyue) {
        this.selectedZhongyue = selectedZhongyue;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTargetSTEP(Step targetSTEP) {
        this.targetSTEP = targetSTEP;
    }

    public void setUpgradeModel(int upgradeModel) {
        this.upgradeModel = upgradeModel;
    }

    public void setUpgradePicUrl(String upgradePicUrl) {
        this.upgradePicUrl = upgradePicUrl;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }
}
