/*
 * Serializable holder for one order channel: its business type code, company name and type,
 * channel code, and the EstimatePriceInfo entries listed under it. It offers plain get/set pairs
 * and nothing else.
 */
package cn.belvivo.customer.model.confirm;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure, and adding or
 * removing members changes it.
 */
public class ChannelInfo implements Serializable {
    //渠道业务类型
    private int bizType;
    //渠道商名称
    private String channelCompanyName;
    //渠道商类型
    private String channelCompanyType;
    //渠道编码
    private String orderChannelCode;
    //车型
    private List<EstimatePriceInfo> serviceTypeList;

    public int getBizType() {
        return bizType;
    }

    public String getChannelCompanyName() {
        return channelCompanyName;
    }

    public String getChannelCompanyType() {
        return channelCompanyType;
    }

    public String getOrderChannelCode() {
        return orderChannelCode;
    }

    /**
     * Returns the list as stored, not a copy. It is null until setServiceTypeList runs.
     */
    public List<EstimatePriceInfo> getServiceTypeList() {
        return serviceTypeList;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setChannelCompanyName(String channelCompanyName) {
        this.channelCompanyName = channelCompanyName;
    }

    public void setChannelCompanyType(String channelCompanyType) {
        this.channelCompanyType = channelCompanyType;
    }

    public void setOrderChannelCode(String orderChannelCode) {
        this.orderChannelCode = orderChannelCode;
    }

    public void setServiceTypeList(List<EstimatePriceInfo> serviceTypeList) {
        this.serviceTypeList = serviceTypeList;
    }
}
