/*
 * Immutable carrier of one payment request. The nested Builder collects the host activity, channel
 * number, url and business params, channel trade number and the digital RMB extra. build() copies
 * them into a new instance that has getters only. Fields never set stay null, and payChannel stays
 * 0.
 */
package cn.belvivo.pay;

import android.app.Activity;

import cn.belvivo.pay.ecny.model.EcnyExtra;

/**
 * Everything one payment needs, built with {@link Builder} and handed to PayBankUtils.pay.
 */
public class UXPayParam {

    private Activity activity;
    private int payChannel;
    private PayRequestUrlParams urlParams;
    private PayRequestBusinessParams businessParams;
    private String channelTradeNo;
    private EcnyExtra ecnyExtra;

    /**
     * Copies the builder's references at build time. Reassigning a builder field later does not
     * change this instance, but the objects it refers to are shared.
     */
    private UXPayParam(Builder builder) {
        this.activity = builder.activity;
        this.payChannel = builder.payChannel;
        this.urlParams = builder.urlParams;
        this.businessParams = builder.businessParams;
        this.channelTradeNo = builder.channelTradeNo;
        this.ecnyExtra = builder.ecnyExtra;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public PayRequestUrlParams getUrlParams() {
        return urlParams;
    }

    public PayRequestBusinessParams getBusinessParams() {
        return businessParams;
    }

    public String getChannelTradeNo() {
        return channelTradeNo;
    }

    /**
     * Only set for the digital RMB channel (96); null for every other channel.
     */
    public EcnyExtra getEcnyExtra() {
        return ecnyExtra;
    }

    /**
     * Each setter returns the same builder so calls can chain. No setter validates its value, so a
     * missing activity or missing params only shows up where the payment is run.
     */
    public static class Builder {
        private Activity activity;
        private int payChannel;
        private PayRequestUrlParams urlParams;
        private PayRequestBusinessParams businessParams;
        private String channelTradeNo;
        private EcnyExtra ecnyExtra;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setPayChannel(int payChannel) {
            this.payChannel = payChannel;
            return this;
        }

        public Builder setUrlParams(PayRequestUrlParams urlParams) {
            this.urlParams = urlParams;
            return this;
        }

        public Builder setBusinessParams(PayRequestBusinessParams businessParams) {
            this.businessParams = businessParams;
            return this;
        }

        public Builder setChannelTradeNo(String channelTradeNo) {
            this.channelTradeNo = channelTradeNo;
            return this;
        }

        public Builder setEcnyExtra(EcnyExtra ecnyExtra) {
            this.ecnyExtra = ecnyExtra;
            return this;
        }

        /**
         * Each call creates a new instance, so one builder can produce several params with the
         * same or changed values.
         */
        public UXPayParam build() {
            return new UXPayParam(this);
        }
    }
}
