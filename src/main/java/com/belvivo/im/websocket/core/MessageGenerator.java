/*
 * Builds the request beans that the IM client sends over the websocket, one static factory per
 * server command; nothing here sends them, each bean is returned to the caller. Each factory
 * creates a request, selects its command through an onCmd method, and fills a nested Content bean.
 * That content comes from the arguments, from the BasicInfoManager singleton, or from a Message
 * and ImStartImConfig. The factory then fills the envelope: a timestamp from IMTime, a dataType, a
 * msgId that is either generated by MessageIdGenerator or taken from the caller, and a sign built
 * from the wall-clock milliseconds. pingRequest and serviceEvulateRequest fill the envelope
 * differently.
 */
package com.belvivo.im.websocket.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.recycler.ListUtil;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;

import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.event.ImMutliReplyClickEvent;
import com.belvivo.im.imui.bean.EvaluateExtraBean;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.ContentCategoryEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.IMTime;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.bean.request.AbordQueueRequest;
import com.belvivo.im.websocket.bean.request.AnswerQuickReplyRequest;
import com.belvivo.im.websocket.bean.request.ClearRedCountRequest;
import com.belvivo.im.websocket.bean.request.CloseTalkRequest;
import com.belvivo.im.websocket.bean.request.CustomerAssignRequest;
import com.belvivo.im.websocket.bean.request.MessageListRequest;
import com.belvivo.im.websocket.bean.request.MessageReadRequest;
import com.belvivo.im.websocket.bean.request.MessageRedCountRequest;
import com.belvivo.im.websocket.bean.request.OffLineRequest;
import com.belvivo.im.websocket.bean.request.OnLineRequest;
import com.belvivo.im.websocket.bean.request.P2pRequest;
import com.belvivo.im.websocket.bean.request.PingRequest;
import com.belvivo.im.websocket.bean.request.PullMessageListRequest;
import com.belvivo.im.websocket.bean.request.ServiceEvulateRequest;
import com.belvivo.im.websocket.bean.request.SmartServiceBizSelectRequest;
import com.belvivo.im.websocket.bean.request.TalkRequest;
import com.belvivo.im.websocket.bean.request.UnReadMessageRequest;
import com.belvivo.im.websocket.core.json.JsonConverter;

import java.util.ArrayList;
import java.util.List;

public class MessageGenerator {


    /**
     * i18n 上线请求
     * @return
     */
    public static OnLineRequest onLineRequest(){

        // The id is generated before any field is set; MessageIdGenerator also reads the user id
        // from BasicInfoManager, so it reflects the same login state as the content below.
        final String msgId = MessageIdGenerator.makeStringId();

        OnLineRequest onLineRequest = new OnLineRequest();

        //内容
        OnLineRequest.Content content = new OnLineRequest.Content();
        // Token, uid, utype, pushId, appType, nickname and language are all read from
        // BasicInfoManager at call time, so a request built before those are stored carries
        // whatever the manager held then.
        content.setToken(BasicInfoManager.getInstance().getToken());
        content.setUid(BasicInfoManager.getInstance().getUid());
        // The cast to byte keeps only the low eight bits, so utype must lie in the byte range;
        // 300, for example, would be sent as 44.
        content.setUtype((byte) BasicInfoManager.getInstance().getUtype());
        content.setPushId(BasicInfoManager.getInstance().getPushId());
        content.setAppType(BasicInfoManager.getInstance().getAppType());
        content.setNickName(BasicInfoManager.getInstance().getNickName());
        content.setLang(BasicInfoManager.getInstance().getLanguage());
        // The app's version name is read from the package info through the shared context.
        content.setV(VersionUtils.getVersionName(CommonUtil.getContext()));
        onLineRequest.setContent(content);

        //必要条件
        onLineRequest.setTimestamp(IMTime.getTime());
        onLineRequest.onCmdOnline_2();
        onLineRequest.setDataType((byte) 0);
        onLineRequest.setMsgId(msgId);
        // The sign is the current System.currentTimeMillis() as a decimal string, independent of
        // the IMTime timestamp set above.
        onLineRequest.setSign(System.currentTimeMillis()+"");

        return onLineRequest;
    }


    /**
     * i18n
     * 作用：通知服务下线
     * @return
     */
    public static OffLineRequest offLineRequest(){

        final String msgId = MessageIdGenerator.makeStringId();
        OffLineRequest offLineRequest = new OffLineRequest();

        offLineRequest.onCmdOffline_1();

        // The offline command carries an empty content bean; only the envelope fields are filled.
        OffLineRequest.Content content = new OffLineRequest.Content();
        offLineRequest.setContent(content);

        offLineRequest.setTimestamp(IMTime.getTime());
        offLineRequest.setDataType((byte) 0);
        offLineRequest.setMsgId(msgId);
        offLineRequest.setSign(System.currentTimeMillis()+"");

        return offLineRequest;
    }


    /**
     * i18n 对话用户请求
     * @param extra
     * @param dataType
     * @param sessionId
     * @param bizLine
     * @param message
     * @param startImConfig
     * @return
     */
    public static P2pRequest conversationP2pRequest(String extra, int dataType,
                                                    String sessionId, String bizLine,
                                                    Message message, ImStartImConfig startImConfig){

        P2pRequest p2pRequest = new P2pRequest();
        // The helper receives the fresh request and the message and its return value replaces the
        // local reference, so the command it chose and every setter below apply to the returned
        // object.
        p2pRequest = ConversationImHepler.convertP2pRequestCmdDependMsgIsI18N(p2pRequest, message);

        P2pRequest.Content content = new P2pRequest.Content();
        content.setSessionId(sessionId);
        // message and startImConfig are dereferenced without checks, so both must be non-null.
        content.setMsg(message.content);
        content.setToUid(startImConfig.getOppositeId());
        content.setToType(startImConfig.getOppositeType());
        // The content category is derived from the biz line by ConversationImHepler rather than
        // passed in.
        content.setCategory(ConversationImHepler.getCategoryDependBizLine(bizLine));
        //multi reply
        if (message.isI18N && message.quickReply != null){
            content.setMsgCode(message.quickReply.getContentLanguageKey());
        }
        p2pRequest.setContent(content);
        p2pRequest.setTimestamp(IMTime.getTime());
        p2pRequest.setExtra(extra);
        // dataType arrives as an int and is narrowed to a byte.
        p2pRequest.setDataType((byte) dataType);
        // The envelope reuses the id of the local Message instead of generating one, so the sent
        // request and the displayed message share an id.
        p2pRequest.setMsgId(message.msgId);
        p2pRequest.setSign(System.currentTimeMillis() + "");

        return p2pRequest;
    }


    /**
     * i18n 多语言询问回复 国际化聊天室
     * @param extra
     * @param sessionId
     * @param bizLine
     * @param message
     * @param startImConfig
     * @param multiReplyMessage
     * @return
     */
    public static AnswerQuickReplyRequest wrapAnswerQuickReply25Requeset(String extra,
                                                              String sessionId, String bizLine,
                                                              Message message, ImStartImConfig startImConfig,
                                                              ImMutliReplyClickEvent multiReplyMessage){

        AnswerQuickReplyRequest request = new AnswerQuickReplyRequest();
        request.onCmdAnswerQuickReply_25();

        AnswerQuickReplyRequest.ContentBean content = new AnswerQuickReplyRequest.ContentBean();

        content.setSessionId(sessionId);
        content.setCategory(ConversationImHepler.getCategoryDependBizLine(bizLine));
        content.setToUid(startImConfig.getOppositeId());
        content.setToUtype(startImConfig.getOppositeType());

        // replyMsgId is the id of the message whose answer was clicked, while msg and msgCode come
        // from the chosen answer; the event, its message and its answer bean must all be non-null.
        content.setReplyMsgId(multiReplyMessage.getMessage().msgId);
        content.setMsg(multiReplyMessage.getAnswersBean().getContent());
        content.setMsgCode(multiReplyMessage.getAnswersBean().getContentLanguageKey());

        request.setContent(content);
        request.setTimestamp(IMTime.getTime());
        request.setExtra(extra);
        request.setDataType((byte) 0);
        // The envelope id comes from the message parameter, not from the clicked message used for
        // replyMsgId.
        request.setMsgId(message.msgId);
        request.setSign(System.currentTimeMillis() + "" );

        return request;
    }


    /**
     *  对话计数请求 i18n
     * @param uid
     * @param utype
     * @param orderId   可为空
     * @return
     */
    public static MessageRedCountRequest messageRedCountRequest(String uid, int utype, @Nullable String orderId){

        MessageRedCountRequest messageRedCountRequest = new MessageRedCountRequest();

        messageRedCountRequest.onCmdRedCount_27();

        MessageRedCountRequest.Content content = new MessageRedCountRequest.Content();
        content.setToUid(uid);
        content.setToUtype(utype);

        // A null or empty orderId leaves the order field at its default instead of sending an
        // empty value.
        if (!TextUtils.isEmpty(orderId)){
            content.setOrderId(orderId);
        }

        messageRedCountRequest.setContent(content);

        messageRedCountRequest.setTimestamp(IMTime.getTime());
        // extra is set to an empty string rather than left unset.
        messageRedCountRequest.setExtra("");
        messageRedCountRequest.setDataType((byte) 0);
        messageRedCountRequest.setMsgId(MessageIdGenerator.makeStringId());
        messageRedCountRequest.setSign(System.currentTimeMillis()+"");

        return messageRedCountRequest;
    }


    /**
     * Builds the clear-count command with the same shape as messageRedCountRequest; orderId is
     * likewise optional, with null or empty leaving it unset.
     */
    public static ClearRedCountRequest clearRedCountRequest(String uid, int utype, String orderId){

        ClearRedCountRequest clearRedCountRequest = new ClearRedCountRequest();

        clearRedCountRequest.onCmdClearRedCount_28();

        ClearRedCountRequest.Content content = new ClearRedCountRequest.Content();
        content.setToUid(uid);
        content.setToUtype(utype);

        if (!TextUtils.isEmpty(orderId)){
            content.setOrderid(orderId);
        }

        clearRedCountRequest.setContent(content);

        clearRedCountRequest.setTimestamp(IMTime.getTime());
        clearRedCountRequest.setExtra("");
        clearRedCountRequest.setDataType((byte) 0);
        clearRedCountRequest.setMsgId(MessageIdGenerator.makeStringId());
        clearRedCountRequest.setSign(System.currentTimeMillis()+"");

        return clearRedCountRequest;
    }

    /**
     * @param msgId
     * @param sessionId
     * @param timestamp
     * @return
     */
    public static UnReadMessageRequest unReadMessageRequest(String msgId, String sessionId, String timestamp){

        // The msgId comes from the caller, and the timestamp argument is a string placed in the
        // content, separate from the envelope timestamp set from IMTime.
        UnReadMessageRequest request = new UnReadMessageRequest();

        request.onCmdGetUnRead_13();

        UnReadMessageRequest.Content content = new UnReadMessageRequest.Content();
        content.setSessionId(sessionId);
        content.setTimestamp(timestamp);

        request.setContent(content);

        request.setDataType((byte) 0);
        request.setTimestamp(IMTime.getTime());
        request.setMsgId(msgId);
        request.setSign(System.currentTimeMillis()+"");

        return request;
    }


    /**
     * i18n
     * @param msgId
     * @param uid
     * @param utype
     * @param biz
     * @param startImConfig
     * @return
     */
    public static TalkRequest talkRequest(String msgId, String uid, String utype, String biz, ImStartImConfig startImConfig){

        TalkRequest talkRequest = new TalkRequest();

        talkRequest.onCmdBuildTalk_26();

        TalkRequest.Content content = new TalkRequest.Content();
        content.setUid(uid);
        // utype arrives as a string, is parsed by NumberUtil.toInt and narrowed to a byte.
        content.setUtype((byte)NumberUtil.toInt(utype));
        // The order id is attached only when both the config and its order chat info are present.
        if (startImConfig != null && startImConfig.getOrderChatInfo() != null) {
            content.setOrderId(startImConfig.getOrderChatInfo().getOrderId());
        }
        //如果是顺风车(顺风车乘客与司机身份区分)
        if (startImConfig != null && TextUtils.equals(biz, BizLineEnum.SHUN_FENG_CHE.value)){
            content.setMyType(startImConfig.getUserSubtype() + "");

            int oppositeSubtype = ConversationImHepler.getOppositeSubtypeForShunFengChe(startImConfig.getUserSubtype());
            content.setType(oppositeSubtype + "");
        }
        // The tag is always the biz argument, including when the block above was skipped.
        content.setTag(biz);
        talkRequest.setContent(content);

        talkRequest.setTimestamp(IMTime.getTime());
        talkRequest.setDataType((byte) 0);
        talkRequest.setMsgId(msgId);
        talkRequest.setSign(System.currentTimeMillis()+"");

        return talkRequest;
    }

    /**
     * i18n
     * 作用：用户主动结束对话
     * @param sessionId
     * @return
     */
    public static CloseTalkRequest closeTalkRequest(String sessionId){
        final String msgId = MessageIdGenerator.makeStringId();
        CloseTalkRequest closeTalkRequest = new CloseTalkRequest();
        closeTalkRequest.onCmdEndTalk_9();

        CloseTalkRequest.Content content = new CloseTalkRequest.Content();
        content.setSessionId(sessionId);
        // The uid and utype of the closing user come from BasicInfoManager, not from parameters.
        content.setUid(BasicInfoManager.getInstance().getUid());
        content.setUtype(BasicInfoManager.getInstance().getUtype());
        closeTalkRequest.setContent(content);

        closeTalkRequest.setTimestamp(IMTime.getTime());
        // The dataType is 11, parsed from a string literal and narrowed to a byte.
        closeTalkRequest.setDataType((byte) NumberUtil.toInt("11"));
        closeTalkRequest.setMsgId(msgId);
        closeTalkRequest.setSign(System.currentTimeMillis()+"");

        return closeTalkRequest;
    }


    /**
     * i18n
     * 作用：是否已读
     * @param sessionId
     * @param ids
     * @return
     */
    public static MessageReadRequest messageReadRequest(String sessionId, ArrayList<String> ids){

        final String msgId = MessageIdGenerator.makeStringId();
        MessageReadRequest messageReadRequest = new MessageReadRequest();

        messageReadRequest.onCmdIsRead_7();

        MessageReadRequest.Content content = new MessageReadRequest.Content();
        content.setSessionId(sessionId);
        // The caller's list of message ids is handed to the content as is.
        content.setMsgids(ids);
        messageReadRequest.setContent(content);

        messageReadRequest.setTimestamp(IMTime.getTime());
        messageReadRequest.setDataType((byte) 0);
        messageReadRequest.setMsgId(msgId);
        messageReadRequest.setSign(System.currentTimeMillis()+"");

        return messageReadRequest;
    }


    /**
     * 获取聊天室记录 i18n
     * @param sessionId
     * @param time
     * @param pageSize
     * @return
     */
    public static MessageListRequest messageListRequest(String sessionId, String time, int pageSize){

        final String msgId = MessageIdGenerator.makeStringId();

        MessageListRequest request = new MessageListRequest();

        request.onCmdMessageList_10();

        MessageListRequest.Content content = new MessageListRequest.Content();
        content.setSessionId(sessionId);
        content.setTimestamp(time);
        // pageSize and the time string are passed through without validation.
        content.setPageSize(pageSize);

        request.setContent(content);

        request.setTimestamp(IMTime.getTime());
        request.setDataType((byte) 0);
        request.setMsgId(msgId);
        request.setSign(System.currentTimeMillis()+"");

        return request;
    }


    /**
     * i18n
     * @return
     */
    public static PingRequest pingRequest(){

        PingRequest pingRequest = new PingRequest();

        // The ping content carries uid and utype, with utype as a string here, whereas the online
        // request sends it as a byte.
        PingRequest.Content content = new PingRequest.Content();
        content.setUid(BasicInfoManager.getInstance().getUid());
        content.setUtype(BasicInfoManager.getInstance().getUtype() + "");
        pingRequest.setContent(content);

        pingRequest.onCmdPing_11();

        // Ping sets no msgId or dataType here; the sign is empty and the timestamp is fixed at 0
        // instead of being read from IMTime.
        pingRequest.setSign("");
        pingRequest.setTimestamp(0L);

        return pingRequest;

    }


    /**
     * i18n
     * @return
     */
    public static AbordQueueRequest abordQueueRequest(String sessionId){

        final String msgId = MessageIdGenerator.makeStringId();
        AbordQueueRequest request = new AbordQueueRequest();

        request.onCmdEndQueue_14();

        AbordQueueRequest.Content content = new AbordQueueRequest.Content();
        content.setSessionId(sessionId);
        request.setContent(content);

        request.setMsgId(msgId);
        request.setDataType((byte) 0);
        request.setTimestamp(IMTime.getTime());
        request.setSign(System.currentTimeMillis()+"");

        return request;
    }


    public static CustomerAssignRequest customerAssignRequest(String groupId){

        final String msgId = MessageIdGenerator.makeStringId();
        CustomerAssignRequest request = new CustomerAssignRequest();
        request.onCmdDispatchCs_3();

        CustomerAssignRequest.Content content = new CustomerAssignRequest.Content();
        // The content carries only the group id; the envelope is filled the same way as in
        // abordQueueRequest.
        content.setGroupId(groupId);
        request.setContent(content);

        request.setMsgId(msgId);
        request.setDataType((byte) 0);
        request.setTimestamp(IMTime.getTime());
        request.setSign(System.currentTimeMillis()+"");

        return request;
    }


    /**
     * @param message
     * @param sessionId
     * @param requestType
     * @return
     */
    public static SmartServiceBizSelectRequest smartServiceBizSelectRequest_21(Message message, @Nullable String sessionId, String requestType){

        SmartServiceBizSelectRequest request = new SmartServiceBizSelectRequest();
        request.onCmdSmartService_21();

        SmartServiceBizSelectRequest.Content content = new SmartServiceBizSelectRequest.Content();

        SmartServiceBizSelectRequest.Content.ProblemBean problemBean = new SmartServiceBizSelectRequest.Content.ProblemBean();

        // The question text is always the message content; an empty smartContentId is sent as ""
        // rather than null.
        problemBean.setText(message.content);

        //智能客服 需要后台id
        if (!TextUtils.isEmpty(message.smartContentId)){
            problemBean.setId(message.smartContentId);
        } else {
            problemBean.setId("");
        }

        //dataType 表示是否携带业务信息
        if (message.getIMOrder() != null) {
            SmartServiceBizSelectRequest.Content.OrderInfo orderInfo = new SmartServiceBizSelectRequest.Content.OrderInfo();
            // biz is converted to a string by concatenation.
            orderInfo.setBizLine(message.getIMOrder().getBiz() + "");
            orderInfo.setOrderNo(message.getIMOrder().getOrderNo());
            problemBean.setOrderInfo(orderInfo);
            request.setDataType((byte) 51);
        }else {
            request.setDataType((byte) 50);
        }

        content.setProblem(problemBean);

        // The addressing is fixed: toType 3, category 1 and toUid "-1", whatever the message.
        content.setToType(3);
        content.setCategory(1);
        content.setToUid("-1");
        content.setRequestType(requestType);

        content.setAppType(BasicInfoManager.getInstance().getAppType());

        // sessionId is optional; null or empty leaves it unset.
        if (!TextUtils.isEmpty(sessionId)){
            content.setSessionId(sessionId);
        }

        request.setContent(content);

        // As in conversationP2pRequest, the envelope reuses the Message's own id.
        request.setMsgId(message.msgId);

        request.setTimestamp(IMTime.getTime());
        request.setSign(System.currentTimeMillis()+"");

        return request;
    }


    /**
     * @param response
     * @return
     */
    public static SmartServiceBizSelectRequest smartServiceBizSelectRequest_22(SmartServiceSelectBusinessTypeResponse response){

        SmartServiceBizSelectRequest request = new SmartServiceBizSelectRequest();

        request.onCmdCreateTalkAgain_22();

        final String msgId = MessageIdGenerator.makeStringId();

        SmartServiceBizSelectRequest.Content content = new SmartServiceBizSelectRequest.Content();

        SmartServiceBizSelectRequest.Content.ProblemBean problemBean = new SmartServiceBizSelectRequest.Content.ProblemBean();
        // A null response produces a problem with empty text and an empty id instead of failing.
        if (response != null) {
            problemBean.setText(response.getTypeName());
            problemBean.setId(response.getTypeId());
        }else {
            problemBean.setText("");
            problemBean.setId("");
        }
        content.setProblem(problemBean);

        content.setToType(3);
        content.setCategory(1);
        content.setToUid("-1");
        // requestType is fixed at "4" here, whereas smartServiceBizSelectRequest_21 takes it from
        // the caller.
        content.setRequestType("4");
        content.setSessionId("");       //此接口 需要赋值""

        content.setAppType(BasicInfoManager.getInstance().getAppType());

        request.setContent(content);
        request.setMsgId(msgId);

        // The dataType is always 50 because this path never attaches order info.
        request.setDataType((byte) 50);
        request.setTimestamp(IMTime.getTime());
        request.setSign(System.currentTimeMillis()+"");

        return request;
    }

    /**
     *  创建 P2P 请求 包括转人工
     * @param msgId
     * @param text
     * @param sessionId
     * @param extra
     * @param dataType
     * @return
     */
    public static P2pRequest customerP2pRequest(String msgId, String text, String sessionId, String extra, byte dataType) {
        P2pRequest p2pRequest = new P2pRequest();
        // The command is fixed here, unlike conversationP2pRequest, where a helper chooses it from
        // the message.
        p2pRequest.onCmdP2p_0();

        P2pRequest.Content content = new P2pRequest.Content();
        content.setSessionId(sessionId);
        content.setMsg(text);
        // The message goes to uid "-1" with the service identity type and the customer category
        // from the enums; the caller supplies the msgId.
        content.setCategory(ContentCategoryEnum.customer_1.value);
        content.setToUid("-1");
        content.setToType(UserIdentityTypeEnum.SERVICE_3.value);
        p2pRequest.setContent(content);

        p2pRequest.setTimestamp(IMTime.getTime());
        p2pRequest.setExtra(extra);
        p2pRequest.setDataType(dataType);
        p2pRequest.setMsgId(msgId);
        p2pRequest.setSign(System.currentTimeMillis() + "");

        return p2pRequest;
    }


    /**
     * 上滑获取聊天历史记录
     * @param time  如果是传历史记录中最早一条记录的timeStamp，获取的是比这个更早的记录
     * @param pageSize
     * @param mode
     * @return
     */
    public static PullMessageListRequest pullMessageListRequest(long time, int pageSize, ImStartServiceConfig.ModeEnum mode){
        final String msgId = MessageIdGenerator.makeStringId();
        PullMessageListRequest request = new PullMessageListRequest();

        //按入口区分命令
        if (mode == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE){
            request.onCmdHumanServicePullHistoryList_23();
        }else if (mode == ImStartServiceConfig.ModeEnum.MIX_SERVICE){
            request.onCmdMixServicePullHistoryList_20();
        }

        PullMessageListRequest.Content content = new PullMessageListRequest.Content();
        content.setTimestamp(time);                     //如果是传历史记录中最早一条记录的timeStamp，获取的是比这个更早的记录
        content.setPageSize(pageSize);
        request.setContent(content);

        request.setTimestamp(IMTime.getTime());
        request.setDataType((byte) 0);
        request.setMsgId(msgId);
        request.setSign(System.currentTimeMillis()+"");

        return request;
    }


    /**
     * 满意度评价请求
     * @param sessionId
     * @param srcMsgId
     * @param isPleased
     * @param problemId
     * @param tagIdList
     * @return
     */
    public static ServiceEvulateRequest serviceEvulateRequest(String sessionId, String srcMsgId, String isPleased, String problemId,List<Integer> tagIdList) {
        ServiceEvulateRequest request = new ServiceEvulateRequest();
        request.onCmdServieEvaluate_31();

        // A new id is generated, and the dataType is 50, parsed from a string literal.
        request.setMsgId(MessageIdGenerator.makeStringId());
        request.setDataType((byte) NumberUtil.toInt("50"));
        request.setTimestamp(IMTime.getTime());

        ServiceEvulateRequest.Content content = new ServiceEvulateRequest.Content();
        content.setSessionId(sessionId);
        // Without a source message id, requestType "2" is sent and no msgId is set. With one, the
        // msgId is set and requestType is "1".
        if (TextUtils.isEmpty(srcMsgId)){
            content.setRequestType("2");
        }else {
            content.setMsgId(srcMsgId);
            content.setRequestType("1");
        }

        content.setIsPleased(isPleased);
        content.setProblemId(problemId);

        // Tags are attached only when the list is non-null and non-empty.
        if(!ListUtil.isEmpty(tagIdList)) {
            content.setTags(tagIdList);
        }
        content.setUid(BasicInfoManager.getInstance().getUid());
        content.setUtype(BasicInfoManager.getInstance().getUtype() + "");

        request.setContent(content);

        // Here the sign is built from IMTime rather than from System.currentTimeMillis, as the
        // other factories do.
        request.setSign(IMTime.getTime() + "");
        request.setExtra(getEvaluateExtraString());

        return  request;

    }

    /**
     * 满意度extra，通过json 序列化
     * @return
     */
     private static String getEvaluateExtraString(){
        // Serializes a new EvaluateExtraBean built with 1 through JsonConverter, producing a fresh
        // JSON string on each call.
        EvaluateExtraBean extraBean = new EvaluateExtraBean(1);
        return JsonConverter.toJson(extraBean);
    }

}
