/*
 * Holds the settings for a call prompt: whether to call automatically and after how many seconds,
 * the order channel, the service type, and a main and a sub title. Each title is a TipTitle that
 * pairs its text with a highlighted part. TipTitle is a non-static inner class, so each instance
 * is bound to an enclosing LeadGuideCallTips. Serializing a TipTitle therefore also writes that
 * outer object, which works because the outer class is Serializable too.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

public class LeadGuideCallTips implements Serializable {

    /**
     * 是否自动呼叫
     */
    private int autoCall;
    /**
     * 自动呼叫时间
     */
    private int autoSeconds;
    /**
     * 下单渠道
     */
    private String leadCallOrderChannel;
    /**
     * 品类
     */
    private int leadCallServiceType;
    /**
     * 主文案
     */
    private TipTitle mainTitle;
    /**
     * 副文案
     */
    private TipTitle subTitle;

    public int getAutoCall() {
        return autoCall;
    }

    public int getAutoSeconds() {
        return autoSeconds;
    }

    public String getLeadCallOrderChannel() {
        return leadCallOrderChannel;
    }

    public int getLeadCallServiceType() {
        return leadCallServiceType;
    }

    public TipTitle getMainTitle() {
        return mainTitle;
    }

    public TipTitle getSubTitle() {
        return subTitle;
    }

    public void setAutoCall(int autoCall) {
        this.autoCall = autoCall;
    }

    public void setAutoSeconds(int autoSeconds) {
        this.autoSeconds = autoSeconds;
    }

    public void setLeadCallOrderChannel(String leadCallOrderChannel) {
        this.leadCallOrderChannel = leadCallOrderChannel;
    }

    public void setLeadCallServiceType(int leadCallServiceType) {
        this.leadCallServiceType = leadCallServiceType;
    }

    public void setMainTitle(TipTitle mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSubTitle(TipTitle subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Not static, so creating one needs an outer instance, written as outer.new TipTitle().
     */
    public class TipTitle implements Serializable {

        /**
         * 文案
         */
        private String content;
        /**
         * 高亮文字
         */
        private String highLight;

        public String getContent() {
            return content;
        }

        public String getHighLight() {
            return highLight;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHighLight(String highLight) {
            this.highLight = highLight;
        }
    }
}
