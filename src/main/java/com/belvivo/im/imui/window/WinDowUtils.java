/*
 * Turns incoming IM pushes into in-app popup messages and handles taps on those popups. The single
 * instance registers itself as a push observer and installs click, quick-reply and lifecycle
 * listeners on MsgUiManager. A push becomes a popup only when the app is in the foreground,
 * interception is off, the command is 0 or 55, and the chat with that sender is not already on
 * screen. The popup's extra carries the business line and a start config, which a tap on the body
 * uses to open the chat page. A tap on a quick reply uses the same data to send that reply
 * straight to the peer.
 */
package com.belvivo.im.imui.window;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import branonix.sdk.msgui.MsgUiConfig;
import branonix.sdk.msgui.bean.MsgData;
import branonix.sdk.msgui.MsgUiManager;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.Router;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.ImConfig;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.R;
import com.belvivo.im.UxImApi;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.WinExtraInfoBean;
import com.belvivo.im.imui.bean.WinQuickReplyExtraBean;
import com.belvivo.im.imui.constant.ImConstant;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.IMTime;
import com.belvivo.im.imui.util.ImHelper;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.imui.util.UiData;
import com.belvivo.im.utils.IMLogUtil;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.IMContainerProxy;
import com.belvivo.im.websocket.bean.request.P2pRequest;
import com.belvivo.im.websocket.bean.response.P2pResponse;
import com.belvivo.im.websocket.core.MessageIdGenerator;
import com.belvivo.im.websocket.core.json.JsonConverter;
import com.belvivo.im.websocket.core.listener.MessageSendCallBack;
import com.belvivo.im.websocket.push.ImPushMessageObserver;

public class WinDowUtils implements ImPushMessageObserver {
    public static final String TAG = "WinDowUtils";
    /**
     * Created lazily by getInstance and kept for the process, so the observer and listeners are
     * registered once.
     */
    public static WinDowUtils mWinDowUtils;
    private Context mContext;
    /**
     * Static, so a setDELAY value applies to every later popup and to any instance.
     */
    private static long DELAY = MsgUiConfig.DEFAULT_DELAY;
    /**
     * When true, onWebSocketNotification drops every push. It starts true only when the tag switch
     * reads "open", and setIsIntercepted can change it later.
     */
    private boolean isIntercepted = false;
    /**
     * Copied into each popup as its sound flag.
     */
    public static boolean isSpeakOut = true;

    private MsgUiManager.OnMsgUiClickListener mMsgUiClickListener = null;
    private MsgUiManager.OnQuickReplyClickListener mQuickReplyClickListener = null;
    private MsgUiManager.OnMsgLifecycleListener mMsgLifecycleListener = null;

    private WinDowUtils(Context mContext) {
        // The application context is kept, so no activity is held by this long-lived instance.
        init(mContext.getApplicationContext());
        UxImApi.registerPushMessageObserver(this);
        isIntercepted = ImConfig.getTagSwitch().equals("open");
        initListener();
    }

    public static WinDowUtils getInstance(Context context) {
        // The first call creates the instance. Later calls return it and ignore their context.
        if (mWinDowUtils == null) {
            mWinDowUtils = new WinDowUtils(context.getApplicationContext());
        }
        return mWinDowUtils;
    }

    public static void setIsSpeakOut(boolean isSpeakOut) {
        WinDowUtils.isSpeakOut = isSpeakOut;
    }

    private void init(Context context) {
        mContext = context;
    }

    public static void setDELAY(long DELAY) {
        WinDowUtils.DELAY = DELAY;
    }

    public void setIsIntercepted(boolean isIntercepted) {
        this.isIntercepted = isIntercepted;
    }

    private void dealClick(MsgData msgData) {
        // Without a current activity the tap does nothing.
        Activity currentActivity = ActivityStateMonitor.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        // 处理 extra数据
        WinExtraInfoBean winExtraInfoBean = WinDowParseUtil.msgData2WinExtraInfoBean(msgData);
        // 关闭 本 activity
        UxImApi.finishSelfByNewIntent(mContext);
        // 打开聊天页面
        Bundle bundle = new Bundle();
        bundle.putString("key_start_im_biz_line", winExtraInfoBean.getBizLine());
        bundle.putParcelable("key_start_im_conversation_config", winExtraInfoBean.getStartImConfig());
        // The chat route receives the business line and the start config as a parcelable, under
        // the keys the chat page reads.
        Router.build("/im/chat")
                .with(bundle)
                .navigation();
    }

    private void initListener() {

        mMsgUiClickListener = new MsgUiManager.OnMsgUiClickListener() {
            @Override
            public void onClickMsgUi(MsgData msgData) {
                // 点击 整个区域 的监听
                IMLogUtil.i(TAG, "initListener() -> mMsgUiClickListener -> msgData=" + msgData);
                // Type "1" marks popups built by onWebSocketNotification; taps on other popup
                // types are ignored here.
                if (TextUtils.equals(msgData.getType(), "1")) {
                    // 客单 业务的消息
                    dealClick(msgData);
                }
            }
        };

        mQuickReplyClickListener = new MsgUiManager.OnQuickReplyClickListener() {
            @Override
            public void onClickQuickReply(MsgData msgData, MsgData.ImBean.QuickReplyBean quickReplyBean) {
                // 快捷回复 的监听
                IMLogUtil.i(TAG, "initListener() -> mQuickReplyClickListener -> msgData=" + msgData + "\t quickReplyBean=" + quickReplyBean);
                if (TextUtils.equals(msgData.getType(), "1")) {
                    // 客单 业务的消息
                    dealQuickReplyClick(msgData, quickReplyBean);
                }
            }
        };

        mMsgLifecycleListener = new MsgUiManager.OnMsgLifecycleListener() {
            @Override
            public void show(MsgData msgData) {
                if (TextUtils.equals(msgData.getType(), "1")) {
                    // 客单 业务的消息
                    IMLogUtil.i(TAG, "initListener() -> mMsgLifecycleListener, show-> msgData=" + msgData);
                }
            }

            @Override
            public void dismiss(@Nullable MsgData msgData, String dismissType) {
                if (msgData != null && TextUtils.equals(msgData.getType(), "1")) {
                    // 客单 业务的消息
                    IMLogUtil.i(TAG, "initListener() -> mMsgLifecycleListener dismiss -> msgData=" + msgData + "\t dismissType=" + dismissType);
                }
            }
        };

        // All three listeners are set on the shared MsgUiManager, so they replace any listeners
        // set before on the same manager.
        MsgUiManager.getInstance(mContext).setOnMsgUiClickListener(mMsgUiClickListener);
        MsgUiManager.getInstance(mContext).setOnQuickReplyClickListener(mQuickReplyClickListener);
        MsgUiManager.getInstance(mContext).setOnMsgLifecycleListener(mMsgLifecycleListener);
    }

    @Override
    public void onWebSocketNotification(String result) {
        //判断是否处于应用上层
        if (!ActivityStateMonitor.isAppOnForeground()) {
            return;
        }
        if (isIntercepted) {
            // 开关关闭
            return;
        }
        IMLogUtil.i(TAG, "onWebSocketNotification() -> ImConstant.mChatOppositeId=" + ImConstant.mChatOppositeId + "\t isChatViewCurrect（）=" + isChatViewCurrect());
        try {
            // Only commands 0 and 55 are read as peer messages; any other cmd falls to default and
            // shows nothing.
            byte cmd = JsonConverter.getByteFromJsonObject(result, "cmd");
            switch (cmd) {
                case 0:
                case 55:
                    P2pResponse p2pResponse = JsonConverter.fromJson(result, P2pResponse.class);
                    P2pResponse.Content content = p2pResponse.getContent();
                    if (content == null) {
                        return;
                    }
                    // 数据类型为 7 的消息不展示窗口
                    if (p2pResponse.getDataType() == 7) {
                        return;
                    }
                    // 是当前正在聊天的会话则不处理
                    if (isChatViewCurrect() && TextUtils.equals(ImConstant.mChatOppositeId, content.getFuid())) {
                        return;
                    }
                    ImExtra imExtra = JsonConverter.fromJson(p2pResponse.getExtra(), ImExtra.class);
                    boolean isLastMessageOrder = false;
                    String msgType;
                    // 命令类型。DataType数据类型 0 文字 1 图片 2 语音 3 评价 4 系统消息 9 混合数据（文字+语音+图片）
                    if ("0".equals("" + p2pResponse.getDataType()) || "9".equals("" + p2pResponse.getDataType())) {
                        // 聊天消息
                        isLastMessageOrder = true;
                        msgType = content.getMsg();
                    } else if ("2".equals("" + p2pResponse.getDataType())) {
                        isLastMessageOrder = false;
                        msgType = LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_you_receive_voice_message);
                    } else if ("1".equals("" + p2pResponse.getDataType())) {
                        isLastMessageOrder = false;
                        msgType = LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_you_receive_pic_message);
                    } else if (ImHelper.isRemindVersionLowMsgType("" + p2pResponse.getDataType())) {
                        // 版本太低
                        msgType = LocaleUtil.getLocalContext(mContext).getString(R.string.im_low_version);
                    } else {
                        msgType = LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_you_receive_message);
                    }
                    MsgData msgData = new MsgData();
                    // The server message id is used as the popup's unique id.
                    msgData.setUniqueId(p2pResponse.getMsgId());
                    msgData.setType("1");
                    msgData.setIsSoundPrompt(isSpeakOut);
                    // The display time is DELAY narrowed to int.
                    msgData.setDisplayTime((int) DELAY);
                    msgData.setIm(WinDowParseUtil.contentAndExtra2MsgImBean(p2pResponse.getMsgId(), content, imExtra, mContext, msgType, isLastMessageOrder));

                    // 设置额外的信息
                    WinExtraInfoBean winExtraInfoBean = new WinExtraInfoBean();
                    winExtraInfoBean.setBizLine(imExtra.getBizLine());
                    winExtraInfoBean.setStartImConfig(WinDowParseUtil.imExtra2StartImConfig(imExtra, content));
                    msgData.setExtra(JSONObject.toJSONString(winExtraInfoBean));
                    IMLogUtil.i(TAG, "转化后的数据为 msgData=" + msgData);
                    MsgUiManager.getInstance(mContext).showMsg(msgData);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            IMLogUtil.e(TAG, "站内信转化 发生异常 -> " + e.toString());
            e.printStackTrace();
        }

    }

    private boolean isChatViewCurrect() {
        // With no tracked activity, the answer falls back to whether the chat UI is still alive.
        Activity currentActivity = ActivityStateMonitor.getCurrentActivity();
        if (currentActivity != null) {
            return currentActivity instanceof ConversationActivity;
        } else {
            return UxImApi.isChatUiLiving();
        }
    }

    /**
     * Rebuilds an outgoing text message from the popup's stored start config and the tapped reply,
     * then sends it with no chat screen involved.
     */
    public void dealQuickReplyClick(MsgData msgData, MsgData.ImBean.QuickReplyBean quickReplyBean) {
        // 处理 extra数据
        WinExtraInfoBean winExtraInfoBean = WinDowParseUtil.msgData2WinExtraInfoBean(msgData);
        ImStartImConfig startImConfig = winExtraInfoBean.getStartImConfig();
        ImStartImConfig.OrderChatInfo orderChatInfo = startImConfig.getOrderChatInfo();
        // The reply's extra holds the serialized WinQuickReplyExtraBean written by
        // getQuickReplyList.
        WinQuickReplyExtraBean quickReplyExtraBean = JsonConverter.fromJson(quickReplyBean.getExtra(), WinQuickReplyExtraBean.class);
        // The order id, order status and subtype come from the start config built when the popup
        // was created, so they reflect the state at push time.
        String im_extra = UiData.getImExtra(winExtraInfoBean.getBizLine(), orderChatInfo.getOrderId(), orderChatInfo.getOrderStatus(),
                BasicInfoManager.getInstance().getUtype(), 0, startImConfig.getUserSubtype(), quickReplyExtraBean.getQuickReply(), 0, 0);
        // 这里需要做 中英文逻辑的处理
        String messageId = MessageIdGenerator.makeStringId();
        // Whether the reply is multilingual decides the command set on the request and whether a
        // message code is attached.
        boolean i18nMsg = ConversationImHepler.isI18nMsg(quickReplyExtraBean.getQuickReply());
        P2pRequest p2pRequest = new P2pRequest();
        p2pRequest = ConversationImHepler.convertP2pRequestCmdDependIsI18N(p2pRequest, i18nMsg);
        P2pRequest.Content content = new P2pRequest.Content();
        content.setSessionId(startImConfig.getSessionId());
        content.setMsg(quickReplyBean.getContent());
        // The opposite id is the sender id of the original push, so the reply goes back to that
        // sender.
        content.setToUid(startImConfig.getOppositeId());//peerId
        content.setToType(startImConfig.getOppositeType());//信息源的类型
        content.setCategory(ConversationImHepler.getCategoryDependBizLine(winExtraInfoBean.getBizLine()));
        // 设置多语言信息
        if (i18nMsg) {
            if (quickReplyExtraBean.getQuickReply() != null) {
                content.setMsgCode(quickReplyExtraBean.getQuickReply().getContentLanguageKey());
            }
        }
        p2pRequest.setContent(content);
        p2pRequest.setTimestamp(IMTime.getTime());
        p2pRequest.setExtra(im_extra);
        // Quick replies are always sent as data type 0, that is, text.
        p2pRequest.setDataType((byte) Integer.parseInt("0"));
        p2pRequest.setMsgId(messageId);
        // The sign is the current time in milliseconds, as text.
        p2pRequest.setSign("" + System.currentTimeMillis());
        IMContainerProxy.sendMessage(p2pRequest, new MessageSendCallBack() {
            @Override
            public void onSuccessSend(String requestMsg, String msgId, byte requestCmd) {
            }

            @Override
            public void onFailureSend(int failCode, String msg, String msgId, byte requestCmd) {
                ImToast.showToast(LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_send_fail));
            }
        });
    }
}
