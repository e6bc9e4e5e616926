/*
 * Holds one chat item shown in the message panel, combining wire fields that Gson maps by the
 * names in @SerializedName with UI state such as loading, playing and expansion flags. Fields
 * marked @Expose form the serialized part. The span, extras, order, smart-service and evaluation
 * fields carry no such mark, so a Gson instance built to require @Expose skips them. Smart-service
 * fields are meant to be filled only for smart-service messages, and setStationGuide copies the
 * navigation data out of an ImExtra in one step. Most state sits in public fields, while the
 * expansion and order state go through accessors.
 */
package com.belvivo.im.imui.bean;

import android.text.SpannableStringBuilder;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.websocket.bean.SocketMessage;
import com.belvivo.im.websocket.bean.response.SmartServiceP2pResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息，面板上渲染的每条数据
 */
public class Message {

    /**
     * 该属性为消息类型，主要为控制渲染界面的使用（渲染控制类分类别的判断）
     */
    @Expose
    @SerializedName("messageType")
    public String messageType = "";
    /**
     * 用于控制聊天项目是在聊天主体的对方还是自己，与sendType不一样，该属性只用于分割是哪一方，sentType则作为对发送失败等消息进行区分
     */
    @Expose
    @SerializedName("isLeft") public boolean isLeft;
    /**
     * 标识消息是否处于发送中
     */
    @Expose
    @SerializedName("isLoading") public boolean isLoading;
    /**
     * 返回true[命中]，表示当前消息可能存在敏感词，提示需要手动确认后再发送
     */
    @Expose
    @SerializedName("hasSensitive") public boolean hasSensitive;
    /**
     * Starts false; only an explicit assignment or a parsed value of true changes it.
     */
    @Expose
    @SerializedName("isPreview") public boolean isPreview = false;
    /**
     * 服务端返回传递，为服务端提供
     */
    @Expose
    @SerializedName("sendtype") public int sendtype;
    /**
     * 唯一标识，消息id用于socket服务端返回的消息id去对比对面发来的消息
     */
    @Expose
    @SerializedName("msgId") public String msgId;
    /**
     * 消息text类型：书于输入内容
     */
    @Expose
    @SerializedName("content") public String content;
    @Expose
    @SerializedName("url") public String url;
    /**
     * 消息发送时间，用于显示
     */
    @Expose
    @SerializedName("time") public long time;
    /**
     * 本地语音文件的存储地址
     */
    @Expose
    @SerializedName("voicePath") public String voicePath;
    /**
     * 录制的语音文件名称
     */
    @Expose
    @SerializedName("voiceName") public String voiceName;

    /**
     * 图片消息未发送之前，本地图的存储地址
     */
    @Expose
    @SerializedName("imagePath") public String imagePath;
    /**
     * 图片消息发送之后的显示图片地址
     */
    @Expose
    @SerializedName("imageUrl") public String imageUrl;
    @Expose
    @SerializedName("isImageReady") public boolean isImageReady;
    @Expose
    @SerializedName("isImageUploaded") public boolean isImageUploaded;
    @Expose
    @SerializedName("isImageDownloadException") public boolean isImageDownloadException;
    @Expose
    @SerializedName("imageWidth") public int imageWidth;
    @Expose
    @SerializedName("imageHeight") public int imageHeight;
    @Expose
    @SerializedName("voiceInterval") public int voiceInterval;
    @Expose
    @SerializedName("isPlaying") public boolean isPlaying = false;
    @Expose
    @SerializedName("isDown") public boolean isDown;
    @Expose
    @SerializedName("link") public String link;

    public SpannableStringBuilder hyperLinkSpan;

    public ImExtra imExtra;

    public ImStartServiceConfig.MixModeBusyStatusSelectConfig mixModeBusyStatusSelectConfig;

    /**
     * Private UI state, read and changed only through isBizExpanded and setBizExpanded, and it
     * starts collapsed (false).
     */
    private boolean bizExpanded = false;

    // ----------------------------------------- 以下为智能服务消息专用，非智能服务消息无需赋值

    public boolean isSmartService = false;

    /**
     * May be null, so check it before reading any quick-reply data.
     */
    @Nullable
    public QuickReply quickReply;

    /**
     * Order attached to the message, reached only through getIMOrder and setIMOrder; it stays null
     * until set.
     */
    private IMOrder mOrder;

    private boolean hasMoreOrder;

    private boolean selectOrder;


    public IMOrder getIMOrder() {
        return mOrder;
    }


    public boolean isBizExpanded() {
        return bizExpanded;
    }

    public boolean isHasMoreOrder() {
        return hasMoreOrder;
    }

    public boolean isSelectOrder() {
        return selectOrder;
    }

    public void setBizExpanded(boolean bizExpanded) {
        this.bizExpanded = bizExpanded;
    }

    public void setHasMoreOrder(boolean hasMoreOrder) {
        this.hasMoreOrder = hasMoreOrder;
    }

    public void setIMOrder(IMOrder order) {
        this.mOrder = order;
    }

    public void setSelectOrder(boolean selectOrder) {
        this.selectOrder = selectOrder;
    }

    /**
     * These smart-service strings are null unless a caller assigns them.
     */
    public String toBot;
    public String smartContentId;
    // 获取P2p的结构
    public SmartServiceP2pResponse.SmartP2pContent smartP2pContent;
    // 获取 服务热点 - 服务热点对应的业务问题 信息
    public ArrayList<SmartServiceSelectBusinessTypeResponse> BusinessTypeSelectList;
    // 服务热点 - 系统排队提示
    public SystemQueueItemSelectTextState queueTextState = null;
    /**
     * Null by default, unlike messageType, which starts as an empty string, so callers must test
     * for null here rather than for emptiness.
     */
    public String smartServiceRequestType = null;
    // 机器人消息 - 导航意图
    public String stationGuideJumpUrl;
    public String stationGuideTitle;
    public String stationGuidePassenger;
    public String stationGuideDriver;
    public String stationGuidePicUrl;
    // 敏感词拦截提示
    public transient String sensitiveMsg;
    public boolean isI18N = false;

    /**
     * Null by default and not included in toString.
     */
    public SocketMessage socketMessage = null;

    // 服务VIP权益描述
    @Nullable
    public String serviceVipRightDesc = null;
    /**
     * Null unless this message carries a smart-service evaluation; the data object also tracks
     * which option was chosen.
     */
    @Nullable
    public SmartEvaluateMessageData smartEvaluateMessageData = null;
    @Nullable
    public HumanEvaluateMessageData humanEvaluateMessageData = null;

    /**
     * Copies the five navigation strings from imExtra, then parses its picture list as a JSON
     * string array with fastjson. A null imExtra leaves every field unchanged. If parsing throws,
     * the exception is only printed: the five strings are already assigned, and
     * stationGuidePicImgs keeps whatever it held before.
     */
    public void setStationGuide(ImExtra imExtra) {
        if (null == imExtra) {
            return;
        }
        this.stationGuideTitle = imExtra.getStationGuideTitle();
        this.stationGuidePassenger = imExtra.getStationGuidePassenger();
        this.stationGuideDriver = imExtra.getStationGuideDriver();
        this.stationGuidePicUrl = imExtra.getStationGuidePicUrl();
        this.stationGuideJumpUrl = imExtra.getStationGuideJumpUrl();
        String stationGuidePicImgs = imExtra.getStationGuidePicImgs();
        try {
            this.stationGuidePicImgs = JSON.parseArray(stationGuidePicImgs, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 机器人场景图片列表
    public List<String> stationGuidePicImgs;

    /**
     * Lists the core display and smart-service fields only. The span, extras, quick reply, order,
     * station-guide, evaluation, socket and sensitive-message fields are left out, so log output
     * will not show them.
     */
    @Override
    public String toString() {
        return "Message{" +
               "messageType='" + messageType + '\'' +
               ", isLeft=" + isLeft +
               ", isLoading=" + isLoading +
               ", hasSensitive=" + hasSensitive +
               ", isPreview=" + isPreview +
               ", sendtype=" + sendtype +
               ", msgId='" + msgId + '\'' +
               ", content='" + content + '\'' +
               ", url='" + url + '\'' +
               ", time=" + time +
               ", voicePath='" + voicePath + '\'' +
               ", voiceName='" + voiceName + '\'' +
               ", imagePath='" + imagePath + '\'' +
               ", imageUrl='" + imageUrl + '\'' +
               ", isImageReady=" + isImageReady +
               ", isImageUploaded=" + isImageUploaded +
               ", isImageDownloadException=" + isImageDownloadException +
               ", imageWidth=" + imageWidth +
               ", imageHeight=" + imageHeight +
               ", voiceInterval=" + voiceInterval +
               ", isPlaying=" + isPlaying +
               ", isDown=" + isDown +
               ", link='" + link + '\'' +
               ", smartP2pContent=" + smartP2pContent +
               ", BusinessTypeSelectList=" + BusinessTypeSelectList +
               ", isSmartService=" + isSmartService +
               ", smartContentId='" + smartContentId + '\'' +
               ", queueTextState=" + queueTextState +
               ", smartServiceRequestType='" + smartServiceRequestType + '\'' +
               '}';
    }
}
