/*
 * Turns incoming socket chat packets into in-app notification cards and handles what the user does
 * with those cards. A single instance registers itself with ImApi as a string listener. onEvent
 * filters each packet, picks the card text by data type and hands MsgUiManager a MsgData tagged
 * with type "1". The listeners built in initListeners act only on type "1" cards, opening the
 * chat, sending a quick reply or sending a read receipt. Each of those paths reads back the
 * WinExtraInfoBean JSON that onEvent stored in the card's extra field.
 */
package com.belvivo.im.message;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import branonix.sdk.msgui.MsgUiConstant;
import branonix.sdk.msgui.MsgUiManager;
import branonix.sdk.msgui.bean.MsgData;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import com.alibaba.fastjson.JSON;
import com.belvivo.im.ImApi;
import com.belvivo.im.ImServiceRegistry;
import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.R;
import com.belvivo.im.toast.LoadingDialogManager;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.helper.ImSwitchConfig;
import com.belvivo.im.helper.JsonUtil;
import com.belvivo.im.helper.ServerTime;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.WinExtraInfoBean;
import com.belvivo.im.imui.bean.WinQuickReplyExtraBean;
import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.imui.util.ImChatHelper;
import com.belvivo.im.imui.util.ImStartConfigUtil;
import com.belvivo.im.imui.util.LocaleContextHolder;
import com.belvivo.im.imui.util.MessageTypeUtil;
import com.belvivo.im.imui.util.QuickReplyUtil;
import com.belvivo.im.websocket.SocketSender;
import com.belvivo.im.websocket.bean.request.P2pRequest;
import com.belvivo.im.websocket.bean.response.P2pResponse;
import com.belvivo.im.websocket.builder.MsgIdGenerator;
import com.belvivo.im.websocket.callback.PacketListener;
import com.belvivo.im.websocket.callback.StringCallback;

import java.util.ArrayList;

/**
 * 该类负责处理站内信的展示
 */
public class ImMessageHandler implements StringCallback {
    /**
     * Process-wide instance, created on the first getInstance call and reused afterwards.
     */
    private static ImMessageHandler instance;
    private Context mContext;
    /**
     * Static display settings copied into each card that onEvent builds, so a change affects only
     * cards built after it.
     */
    private static long sDisplayTime = MsgUiConstant.DEFAULT_DISPLAY_TIME;
    /**
     * Passed to each card as its sound prompt flag, and nothing shown here changes it from true.
     */
    private static boolean sSoundPromt = true;
    /**
     * Read by openChat to choose between the full-screen route with bottom slide animations and
     * the plain route.
     */
    private static boolean sFullScreen = false;
    private MsgUiManager.DismissListener mMsgUiClickListener = null;
    private MsgUiManager.QuickReplyListener mQuickReplyClickListener = null;
    private MsgUiManager.MsgUiListener mMsgLifecycleListener = null;


    /**
     * The application context must be stored first because initListeners uses mContext to reach
     * MsgUiManager. The constructor then registers with ImApi so that socket packets arrive in
     * onEvent.
     */
    private ImMessageHandler(Context context) {
        setContext(context.getApplicationContext());
        ImApi.addMessageListener(this);
        initListeners();
    }

    /**
     * Later calls return the existing instance and ignore their context argument. The singleton
     * holds the application context rather than an Activity.
     */
    public static ImMessageHandler getInstance(Context context) {
        if (instance == null) {
            instance = new ImMessageHandler(context.getApplicationContext());
        }
        return instance;
    }

    private void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Each listener below first checks for type "1", the type onEvent gives every card it builds,
     * so cards that other code adds to MsgUiManager are left alone.
     */
    private void initListeners() {
        mMsgUiClickListener = new MsgUiManager.DismissListener() {

            @Override
            public void onDismiss(MsgData msgData) {
                ImLog.info("WinDowUtils", "initListener() -> mMsgUiClickListener -> msgData=" + msgData);
                // A dismiss callback for one of this handler's cards leads to openChat.
                if (!TextUtils.equals(msgData.getType(), "1")) {
                    return;
                }
                openChat(msgData);
            }
        };

        mQuickReplyClickListener = new MsgUiManager.QuickReplyListener() {
            @Override
            public void onQuickReply(MsgData msgData, MsgData.ImBean.QuickReplyBean quickReplyBean) {
                ImLog.info("WinDowUtils", "initListener() -> mQuickReplyClickListener -> msgData=" + msgData + "\t quickReplyBean=" + quickReplyBean);
                if (!TextUtils.equals(msgData.getType(), "1")) {
                    return;
                }
                // Quick reply taps on this handler's cards are sent back to the sender as chat
                // messages.
                sendQuickReply(msgData, quickReplyBean);
            }
        };

        mMsgLifecycleListener = new MsgUiManager.MsgUiListener() {
            @Override
            public void onMsgShow(MsgData msgData) {
                if (!TextUtils.equals(msgData.getType(), "1")) {
                    return;
                }
                ImLog.info("WinDowUtils", "initListener() -> mMsgLifecycleListener, show-> msgData=" + msgData);
            }

            @Override
            public void onMsgDismissed(@Nullable MsgData msgData, String dismissType) {
                // This callback may pass a null MsgData, so it is checked before the type is read.
                if (msgData == null || !TextUtils.equals(msgData.getType(), "1")) {
                    return;
                }
                ImLog.info("WinDowUtils", "initListener() -> mMsgLifecycleListener dismiss -> msgData=" + msgData + "\t dismissType=" + dismissType);
            }
        };

        MsgUiManager.getInstance(mContext).addDismissListener(mMsgUiClickListener);
        MsgUiManager.getInstance(mContext).addQuickReplyListener(mQuickReplyClickListener);
        MsgUiManager.getInstance(mContext).addMsgUiListener(mMsgLifecycleListener);
        MsgUiManager.getInstance(mContext).addImExpandListener(new MsgUiManager.ImExpandListener() {
            @Override
            public void onImExpand(MsgData msgData) {
                // Expanding a card sends a read receipt only when the read receipt switch is on
                // and the card came from this handler.
                if (!ImSwitchConfig.readReceiptEnabled) {
                    return;
                }
                if (!TextUtils.equals(msgData.getType(), "1")) {
                    return;
                }
                markRead(msgData);
            }
        });

    }

    /**
     * 设置全局 消息展示 的样式
     *
     * @param isFullScreen
     */
    public static void setFullScreen(boolean isFullScreen) {
        sFullScreen = isFullScreen;
    }

    /**
     * 设置 消息展示 的 最大时长
     *
     * @param displayTime
     */
    public static void setDisplayTime(long displayTime) {
        sDisplayTime = displayTime;
    }

    /**
     * Navigation needs a current Activity, so when there is none the request is dropped.
     */
    private void openChat(MsgData msgData) {
        if (ActivityStateMonitor.getCurrentActivity() == null) {
            return;
        }
        //类型14的消息如果是可跳转的，跳转
        if (msgData.getIm().getMsgType() == NumberUtil.toInt("14") && !TextUtils.isEmpty(msgData.getIm().getExtra())) {
            // For type 14 the extra holds the station guide jump URL written by
            // MessageBuilder.buildImBean, and the router handles it instead of the chat page.
            Router.dispatch(msgData.getIm().getExtra());
            return;
        }
        // Reads back the biz line and start config that onEvent serialized into the card's extra
        // field.
        WinExtraInfoBean extraInfo = MessageBuilder.parseExtraInfo(msgData);
        ImServiceRegistry imCallback = ImStartConfigUtil.imCallback;
        // A host-supplied interceptor that returns true takes over the start, and the default chat
        // page is not opened.
        if (imCallback != null && imCallback.getP2pMessageInterceptor() != null && imCallback.getP2pMessageInterceptor().interceptStart(extraInfo.getBizLine(), extraInfo.getStartImConfig())) {
            return;
        }

        // The chat route reads the biz line and the start config from these two keys.
        Bundle bundle = new Bundle();
        bundle.putString("key_start_im_biz_line", extraInfo.getBizLine());
        bundle.putParcelable("key_start_im_conversation_config", extraInfo.getStartImConfig());

        // Full-screen mode adds pageStyle 1 and the bottom slide-in and slide-out animations.
        // Otherwise the same route opens with its defaults.
        if (sFullScreen) {
            //设置为全屏
            bundle.putInt("pageStyle", 1);

            Router.buildPostcard("/im/chat")
                    .with(bundle)
                    .withTransition(R.anim.sdk_im_bottom_in, R.anim.sdk_im_bottom_out)
                    .navigation(ActivityStateMonitor.getCurrentActivity());
        } else {
            Router.buildPostcard("/im/chat")
                    .with(bundle)
                    .navigation(ActivityStateMonitor.getCurrentActivity());
        }
    }

    /**
     * Sends the card's single message id, with the session id from its start config, as a read
     * receipt. Both listener callbacks are empty, so the reply is ignored.
     */
    private void markRead(MsgData msgData) {
        ImStartImConfig imStartImConfig = MessageBuilder.parseExtraInfo(msgData).getStartImConfig();
        ArrayList<String> msgIds = new ArrayList<>();
        msgIds.add(msgData.getIm().getMsgId());
        SocketSender.sendUserListRequest(imStartImConfig.getSessionId(), msgIds, new PacketListener() {
            @Override
            public void onReceive(String cmd, String jsonStr, byte packId) {
            }

            @Override
            public void onReceiveTyped(int code, String msg, String resultRes, byte packType) {
            }
        });
    }

    @Override
    public void onEvent(String data) {

        // Packets that arrive while the app is in the background produce no card.
        if (!ActivityStateMonitor.isAppOnForeground()) {
            return;
        }
        try {
            // Only commands 0 and 55 are treated as peer-to-peer chat packets, and any other cmd
            // falls through without a card.
            byte wsCmd = JsonUtil.getByte(data, "cmd");
            if (wsCmd == 0 || wsCmd == 55) {
                P2pResponse p2pResponse = JsonUtil.fromJson(data, P2pResponse.class);
                P2pResponse.Content content = p2pResponse.getContent();
                // Packets without content, or with data type 7, produce no card.
                if (content == null) {
                    return;
                }
                if (p2pResponse.getDataType() == 7) {
                    return;
                }
                //若B端需要处理该条消息，A端不处理
                ImServiceRegistry imCallback = ImStartConfigUtil.imCallback;
                if (imCallback != null && imCallback.getP2pMessageInterceptor() != null && imCallback.getP2pMessageInterceptor().interceptP2pResponse(p2pResponse)) {
                    return;
                }

                // Works out whom the user is chatting with now. It takes the native chat page's
                // oppositeId or the oppositeUid query parameter of the web view's URL, so a URL
                // ending in ?oppositeUid=42 gives "42"; otherwise the value stays null.
                String mChatOppositeId = null;
                Activity currentActivity = ActivityStateMonitor.getCurrentActivity();
                if (currentActivity instanceof ConversationActivity) {
                    mChatOppositeId = ((ConversationActivity) currentActivity).oppositeId;
                } else if (currentActivity instanceof UXWebviewActivity) {
                    String mUrl = ((UXWebviewActivity) currentActivity).mUrl;
                    if (!TextUtils.isEmpty(mUrl)) {
                        Uri uri = Uri.parse(mUrl);
                        String p = uri.getQueryParameter("oppositeUid");
                        if (!TextUtils.isEmpty(p)) {
                            mChatOppositeId = p;
                        }
                    }
                }

                ImLog.info("WinDowUtils", "onWebSocketNotification() -> ImConstant.mChatOppositeId=" + mChatOppositeId + "\t isChatUiLiving（）=" + ImApi.isInConversation());
                // The card is suppressed only when ImApi also reports an open conversation and the
                // sender's fuid equals that id. A null id matches only a null fuid.
                if (ImApi.isInConversation()
                        && TextUtils.equals(mChatOppositeId, content.getFuid())) {
                    //和对方在聊天中，忽略该消息，不进行弹窗
                    return;
                }


                // imExtra may be null here. The type 14 and 15 branches check for that, and an
                // empty ImExtra replaces it before the card is built.
                ImExtra imExtra = JsonUtil.fromJson(p2pResponse.getExtra(), ImExtra.class);
                //消息文本
                String msg;
                //是否显示快捷回复
                boolean officialSupport;
                // The data type is compared as the decimal string of its int value, so type 9
                // becomes "9" and takes the text branch like type 0. officialSupport later decides
                // whether quick replies are attached.
                if ("0".equals("" + (int) p2pResponse.getDataType()) || "9".equals("" + (int) p2pResponse.getDataType())) {
                    //文本消息
                    msg = content.getMsg();
                    //文本消息支持快捷回复
                    officialSupport = true;
                } else if ("2".equals("" + (int) p2pResponse.getDataType())) {
                    //聊天-语音
                    msg = LocaleContextHolder.getLocalizedContext(mContext).getString(R.string.sdk_im_you_receive_voice_message);
                    officialSupport = false;
                } else if ("1".equals("" + (int) p2pResponse.getDataType())) {
                    //聊天-图片
                    msg = LocaleContextHolder.getLocalizedContext(mContext).getString(R.string.sdk_im_you_receive_pic_message);
                    officialSupport = false;
                } else if ("14".equals("" + (int) p2pResponse.getDataType())) {
                    // For type 14 the guide text follows the app: the passenger text in the
                    // passenger app and the driver text otherwise. The generic received-message
                    // string is used when no extra came.
                    if (imExtra != null) {
                        msg = ImSessionConfig.isPassengerApp() ? imExtra.getStationGuidePassenger() : imExtra.getStationGuideDriver();
                    } else {
                        msg = LocaleContextHolder.getLocalizedContext(mContext).getString(R.string.sdk_im_you_receive_message);
                    }
                    officialSupport = true;
                } else if ("15".equals("" + (int) p2pResponse.getDataType())) {
                    //发送实时照片状态

                    if (ImSessionConfig.isPassengerApp()) {
                        // In the passenger app the guide text is used when present, else a fixed
                        // fallback sentence. Other apps show the generic received-message string.
                        if (imExtra != null && !TextUtils.isEmpty(imExtra.getStationGuidePassenger())) {
                            msg = imExtra.getStationGuidePassenger();
                        } else {
                            msg = "您好我到了，这是我所在位置的照片";
                        }
                    } else {
                        msg = LocaleContextHolder.getLocalizedContext(mContext).getString(R.string.sdk_im_you_receive_message);
                    }
                    //发送实时照片状态，显示快捷回复内容
                    officialSupport = true;
                } else {
                    // Any other type gets the low-version string when MessageTypeUtil says it
                    // should be shown, otherwise the generic received-message string, and it never
                    // gets quick replies.
                    if (MessageTypeUtil.shouldShowMessageType(p2pResponse.getDataType() + "")) {
                        msg = LocaleContextHolder.getLocalizedContext(mContext).getString(R.string.im_low_version);
                    } else {
                        msg = LocaleContextHolder.getLocalizedContext(mContext).getString(R.string.sdk_im_you_receive_message);
                    }
                    officialSupport = false;
                }
                // buildImBean and the lines after it read imExtra without null checks, so an empty
                // ImExtra is used when none was parsed.
                if (imExtra == null) {
                    imExtra = new ImExtra();
                }
                MsgData msgData = new MsgData();
                // The packet's msgId becomes the card's unique id, and type "1" marks the card as
                // this handler's for the listeners.
                msgData.setUniqueId(p2pResponse.getMsgId());
                msgData.setType("1");
                msgData.setIsSoundPrompt(sSoundPromt);
                // The long display time is narrowed to int for the card.
                msgData.setDisplayTime((int) sDisplayTime);
                msgData.setIm(MessageBuilder.buildImBean(p2pResponse, content, imExtra, mContext, msg, officialSupport));

                // The biz line and start config serialized here into the card's extra are what
                // openChat, markRead and sendQuickReply read back through parseExtraInfo.
                WinExtraInfoBean winExtraInfoBean = new WinExtraInfoBean();
                winExtraInfoBean.setBizLine(imExtra.getBizLine());
                winExtraInfoBean.setStartImConfig(MessageBuilder.buildStartImConfig(imExtra, content));
                msgData.setExtra(JSON.toJSONString(winExtraInfoBean));
                ImLog.info("WinDowUtils", "转化后的数据为 msgData=" + msgData);
                MsgUiManager.getInstance(mContext).addMsg(msgData);
            }
        } catch (Exception e) {
            // Any failure while parsing or building is logged and swallowed, so a bad packet drops
            // only its own card.
            ImLog.error("WinDowUtils", "站内信转化 发生异常 -> " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen quick reply as a text message to the card's sender. It dereferences the
     * start config and the order chat info without checks, so it expects a card built by onEvent,
     * whose start config always carries order chat info from buildStartImConfig.
     */
    public void sendQuickReply(MsgData msgData, MsgData.ImBean.QuickReplyBean quickReplyBean) {
        WinExtraInfoBean winExtraInfoBean = MessageBuilder.parseExtraInfo(msgData);
        ImStartImConfig imStartImConfig = winExtraInfoBean.getStartImConfig();
        ImStartImConfig.OrderChatInfo orderChatInfo = imStartImConfig.getOrderChatInfo();
        // The reply's extra is the WinQuickReplyExtraBean JSON written by buildQuickReplies,
        // parsed back here to recover the QuickReply.
        WinQuickReplyExtraBean quickReplyExtraBean = JsonUtil.fromJson(quickReplyBean.getExtra(), WinQuickReplyExtraBean.class);
        // The order id, order status, source type, subtype and QuickReply go into the message
        // extra, together with three fixed zero arguments.
        String extra = QuickReplyUtil.buildExtraJson(winExtraInfoBean.getBizLine(),
                orderChatInfo.getOrderId(),
                orderChatInfo.getOrderStatus(),
                ImSessionConfig.getSourceType(),
                0,
                imStartImConfig.getUserSubtype(),
                quickReplyExtraBean.getQuickReply(),
                0,
                0);
        // Each reply gets a fresh message id.
        String msgId = MsgIdGenerator.nextMsgId();

        P2pRequest request = new P2pRequest();
        // 快捷回复是否按多语言文案发送
        boolean showServiceLanguage = ImChatHelper.isLocalizedQuickReply((quickReplyExtraBean.getQuickReply()));
        // 配置请求参数
        request = ImChatHelper.configureP2pRequest(request, showServiceLanguage);
        // The reply is addressed to the card's opposite id and type within its session, and its
        // category comes from the biz line.
        P2pRequest.Content content = new P2pRequest.Content();
        content.setSessionId(imStartImConfig.getSessionId());
        content.setMsg(quickReplyBean.getContent());
        content.setToUid(imStartImConfig.getOppositeId());
        content.setToType(imStartImConfig.getOppositeType());
        content.setCategory(ImChatHelper.getContentCategory(winExtraInfoBean.getBizLine()));
        // A message code is set only for localized replies, taken from the quick reply's content
        // language key.
        if (showServiceLanguage && quickReplyExtraBean.getQuickReply() != null) {
            content.setMsgCode(quickReplyExtraBean.getQuickReply().getContentLanguageKey());
        }
        request.setContent(content);
        request.setTimestamp(ServerTime.currentServerTime());
        request.setExtra(extra);
        // Data type 0 is the value that onEvent treats as a text message.
        request.setDataType((byte) NumberUtil.toInt("0"));

        request.setMsgId(msgId);

        // onReceiveTyped shows the send-failure toast, and onReceive does nothing.
        SocketSender.sendSocketMessage(request, new PacketListener() {
            @Override
            public void onReceive(String str1, String str2, byte b) {
            }

            @Override
            public void onReceiveTyped(int result, String s1, String s2, byte b) {
                LoadingDialogManager.showToast2(LocaleContextHolder.getLocalizedContext(mContext).getString(R.string.sdk_im_send_fail));
            }
        });
    }
}
