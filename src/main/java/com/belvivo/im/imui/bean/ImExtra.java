/*
 * Carries the extra fields attached to a chat message: order and business identifiers, user type
 * and subtype, voice length, preview image size, a recommended boarding-point link, the system
 * message's link, button text and picture, quick-reply answers, and station guide text and images.
 * Implementing Serializable lets it travel through Java serialization, but answersList is
 * transient, so only the answers string survives and the list comes back null.
 * getStationGuideJumpUrl is the only derived value: it builds a relative walk-guide path from
 * ruleId, routeName and areaIndex through UrlUtil. ExtraAnswersBean is a serializable copy of one
 * QuickReply answer.
 */
package com.belvivo.im.imui.bean;

import android.text.TextUtils;

import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.util.UrlUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息扩展字段
 */

public class ImExtra implements Serializable {
    /**
     * 订单号
     */
    private String orderId;

    /**
     * Has no descriptive note; here it is read and set only through getScene and setScene, and
     * toString prints it.
     */
    private String scene;
    /**
     * 业务线
     */
    private String bizLine;
    /**
     * 业务名称
     */
    private String name;
    /**
     * 承接页url
     */
    private String url;
    /**
     * 订单状态
     */
    private int orderStatus;
    /**
     * 是否是替他人叫车
     */
    @Deprecated
    private boolean isCallForOther;
    /**
     * 用户的类型
     */
    private int userType;
    /**
     * 语音长度
     */
    private int voiceLength;
    /**
     * 快速预览的图片宽度
     */
    private int imageWidth;
    /**
     * 快速预览的图片高度
     */
    private int imageHeight;
    /**
     * 推荐上车点得跳转链接
     */
    private String recommendAboardRouteUrl;
    /**
     * 用户的子类型
     */
    private int userSubtype;
    /**
     * 系统图像的点击跳转连接
     */
    private String SysClickUrl;
    /**
     * 系统图像的点击按钮的文本
     */
    private String SysBtnText;
    /**
     * 系统消息的图像地址
     */
    private String SysPic;
    /**
     * 订单的相关信息
     */
    private String orderInfo;
    /**
     * 答案选项
     */
    private String answers;
    /**
     * Java serialization skips transient fields, so a deserialized ImExtra has null here even when
     * answers has text. Nothing in this class fills the list from answers; only setAnswersList
     * does.
     */
    private transient List<ExtraAnswersBean> answersList;
    /**
     * 服务地址信息
     */
    private String areaIndex;

    /**
     * 规则id
     */
    private String ruleId;

    /**
     * 路线名称
     */
    private String routeName;

    /**
     * 车站指引 展示文案
     */
    private String stationGuideTitle;
    /**
     * 车站指引 司机端文案
     */
    private String stationGuideDriver;
    /**
     * 车站指引 乘客端文案
     */
    private String stationGuidePassenger;
    /**
     * 车站指引 图片url
     */
    private String stationGuidePicUrl;
    /**
     * 车站指引 图片url列表
     */
    private String stationGuidePicImgs;

    public String getAnswers() {
        return answers;
    }

    /**
     * Returns null when the list was never set or after deserialization, even if answers still
     * holds text.
     */
    public List<ExtraAnswersBean> getAnswersList() {
        return answersList;
    }

    public String getAreaIndex() {
        return areaIndex;
    }

    public String getBizLine() {
        return bizLine;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * Alias of getRecommendAboardRouteUrl; both read the same field.
     */
    public String getLink() {
        return recommendAboardRouteUrl;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Returns the same value as getLink.
     */
    public String getRecommendAboardRouteUrl() {
        return recommendAboardRouteUrl;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getScene() {
        return scene;
    }

    public String getStationGuideDriver() {
        return stationGuideDriver;
    }

    /**
     * Builds the station guide link from ruleId, routeName and an optional areaIndex, or returns
     * null when either required value is missing. Example: ruleId "7", routeName "R" and areaIndex
     * null lead to UrlUtil.appendParams("passenger-special/walkGuide", {ruleId=7, routeName=R});
     * UrlUtil does the actual joining and any encoding.
     */
    public String getStationGuideJumpUrl() {
        // TextUtils.isEmpty rejects both null and zero-length text, so a missing value in either
        // field means no link.
        if (TextUtils.isEmpty(ruleId) || TextUtils.isEmpty(routeName)) {
            return null;
        } else {
            // A new HashMap is made on each call. It keeps no fixed key order, so the order in
            // which the parameters are iterated is not guaranteed.
            Map<String, String> params = new HashMap<>();
            params.put("ruleId", ruleId);
            params.put("routeName", routeName);
            // areaIndex is optional; when it is empty it is left out rather than sent with no
            // value.
            if (!TextUtils.isEmpty(areaIndex)) {
                params.put("areaIndex", areaIndex);
            }
            return UrlUtil.appendParams("passenger-special/walkGuide", params);
        }
    }

    public String getStationGuidePassenger() {
        return stationGuidePassenger;
    }

    public String getStationGuidePicImgs() {
        return stationGuidePicImgs;
    }

    public String getStationGuidePicUrl() {
        return stationGuidePicUrl;
    }

    public String getStationGuideTitle() {
        return stationGuideTitle;
    }

    public String getSysBtnText() {
        return SysBtnText;
    }

    public String getSysClickUrl() {
        return SysClickUrl;
    }

    public String getSysPic() {
        return SysPic;
    }

    public String getUrl() {
        return url;
    }

    public int getUserSubtype() {
        return userSubtype;
    }

    public int getUserType() {
        return userType;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    /**
     * Deprecated together with its field and setter, but the value still appears in toString.
     */
    @Deprecated
    public boolean isCallForOther() {
        return isCallForOther;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    /**
     * Stores the caller's list by reference; Java serialization does not write it.
     */
    public void setAnswersList(List<ExtraAnswersBean> answersList) {
        this.answersList = answersList;
    }

    public void setAreaIndex(String areaIndex) {
        this.areaIndex = areaIndex;
    }

    public void setBizLine(String bizLine) {
        this.bizLine = bizLine;
    }

    @Deprecated
    public void setCallForOther(boolean callForOther) {
        isCallForOther = callForOther;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * Writes the same field as setRecommendAboardRouteUrl, so whichever runs last decides what
     * both getLink and getRecommendAboardRouteUrl return.
     */
    public void setLink(String recommendAboardRouteUrl) {
        this.recommendAboardRouteUrl = recommendAboardRouteUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setRecommendAboardRouteUrl(String recommendAboardRouteUrl) {
        this.recommendAboardRouteUrl = recommendAboardRouteUrl;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setStationGuideDriver(String stationGuideDriver) {
        this.stationGuideDriver = stationGuideDriver;
    }

    public void setStationGuidePassenger(String stationGuidePassenger) {
        this.stationGuidePassenger = stationGuidePassenger;
    }

    public void setStationGuidePicImgs(String stationGuidePicImgs) {
        this.stationGuidePicImgs = stationGuidePicImgs;
    }

    public void setStationGuidePicUrl(String stationGuidePicUrl) {
        this.stationGuidePicUrl = stationGuidePicUrl;
    }

    public void setStationGuideTitle(String stationGuideTitle) {
        this.stationGuideTitle = stationGuideTitle;
    }

    /**
     * The three Sys fields begin with a capital S, so the capitalized name is the field and the
     * lower-case one is the parameter; no this prefix is needed.
     */
    public void setSysBtnText(String sysBtnText) {
        SysBtnText = sysBtnText;
    }

    public void setSysClickUrl(String sysClickUrl) {
        SysClickUrl = sysClickUrl;
    }

    public void setSysPic(String sysPic) {
        SysPic = sysPic;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserSubtype(int userSubtype) {
        this.userSubtype = userSubtype;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    /**
     * Prints the fields from orderId through answersList; areaIndex, ruleId, routeName and the
     * five station guide fields are not included. answersList prints through the list's own
     * toString, which calls each ExtraAnswersBean's toString.
     */
    @Override
    public String toString() {
        return "ImExtra{" +
                "orderId='" + orderId + '\'' +
                ", scene='" + scene + '\'' +
                ", bizLine='" + bizLine + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", orderStatus=" + orderStatus +
                ", isCallForOther=" + isCallForOther +
                ", userType=" + userType +
                ", voiceLength=" + voiceLength +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", recommendAboardRouteUrl='" + recommendAboardRouteUrl + '\'' +
                ", userSubtype=" + userSubtype +
                ", SysClickUrl='" + SysClickUrl + '\'' +
                ", SysBtnText='" + SysBtnText + '\'' +
                ", SysPic='" + SysPic + '\'' +
                ", orderInfo='" + orderInfo + '\'' +
                ", answers='" + answers + '\'' +
                ", answersList=" + answersList +
                '}';
    }

    /**
     * A static nested, Serializable holder for one answer option: label, code, content, two
     * language keys and an order number. answersList holds these, so this is the typed form of an
     * answer inside ImExtra.
     */
    public static class ExtraAnswersBean implements Serializable {

        private String optionLabel;
        private String contentLanguageKey;
        private String optionCode;
        private String optionLanguageKey;
        /**
         * A primitive int, so a missing value reads as 0.
         */
        private int optionOrder;
        private String content;

        /**
         * Declared explicitly because declaring the copying constructor below removes Java's
         * implicit no-argument one. It leaves the strings null and optionOrder at 0.
         */
        public ExtraAnswersBean() {
        }

        public String getContent() {
            return content;
        }

        public String getContentLanguageKey() {
            return contentLanguageKey;
        }

        public String getOptionCode() {
            return optionCode;
        }

        public String getOptionLabel() {
            return optionLabel;
        }

        public String getOptionLanguageKey() {
            return optionLanguageKey;
        }

        public int getOptionOrder() {
            return optionOrder;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentLanguageKey(String contentLanguageKey) {
            this.contentLanguageKey = contentLanguageKey;
        }

        public void setOptionCode(String optionCode) {
            this.optionCode = optionCode;
        }

        public void setOptionLabel(String optionLabel) {
            this.optionLabel = optionLabel;
        }

        public void setOptionLanguageKey(String optionLanguageKey) {
            this.optionLanguageKey = optionLanguageKey;
        }

        public void setOptionOrder(int optionOrder) {
            this.optionOrder = optionOrder;
        }

        /**
         * Labels its output AnswersBean rather than ExtraAnswersBean; it appears inside
         * ImExtra.toString through answersList.
         */
        @Override
        public String toString() {
            return "AnswersBean{" +
                    "optionLabel='" + optionLabel + '\'' +
                    ", contentLanguageKey='" + contentLanguageKey + '\'' +
                    ", optionCode='" + optionCode + '\'' +
                    ", optionLanguageKey='" + optionLanguageKey + '\'' +
                    ", optionOrder=" + optionOrder +
                    ", content='" + content + '\'' +
                    '}';
        }

        /**
         * Copies all six values from a QuickReply.AnswersBean, one getter each, and shares the
         * string references with the source. A null answersBean throws NullPointerException on the
         * first getter call.
         */
        public ExtraAnswersBean(QuickReply.AnswersBean answersBean) {
            this.optionLabel = answersBean.getOptionLabel();
            this.contentLanguageKey = answersBean.getContentLanguageKey();
            this.optionCode = answersBean.getOptionCode();
            this.optionLanguageKey = answersBean.getOptionLanguageKey();
            this.optionOrder = answersBean.getOptionOrder();
            this.content = answersBean.getContent();
        }
    }
}
