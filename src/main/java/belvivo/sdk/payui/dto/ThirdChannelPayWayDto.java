/*
 * Pay-way record carrying a typed payment channel. The channel holds a discount flag with its
 * descriptions and tags, a channel type, an agree-pay prompt flag and a list of EcnySubChannel
 * entries. PayChannelAdapterDto extends this class and adds availability, balance and intimate
 * count.
 */
package belvivo.sdk.payui.dto;

import cn.belvivo.pay.ecny.EcnySubChannel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class ThirdChannelPayWayDto extends PayWayBaseDto {

    //第三方支付渠道
    protected PayChannelBean payChannel;

    /**
     * Returns null until it is set; nothing here creates a default bean.
     */
    public PayChannelBean getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(PayChannelBean payChannel) {
        this.payChannel = payChannel;
    }

    @Override
    public String toString() {
        return "ThirdChannelPayWayDto{" +
                "payChannel=" + payChannel +
                ", name='" + name + '\'' +
                ", payWay=" + payWay +
                ", sortIndex=" + sortIndex +
                ", selected=" + selected +
                '}';
    }

    /**
     * Channel details nested under a pay way; hasDiscount is an int flag, while showAgreePay is a
     * boolean.
     */
    public static class PayChannelBean {

        //是否优惠
        private int hasDiscount;
        //支付渠道名称
        @JSONField(name = "name")
        private String nameX;
        //通道类型
        private int channelType;
        //优惠描述
        private List<String> discountDesc;
        //优惠标签
        private List<String> discountTag;
        //是否显示同意支付提示
        private boolean showAgreePay;
        //子渠道列表
        private ArrayList<EcnySubChannel> subChannelList;

        /**
         * Returned as stored; no channel type values are checked in this class.
         */
        public int getChannelType() {
            return channelType;
        }

        public List<String> getDiscountDesc() {
            return discountDesc;
        }

        public List<String> getDiscountTag() {
            return discountTag;
        }

        public int getHasDiscount() {
            return hasDiscount;
        }

        public String getNameX() {
            return nameX;
        }

        /**
         * Returns the stored ArrayList itself, so a caller that changes it changes this bean.
         */
        public ArrayList<EcnySubChannel> getSubChannelList() {
            return subChannelList;
        }

        public boolean isShowAgreePay() {
            return showAgreePay;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public void setDiscountDesc(List<String> discountDesc) {
            this.discountDesc = discountDesc;
        }

        public void setDiscountTag(List<String> discountTag) {
            this.discountTag = discountTag;
        }

        public void setHasDiscount(int hasDiscount) {
            this.hasDiscount = hasDiscount;
        }

        public void setNameX(String nameX) {
            this.nameX = nameX;
        }

        public void setShowAgreePay(boolean showAgreePay) {
            this.showAgreePay = showAgreePay;
        }

        public void setSubChannelList(ArrayList<EcnySubChannel> subChannelList) {
            this.subChannelList = subChannelList;
        }

        @Override
        public String toString() {
            // Unlike the outer toString, prints every field of the bean.
            return "PayChannelBean{" +
                    "hasDiscount=" + hasDiscount +
                    ", nameX='" + nameX + '\'' +
                    ", channelType=" + channelType +
                    ", discountDesc=" + discountDesc +
                    ", discountTag=" + discountTag +
                    ", showAgreePay=" + showAgreePay +
                    ", subChannelList=" + subChannelList +
                    '}';
        }


    }
}
