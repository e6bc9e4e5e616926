/*
 * Holds one channel's estimate result: channel and order descriptors, the zhongYue label and
 * flags, identifiers, a sequence value and the list of per-service-type estimates. Each
 * ServiceTypeAndEstimate keeps two separate selection states. The int selected is serialized like
 * the other fields. The boolean isSelected is excluded from fastjson serialization, so it is never
 * written out.
 */
package cn.belvivo.customer.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DemandEstimateList {

    public static final int IS_SELECTED = 1;

    private String orderChannel;
    private String orderChannelName;
    private String orderChannelType;
    private int bizType;
    private int serviceMode;
    private int orderType;
    private String zhongYueLabelText;
    /**
     * isShowZhongyue and hasSelectedZhongyue are int flags, not booleans, and are stored exactly
     * as given.
     */
    private int isShowZhongyue;
    private int hasSelectedZhongyue;
    private String estimateId;
    private String demandNo;
    private int sequence;
    private List<ServiceTypeAndEstimate> orderedServiceTypeAndEstimates;


    public String getDemandNo() {
        return demandNo;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public String getZhongYueLabelText() {
        return zhongYueLabelText;
    }

    public void setZhongYueLabelText(String zhongYueLabelText) {
        this.zhongYueLabelText = zhongYueLabelText;
    }

    public int getIsShowZhongyue() {
        return isShowZhongyue;
    }

    public void setIsShowZhongyue(int isShowZhongyue) {
        this.isShowZhongyue = isShowZhongyue;
    }

    public int getHasSelectedZhongyue() {
        return hasSelectedZhongyue;
    }

    public void setHasSelectedZhongyue(int hasSelectedZhongyue) {
        this.hasSelectedZhongyue = hasSelectedZhongyue;
    }


    public String getOrderChannel() {
        return orderChannel;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public String getOrderChannelName() {
        return orderChannelName;
    }

    public void setOrderChannelName(String orderChannelName) {
        this.orderChannelName = orderChannelName;
    }

    public String getOrderChannelType() {
        return orderChannelType;
    }

    public void setOrderChannelType(String orderChannelType) {
        this.orderChannelType = orderChannelType;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getServiceMode() {
        return serviceMode;
    }

    public void setServiceMode(int serviceMode) {
        this.serviceMode = serviceMode;
    }


    public String getEstimateId() {
        return estimateId;
    }

    public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public List<ServiceTypeAndEstimate> getOrderedServiceTypeAndEstimates() {
        return orderedServiceTypeAndEstimates;
    }

    public void setOrderedServiceTypeAndEstimates(List<ServiceTypeAndEstimate> orderedServiceTypeAndEstimates) {
        this.orderedServiceTypeAndEstimates = orderedServiceTypeAndEstimates;
    }


    /**
     * Non-static inner class, so creating one in code needs an enclosing DemandEstimateList
     * instance, as in outer.new ServiceTypeAndEstimate().
     */
    public class ServiceTypeAndEstimate {

        private int serviceType;
        private String serviceTypeName;
        private int estimatePrice;
        private int discountEstimatePrice;
        /**
         * Stored as given, not derived from estimatePrice and discountEstimatePrice, so it can
         * disagree with them if only one of the values is updated.
         */
        private int discountDiff;
        private int selected;
        private String carModelName;
        /**
         * fastjson leaves this field out when serializing, so it never appears in JSON produced
         * from this object.
         */
        @JSONField(serialize = false)
        private boolean isSelected;


        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public String getServiceTypeName() {
            return serviceTypeName;
        }

        public void setServiceTypeName(String serviceTypeName) {
            this.serviceTypeName = serviceTypeName;
        }

        public int getEstimatePrice() {
            return estimatePrice;
        }

        public void setEstimatePrice(int estimatePrice) {
            this.estimatePrice = estimatePrice;
        }

        public int getDiscountEstimatePrice() {
            return discountEstimatePrice;
        }

        public void setDiscountEstimatePrice(int discountEstimatePrice) {
            this.discountEstimatePrice = discountEstimatePrice;
        }

        public int getDiscountDiff() {
            return discountDiff;
        }

        public void setDiscountDiff(int discountDiff) {
            this.discountDiff = discountDiff;
        }

        public int getSelected() {
            return selected;
        }

        /**
         * Sets the int field. setSelected(boolean) below sets isSelected instead, so the argument
         * type decides which state changes. For example, setSelected(1) leaves isSelected
         * untouched.
         */
        public void setSelected(int selected) {
            this.selected = selected;
        }

        public String getCarModelName() {
            return carModelName;
        }

        public void setCarModelName(String carModelName) {
            this.carModelName = carModelName;
        }


        /**
         * Reads only the boolean state; getSelected() reads the int.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
