package com.belvivo.im.websocket.builder;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.recycler.ListUtil;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.event.MultiReplyClickEvent;
import com.belvivo.im.helper.ServerTime;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.ContentCategoryEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.util.ImChatHelper;
import com.belvivo.im.imui.util.ImStartConfigUtil;
import com.belvivo.im.listener.LocationProvider;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.bean.request.AnswerQuickReplyRequest;
import com.belvivo.im.websocket.bean.request.ClearRedCountRequest;
import com.belvivo.im.websocket.bean.request.CloseTalkRequest;
import com.belvivo.im.websocket.bean.request.MessageListRequest;
import com.belvivo.im.websocket.bean.request.MessageReadRequest;
import com.belvivo.im.websocket.bean.request.MessageRedCountRequest;
import com.belvivo.im.websocket.bean.request.OffLineRequest;
import com.belvivo.im.websocket.bean.request.OnLineRequest;
import com.belvivo.im.websocket.bean.request.P2pRequest;
import com.belvivo.im.websocket.bean.request.PullMessageListRequest;
import com.belvivo.im.websocket.bean.request.ServiceEvulateRequest;
import com.belvivo.im.websocket.bean.request.SmartServiceBizSelectRequest;
import com.belvivo.im.websocket.bean.request.TalkRequest;
import com.belvivo.im.websocket.bean.request.UnReadMessageRequest;

import java.util.ArrayList;
import java.util.List;

/** 构造socket协议 */
public class RequestBuilder {

    /**
     * 获取未读消息数
     *
     * @param uid 主体ID
     * @param orderId 订单ID
     */
    public static MessageRedCountRequest buildMessageRedCount(
            String uid, int appType, @Nullable String orderId) {
        MessageRedCountRequest request = new MessageRedCountRequest();
        request.onCmdRedCount_27();
        MessageRedCountRequest.Content content = new MessageRedCountRequest.Content();
        content.setToUid(uid);
        content.setToUtype(appType);
        // orderId is set only when non-empty, so a null or "" order leaves the field unset and the
        // count covers the uid as a whole.
        if (!TextUtils.isEmpty(orderId)) {
            content.setOrderId(orderId);
        }
        request.setContent(content);
        request.setTimestamp(ServerTime.currentServerTime());
        request.setExtra("");
        request.setDataType((byte) 0);
        // 生成msgId
        String msgId = MsgIdGenerator.nextMsgId();
        request.setMsgId(msgId);
        return request;
    }

    /**
     * 清除未读消息数
     *
     * @param uid 主体ID
     * @param orderId 订单id
     */
    public static ClearRedCountRequest buildClearRedCount(
            String uid, int appType, String orderId) {
        ClearRedCountRequest request = new ClearRedCountRequest();
        request.onCmdClearRedCount_28();
        ClearRedCountRequest.Content content = new ClearRedCountRequest.Content();
        content.setToUid(uid);
        content.setToUtype(appType);
        // Same rule as the red-count request: an empty orderId leaves the order field unset.
        if (!TextUtils.isEmpty(orderId)) {
            content.setOrderid(orderId);
        }
        request.setContent(content);
        request.setTimestamp(ServerTime.currentServerTime());
        request.setExtra("");
        request.setDataType((byte) 0);
        // 生成msgId
        String msgId = MsgIdGenerator.nextMsgId();
        request.setMsgId(msgId);
        return request;
    }

    /**
     * 上线
     */
    public static OnLineRequest buildOnLine() {
        // 生成msgId
        String msgId = MsgIdGenerator.nextMsgId();
        OnLineRequest request = new OnLineRequest();
        OnLineRequest.Content content = new OnLineRequest.Content();
        content.setToken(BasicInfoManager.getInstance().getAccessToken());
        content.setUid(BasicInfoManager.getInstance().getChannel());
        content.setUtype((byte) ImSessionConfig.getSourceType());
        content.setPushId(ImSessionConfig.getToken());
        content.setAppType(ImSessionConfig.getAppType());
        // The avatar URL from BasicInfoManager is what is placed in the nickname field.
        content.setNickName(BasicInfoManager.getInstance().getAvatarUrl());
        content.setLang(ImSessionConfig.getLanguage());
        content.setV(VersionUtils.getVersionName(CommonUtil.getContext()));
        content.setSdkOS("Android");
        content.setSdkVersion("6.2.3");
        content.setSdkVersionCode(6);
        request.setContent(content);
        request.setSource("APP");
        request.setTimestamp(ServerTime.currentServerTime());
        request.onCmdOnline_2();
        request.setDataType((byte) 0);
        request.setMsgId(msgId);
        // Marks the online request with cosp true and sends msgDegrade true in the extra JSON.
        request.setCosp(true);
        JSONObject extra = new JSONObject();
        extra.put("msgDegrade", true);
        request.setExtra(extra.toJSONString());
        return request;
    }

    /**
     * 下线
     */
    public static OffLineRequest buildOffLine() {
        String msgId = MsgIdGenerator.nextMsgId();
        OffLineRequest request = new OffLineRequest();
        request.onCmdOffline_1();
        request.setContent(new OffLineRequest.Content());
        request.setTimestamp(ServerTime.currentServerTime());
        request.setDataType((byte) 0);
        request.setMsgId(msgId);
        return request;
    }

    /**
     * 获取消息列表
     */
    public static MessageListRequest buildMessageList(String sessionId, String timestamp, int pageSize) {
        // 生成msgId
        String msgId = MsgIdGenerator.nextMsgId();
        MessageListRequest request = new MessageListRequest();
        request.onCmdMessageList_10();
        MessageListRequest.Content content = new MessageListRequest.Content();
        content.setSessionId(sessionId);
        content.setTimestamp(timestamp);
        content.setPageSize(pageSize);
        request.setContent(content);
        request.setTimestamp(ServerTime.currentServerTime());
        request.setDataType((byte) 0);
        request.setMsgId(msgId);
        return request;
    }

    /**
     * 消息已读
     */
    public static MessageReadRequest buildMessageRead(String sessionId, ArrayList<String> msgids) {
        // 生成msgId
        String msgId = MsgIdGenerator.nextMsgId();
        MessageReadRequest request = new MessageReadRequest();
        request.onCmdIsRead_7();
        MessageReadRequest.Content content = new MessageReadRequest.Content();
        content.setSessionId(sessionId);
        content.setMsgids(msgids);
        request.setContent(content);
        request.setTimestamp(ServerTime.currentServerTime());
        request.setDataType((byte) 0);
        request.setMsgId(msgId);
        return request;
    }

    /**
     * 结束会话
     */
    public static CloseTalkRequest buildCloseTalk(String sessionId) {
        // 生成msgId
        String msgId = MsgIdGenerator.nextMsgId();
        CloseTalkRequest request = new CloseTalkRequest();
        request.onCmdEndTalk_9();
        CloseTalkRequest.Content content = new CloseTalkRequest.Content();
        content.setSessionId(sessionId);
        content.setUid(BasicInfoManager.getInstance().getChannel());
        content.setUtype(ImSessionConfig.getSourceType());
        request.setContent(content);
        request.setTimestamp(ServerTime.currentServerTime());
        // Data type 11 for ending a session, unlike most requests here which use 0.
        request.setDataType((byte) NumberUtil.toInt("11"));
        request.setMsgId(msgId);
        return request;
    }

    /**
     * 获取对话未读消息
     */
    public static UnReadMessageRequest buildUnReadMessage(
            String msgId, String sessionId, String timestamp) {
        // msgId is passed in by the caller instead of being generated here, so the caller can
        // match the reply to this request.
        UnReadMessageRequest request = new UnReadMessageRequest();
        request.onCmdGetUnRead_13();
        UnReadMessageRequest.Content content = new UnReadMessageRequest.Content();
        content.setSessionId(sessionId);
        content.setTimestamp(timestamp);
        request.setContent(content);
        request.setDataType((byte) 0);
        request.setTimestamp(ServerTime.currentServerTime());
        request.setMsgId(msgId);
        return request;
    }

    /**
     * C端回答卡片问题
     *
     * @param sessionId 会话ID
     * @param category 内容分类
     * @param config 本地使用的配置文件
     */
    public static AnswerQuickReplyRequest buildAnswerQuickReply(
            String text,
            String sessionId,
            String category,
            Message msg,
            ImStartImConfig config,
            MultiReplyClickEvent event) {
        AnswerQuickReplyRequest request = new AnswerQuickReplyRequest();
        request.onCmdAnswerQuickReply_25();
        AnswerQuickReplyRequest.ContentBean content = new AnswerQuickReplyRequest.ContentBean();
        content.setSessionId(sessionId);
        content.setCategory(ImChatHelper.getContentCategory(category));
        content.setToUid(config.getOppositeId());
        content.setToUtype(config.getOppositeType());
        // replyMsgId points at the card message being answered, while the request's own msgId
        // comes from msg.
        content.setReplyMsgId(event.getMessage().msgId);
        content.setMsg(event.getAnswersBean().getContent());
        content.setMsgCode(event.getAnswersBean().getContentLanguageKey());
        request.setContent(content);
        request.setTimestamp(ServerTime.currentServerTime());
        request.setExtra(text);
        request.setDataType((byte) 0);
        request.setMsgId(msg.msgId);
        return request;
    }


    /**
     * C端发送消息
     *
     * @param sessionId 会话id
     * @param category 内容分类
     */
    public static P2pRequest buildP2p(
            String extra,
            int dataType,
            String sessionId,
            String category,
            Message msg,
            ImStartImConfig config) {
        P2pRequest request = new P2pRequest();
        // The helper may return a different instance, so the result is reassigned and all later
        // fields go on that returned request.
        request = ImChatHelper.configureRequestForMessage(request, msg);
        P2pRequest.Content content = new P2pRequest.Content();
        content.setSessionId(sessionId);
        content.setMsg(msg.content);
        content.setToUid(config.getOppositeId());
        content.setToType(config.getOppositeType());
        content.setCategory(ImChatHelper.getContentCategory(category));
        // The language key is sent only for i18n messages that carry a quick reply.
        if (msg.isI18N && msg.quickReply != null) {
            content.setMsgCode(msg.quickReply.getContentLanguageKey());
        }
        request.setContent(content);
        request.setTimestamp(ServerTime.currentServerTime());
        request.setExtra(extra);
        request.setDataType((byte) dataType);
        request.setMsgId(msg.msgId);
        return request;
    }

    public static P2pRequest buildCustomerP2p(
            String msgId, String msg, String sessionId, String extra, byte dataType) {
        P2pRequest request = new P2pRequest();
        request.onCmdP2p_0();
        P2pRequest.Content content = new P2pRequest.Content();
        content.setSessionId(sessionId);
        content.setMsg(msg);
        content.setCategory(ContentCategoryEnum.customer_1.value);
        // Customer messages always go to uid "-1" with the service identity type.
        content.setToUid("-1");
        content.setToType(UserIdentityTypeEnum.SERVICE_3.value);
        request.setContent(content);
        request.setCosp(true);
        request.setTimestamp(ServerTime.currentServerTime());
        request.setExtra(extra);
        request.setDataType(dataType);
        request.setMsgId(msgId);
        return request;
    }

    /**
     * C端智能客服选业务
     *
     * @param sessionId 会话id
     * @param type 请求类型
     */
    public static SmartServiceBizSelectRequest buildSmartServiceBizSelect(
            Message message,
            @Nullable String sessionId,
            String type) {
        SmartServiceBizSelectRequest request = new SmartServiceBizSelectRequest();
        request.onCmdSmartService_21();
        SmartServiceBizSelectRequest.Content content =
                new SmartServiceBizSelectRequest.Content();
        SmartServiceBizSelectRequest.Content.ProblemBean problem =
                new SmartServiceBizSelectRequest.Content.ProblemBean();
        problem.setText(message.content);
        // Problem id falls back to "" when the message has no smart content id.
        if(!TextUtils.isEmpty(message.smartContentId)){
            problem.setId(message.smartContentId);
        }else{
            problem.setId("");
        }




        //是否选择了订单
        problem.setOrderSelectType(message.isSelectOrder() ? 1 : 0);


        //指定订单聊天相关
        if(message.getIMOrder() != null) {
            SmartServiceBizSelectRequest.Content.OrderInfo orderInfo =
                    new SmartServiceBizSelectRequest.Content.OrderInfo();
            orderInfo.setBizLine("" + message.getIMOrder().getBiz());
            orderInfo.setOrderNo(message.getIMOrder().getOrderNo());
            orderInfo.setStatus(message.getIMOrder().getStatus());
            orderInfo.setBizStatus(message.getIMOrder().getBizStatus());
            orderInfo.setStatusName(message.getIMOrder().getStatusName());

            problem.setOrderInfo(orderInfo);
            request.setDataType((byte)51);

        }else{
            request.setDataType((byte) 50);
        }

        content.setProblem(problem);
        content.setToType(3);
        content.setCategory(1);
        content.setToUid("-1");
        content.setRequestType(type);
        content.setAppType(ImSessionConfig.getAppType());
        if (!TextUtils.isEmpty(sessionId)) {
            content.setSessionId(sessionId);
        }
        JSONObject e = new JSONObject();
        if(message.getIMOrder() != null) {
            e.put("orderInfo", JSON.toJSON(message.getIMOrder()));
        }
        // Location is added only when the callback, its handler and a location are all present;
        // cityCode takes the value of the location's name.
        if (ImStartConfigUtil.imCallback != null) {
            if (ImStartConfigUtil.imCallback.getLocationProvider() != null) {
                LocationProvider.LocationInfo2 locationInfo =
                        ImStartConfigUtil.imCallback.getLocationProvider().getLocationInfo();
                if (locationInfo != null) {
                    e.put("lat", locationInfo.getLatitude());
                    e.put("lng", locationInfo.getLongitude());
                    e.put("cityCode", locationInfo.getName());
                }
            }
        }
        if (!TextUtils.isEmpty(message.toBot)) {
            e.put("toBot", message.toBot);
        }

        request.setExtra(e.toJSONString());

        request.setContent(content);
        request.setMsgId(message.msgId);
        request.setTimestamp(ServerTime.currentServerTime());

        return request;
    }

    /**
     * 再次选择业务线
     */
    public static SmartServiceBizSelectRequest buildSmartServiceAgain(
            SmartServiceSelectBusinessTypeResponse businessBean) {
        SmartServiceBizSelectRequest request = new SmartServiceBizSelectRequest();
        request.onCmdCreateTalkAgain_22();
        // 生成msgId
        String msgId = MsgIdGenerator.nextMsgId();
        SmartServiceBizSelectRequest.Content content =
                new SmartServiceBizSelectRequest.Content();
        SmartServiceBizSelectRequest.Content.ProblemBean problem =
                new SmartServiceBizSelectRequest.Content.ProblemBean();
        // A null business bean sends empty text and id.
        if (businessBean != null) {
            problem.setText(businessBean.getTypeName());
            problem.setId(businessBean.getTypeId());
        } else {
            problem.setText("");
            problem.setId("");
        }
        content.setProblem(problem);
        content.setToType(3);
        content.setCategory(1);
        content.setToUid("-1");
        content.setRequestType("4");
        content.setSessionId("");
        content.setAppType(ImSessionConfig.getAppType());
        request.setContent(content);
        request.setMsgId(msgId);
        request.setDataType((byte) 50);
        request.setTimestamp(ServerTime.currentServerTime());
        return request;
    }

    /**
     * 建立会话
     *
     * @param bizLine 业务线
     */
    public static TalkRequest buildTalk(
            String msgId, String uid, String utype, String bizLine, ImStartImConfig config) {
        TalkRequest request = new TalkRequest();
        request.onCmdBuildTalk_26();
        TalkRequest.Content content = new TalkRequest.Content();
        content.setUid(uid);
        content.setUtype((byte) NumberUtil.toInt(utype));
        // orderId is set only when config and its order chat info are both non-null.
        if (config != null && config.getOrderChatInfo() != null) {
            content.setOrderId(config.getOrderChatInfo().getOrderId());
        }
        // For this business line config is dereferenced without a null check, so callers must pass
        // a non-null config; the opposite subtype is derived from the user's own subtype.
        if (TextUtils.equals(bizLine, BizLineEnum.SHUN_FENG_CHE.value)) {
            content.setMyType("" + config.getUserSubtype());
            content.setType("" + ImChatHelper.getOppositeSubtype(config.getUserSubtype()));
        }
        content.setTag(bizLine);
        request.setContent(content);
        request.setTimestamp(ServerTime.currentServerTime());
        request.setDataType((byte) 0);
        request.setMsgId(msgId);
        return request;
    }

    /**
     * 分页拉取历史消息
     *
     * @param mode 机器人、人工服务分页拉历史消息
     */
    public static PullMessageListRequest buildPullMessageList(
            long timestamp, int pageSize, ImStartServiceConfig.ModeEnum mode) {
        // 生成msgId
        String msgId = MsgIdGenerator.nextMsgId();

        PullMessageListRequest request = new PullMessageListRequest();
        // Any mode other than the two listed sets no command on the request.
        if (mode == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            request.onCmdHumanServicePullHistoryList_23();
        } else if (mode == ImStartServiceConfig.ModeEnum.MIX_SERVICE) {
            request.onCmdMixServicePullHistoryList_20();
        }

        PullMessageListRequest.Content content = new PullMessageListRequest.Content();
        content.setTimestamp(timestamp);
        content.setPageSize(pageSize);
        request.setContent(content);
        request.setTimestamp(ServerTime.currentServerTime());
        request.setDataType((byte) 0);
        request.setMsgId(msgId);
        return request;
    }

    /**
     * 服务评价
     */
    public static ServiceEvulateRequest buildServiceEvaluate(
            String sessionId,
            String msgId,
            String isPleased,
            String reliefId,
            List<Integer> tags,
            String content,
            String imExtra
    ) {
        ServiceEvulateRequest request = new ServiceEvulateRequest();
        request.onCmdServieEvaluate_31();
        // 生成msgId
        request.setMsgId(MsgIdGenerator.nextMsgId());
        request.setDataType((byte) NumberUtil.toInt("50"));
        request.setTimestamp(ServerTime.currentServerTime());
        ServiceEvulateRequest.Content evContent = new ServiceEvulateRequest.Content();
        evContent.setSessionId(sessionId);

        // A missing msgId means requestType 2; when one is given it is sent with requestType 1.
        if(TextUtils.isEmpty(msgId)){
            evContent.setRequestType("2");
        }else{
            evContent.setMsgId(msgId);
            evContent.setRequestType("1");
        }

        evContent.setIsPleased(isPleased); // 0:不满意 1满意
        evContent.setProblemId(reliefId);
        if (!ListUtil.isEmpty(tags)) {
            evContent.setTags(tags);
        }

        // Free-text content is sent only with a satisfied rating of "1".
        if (TextUtils.equals("1", isPleased) && !TextUtils.isEmpty(content)) {
            evContent.setContent(content);
        }
        evContent.setUid(BasicInfoManager.getInstance().getChannel());
        evContent.setUtype(ImSessionConfig.getSourceType() + "");

        request.setContent(evContent);

        JSONObject imExtraJsonObject = null;
        // Invalid or missing imExtra falls back to an empty object, so subDisplay is always added.
        try {
            imExtraJsonObject = JSON.parseObject(imExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imExtraJsonObject == null) {
            imExtraJsonObject = new JSONObject();
        }
        imExtraJsonObject.put("subDisplay", 1);
        request.setExtra(imExtraJsonObject.toJSONString());

        return request;
    }
}
