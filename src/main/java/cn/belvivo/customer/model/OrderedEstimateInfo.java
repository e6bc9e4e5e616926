/*
 * Serializable holder for a fare estimate: business type, order type and service mode codes,
 * channel code, name and type, a sequence number and a list of OrderedServiceTypeAndEstimates. It
 * only stores values through getters and setters, with no checks. It declares no serialVersionUID,
 * so the JVM derives one from the class shape. Adding, removing or retyping a field therefore
 * makes earlier serialized forms fail to deserialize.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 预估费用信息类
 */
public class OrderedEstimateInfo implements Serializable {

    //业务类型
    private int bizType;
    
    /**
     * Kept as a String with no format or presence check; it is null until set.
     */
    private String estimateId;
    //渠道码
    private String orderChannel;
    //渠道名字
    private String orderChannelName;
    //渠道类型
    private String orderChannelType;
    //订单类型
    private int orderType;
    //服务类型及预估
    private List<OrderedServiceTypeAndEstimates> orderedServiceTypeAndEstimates;
    //序列号
    private int sequence;
    //服务模式
    private int serviceMode;
    public int getBizType() {
        return bizType;
    }

    public String getEstimateId() {
        return estimateId;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public String getOrderChannelName() {
        return orderChannelName;
    }

    public String getOrderChannelType() {
        return orderChannelType;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Returns the stored list itself, or null if unset. Java serialization of this object succeeds
     * only if the list and every element in it are serializable.
     */
    public List<OrderedServiceTypeAndEstimates> getOrderedServiceTypeAndEstimates() {
        return orderedServiceTypeAndEstimates;
    }

    public int getSequence() {
        return sequence;
    }

    public int getServiceMode() {
        return serviceMode;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setOrderChannelName(String orderChannelName) {
        this.orderChannelName = orderChannelName;
    }

    public void setOrderChannelType(String orderChannelType) {
        this.orderChannelType = orderChannelType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderedServiceTypeAndEstimates(List<OrderedServiceTypeAndEstimates> orderedServiceTypeAndEstimates) {
        this.orderedServiceTypeAndEstimates = orderedServiceTypeAndEstimates;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setServiceMode(int serviceMode) {
        this.serviceMode = serviceMode;
    }

}
