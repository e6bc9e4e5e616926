/*
 * Runs a customer-service chat screen that combines bot replies, a queue for human agents and a
 * human chat over one socket link, with a few HTTP calls for session status and leaving the queue.
 * Socket pushes arrive in onEvent, which switches on the cmd byte and hands off to handlers that
 * change sessionStatus, sessionId and the shared messages list, then call refreshBottomView to
 * choose between the input bar and a hint bar. onCreate reads the start config, builds the views
 * and calls startSession. The session-status reply loads history and, for a new session, sets
 * FLAG_SESSION_READY so the greeting and then the business-type picker can appear. Outgoing text,
 * images and voice are added locally first, uploaded where needed, then updated in place when the
 * socket reply comes back, while the stateFlags bits and the Handler's delayed posts keep
 * greeting, business-type selection and queued questions in order.
 */
package com.belvivo.im.imui.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.recycler.ListUtil;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.osp.OspUploadManager;
import belvivo.sdk.osp.upload.UploadCallback;
import belvivo.sdk.osp.upload.UploadResultDTO;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.PermissionCallback2;
import belvivo.sdk.recycler.ListUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;

import com.alibaba.fastjson.JSON;
import com.belvivo.im.ImApi;
import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.ImStartServiceConfig;
import com.belvivo.im.R;
import com.belvivo.im.ImConfig;
import com.belvivo.im.bean.ServiceClickLinkInfo;
import com.belvivo.im.net.ChatApiProvider;
import com.belvivo.im.adapter.BaseRecyclerAdapter;
import com.belvivo.im.adapter.BusinessTypeAdapter;
import com.belvivo.im.adapter.ServiceChatAdapter;
import com.belvivo.im.event.CountEvent;
import com.belvivo.im.event.LinkEvent;
import com.belvivo.im.event.TextEvent;
import com.belvivo.im.imui.util.MainThreadHandler;
import com.belvivo.im.imui.util.UriPathUtil;
import com.belvivo.im.event.RecommendQuestionEvent;
import com.belvivo.im.event.SelectSmartBizEvent;
import com.belvivo.im.event.SmartActionEvent;
import com.belvivo.im.event.SmartEvaluateClickEvent;
import com.belvivo.im.event.SystemClickActionEvent;
import com.belvivo.im.imui.ui.BaseEvaluatePresenter;
import com.belvivo.im.toast.ConfirmDialog;
import com.belvivo.im.toast.LoadingDialogManager;
import com.belvivo.im.toast.UploadPicSelectDialog;
import com.belvivo.im.toast.VoiceRecordDialogManager;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.helper.ImSocketInfoSync;
import com.belvivo.im.helper.ImSwitchConfig;
import com.belvivo.im.helper.JsonUtil;
import com.belvivo.im.helper.ServerTime;
import com.belvivo.im.imui.bean.HumanEvaluateMessageData;
import com.belvivo.im.imui.bean.IMOrder;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.SmartEvaluateMessageData;
import com.belvivo.im.imui.bean.SmartSecondEvaluateBean;
import com.belvivo.im.imui.bean.SystemQueueItemSelectTextState;
import com.belvivo.im.imui.bean.response.SessionStatus;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeParsetTmpResponse;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.bean.response.SmartServiceTipsResponse;
import com.belvivo.im.imui.constant.BizLineEnum;
import com.belvivo.im.imui.constant.ContentCategoryEnum;
import com.belvivo.im.imui.order.OrderListActivity;

import com.belvivo.im.imui.util.ImStartConfigUtil;
import com.belvivo.im.imui.util.ImTrackUtil;
import com.belvivo.im.imui.util.ImageWatermarkUtil;
import com.belvivo.im.imui.util.InputTimeCache;
import com.belvivo.im.imui.util.MediaCacheUtil;
import com.belvivo.im.imui.util.MessageTypeUtil;
import com.belvivo.im.imui.util.PhotoUtil;
import com.belvivo.im.imui.util.RecordPermissionHelper;
import com.belvivo.im.imui.util.TrackHelper;

import com.belvivo.im.imui.util.VoiceServerHolder;
import com.belvivo.im.imui.view.CatchLinearLayoutManager;
import com.belvivo.im.imui.view.ChatItemAnimator;
import com.belvivo.im.imui.view.ImVoiceButton;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.SocketSender;
import com.belvivo.im.websocket.bean.SocketMessage;
import com.belvivo.im.websocket.bean.request.P2pRequest;
import com.belvivo.im.websocket.bean.request.SmartServiceBizSelectRequest;
import com.belvivo.im.websocket.bean.response.CreateTalkAgainResponse;
import com.belvivo.im.websocket.bean.response.CustomerAssignResponse;
import com.belvivo.im.websocket.bean.response.EndTalkResponse;
import com.belvivo.im.websocket.bean.response.MessageInfoResponse;
import com.belvivo.im.websocket.bean.response.MessageIsReadResponse;
import com.belvivo.im.websocket.bean.response.P2pResponse;
import com.belvivo.im.websocket.bean.response.QueueNumberResponse;
import com.belvivo.im.websocket.bean.response.ReceivedMessage;
import com.belvivo.im.websocket.bean.response.SmartServiceP2pResponse;
import com.belvivo.im.websocket.builder.MsgIdGenerator;
import com.belvivo.im.websocket.builder.RequestBuilder;
import com.belvivo.im.websocket.callback.PacketListener;
import com.belvivo.im.websocket.callback.TextCallback;
import com.belvivo.im.websocket.callback.StringCallback;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;

@Route(path = "/online_service/open")
public class CustomerServiceIMActivity extends BaseConversationActivity implements View.OnClickListener, StringCallback {
    /**
     * Looked up in initInputType2 from the system input service; nothing else in this class reads
     * it.
     */
    private InputMethodManager INPUT_METHOD_MANAGER;
    private ServiceChatAdapter chatAdapter;
    private CatchLinearLayoutManager messageLayoutManager;
    private String userAvatarUrl;
    private ImageView selectImageButton;
    private EditText inputEditText;
    /**
     * Starts as an empty string, which handleP2pNotification treats as "accept a message from any
     * session". Queue, assign, bot-reply and status handlers replace it, and the end-of-session
     * handlers set it to null.
     */
    private String sessionId = "";
    private ImVoiceButton voiceButton;
    private UploadPicSelectDialog photoPickerDialog;
    /**
     * Backing list shared with ServiceChatAdapter, which is built on this same list in
     * initRecyclerViews. Every add or remove here has to be followed by the matching notify call,
     * or the adapter's positions drift away from the list.
     */
    private ArrayList<Message> messages = new ArrayList<>();
    private CatchLinearLayoutManager horizontalLayoutManager;
    private TextView newMessageTip;
    private View bottomView;
    private View indexView;
    private View bottomHitView;
    private View sendIconView;
    private TextView sendButton;
    private ImageView backButton;
    private ImageView closeButton;
    /**
     * Own outgoing messages still waiting for a read notice: they had no content in the send
     * reply, or history marked them unread (sendtype 2). handleMessageRead sets sendtype 1 on
     * matching entries and removes them.
     */
    private ArrayList<Message> unsentMessages = new ArrayList<>();
    private RecyclerView messageList;
    private ChatItemAnimator moveAnimator;
    private DefaultItemAnimator defaultAnimator;
    /**
     * Ids of incoming messages of types 0, 1 and 13 not yet acknowledged. trackUnreadMessage fills
     * it, and sendReadReceipts or onSendMessage remove ids only after the server answers.
     */
    private ArrayList<String> unreadMsgIds = new ArrayList<String>();
    /**
     * Set false in onStart and true in onStop, so addIncomingMessage sends no read receipts while
     * the screen is not visible.
     */
    private boolean inBackground;
    /**
     * Start time of the screen. It also serves as the token passed to LoadingDialogManager, so
     * hideLoading only dismisses the loading dialog that reportPageEnter opened with the same
     * value.
     */
    private long openTime;
    /**
     * Finished recordings waiting for upload. onFinish adds the new recording and then takes the
     * oldest entry for uploadVoice, so normally at most one item waits here at a time.
     */
    private List<Message> pendingVoiceMessages = Collections.synchronizedList(new ArrayList<Message>());
    private Activity activityRef;
    private Context appContext;
    /**
     * Collects the sender uid of pushed messages that belong to another session, plus
     * defaultSessionId in readIntentConfig when newMessageCount is positive.
     */
    private HashSet<String> blockedUids = new HashSet<>();
    /**
     * Count shown in the "new messages" tip. addIncomingMessage increases it when the list is not
     * at the bottom, and sendReadReceipts resets it once there are ids to acknowledge.
     */
    private int newMessageCount = 0;
    private View errorView;
    /**
     * Time of the last online callback. statusListener restarts the session only when more than
     * 500 ms have passed since this value.
     */
    private long lastOnlineTime;
    /**
     * Set whenever the user sends text or a bot question. onClick rejects a send that comes less
     * than 400 ms after it.
     */
    private long lastSendTime;
    private BaseEvaluatePresenter smartHelper;
    private View endSessionView;
    private TextView bottomHitText;
    /**
     * Last status reported by the server or set by a handler. requestSessionStatus returns early
     * when the server's status equals this, so setting it here can suppress the next poll's
     * effect.
     */
    private int lastSessionStatus;
    private ImStartServiceConfig startConfig;
    private ImageView imageVoiceSwitch;
    private View talkInfoView;
    private BusinessTypeAdapter horizontalAdapter;
    private RecyclerView rvBizTypeSelect;
    private ViewGroup vrHorizontalBizSelector;
    /**
     * Orders passed in with the business types; the first one goes on the "1101" selection card,
     * and hasMoreOrder is set when there are more than one.
     */
    private List<IMOrder> orderList;
    /**
     * Order to attach once to the next business-type send when the chosen type brings no order of
     * its own; showSmartBusinessSelection clears it after use.
     */
    private IMOrder pendingOrder;

    private static final String TAG = "CustomerServiceIMActy";
    /**
     * Question to send automatically after the first bot reply. sendPendingQuery sends it only
     * while the service type is 97 and clears it in either case, so it is sent at most once.
     */
    protected String pendingQuery;
    private boolean hasMoreHistory = true;
    /**
     * Page counter for history. Page 1 gets the scroll-to-bottom and read receipts; later pages
     * first replace the loading placeholder at index 0.
     */
    private int historyPage = 1; // 拉取历史消息使用，第几页开始
    /**
     * Cursor for history paging. historyCallback sets it to the timestamp of the last item of each
     * page, and the assign handlers set it from the server reply.
     */
    private long lastTimestamp = 0;

    private String defaultSessionId = "-1";

    private String robotNick = "";
    // 保存了所有可以选择的业务类型
    private ArrayList<SmartServiceSelectBusinessTypeResponse> businessTypes = new ArrayList<>();
    private String uid = "";
    /**
     * Main-looper handler for delayed UI steps. onDestroy clears its queue and sets it to null,
     * which is why CompressImageTask and sendPendingQuery check for null before posting.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String greetings = null;
    /**
     * Which queue option the user last picked, "service_queue_select_smart" or
     * "service_queue_select_self". stopQueue's success path and handleQueueSwitchQuery branch on
     * it, and both reset it to null when they finish.
     */
    private String queueLastSelectedType = null;
    /**
     * Business type last sent. In mix mode onReconnectClick sends it again instead of showing the
     * picker.
     */
    private SmartServiceSelectBusinessTypeResponse selectedBusinessType = null;
    /**
     * When stopQueue was called. Together with FLAG_GOTO_SMART_SERVICE it makes handleEndTalk
     * ignore an end-of-session push that comes within 15000 ms.
     */
    private long stopQueueTime = 0;
    /**
     * Bitmask of the FLAG_* values below. requestSessionStatus resets it to FLAG_SESSION_READY
     * alone when a new session starts, so the greeting and business-type steps run again.
     */
    private int stateFlags = 0;
    // 欢迎语已展示（人工模式下直接置位）
    private final static int FLAG_GREETING_LOADED = 1;
    // 已收到智能客服的 p2p 消息
    private final static int FLAG_TIP_LOADED = 1 << 1;
    // 业务类型选择已创建
    private final static int FLAG_BUSINESS_TYPE_SELECTED = 1 << 2;
    // 会话状态已取得
    private final static int FLAG_SESSION_READY = 1 << 3;
    /**
     * Set by stopQueue and cleared by handleEndTalk when it ignores the end push that stopping the
     * queue causes.
     */
    private final static int FLAG_GOTO_SMART_SERVICE = 1 << 5;
    /**
     * Set once a business type is sent. Link and recommended-question clicks are refused with a
     * toast while the service type is 97 and this bit is clear.
     */
    private final static int FLAG_SELECT_BUSINESS_TYPE = 1 << 6;
    /**
     * Copied onto queue messages when showQueueNumber builds or updates them, and pushed onto
     * existing queue items by setServiceVipRightDesc.
     */
    private String serviceVipRightDesc = null;
    /**
     * Updated by the ImmersionBar keyboard listener; scrollToMessage reads it to hide the index
     * view before scrolling.
     */
    private boolean keyboardShowing = false;

    /**
     * Current UI status, either a USER_STATUS_* value or a code from the server or
     * ImStartConfigUtil. refreshBottomView maps it to the bottom bars.
     */
    private int sessionStatus;

    /**
     * Appends a type "12" item at the end and scrolls; only handleStaffOffline calls it.
     */
    private void appendMessageType12() {
        Message message = createMessage("12");
        messages.add(message);
        chatAdapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * Queue option clicks switch the list to moveAnimator. This switches back to the default
     * animator before a socket handler changes the list, then asks the adapter to drop the
     * messages it marked as skipped.
     */
    private void resetItemAnimator() {
        if (!(messageList.getItemAnimator() instanceof DefaultItemAnimator)) {
            messageList.setItemAnimator(defaultAnimator);
        }
        chatAdapter.removeSkippedMessages();
    }

    /**
     * Appends a "1100" item at the end. If the last queue choice was self-service, its text comes
     * from the busy-status config; otherwise it uses a fixed string resource.
     */
    private void appendSmartServiceEntry() {
        Message message = createMessage("1100");
        if (TextUtils.equals(queueLastSelectedType, "service_queue_select_self")) {
            message.content = ImStartConfigUtil.getSelfServiceText(this, startConfig.getMixModeBusyStatusSelecteConfig());
        } else {
            message.content = getString(R.string.sdk_im_smart_service_xiao_qiao);
        }
        messages.add(message);
        chatAdapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * 展示排队人数，最后一条已是排队消息时直接更新
     *
     * @param queueNum
     */
    private void showQueueNumber(int queueNum) {
        sessionStatus = USER_STATUS_QUEUE;
        lastSessionStatus = USER_STATUS_QUEUE;
        boolean append = true;
        Message message = null;
        // For example, when the last item is already a "18" item showing 3 and queueNum is 2, that
        // same object gets content "2" and only notifyItemChanged runs. When any other type is
        // last, a new "18" item is created and appended.
        if (!ListUtil.isEmpty(messages) && TextUtils.equals(messages.get(messages.size() - 1).messageType, "18")) {
            message = messages.get(messages.size() - 1);
            append = false;
        } else {
            message = createMessage("18");
        }
        message.content = String.valueOf(queueNum);
        // Both queue options start enabled here; switchQueueToSmart, switchQueueToSelf and
        // handleQueueSwitchQuery later turn one or both of them on or off.
        message.queueTextState = new SystemQueueItemSelectTextState(true, true);
        message.serviceVipRightDesc = serviceVipRightDesc;
        if (append) {
            messages.add(message);
            chatAdapter.notifyItemInserted(messages.size() - 1);
        } else {
            chatAdapter.notifyItemChanged(messages.indexOf(message));
        }
        scrollToBottom();
    }

    // 重新上线后拉取最后一条消息之后的未读消息
    private void requestUnreadHistory() {
        // Takes the index of the last message and clamps it to 0. That message's time becomes the
        // lower bound sent to the server, and it also gets the current busy-status config.
        int count = messages.size() - 1;
        count = count < 0 ? 0 : count;
        Message msg = messages.get(count);
        msg.mixModeBusyStatusSelectConfig = startConfig.getMixModeBusyStatusSelecteConfig();
        SocketSender.sendPullUnReadMessages(MsgIdGenerator.nextMsgId(), sessionId, "" + msg.time, new PacketListener() {
            @Override
            public void onReceive(String data, String cmdMsgId, byte cmd) {
                ArrayList<MessageInfoResponse.Content> messageDataList = JsonUtil.fromJson(data, MessageInfoResponse.class).getContent();
                if (messageDataList == null || messageDataList.size() == 0) {
                    return;
                }
                // Walks the reply from its last element to its first and appends each one. The
                // reply's final element therefore ends up highest of the new items in the list.
                for (int i = messageDataList.size() - 1; i >= 0; i--) {
                    MessageInfoResponse.Content messageData = messageDataList.get(i);
                    Message message = buildMessageFromContent(messageData);
                    message.mixModeBusyStatusSelectConfig = startConfig.getMixModeBusyStatusSelecteConfig();
                    // A type the bot mode cannot show returns from the whole callback. Items not
                    // yet handled, the adapter refresh and the read receipts are then skipped for
                    // this reply.
                    if (ImStartConfigUtil.isUnsupportedSmartType(message.messageType)) {
                        ImLog.error(TAG, "requestUnReadData() -> \u667a\u80fd\u5ba2\u670d \u51fa\u73b0\u4e86 \u6682\u4e0d\u652f\u6301\u67e5\u770b\u6b64\u6d88\u606f\u7684type, -> " + message);
                        return;
                    }
                    // Every pulled message is shown on the left with the bot avatar and sendtype
                    // 2, and is tracked for a read receipt.
                    message.url = smartAvatarUrl;
                    message.isLeft = true;
                    message.sendtype = 2;
                    trackUnreadMessage(message);
                    if (MessageTypeUtil.shouldShowMessageType(message.messageType)) {
                        message = MessageTypeUtil.markLowVersion(message, CustomerServiceIMActivity.this);
                    }
                    // Duplicates are dropped by msgId, so a message the socket already pushed is
                    // not added twice.
                    if (!containsMessage(message)) {
                        messages.add(message);
                    }
                }
                // A full refresh is used because several items may have been appended at once;
                // after it, the list jumps to the end and the new ids are acknowledged.
                chatAdapter.notifyDataSetChanged();
                messageList.scrollToPosition(messages.size() - 1);
                sendReadReceipts();
            }

            @Override
            public void onReceiveTyped(int requestCode, String data, String cmdMsgId, byte cmd) {
            }
        });
    }

    /**
     * Appends an empty type "21" item; only handleStaffBusy calls it.
     */
    private void appendStaffBusyTip() {
        Message message = createMessage("21");
        message.content = "";
        messages.add(message);
        chatAdapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * Reads the user id and channel from BasicInfoManager, then the start config and biz line from
     * the launch extras. checkServiceConfig always runs last, so startConfig is never null after
     * this method.
     */
    protected void readIntentConfig(Bundle savedInstanceState) {
        if (newMessageCount > 0) {
            blockedUids.add(defaultSessionId);
        }
        userAvatarUrl = BasicInfoManager.getInstance().getUserId();
        uid = BasicInfoManager.getInstance().getChannel();
        Bundle bundle = getIntent().getExtras();
        // Without extras startConfig stays null, and checkServiceConfig replaces it with a
        // mix-mode default.
        if (bundle == null) {
            checkServiceConfig();
            return;
        }
        startConfig = (ImStartServiceConfig) bundle.getSerializable("key_start_service_config");
        // The biz-line extra is stored through ImSessionConfig.setDeviceId. Later link and start
        // callbacks read it back with getDeviceId.
        ImSessionConfig.setDeviceId(bundle.getString("key_start_service_biz_line"));
        checkServiceConfig();
    }

    /**
     * Entry used by the delayed post in showBusinessTypeAfterGreeting; isRefresh false lets the
     * start config pick a type automatically.
     */
    private void showBusinessTypeSelect() {
        createBusinessTypeSelectView(false);
    }

    /**
     * 展示所有可选的业务类型
     */
    private void createBusinessTypeSelectView(boolean isRefresh) {
        // The filtered list decides everything: if it is empty, nothing is shown and no flag is
        // set.
        ArrayList<SmartServiceSelectBusinessTypeResponse> selectList = ImStartConfigUtil.filterBusinessTypes(businessTypes);
        if (selectList == null || selectList.size() == 0) {
            return;
        }
        // Needs the greeting step done and no picker created yet. Setting
        // FLAG_BUSINESS_TYPE_SELECTED below makes this run once, until onReconnectClick clears the
        // bit.
        if ((stateFlags & FLAG_GREETING_LOADED) == 0 || (stateFlags & FLAG_BUSINESS_TYPE_SELECTED) != 0) {
            return;
        }
        stateFlags |= FLAG_BUSINESS_TYPE_SELECTED;
        ImLog.info(TAG, "createSmartBusinessTypeSelectView() -> mBizLineIdFromOnCreate=" + startConfig.getSelectedBusinessTypeId() + "" + selectList);
        SmartServiceSelectBusinessTypeResponse autoChooseBusinessType = null;
        // Automatic choice only happens on first creation. A refresh from "ask again" always shows
        // the card so the user picks again.
        if (!isRefresh) {
            autoChooseBusinessType = ImStartConfigUtil.findAutoSendBusinessType(startConfig, selectList);
        }
        // For example, if the config names a type that matches an entry, that type is sent
        // straight away. Otherwise a "1101" card with three orders attaches order 0 and sets
        // hasMoreOrder true.
        if (autoChooseBusinessType != null) {
            // 指定了业务类型，直接发送
            showSmartBusinessSelection(autoChooseBusinessType, false);
        } else {
            Message message = createMessage("1101");
            message.BusinessTypeSelectList = selectList;
            if (!ListUtil.isEmpty(orderList)) {
                message.setIMOrder(orderList.get(0));
                message.setHasMoreOrder(orderList.size() > 1);
            }
            messages.add(message);
            chatAdapter.notifyItemInserted(messages.size() - 1);
        }
        // SELECT_BIZ hides both the input bar and the hint bar in refreshBottomView, so the user
        // can only answer through the card or the chips.
        sessionStatus = USER_STATUS_SELECT_BIZ;
        refreshBottomView();
        scrollToBottomDelayed(600);
    }

    // 发送消息，并根据返回处理发送状态和敏感词
    private void sendMessageToServer(int dataType, Message message) {
        // The extra JSON carries voice length and image size; buildExtraJson leaves out fields
        // that are not positive.
        String extra = buildExtraJson(message);
        SocketSender.sendP2pRequest(RequestBuilder.buildCustomerP2p(message.msgId, message.content, sessionId, extra, (byte) dataType), new PacketListener() {
            @Override
            public void onReceive(String data, String msgId, byte cmd) {
                // Three outcomes. No content: sendtype 2, and the message waits in unsentMessages
                // for a read notice. Code 202: hasSensitive is set and the list scrolls back to
                // the message after 100 ms. Anything else: the row is just redrawn.
                ReceivedMessage responsePacket = JsonUtil.fromJson(data, ReceivedMessage.class);
                if (responsePacket.getContent() == null) {
                    message.sendtype = 2;
                    unsentMessages.add(message);
                    chatAdapter.notifyItemChanged(messages.indexOf(message));
                } else if (responsePacket.getContent().getCode() == 202) {
                    message.hasSensitive = true;
                    chatAdapter.notifyItemChanged(messages.indexOf(message));
                    messageList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            messageList.scrollToPosition(messages.indexOf(message));
                        }
                    }, 100);
                } else {
                    chatAdapter.notifyItemChanged(messages.indexOf(message));
                }
            }

            @Override
            public void onReceiveTyped(int requestCode, String data, String cmdMsgId, byte cmd) {
                // The failure callback marks the message with sendtype 3, which the adapter shows
                // as failed; onReceiveMessage can resend it later.
                message.sendtype = 3;
                chatAdapter.notifyItemChanged(messages.indexOf(message));
            }
        });
    }

    /**
     * Adds a left-side "1002" item with a new msgId and no scroll. It is used for the reply text
     * after a bot evaluation click.
     */
    private void appendRobotText(String content) {
        Message message = createMessage("1002");
        message.msgId = MsgIdGenerator.nextMsgId();
        message.isLeft = true;
        message.content = content;
        messages.add(message);
        chatAdapter.notifyItemInserted(messages.size() - 1);
    }

    /**
     * Hides the new-message tip even when nothing is unread. The ids are copied so that ids added
     * during the round trip stay tracked; only the copied ones are removed when the server
     * answers. With no sessionId the ids stay and an error is logged.
     */
    private void sendReadReceipts() {
        newMessageTip.setVisibility(View.GONE);
        if (unreadMsgIds.size() == 0) {
            return;
        }
        newMessageCount = 0;
        final ArrayList<String> a = new ArrayList<>();
        a.addAll(unreadMsgIds);
        if (!TextUtils.isEmpty(sessionId)) {
            ImLog.info(TAG, "sendRead() normal");
            SocketSender.sendUserListRequest(sessionId, a, new PacketListener() {
                @Override
                public void onReceive(String data, String cmdMsgId, byte cmd) {
                    unreadMsgIds.removeAll(a);
                }

                @Override
                public void onReceiveTyped(int requestCode, String data, String cmdMsgId, byte cmd) {
                }
            });
            return;
        }
        ImLog.error(TAG, "sendRead() mSessionId=null");
    }

    /**
     * 展示智能客服的欢迎语
     */
    private void sendGreetingMessage() {
        // The flag is set before the item is added, so showBusinessTypeAfterGreeting can pass its
        // check right after this. Callers are tryShowGreeting, stopQueue's smart path and the
        // "service_select_smart" action.
        stateFlags |= FLAG_GREETING_LOADED;
        final Message message = createMessage("1002");
        message.isLeft = true;
        message.url = smartAvatarUrl;
        message.content = greetings;
        // The SEND_GREETING status shows a hint bar instead of the input until a later status
        // change.
        sessionStatus = USER_STATUS_SEND_GREETING;
        messages.add(message);
        chatAdapter.notifyItemInserted(messages.size() - 1);
        scrollToBottomDelayed(600);
    }

    /**
     * 分页拉取历史消息，每页20条
     */
    private void requestHistoryMessages() {
        // Asks for 20 items older than lastTimestamp in the configured mode. historyLoading stays
        // true until historyCallback finishes, so onScrolled does not send a second request
        // meanwhile.
        ImLog.info(TAG, "\u83b7\u53d6\u5386\u53f2\u6d88\u606f -> \u5728\u7b2c" + historyPage + "");
        historyLoading = true;
        SocketSender.sendServiceModeRequest(lastTimestamp, 20, startConfig.getMode(), historyCallback);
    }

    /**
     * 展示欢迎语，需要已取得会话状态
     */
    private void tryShowGreeting() {
        // Human mode skips the greeting but still sets the flag, because
        // showBusinessTypeAfterGreeting and createBusinessTypeSelectView both require it.
        if (startConfig.getMode() == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            // 人工服务不展示欢迎语
            stateFlags |= FLAG_GREETING_LOADED;
            return;
        }
        // Needs both the greeting text from showServiceTips or applyRobotInfo and
        // FLAG_SESSION_READY from requestSessionStatus. Whichever of the two arrives second
        // triggers the greeting.
        if (!TextUtils.isEmpty(greetings) && (stateFlags & FLAG_SESSION_READY) != 0) {
            sendGreetingMessage();
        }
    }

    /**
     * Handles each history page. Items are inserted at the top one by one, a loading placeholder
     * is kept at index 0 while more pages exist, and the page counter moves forward.
     */
    private PacketListener historyCallback = new PacketListener() {

        @Override
        public void onReceive(String data, String cmdMsgId, byte cmd) {
            hideLoading();
            ArrayList<MessageInfoResponse.Content> messageDataList = JsonUtil.fromJson(data, MessageInfoResponse.class).getContent();
            if (messageDataList != null && messageDataList.size() != 0) {
                // A short page means this was the last one. For example, 13 items set
                // hasMoreHistory false, so no loading row is added.
                if (messageDataList.size() < 20) {
                    hasMoreHistory = false;
                }
                if (historyPage != 1) {
                    // 移除顶部的加载条目
                    chatAdapter.removeItem(0);
                }
                for (int i = 0; i < messageDataList.size(); i++) {
                    MessageInfoResponse.Content messageData = messageDataList.get(i);
                    // The cursor becomes the timestamp of the last item handled, and the next
                    // request starts from it.
                    lastTimestamp = messageData.getTimestamp();
                    Message message = buildMessageFromContent(messageData);
                    message.mixModeBusyStatusSelectConfig = startConfig.getMixModeBusyStatusSelecteConfig();
                    // The user's own messages go on the right. Unread ones get sendtype 2 and join
                    // unsentMessages so a later cmd 7 can mark them read.
                    if (uid.equals(messageData.getUid())) {
                        message.isLeft = false;
                        message.url = userAvatarUrl;
                        if (messageData.getIsRead().equals("0")) {
                            message.sendtype = 2;
                            unsentMessages.add(message);
                        } else {
                            message.sendtype = 1;
                        }
                    } else {
                        message.isLeft = true;
                        message.url = smartAvatarUrl;
                        // Incoming unread messages are tracked for receipts, except types 50 and
                        // 51; those are rebuilt below as bot items.
                        if (messageData.getIsRead().equals("0") && !TextUtils.equals(message.messageType, "50")
                                && !TextUtils.equals(message.messageType, "51")) {
                            message.sendtype = 2;
                            trackUnreadMessage(message);
                        } else {
                            message.sendtype = 1;
                        }
                    }
                    // Types 50 and 51 become bot items. Left-side ones turn into "1003" with
                    // parsed bot content and optional evaluation data; right-side ones turn into
                    // "1004" with the question text, its id and an order taken from
                    // extra.orderInfo.
                    if (!TextUtils.equals(message.messageType, "50") && !TextUtils.equals(message.messageType, "51")) {
                        if (MessageTypeUtil.shouldShowMessageType(message.messageType)) {
                            ImLog.error(TAG, "messageListCallBack() \u5386\u53f2\u6d88\u606f\u4e2d\uff0c\u51fa\u73b0 \u4e86\u65e0\u6cd5\u6b63\u5e38\u663e\u793a\u7684\u6d88\u606f\u7c7b\u578b, \u7b2c " + i + "" + messageData);
                            message = MessageTypeUtil.markLowVersion(message, CustomerServiceIMActivity.this);
                        }
                    } else if (message.isLeft) {
                        message.messageType = "1003";
                        SmartServiceP2pResponse.SmartP2pContent smartContent = JsonUtil.fromJson(message.content, SmartServiceP2pResponse.SmartP2pContent.class);
                        if (smartContent != null && smartContent.getTextBox() != null) {
                            // Replayed bot replies lose their action list, so their action buttons
                            // are not rebuilt from history.
                            smartContent.getTextBox().setActionList(null);
                        }
                        message.smartP2pContent = smartContent;
                        if (smartHelper.isSmartEvaluateValid(messageData.getExtra(), smartContent)) {
                            message.smartEvaluateMessageData = smartHelper.buildSmartEvaluateMessage(smartContent, message, messageData.getExtra());
                        }
                    } else {
                        message.messageType = "1004";
                        SmartServiceBizSelectRequest.Content.ProblemBean problemBean = JsonUtil.fromJson(message.content, SmartServiceBizSelectRequest.Content.ProblemBean.class);
                        message.content = problemBean.getText();
                        message.smartContentId = problemBean.getId();
                        if (message.getIMOrder() == null && messageData.getExtra() != null) {
                            try {
                                IMOrder order = JSON.parseObject(JSON.parseObject(messageData.getExtra()).getString("orderInfo"), IMOrder.class);
                                if (order != null) {
                                    // On the passenger app the order's status name is blanked
                                    // before the order is attached to the message.
                                    if (ImSessionConfig.isPassengerApp()) {
                                        order.setStatusName("");
                                    }
                                    message.setIMOrder(order);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Data type "-1" is shown with type "-3", the same type appendSystemText uses
                    // for system lines.
                    if (messageData.getDataType().equals("-1")) {
                        message.messageType = "-3";
                    }
                    // Each new item is inserted at index 0. A page [A, B, C] therefore ends up as
                    // C, B, A at the top, ahead of older content.
                    if (!containsMessage(message)) {
                        messages.add(0, message);
                        chatAdapter.notifyItemInserted(0);
                    }
                }
                // First page: jump to the end, acknowledge unread ids, and add a top placeholder
                // if more pages exist. Later pages only re-add the placeholder.
                if (historyPage == 1) {
                    messageList.scrollToPosition(messages.size() - 1);
                    sendReadReceipts();
                    if (hasMoreHistory) {
                        Message loading = new Message();
                        loading.isLoading = true;
                        messages.add(0, loading);
                        chatAdapter.notifyItemInserted(0);
                    }
                } else if (hasMoreHistory) {
                    Message loading = new Message();
                    loading.isLoading = true;
                    messages.add(0, loading);
                    chatAdapter.notifyItemInserted(0);
                }
                historyPage++;
                historyLoading = false;
                // historyPage was just increased, so this scrolls to the bottom only after the
                // first page.
                if (historyPage - 1 <= 1) {
                    scrollToBottom();
                }
                return;
            }
            // An empty page treats item 0 as the loading placeholder and removes it when there is
            // more than one item, then stops all paging.
            if (messages.size() > 1) {
                chatAdapter.removeItem(0);
                chatAdapter.notifyItemChanged(0);
            }
            hasMoreHistory = false;
        }

        @Override
        public void onReceiveTyped(int requestCode, String data, String cmdMsgId, byte cmd) {
            hideLoading();
            // On failure, a list scrolled to the very top moves to position 1, which takes index 0
            // out of view.
            if (messages.size() != 0 && messageLayoutManager.findFirstVisibleItemPosition() == 0) {
                messageLayoutManager.scrollToPositionWithOffset(1, 0);
            }
            historyLoading = false;
        }
    };

    /**
     * All three bits are checked again because greeting, session status and business types can
     * arrive in any order. The 300 ms delay lets the greeting item appear first, and
     * createBusinessTypeSelectView rechecks the flags when the post runs.
     */
    private void showBusinessTypeAfterGreeting() {
        // 欢迎语已展示、会话状态已取得且尚未展示业务类型时才展示
        if ((stateFlags & FLAG_BUSINESS_TYPE_SELECTED) == 0 && (stateFlags & FLAG_GREETING_LOADED) != 0 && (stateFlags & FLAG_SESSION_READY) != 0) {
            ImLog.info(TAG, "showBusinessTypeAfterShowGreetingAndGetSession() -> \u51c6\u5907\u53d1\u9001 handler.postDelay");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showBusinessTypeSelect();
                }
            }, 300);
        }
    }

    /**
     * Sets the selection flag and shows the chips right away, but sends only after the chip
     * animation duration plus 100 ms. pendingOrder fills in once when the response carries no
     * order.
     */
    private void showSmartBusinessSelection(SmartServiceSelectBusinessTypeResponse response, boolean sendAndDelete) {
        stateFlags |= FLAG_SELECT_BUSINESS_TYPE;
        setBusinessTypeVisibility(View.VISIBLE);

        selectedBusinessType = response;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IMOrder response1 = response.getImOrder();
                if (response.getImOrder() == null && pendingOrder != null) {
                    response1 = pendingOrder;
                    pendingOrder = null;
                }
                sendSmartContent2(response.getTypeName(), null, response.getTypeId(), ImStartConfigUtil.getModeCodeString(startConfig.getMode()), response1, false);
            }
        }, getResources().getInteger(R.integer.sdk_im_horizontal_biz_rv_anim_duration) + 100);
    }

    /**
     * Works only when a queue item exists. It removes a switch query below that item, enables only
     * the bot option, and adds a "1100" item after 500 ms.
     */
    private void switchQueueToSelf() {
        int queuePosition = chatAdapter.indexOfQueueStatus();
        if (queuePosition < 0) {
            return;
        }
        removeQueueMarker(queuePosition);
        // Only the bot option stays enabled here, while switchQueueToSmart does the opposite.
        messages.get(queuePosition).queueTextState.setSelfTextEnable(false);
        messages.get(queuePosition).queueTextState.setSmartTextEnable(true);
        chatAdapter.notifyItemChanged(messages.size() - 1);
        scheduleSmartServiceEntry();
    }

    /**
     * 点击 业务类型 chip 或者 排队中 的 智能客服的文字时
     *
     * @param message
     */
    private void sendSmartText(String message, String toBot, @Nullable String smartContentId) {
        // Sends with request type "2", no order, and sendAndDelete false.
        sendSmartContent2(message, toBot, smartContentId, "2", null, false);
    }

    /**
     * The mirror of switchQueueToSelf: after the queue's switch query is removed, only the
     * self-service option stays enabled.
     */
    private void switchQueueToSmart() {
        int queuePosition = chatAdapter.indexOfQueueStatus();
        if (queuePosition < 0) {
            return;
        }
        removeQueueMarker(queuePosition);
        messages.get(queuePosition).queueTextState.setSelfTextEnable(true);
        messages.get(queuePosition).queueTextState.setSmartTextEnable(false);
        chatAdapter.notifyItemChanged(messages.size() - 1);
        scheduleSmartServiceEntry();
    }

    /**
     * 发送 智能客服的 消息。
     *
     * @param message
     * @param toBot
     * @param smartContentId
     */
    private void sendSmartContent2(String message, String toBot, @Nullable String smartContentId, String requestType, IMOrder response, boolean sendAndDelete) {
        // Builds a right-side "1004" item with sendtype -10 and a new msgId, shows it, then sends
        // it over the socket. Only code 202 changes the item on reply; failure sets sendtype 3.
        final Message message1 = createMessage("1004");
        message1.isLeft = false;
        message1.content = message;
        message1.toBot = toBot;
        message1.isSmartService = true;
        // A ZHONG_YUE id is sent as ZHUAN_CHE, the same mapping onChatItemClickSelectSmartBizEvent
        // uses when it matches order business lines.
        if (TextUtils.equals(smartContentId, BizLineEnum.ZHONG_YUE.value)) {
            smartContentId = BizLineEnum.ZHUAN_CHE.value;
        }
        if (!TextUtils.isEmpty(smartContentId)) {
            message1.smartContentId = smartContentId;
        }
        message1.sendtype = -10;
        message1.msgId = MsgIdGenerator.nextMsgId();
        message1.smartServiceRequestType = requestType;
        message1.url = userAvatarUrl;
        // An order is attached only if it is a real order, a content id is present and the request
        // type is "3"; in any other case the question goes out without an order card.
        if (response != null && response.isRealOrder() && !TextUtils.isEmpty(smartContentId) && TextUtils.equals("3", requestType)) {
            response.setBizName(response.getBizName());
            message1.setIMOrder(response);
            message1.setSelectOrder(sendAndDelete);
        }
        messages.add(message1);
        int index = messages.size() - 1;
        chatAdapter.notifyItemInserted(index);
        scrollToBottom();
        // Updating lastSendTime here makes the send button's 400 ms throttle apply to bot
        // questions too.
        lastSendTime = System.currentTimeMillis();
        ImLog.info(TAG, "sendSmartContent() -> content=" + message + "" + smartContentId + "\t mSessionId=" + sessionId);
        SocketSender.sendMessageWithExtra(message1, sessionId, requestType, new PacketListener() {
            @Override
            public void onReceive(String data, String cmdMsgId, byte cmd) {
                hideLoading();
                ReceivedMessage responsePacket = JsonUtil.fromJson(data, ReceivedMessage.class);
                if (responsePacket != null && responsePacket.getContent() != null && responsePacket.getContent().getCode() == 202) {
                    message1.hasSensitive = true;
                    chatAdapter.notifyItemChanged(messages.indexOf(message1));
                    messageList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            messageList.scrollToPosition(messages.indexOf(message1));
                        }
                    }, 100);
                }
            }

            @Override
            public void onReceiveTyped(int requestCode, String data, String cmdMsgId, byte cmd) {
                message1.sendtype = 3;
                chatAdapter.notifyItemChanged(messages.indexOf(message1));
            }
        });
    }

    /**
     * 收到人工客服相关的 cmd 时切换为混合模式
     *
     * @param cmd
     */
    private void handleServiceModeCmd(byte cmd) {
        // Runs for every push before dispatch. Any of these cmd values switches the service type
        // to 99 for the current mode and hides the chip row if it is showing.
        if (cmd == 30 || cmd == 16 || cmd == 15 || cmd == 14 || cmd == 6 || cmd == 3 || cmd == 1 || cmd == 0) {
            ImConfig.setCustomerServiceTypeDependMode(startConfig.getMode(), 99);
            if (vrHorizontalBizSelector.getVisibility() == View.VISIBLE) {
                setBusinessTypeVisibility(View.GONE);
            }
        }
    }

    /**
     * While the service type is 97 the voice switch and image button are hidden; onClick also
     * ignores them in that type.
     */
    private void updateVoiceVisibility() {
        if (ImConfig.getCustomerServiceType() == 97) {
            imageVoiceSwitch.setVisibility(View.GONE);
            selectImageButton.setVisibility(View.GONE);
        } else {
            imageVoiceSwitch.setVisibility(View.VISIBLE);
            selectImageButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理用户对 排队中切换询问 的选择
     *
     * @param isSwitch
     */
    private void handleQueueSwitchQuery(boolean isSwitch) {
        // Does nothing unless a queue option was picked. "Yes" stops the queue, and after a
        // self-service pick it also leaves with result true. "No" removes the switch query,
        // enables both queue options again and forgets the pick.
        if (TextUtils.isEmpty(queueLastSelectedType)) {
            return;
        }
        if (isSwitch) {
            stopQueue();
            if (TextUtils.equals(queueLastSelectedType, "service_queue_select_self")) {
                queueLastSelectedType = null;
                finishWithResult(true);
            }
        } else {
            int switchQueueIndex = chatAdapter.indexOfSwitchQuery();
            // Index 0 is excluded from both searches, so an item at the top is never removed or
            // updated here.
            if (switchQueueIndex > 0) {
                chatAdapter.removeItem(switchQueueIndex);
            }
            int queuePosition = chatAdapter.indexOfQueueStatus();
            if (queuePosition > 0) {
                messages.get(queuePosition).queueTextState.setSelfTextEnable(true);
                messages.get(queuePosition).queueTextState.setSmartTextEnable(true);
                chatAdapter.notifyItemChanged(queuePosition);
            }
            queueLastSelectedType = null;
        }
        messageList.setItemAnimator(defaultAnimator);
    }

    /**
     * 设置显示业务类型选择 的chip可见性
     *
     * @param visible
     */
    private void setBusinessTypeVisibility(int visible) {
        // 只有在智能客服的状态下才展示
        if (visible == View.VISIBLE) {
            // The chips are shown only in service type 97, with a non-empty list, and when the
            // config does not block them. In every other case both views are forced to GONE, even
            // if VISIBLE was asked for.
            if (ImConfig.getCustomerServiceType() != 97 || businessTypes == null || businessTypes.size() == 0 || startConfig.isPreventHorizontalBusinessTypeDisplay()) {
                vrHorizontalBizSelector.setVisibility(View.GONE);
                rvBizTypeSelect.setVisibility(View.GONE);
                return;
            }
            // Both views share businessTypes, so the adapter is refreshed to pick up any change
            // since the last display.
            horizontalAdapter.notifyDataSetChanged();
        }
        vrHorizontalBizSelector.setVisibility(visible);
        rvBizTypeSelect.setVisibility(visible);
        scrollToBottom();
    }

    /**
     * 请求服务端停止排队
     */
    private void stopQueue() {
        // The flag and the time are set before the request. handleEndTalk can then ignore the
        // end-of-session push that leaving the queue may cause, even if it arrives before this
        // reply.
        HashMap<String, String> requestParams = new HashMap<>(9);
        requestParams.put("sessionId", sessionId);
        requestParams.put("token", BasicInfoManager.getInstance().getAccessToken());
        ImLog.info(TAG, "\u8c03\u7528\u505c\u6b62\u6392\u961f\u63a5\u53e3 -> stopQueueToServer mSessionId:" + sessionId);
        stateFlags |= FLAG_GOTO_SMART_SERVICE;
        stopQueueTime = System.currentTimeMillis();
        ApiCall.request(ChatApiProvider.getApi().stopWait(requestParams)).subscribe(new BizSubscriber<Object>() {
            @Override
            protected void onCCSuccess(Object data) {
                ImLog.info(TAG, "\u8c03\u7528\u505c\u6b62\u6392\u961f\u63a5\u53e3 -> onCCSuccess()  " + data + "\t mQueueLastSelectedType = " + queueLastSelectedType);
                // 之前选择的是智能客服
                if (TextUtils.equals(queueLastSelectedType, "service_queue_select_smart")) {
                    int switchIndex = chatAdapter.indexOfSwitchQuery();
                    if (switchIndex > 0) {
                        chatAdapter.removeItem(switchIndex);
                    }
                    int queuePosition = chatAdapter.indexOfQueueStatus();
                    if (queuePosition > 0) {
                        chatAdapter.removeItem(queuePosition);
                    }
                    ImLog.info(TAG, "\u8c03\u7528\u505c\u6b62\u6392\u961f\u63a5\u53e3() -> queuePosition=" + queuePosition + "\t switchPosition=" + switchIndex);
                    sendGreetingMessage();
                    ImConfig.setCustomerServiceTypeDependMode(startConfig.getMode(), 97);
                    sessionStatus = ImStartConfigUtil.getModeTypeCode(startConfig.getMode());
                    // In human mode lastSessionStatus becomes END_BY_STAFF, so a later status poll
                    // that also reports END_BY_STAFF returns early.
                    if (startConfig.getMode() == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
                        lastSessionStatus = USER_STATUS_END_BY_STAFF;
                    }
                    setBusinessTypeVisibility(View.VISIBLE);
                }
                refreshBottomView();
                scrollToBottom();
                messageList.setItemAnimator(defaultAnimator);
            }
        });
    }

    /**
     * True while a history page is being requested; it blocks onScrolled from asking again before
     * historyCallback or its failure path clears it.
     */
    private boolean historyLoading;

    /**
     * 重置为文字输入
     */
    private void resetInputType() {
        // Switches back to the text field only when the voice button is showing; the voice switch
        // is unselected at the same time.
        if (voiceButton.getVisibility() == View.VISIBLE) {
            inputEditText.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.INVISIBLE);
            imageVoiceSwitch.setSelected(false);
        }
    }

    /**
     * Builds a Message from a history or unread entry. Voice ("2") takes its length from the extra
     * JSON; image ("1") takes its size only when both width and height are positive.
     */
    @NonNull
    private Message buildMessageFromContent(MessageInfoResponse.Content messageData) {
        Message message = createMessage(messageData.getDataType());
        message.content = messageData.getContent();
        message.time = messageData.getTimestamp();
        message.msgId = messageData.getMsgId();
        if ("2".equals(message.messageType)) {
            ImExtra imExtra = JsonUtil.fromJson(messageData.getExtra(), ImExtra.class);
            if (imExtra != null) {
                message.voiceInterval = imExtra.getVoiceLength();
            }
        } else if ("1".equals(message.messageType)) {
            ImExtra imExtra = JsonUtil.fromJson(messageData.getExtra(), ImExtra.class);
            if (imExtra != null && imExtra.getImageHeight() > 0 && imExtra.getImageWidth() > 0) {
                message.imageWidth = imExtra.getImageWidth();
                message.imageHeight = imExtra.getImageHeight();
            }
        }
        return message;
    }

    /**
     * Filled in place with clear and addAll because the same list object is bound to
     * horizontalAdapter and filtered later. Stores the orders for the card, tracks a show event
     * when orders exist, then tries to show the picker.
     */
    public void addBusinessTypeAndPrepareShow(ArrayList<SmartServiceSelectBusinessTypeResponse> list, List<IMOrder> orderList1, IMOrder pendingOrder1) {
        ImLog.info(TAG, "addBusinessTypeAndPrepareShow() -> \u5f97\u5230\u5ba2\u670d \u4e1a\u52a1\u7c7b\u578b\u5217\u8868 ->" + list);
        businessTypes.clear();
        businessTypes.addAll(list);
        orderList = orderList1;
        pendingOrder = pendingOrder1;
        if (!ListUtil.isEmpty(orderList1)) {
            TrackUtil2.trackShow("", null);
        }
        showBusinessTypeAfterGreeting();
    }

    /**
     * Order matters: views are found first, then initInputType2 sets appContext, initRecyclerViews
     * creates chatAdapter, and startSession runs last. readIntentConfig has already run, so
     * startConfig is set.
     */
    protected void initView() {
        endSessionView = findViewById(R.id.fl_end_session);
        endSessionView.setOnClickListener(this);
        newMessageTip = (TextView) findViewById(R.id.im_tv_new_message);
        sendButton = (TextView) findViewById(R.id.tv_send);
        imageVoiceSwitch = (ImageView) findViewById(R.id.im_img_voice);
        backButton = (ImageView) findViewById(R.id.bt_back);
        closeButton = (ImageView) findViewById(R.id.im_btn_close);
        selectImageButton = (ImageView) findViewById(R.id.im_select_img);
        inputEditText = (EditText) findViewById(R.id.im_edit_input);
        voiceButton = (ImVoiceButton) findViewById(R.id.im_tv_voice);

        messageList = (RecyclerView) findViewById(R.id.im_talk_rv);
        errorView = findViewById(R.id.im_chat_error);
        bottomView = findViewById(R.id.im_talk_bottom);
        indexView = findViewById(R.id.im_fr_index);
        bottomHitView = findViewById(R.id.im_talk_bottom_hit);
        bottomHitText = (TextView) findViewById(R.id.im_tv_talk_bottom);
        sendIconView = findViewById(R.id.bt_send);
        talkInfoView = findViewById(R.id.im_talk_info);
        // 初始化水平滑动
        rvBizTypeSelect = (RecyclerView) findViewById(R.id.horizontal_slide_tag_rv);
        vrHorizontalBizSelector = (ViewGroup) findViewById(R.id.horizontal_slide_tag_vr);

        // The hint bar stays hidden until showServiceTips receives non-empty content.
        hintContainer = (ViewGroup) findViewById(R.id.customer_top_hint_rl);
        hintText = (TextView) findViewById(R.id.sdk_im_custom_server_hint_tv);

        sessionStatus = USER_STATUS_SEND_ONLINE;
        lastSessionStatus = USER_STATUS_SEND_ONLINE;
        errorView.setVisibility(View.GONE);
        openTime = System.currentTimeMillis();
        initInputType2();

        initRecyclerViews();
        startSession();
    }

    /**
     * 创建连接的逻辑
     */
    private void startSession() {
        // Shows the loading dialog, sends the online command through the presenter and submits the
        // start config's order and type.
        ImLog.info(TAG, " enter buildTalk(), \u53d1\u9001\u4e09\u4e2a\u63a5\u53e3\uff0c\u83b7\u53d6\u76f8\u5173http\u8bf7\u6c42 ");
        VoiceServerHolder.getInstance().fetchServerDomain();
        reportPageEnter();
        smartHelper.sendOnlineCommand();
        boolean isSubmitOrder = false;
        // isSubmitOrder is true only when the config uses order cards, has an order id, auto-sends
        // a type and has a type id. For example, a missing type id alone makes it false.
        if (startConfig.isUseOrderCard()) {
            if (!TextUtils.isEmpty(startConfig.getSelectedOrderId())) {
                if (startConfig.isAutoSendBusinessType()) {
                    if (!TextUtils.isEmpty(startConfig.getSelectedBusinessTypeId())) {
                        isSubmitOrder = true;
                    }
                }
            }
        }
        smartHelper.submitEvaluate(startConfig.getSelectedOrderId(), startConfig.getSelectedBusinessTypeId(), isSubmitOrder);
    }

    /**
     * Receives the voice button's recording events. onStart inserts a preview item, onFinish turns
     * that item into a real voice message and uploads it, and the error and cancel paths dismiss
     * the dialog and release playback.
     */
    private ImVoiceButton.VoiceRecordListener voiceRecordListener = new ImVoiceButton.VoiceRecordListener() {
        @Override
        public void onCancel() {
            Logger2.debug(TAG, "");
            stopVoiceRecord();
        }

        @Override
        public void onFinish(long duration, String filePath, int code) {
            File voiceFile = new File(filePath);
            Logger2.debug(TAG, "" + duration + "[code] " + code);
            Logger2.debug(TAG, "[====\u5f55\u97f3\u6587\u4ef6\u5b58\u5728\u5426===]" + voiceFile.exists() + "" + voiceFile.length());
            VoiceRecordDialogManager.dismiss();
            voiceButton.setText(appContext.getString(R.string.im_voice_pressed));
            voiceButton.setSelected(false);
            if (voiceFile.exists() && voiceFile.length() > 0) {
                // The preview item added by appendVoiceRecording is converted in place to type
                // "2", gets a new msgId and restamped time, and becomes a sending message.
                int previewMessagePosition = messages.indexOf(chatAdapter.getPreviewMessage());
                Message message = setMessageType(messages.get(previewMessagePosition), "2");
                message.isPreview = false;
                message.isLeft = false;
                message.hasSensitive = false;
                message.sendtype = -1;
                message.msgId = MsgIdGenerator.nextMsgId();
                message.content = "";
                message.url = userAvatarUrl;
                message.voicePath = filePath;
                // The duration is cast to int and used as voiceInterval, which buildExtraJson
                // later sends as the voice length.
                message.voiceInterval = (int) duration;
                message.voiceName = new File(filePath).getName();
                chatAdapter.notifyItemChanged(previewMessagePosition);
                // The list is scrolled only when the converted item is still the last one, so an
                // incoming message that came during recording does not cause a jump.
                if (previewMessagePosition == messages.size() - 1) {
                    messageList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            messageList.scrollToPosition(messages.size() - 1);
                        }
                    }, 100);
                }
                pendingVoiceMessages.add(message);
                try {
                    MediaCacheUtil.getSourceCache().touch(voiceFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The oldest waiting recording is taken, its image fields are cleared, and it is
            // uploaded. A failed recording adds nothing, but an earlier entry may still be sent.
            if (pendingVoiceMessages != null && pendingVoiceMessages.size() > 0) {
                Message voiceMessage = pendingVoiceMessages.remove(0);
                voiceMessage.imagePath = "";
                voiceMessage.imageUrl = "";
                uploadVoice(voiceMessage);
            }
        }

        @Override
        public void onBusy() {
            ImLog.info(TAG, "\u5ba2\u670d\u9875\u9762  \u5f53\u524d\u6709\u5176\u4ed6\u5f55\u97f3\u6d3b\u52a8\uff0c\u6240\u4ee5\u4e0d\u80fd\u53d1\u9001\u8bed\u97f3");
            LoadingDialogManager.showToast2(getString(R.string.sdk_im_current_have_other_recording_so_not_send_voice));
        }

        @Override
        public boolean checkPermission() {
            return RecordPermissionHelper.checkRecordPermission(CustomerServiceIMActivity.this);
        }

        @Override
        public void onError(int errorCode) {
            // Code 17 sets dialog state 3 and code 19 sets state 4; other codes keep the current
            // state. All codes reset the button, and the dialog closes after 1000 ms.
            if (errorCode != 17) {
                if (errorCode == 19) {
                    VoiceRecordDialogManager.setState(4);
                }
            } else {
                VoiceRecordDialogManager.setState(3);
            }
            voiceButton.setText(appContext.getString(R.string.im_voice_pressed));
            voiceButton.setSelected(false);
            cancelVoiceUi();
            voiceButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VoiceRecordDialogManager.dismiss();
                }
            }, 1000);
        }

        @Override
        public void onStart() {
            // Any voice playback is paused before recording starts, and a preview item is added to
            // the list.
            chatAdapter.pauseVoicePlayer();
            voiceButton.setText(appContext.getString(R.string.im_voice_up));
            voiceButton.setSelected(true);
            VoiceRecordDialogManager.show();
            VoiceRecordDialogManager.setState(1);
            appendVoiceRecording();
        }

        @Override
        public void onNormalHint() {
            Logger2.debug(TAG, "");
            VoiceRecordDialogManager.setState(1);
        }

        @Override
        public void onCancelHint() {
            Logger2.debug(TAG, "");
            VoiceRecordDialogManager.setState(2);
        }

        @Override
        public void onTick(long totalDuration) {
            Logger2.debug(TAG, "" + totalDuration);
            VoiceRecordDialogManager.updateLastTime(totalDuration);
        }

    };

    /**
     * 展示排队中的文字提示
     *
     * @param response json数据包
     */
    private void handleQueueNumber(final String response) {
        // Updates the session id and queue status from the push, then refreshes the queue display
        // through updateQueuePosition. The bottom bar is refreshed and the keyboard hidden even if
        // parsing fails.
        hideLoading();
        resetItemAnimator();
        QueueNumberResponse responsePacket = JsonUtil.fromJson(response, QueueNumberResponse.class);
        if (responsePacket != null && responsePacket.getContent() != null) {
            int queueNum = responsePacket.getContent().getWaitePeople();
            sessionId = responsePacket.getContent().getSessionId();
            sessionStatus = USER_STATUS_QUEUE;
            lastSessionStatus = USER_STATUS_QUEUE;
            ImLog.info(TAG, "\u6392\u961f\u4eba\u6570\u4e3a\uff1a" + queueNum);
            updateQueuePosition(queueNum);
        }
        refreshBottomView();
        KeyboardUtil.hideKeyboard(getCurrentFocus());
    }

    /**
     * 将收到未读消息编号加入集合
     *
     * @param message
     */
    private void trackUnreadMessage(Message message) {
        // Only types 0, 1 and 13 are tracked, and an id already in the list is skipped, so each
        // message is acknowledged once.
        if (unreadMsgIds.contains(message.msgId)) {
            return;
        }
        if ("0".equals(message.messageType)) {
            unreadMsgIds.add(message.msgId);
        }
        if ("1".equals(message.messageType)) {
            unreadMsgIds.add(message.msgId);
        }
        if ("13".equals(message.messageType)) {
            unreadMsgIds.add(message.msgId);
        }
    }

    // 切换询问条目位于排队条目之后时将其删除
    private void removeQueueMarker(int position) {
        // The switch query is removed only when it sits below the given queue item and both
        // indexes are positive. For example, queue at 5 and query at 7 removes 7; query at 3 is
        // kept.
        int switchIndex = chatAdapter.indexOfSwitchQuery();
        if (position > 0 && switchIndex > 0 && position < switchIndex) {
            chatAdapter.removeItem(switchIndex);
        }
    }

    /**
     * The envelope's content is itself a JSON string, so it is parsed a second time into the bot
     * content. A null inner content drops the push.
     */
    private void handleSmartP2p(final String data) {
        SmartServiceP2pResponse smartP2pResponse = JsonUtil.fromJson(data, SmartServiceP2pResponse.class);
        SmartServiceP2pResponse.SmartP2pContent smartContent = JsonUtil.fromJson(smartP2pResponse.getContent(), SmartServiceP2pResponse.SmartP2pContent.class);
        ImLog.info(TAG, " onWebSocketNotification_smart_service_p2p_21() -> \u63a5\u6536\u5230\u667a\u80fd\u5ba2\u670d p2p \u6d88\u606f,  smartP2pResponse= " + smartP2pResponse);
        ImLog.info(TAG, " onWebSocketNotification_smart_service_p2p_21() -> \u63a5\u6536\u5230\u667a\u80fd\u5ba2\u670d p2p \u6d88\u606f,  smartContent= " + smartContent);
        if (smartContent == null) {
            return;
        }
        // The bot reply brings the session id, which replaces the current one.
        sessionId = smartContent.getSessionId();
        Message message = createMessage("1003");
        message.isLeft = true;
        message.url = smartAvatarUrl;
        message.msgId = smartP2pResponse.getMsgId();
        if (ImConfig.getCustomerServiceType() == 97) {
            sessionStatus = USER_STATUS_SMART_SERVICE;
        } else if (startConfig.getMode() == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            ImLog.debug(getString(R.string.sdk_im_debug_on_web_socket_notification_smart_service_p2p_21_human_mode_should_not_receive_smart_msg) + data);
        }
        // The first bot reply refreshes the bottom bar once; later replies skip this through
        // FLAG_TIP_LOADED.
        markBottomViewReady();

        // A switch query left at the end is removed before the reply is added.
        if (chatAdapter.isLastSwitchQuery()) {
            chatAdapter.removeItem(messages.size() - 1);
        }

        message.smartP2pContent = smartContent;
        if (smartHelper.isSmartEvaluateEnabled(smartP2pResponse, smartContent)) {
            message.smartEvaluateMessageData = smartHelper.buildSmartEvaluateMessage(smartContent, message, smartP2pResponse.getExtra());
        }

        if (!containsMessage(message)) {
            addIncomingMessage(message);
        }
        // The first reply also releases a waiting pendingQuery, 150 ms later.
        sendPendingQuery();

        // 下单卡片，跳转订单列表
        if (TextUtils.equals(smartContent.getType(), "3")) {
            OrderListActivity.start(this, 10013);
        }
    }

    private ViewGroup hintContainer;
    private TextView hintText;

    /**
     * The hint bar is shown only for non-empty content, but greetings are replaced even by a null
     * value. Then the greeting and picker steps each run if their conditions now hold.
     */
    public void showServiceTips(SmartServiceTipsResponse data) {
        if (!TextUtils.isEmpty(data.getContent())) {
            hintContainer.setVisibility(View.VISIBLE);
            hintText.setText(data.getContent());
        }
        greetings = data.getGreetings();
        tryShowGreeting();
        showBusinessTypeAfterGreeting();
    }

    /**
     * A non-empty guide replaces the greeting text. A null robot leaves the title, avatar and
     * nickname unchanged; the nickname fills the negative-evaluation reply.
     */
    public void applyRobotInfo(SmartServiceSelectBusinessTypeParsetTmpResponse.RobotDto robotDto, String guide) {
        if (!TextUtils.isEmpty(guide)) {
            greetings = guide;
        }
        if (robotDto == null) {
            return;
        }
        if (!TextUtils.isEmpty(robotDto.getTitle())) {
            ((TextView) findViewById(R.id.im_tv_title)).setText(robotDto.getTitle());
        }
        smartAvatarUrl = robotDto.getRobotIcon();
        robotNick = robotDto.getRobotNick();
    }

    /**
     * Linear scan by msgId. A message with a null id never matches, because entries with a null id
     * are skipped and equals with null is false.
     */
    private boolean containsMessage(Message message) {
        if (messages != null && messages.size() >= 1) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).msgId != null && messages.get(i).msgId.equals(message.msgId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uploads the recorded file. On success the first result's URL becomes the content and the
     * message is sent with data type 2; an empty result or a failure sets sendtype 3.
     */
    private void uploadVoice(final Message message) {
        File file = new File(message.voicePath);
        // 上传录音文件
        OspUploadManager.init(ImSessionConfig.isInBackground(), BasicInfoManager.getInstance().getAccessToken(), "");
        OspUploadManager.uploadFile("", file, new UploadCallback() {
            @Override
            public void onSuccess(List<UploadResultDTO> resultDTOS) {
                if (resultDTOS != null && resultDTOS.size() > 0) {
                    UploadResultDTO resultDTO = resultDTOS.get(0);
                    message.content = resultDTO.getUrl();
                    sendMessageToServer(2, message);
                } else {
                    message.sendtype = 3;
                    chatAdapter.notifyItemChanged(messages.indexOf(message));
                }
            }

            @Override
            public void onFailed(int httpCode, String message2) {
                message.sendtype = 3;
                chatAdapter.notifyItemChanged(messages.indexOf(message));
                ImTrackUtil.trackMessageText("upload voice file failed, msg: " + message2);
            }
        });
    }

    /**
     * 人工客服接入
     *
     * @param response
     */
    private void handleCustomerAssign(final String response) {
        // The status is set to CHAT before parsing, so it changes even when the content is null.
        sessionStatus = USER_STATUS_CHAT;
        lastSessionStatus = USER_STATUS_CHAT;
        CustomerAssignResponse customerAssignPacket = JsonUtil.fromJson(response, CustomerAssignResponse.class);
        if (customerAssignPacket.getContent() == null) {
            return;
        }
        // A non-numeric timestamp makes parseLong throw, and onEvent's catch logs it, leaving the
        // rest of this handler undone.
        lastTimestamp = Long.parseLong(customerAssignPacket.getContent().getTimestamp());
        resetItemAnimator();
        refreshBottomView();
        ImLog.info(TAG, "");
        appendSystemText(customerAssignPacket.getContent().getMsg());
    }

    /**
     * If a queue item is last or second last, the adapter updates it in place. Otherwise
     * showQueueNumber adds a new one, reusing only a "18" item that is last.
     */
    private void updateQueuePosition(int queueNumber) {
        if (!chatAdapter.isLastQueueStatus() && !chatAdapter.isSecondLastQueueStatus()) {
            showQueueNumber(queueNumber);
            return;
        }
        chatAdapter.updateQueueNumber(queueNumber);
    }

    /**
     * 申请在线客服成功
     *
     * @param response
     */
    private void handleAssignSuccess(final String response) {
        // A positive waiting count starts the queue display. Zero means an agent took the session
        // at once, so a system line with the server's message is added instead.
        hideLoading();
        ImLog.info(TAG, "\u6536\u5230cmd=3,  \u7533\u8bf7\u5728\u7ebf\u5ba2\u670d success");
        CustomerAssignResponse assignResponse = JsonUtil.fromJson(response, CustomerAssignResponse.class);
        if (assignResponse.getContent() == null) {
            return;
        }
        resetItemAnimator();
        int queueNumber = assignResponse.getContent().getWaitePeople();
        sessionId = assignResponse.getContent().getSessionId();
        lastTimestamp = Long.parseLong(assignResponse.getContent().getTimestamp());
        ImLog.error(TAG, "\u6536\u5230cmd=3, mSessionId:" + sessionId);
        if (queueNumber > 0) {
            ImLog.info(TAG, "");
            sessionStatus = USER_STATUS_QUEUE;
            lastSessionStatus = USER_STATUS_QUEUE;
            showQueueNumber(queueNumber);
        } else {
            sessionStatus = USER_STATUS_CHAT;
            lastSessionStatus = USER_STATUS_CHAT;
            resetItemAnimator();
            ImLog.info(TAG, "");
            appendSystemText(assignResponse.getContent().getMsg());
        }
        KeyboardUtil.hideKeyboard(getCurrentFocus());
        refreshBottomView();
    }

    /**
     * 会话结束
     *
     * @param response
     */
    private void handleEndTalk(final String response) {
        // Mode, status and the cleared session id are set before the ignore check, so even an
        // ignored end push resets them.
        ImConfig.setCustomerServiceTypeDependMode(startConfig.getMode(), 97);
        sessionStatus = ImStartConfigUtil.getModeTypeCode(startConfig.getMode());
        if (startConfig.getMode() == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            lastSessionStatus = USER_STATUS_END_BY_STAFF;
        }
        sessionId = null;
        // For example, a push 4 s after stopQueue is ignored once and clears the flag; one after
        // 20 s is handled normally.
        if ((stateFlags & FLAG_GOTO_SMART_SERVICE) != 0 && System.currentTimeMillis() - stopQueueTime < 15000) {
            // 刚刚主动停止排队，忽略这次结束
            ImLog.info(TAG, "");
            stateFlags &= ~FLAG_GOTO_SMART_SERVICE;
            return;
        }

        resetItemAnimator();
        EndTalkResponse b = JsonUtil.fromJson(response, EndTalkResponse.class);
        if (b != null && b.getContent() != null) {
            // endType "2" adds a "-2" item; any other value, or a push that did not parse, adds a
            // "20" item.
            if (b.getContent().getEndType().equals("2")) {
                appendEndByStaff();
            } else {
                appendSessionResetTip();
            }
        } else {
            appendSessionResetTip();
        }
        refreshBottomView();

        setBusinessTypeVisibility(View.VISIBLE);
        resetInputType();
        KeyboardUtil.hideKeyboard(getCurrentFocus());
        // The presenter decides from the parsed push, possibly null, whether an evaluation card
        // follows; it is added 300 ms later.
        if (smartHelper.isHumanEvaluateEnabled(b)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    appendEvaluateMessage(b);
                }
            }, 300);
        }
    }

    /**
     * Appends a "1006" card with a new msgId; the presenter fills the evaluation data from the end
     * response.
     */
    private void appendEvaluateMessage(EndTalkResponse b) {
        Message message = createMessage("1006");
        message.msgId = MsgIdGenerator.nextMsgId();
        message.humanEvaluateMessageData = smartHelper.buildHumanEvaluateMessage(b, message);
        messages.add(message);
        chatAdapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * Appends a "-3" system line; historyCallback maps data type "-1" to this same type.
     */
    private void appendSystemText(String content) {
        Message message = createMessage("-3");
        message.content = content;
        messages.add(message);
        chatAdapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * Appends an empty "20" item; removeQueueTip later removes the first such item when an agent
     * message arrives.
     */
    private void appendSessionResetTip() {
        Message message = createMessage("20");
        message.content = "";
        messages.add(message);
        chatAdapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * Appends an empty "-2" item, which removeQueueTip also removes on the next agent message.
     */
    private void appendEndByStaff() {
        Message message = createMessage("-2");
        message.content = "";
        messages.add(message);
        chatAdapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
    }

    /**
     * Content holds the local path until uploadImage replaces it with the URL. isImageUploaded
     * starts false, so a resend of a failed image uploads it again.
     */
    private void addImageMessage(File tempFile) {
        if (!tempFile.exists()) {
            return;
        }
        Message message = createMessage("1");
        int[] imageSize = ImageWatermarkUtil.getImageSize(tempFile.getAbsolutePath());
        message.imageWidth = imageSize[0];
        message.imageHeight = imageSize[1];
        message.isPreview = false;
        message.isLeft = false;
        message.hasSensitive = false;
        message.sendtype = -1;
        message.msgId = MsgIdGenerator.nextMsgId();
        message.content = "";
        message.url = userAvatarUrl;
        message.voicePath = "";
        message.voiceInterval = 0;
        message.imagePath = tempFile.getAbsolutePath();
        message.content = tempFile.getAbsolutePath();
        message.isImageReady = true;
        message.isImageUploaded = false;
        messages.add(message);
        chatAdapter.notifyItemInserted(messages.size() - 1);
        scrollToBottom();
        uploadImage(tempFile, message);
    }

    /**
     * The 100 ms delay lets the adapter lay out newly added rows before the list scrolls.
     */
    public void scrollToBottom() {
        scrollToBottomDelayed(100);
    }

    /**
     * Acts only on the current session. For each id it removes the unread entry and marks the
     * first matching unsent message read; a mismatch is only logged.
     */
    private void handleMessageRead(final String response) {
        MessageIsReadResponse.Content content = JsonUtil.fromJson(response, MessageIsReadResponse.class).getContent();
        if (content == null) {
            return;
        }
        if (sessionId.equals(content.getSessionId())) {
            List<String> ids = content.getMsgIds();
            if (ids == null || ids.size() == 0) {
                return;
            }
            for (String id : ids) {
                unreadMsgIds.remove(id);
                Iterator<Message> iterator = unsentMessages.iterator();
                while (iterator.hasNext()) {
                    Message message = iterator.next();
                    if (message.msgId.equals(id)) {
                        message.sendtype = 1;
                        iterator.remove();
                        chatAdapter.notifyItemChanged(messages.indexOf(message));
                        break;
                    }
                }
            }
        } else {
            ImLog.error(TAG, "cmd=7, onWebSocketNotification_is_read_7 -> session\u4e0d\u7b49\t mSessionId=" + sessionId + "\t IsReadResponseContent=" + content);
        }
    }

    /**
     * A cmd 2 push starts a status poll only after business types have arrived.
     */
    private void handleSessionCheck(final String data) {
        if (!ListUtil.isEmpty(businessTypes)) {
            requestSessionStatus();
        }
    }

    /**
     * Ends the session like handleEndTalk but without the quick-stop check or an evaluation card,
     * always adding a "20" item.
     */
    private void handleCmd17(final String response) {
        ImConfig.setCustomerServiceTypeDependMode(startConfig.getMode(), 97);
        sessionId = null;
        resetItemAnimator();
        appendSessionResetTip();
        sessionStatus = ImStartConfigUtil.getModeTypeCode(startConfig.getMode());
        if (startConfig.getMode() == ImStartServiceConfig.ModeEnum.HUMAN_SERVICE) {
            lastSessionStatus = USER_STATUS_END_BY_STAFF;
        }
        refreshBottomView();
        setBusinessTypeVisibility(View.VISIBLE);
        resetInputType();
        KeyboardUtil.hideKeyboard(getCurrentFocus());
    }

    /**
     * Shows a "21" item and the busy hint; the input bar stays hidden until a later status.
     */
    private void handleStaffBusy(final String response) {
        sessionStatus = USER_STATUS_STAFF_BUSY;
        hideLoading();
        resetItemAnimator();
        appendStaffBusyTip();
        refreshBottomView();
        KeyboardUtil.hideKeyboard(getCurrentFocus());
    }

    /**
     * Shows a "12" item and the offline hint.
     */
    private void handleStaffOffline(final String response) {
        sessionStatus = USER_STATUS_STAFF_OFFLINE;
        hideLoading();
        resetItemAnimator();
        appendMessageType12();
        refreshBottomView();
        KeyboardUtil.hideKeyboard(getCurrentFocus());
    }

    /**
     * Takes the new session id from the push and returns to the initial status.
     */
    private void handleCreateTalkAgain(final String data) {
        CreateTalkAgainResponse response = JsonUtil.fromJson(data, CreateTalkAgainResponse.class);
        sessionId = response.getContent().getSessionId();
        ImLog.info(TAG, "\u6536\u5230cmd\uff1d22\uff0c \u91cd\u65b0\u83b7\u53d6sessionId,  againContent=" + response.getContent());
        sessionStatus = USER_STATUS_SEND_ONLINE;
        lastSessionStatus = 8;
        refreshBottomView();
    }

    // 录音开始时插入占位的语音消息
    private void appendVoiceRecording() {
        // The placeholder uses voiceInterval 1 and isPreview true. It is registered as the
        // adapter's preview so onFinish can find and convert it.
        Message message = createMessage("2");
        message.isLeft = false;
        message.hasSensitive = false;
        message.sendtype = -1;
        message.msgId = MsgIdGenerator.nextMsgId();
        message.content = "";
        message.url = userAvatarUrl;
        message.voicePath = "";
        message.voiceInterval = 1;
        message.isPreview = true;
        messages.add(message);
        chatAdapter.setPreviewMessage(message);
        int index = messages.size() - 1;
        chatAdapter.notifyItemInserted(index);
        messageList.scrollToPosition(index);
    }

    /**
     * Runs on each agent message. It removes the first "20" and "-2" items, but only when they sit
     * past index 1.
     */
    private void removeQueueTip() {
        int switchIndex = chatAdapter.indexOfMessageType("20");
        if (switchIndex > 1) {
            chatAdapter.removeItem(switchIndex);
        }

        int endTalkIndex = chatAdapter.indexOfMessageType("-2");
        if (endTalkIndex > 1) {
            chatAdapter.removeItem(endTalkIndex);
        }
    }

    /**
     * Receives every socket push as text, registered in bindListeners. handleServiceModeCmd runs
     * first, then the cmd picks a handler; any exception is logged so one bad push does not reach
     * the caller.
     */
    @Override
    public void onEvent(String data) {
        try {
            final byte cmd = JsonUtil.getByte(data, "cmd");
            ImLog.info(TAG, "onWebSocketNotification() \u957f\u94fe\u63a5\u63a5\u6536\u5230\u6d88\u606f. cmd=" + (int) cmd + "\t msg=" + data);
            handleServiceModeCmd(cmd);
            switch (cmd) {
                case 2:
                    ImLog.info(TAG, "onWebSocketNotification(), \u6536\u5230\u4e86cmd\uff1d2\uff0c \u8fd4\u56de\u7684\u4fe1\u606f -> " + data);
                    handleSessionCheck(data);
                    break;
                case 3: /* 申请坐席成功 */
                    handleAssignSuccess(data);
                    break;
                case 6: /* 切回人工客服 */
                    handleCustomerAssign(data);
                    break;
                case 7:
                    handleMessageRead(data);
                    break;
                case 9: /* 会话结束 */
                    handleEndTalk(data);
                    break;
                case 30: /* 收到新消息 */
                    handleP2pNotification(data);
                    break;
                case 21: /* 智能客服的消息 */
                    handleSmartP2p(data);
                    break;
                case 22: /* 重新获取sessionId */
                    handleCreateTalkAgain(data);
                    break;
                case 14: /* 客服繁忙 */
                    handleStaffBusy(data);
                    break;
                case 15: /* 排队人数 */
                    handleQueueNumber(data);
                    break;
                case 16: /* 客服下线 */
                    handleStaffOffline(data);
                    break;
                case 17:
                    handleCmd17(data);
                    break;
                default:
                    ImLog.error(TAG, "onWebSocketNotification() \u51fa\u73b0\u4e86\u672a\u77e5\u7684cmd\u7c7b\u578b \uff1d " + data);
                    break;
            }
        } catch (final Exception e) {
            ImLog.error(TAG, "onWebSocketNotification() \u51fa\u73b0\u4e86\u5f02\u5e38 \uff1d " + data);
            e.printStackTrace();
        }
    }

    /**
     * 收到了人工客服发来的信息
     *
     * @param data
     */
    private void handleP2pNotification(final String data) {
        // Category 0 is ignored. When sessionId is non-empty and differs from the push's session,
        // the message is not shown and only its sender uid is recorded.
        P2pResponse p2PNotificationPacket = JsonUtil.fromJson(data, P2pResponse.class);
        P2pResponse.Content content = p2PNotificationPacket.getContent();
        if (content == null) {
            return;
        }
        if (content.getCategory() == 0) {
            return;
        }
        removeQueueTip();

        if (!sessionId.equals("") && !sessionId.equals(content.getSessionId())) {
            blockedUids.add(content.getFuid());
        } else {
            Message message = createMessage("" + (int) p2PNotificationPacket.getDataType());
            message.isLeft = true;
            message.msgId = p2PNotificationPacket.getMsgId();
            message.url = smartAvatarUrl;
            // Image pushes keep the URL in both imageUrl and content. Voice takes its length from
            // the extra JSON. Types 0, 13 and -1 carry plain text; any other type is logged and
            // may be marked for the low-version display.
            switch (message.messageType) {
                case "1": /* 图片消息 */
                    message.imageUrl = content.getMsg();
                    message.content = content.getMsg();
                    ImExtra imExtra = JsonUtil.fromJson(p2PNotificationPacket.getExtra(), ImExtra.class);
                    if (imExtra != null && imExtra.getImageHeight() > 0 && imExtra.getImageWidth() > 0) {
                        message.imageWidth = imExtra.getImageWidth();
                        message.imageHeight = imExtra.getImageHeight();
                    }
                    break;
                case "2": /* 语音消息 */
                    ImExtra voiceExtra = JsonUtil.fromJson(p2PNotificationPacket.getExtra(), ImExtra.class);
                    if (voiceExtra != null) {
                        message.voiceInterval = voiceExtra.getVoiceLength();
                    }
                    message.content = content.getMsg();
                    break;
                case "0":
                case "13":
                case "-1":
                    message.content = content.getMsg();
                    break;
                default:
                    ImLog.error(TAG, "onWebSocketNotification_cs_p2p_30() -> \u6682\u4e0d\u652f\u6301\u7684\u6d88\u606f\u7c7b\u578b -> " + message);
                    if (MessageTypeUtil.shouldShowMessageType(message.messageType)) {
                        message = MessageTypeUtil.markLowVersion(message, CustomerServiceIMActivity.this);
                    }
                    break;
            }

            if (!containsMessage(message)) {
                ImLog.info(TAG, "onWebSocketNotification_cs_p2p_30() cmd=30\uff0c\u6dfb\u52a0\u6d88\u606f-> message=" + message);
                addIncomingMessage(message);
            }
        }
    }

    /**
     * 图片选择弹窗
     */
    private void showImageSourceDialog() {
        // Nothing opens while finishing or while a picker is already showing. Each option asks for
        // its permission and opens the camera or gallery on grant; the result comes back in
        // onActivityResult.
        if (isFinishing()) {
            return;
        }
        Dialog dialog = photoPickerDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        photoPickerDialog = new UploadPicSelectDialog(appContext);
        photoPickerDialog.setListener(new UploadPicSelectDialog.PicSelectListener() {
            @Override
            public void onGallery() {
                requestCameraPermission();
            }

            @Override
            public void onAlbum() {
                requestStoragePermission();
            }
        });
        photoPickerDialog.show();
    }

    /**
     * Runs off the main thread. It compresses one image with Luban into the IM cache dir, where
     * files below the ignoreBy limit of 600 are kept as they are. Camera shots outside the
     * passenger app are watermarked, and the file is handed back on the main thread.
     */
    class CompressImageTask implements Runnable {
        private String sourcePath;
        private boolean isTakePicture;

        CompressImageTask(String path, boolean isTake) {
            this.sourcePath = path;
            this.isTakePicture = isTake;
        }

        @Override
        public void run() {
            File file = null;
            try {
                List<File> files = Luban.with(CommonUtil.getContext())
                        .load(sourcePath)
                        .setTargetDir(MediaCacheUtil.getImCacheDir().getAbsolutePath())
                        .ignoreBy(600)
                        .get();
                if (files != null && files.size() > 0) {
                    file = files.get(0);
                }
            } catch (IOException e) {
                // On IOException the file stays null and is still passed on.
                e.printStackTrace();
            }

            if (isTakePicture && !ImSessionConfig.isPassengerApp()) {
                file = ImageWatermarkUtil.addWatermark(file);
            }
            // A null handler means onDestroy has already run, so the result is dropped.
            if (handler == null) {
                return;
            }
            File finalFile = file;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    addImageMessage(finalFile);
                }
            });
        }
    }

    /**
     * Paths that do not exist are ignored; an existing file is compressed on the shared AsyncTask
     * pool. The class lock only covers queuing the task.
     */
    private void compressAndSendImage(final String imagePath, final boolean isTakePicture) {
        synchronized (CustomerServiceIMActivity.class) {
            try {
                if (new File(imagePath).exists()) {
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new CompressImageTask(imagePath, isTakePicture));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Jumps to the last item and acknowledges unread ids; the new-message tip click uses it.
     */
    public void scrollToLatestAndRead() {
        messageList.scrollToPosition(messages.size() - 1);
        sendReadReceipts();
    }

    /**
     * The 500 ms delay lets the queue item's change show before the "1100" item is added.
     */
    private void scheduleSmartServiceEntry() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                appendSmartServiceEntry();
            }
        }, 500);
    }

    /**
     * Sends the waiting question once, 150 ms later, only if the type is still 97; the question is
     * cleared in either case.
     */
    private void sendPendingQuery() {
        if (TextUtils.isEmpty(pendingQuery)) {
            return;
        }
        Handler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ImConfig.getCustomerServiceType() == 97) {
                        sendSmartText(pendingQuery, null, null);
                    }
                    pendingQuery = null;
                }
            }, 150);
        }
    }

    /**
     * Business type id from the last SelectSmartBizEvent; it is included in the end-session
     * tracking events.
     */
    private String selectedTypeId;

    /**
     * Click 11 sends evaluation "0" without labels, and click 14 sends "1" with the labels and
     * text; other ids send nothing. The list scrolls when the evaluated card is the last item.
     */
    public void onEvaluateClick(final int clickId, HumanEvaluateMessageData humanEvaluateData, List<Integer> labelIds) {
        ImLog.verbose(TAG, "" + humanEvaluateData);
        if (humanEvaluateData == null) {
            return;
        }
        if (clickId == 11) {
            SocketSender.sendNoCallback(humanEvaluateData.getSessionId(), "0", null, null);
        } else if (clickId == 14) {
            SocketSender.sendNoCallback(humanEvaluateData.getSessionId(), "1", labelIds, humanEvaluateData.getEvaluateStr());
        }
        if (indexOfMessage(humanEvaluateData.getMsgId()) == messages.size() - 1) {
            scrollToBottomDelayed(100);
        }
    }

    /**
     * 查询当前会话状态
     */
    private void requestSessionStatus() {
        // Polls the last session by uid, token and source type. The reply either resumes a queue
        // or chat, plays an end of session, or starts a new session and resets stateFlags.
        TrackHelper.trackEvent("");
        ImLog.info(TAG, " enter getSessionStatus() ");
        HashMap<String, String> reqData = new HashMap<>(9);
        reqData.put("uid", BasicInfoManager.getInstance().getChannel());
        reqData.put("token", BasicInfoManager.getInstance().getAccessToken());
        reqData.put("utype", String.valueOf(ImSessionConfig.getSourceType()));
        ApiCall.request(ChatApiProvider.getApi().getLastSession(reqData)).subscribe(new BizSubscriber<SessionStatus>() {
            @Override
            protected void onCCSuccess(SessionStatus data) {
                TrackHelper.trackEvent("");
                hideLoadError();
                hideLoading();

                int curSessionStatus = data.getSessionStatus();
                ImLog.info(TAG, "getSessionStatus() -> data=" + data);

                // An unchanged status ends the reply here, without loading history.
                if (lastSessionStatus == curSessionStatus) {
                    return;
                }
                // A fresh screen (-1) that finds an ended session (6) keeps -1. The new-session
                // branch below then runs, with the evaluation card check, instead of a simulated
                // end push.
                if (sessionStatus == USER_STATUS_SEND_ONLINE && curSessionStatus == USER_STATUS_END_BY_STAFF) {
                    sessionStatus = USER_STATUS_SEND_ONLINE;
                } else {
                    sessionStatus = curSessionStatus;
                }
                lastSessionStatus = curSessionStatus;
                requestHistoryMessages();

                if (sessionStatus != USER_STATUS_CHAT && sessionStatus != USER_STATUS_QUEUE) {
                    // An ended session during use builds an end-talk push with endType "1", passes
                    // it through handleEndTalk, and stops there.
                    if (sessionStatus == USER_STATUS_END_BY_STAFF) {
                        sessionId = String.valueOf(data.getSessionId());

                        // 模拟一个结束对话的消息
                        SocketMessage responsePacket = new EndTalkResponse();
                        responsePacket.onCmdEndTalk_9();
                        responsePacket.setMsgId(MsgIdGenerator.nextMsgId());
                        responsePacket.setTimestamp(System.currentTimeMillis());
                        EndTalkResponse.Content content = new EndTalkResponse.Content();
                        content.setSessionId(sessionId);
                        content.setEndTime(System.currentTimeMillis());
                        if (ImSwitchConfig.isEvaluateSwitchOn()) {
                            String staffNo = data.getStaffWorkNo();
                            if (!TextUtils.isEmpty(staffNo)) {
                                content.setEmployeeId(staffNo);
                            }
                            content.setIsEvaluate(String.valueOf(data.getIsEvaluate()));
                        } else {
                            content.setIsEvaluate("0");
                        }
                        content.setEndType("1");
                        ((EndTalkResponse) responsePacket).setContent(content);
                        handleEndTalk(JsonUtil.toJson(responsePacket));
                        return;
                    }
                    if (ImSwitchConfig.isEvaluateSwitchOn()) {
                        int isEvaluate = data.getIsEvaluate();
                        String staffNo = data.getStaffWorkNo();
                        String sessionIdStr = data.getSessionIdStr();
                        // A missed evaluation card is added only for an ended session with
                        // isEvaluate 0 and non-empty staff number and session id.
                        if (lastSessionStatus == USER_STATUS_END_BY_STAFF && isEvaluate == 0 && !TextUtils.isEmpty(staffNo) && !TextUtils.isEmpty(sessionIdStr)) {
                            ImLog.info(TAG, "");
                            EndTalkResponse.Content content = new EndTalkResponse.Content();
                            content.setSessionId(sessionIdStr);
                            content.setEmployeeId(staffNo);
                            content.setIsEvaluate(String.valueOf(isEvaluate));
                            EndTalkResponse talkResponse = new EndTalkResponse();
                            talkResponse.setContent(content);
                            appendEvaluateMessage(talkResponse);
                        }
                    }
                    // 完全建立新的会话
                    ImLog.info(TAG, "getSessionStatus() -> \u5b8c\u5168\u91cd\u65b0\u5efa\u7acb\u4f1a\u8bdd");
                    ImConfig.setCustomerServiceTypeDependMode(startConfig.getMode(), 97);
                    sessionStatus = USER_STATUS_SEND_ONLINE;
                    // Clearing every bit except FLAG_SESSION_READY lets the greeting and the
                    // business-type picker run again for the new session.
                    stateFlags = 0;
                    stateFlags |= FLAG_SESSION_READY;
                    tryShowGreeting();
                    showBusinessTypeAfterGreeting();
                    resetInputType();
                    KeyboardUtil.hideKeyboard(CustomerServiceIMActivity.this.getCurrentFocus());
                } else {
                    // Queue or chat: the session id is resumed and the type becomes 99. A queue
                    // shows the waiting count; a chat removes the old queue items.
                    sessionId = String.valueOf(data.getSessionId());
                    ImConfig.setCustomerServiceTypeDependMode(startConfig.getMode(), 99);
                    if (sessionStatus == USER_STATUS_QUEUE) {
                        showQueueNumber(data.getWaitCount());
                    } else if (sessionStatus == USER_STATUS_CHAT) {
                        removeQueueMessages();
                    }
                }
                refreshBottomView();
            }

            @Override
            protected void onFailed(int httpCode, String message1) {
                TrackHelper.trackEvent("");
                ImLog.info(TAG, "getSessionStatus()  onFailed");
                hideLoading();
                // showEmptyState shows the error view only when the list is empty.
                showEmptyState();
                super.onFailed(httpCode, message1);
            }
        });
    }

    /**
     * The description is stored for future queue items and also written into a queue item that is
     * last or second last.
     */
    public void setServiceVipRightDesc(String desc) {
        this.serviceVipRightDesc = desc;
        if (chatAdapter.isLastQueueStatus()) {
            messages.get(messages.size() - 1).serviceVipRightDesc = this.serviceVipRightDesc;
            chatAdapter.notifyItemChanged(messages.size() - 1);
        }
        if (chatAdapter.isSecondLastQueueStatus()) {
            messages.get(messages.size() - 2).serviceVipRightDesc = this.serviceVipRightDesc;
            chatAdapter.notifyItemChanged(messages.size() - 2);
        }
    }

    /**
     * The index view is hidden first if the keyboard is open. After 200 ms a missing or last item
     * scrolls to the end; otherwise the list scrolls by the gap between the item's bottom and the
     * list's bottom. For example, list bottom 1800 and item bottom 2100 scroll by 300.
     */
    public void scrollToMessage(final Message message) {
        if (message == null) {
            return;
        }
        if (keyboardShowing) {
            toggleIndexView(true);
        }
        // 延迟滚动，等待键盘收起后的布局
        messageList.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = messages.indexOf(message);
                if (index < 0 || index == messages.size() - 1) {
                    messageList.scrollBy(0, Integer.MAX_VALUE);
                } else {
                    int[] location1 = new int[2];
                    messageList.getLocationOnScreen(location1);

                    int[] location2 = new int[2];
                    RecyclerView.ViewHolder replyViewHolder = messageList.findViewHolderForLayoutPosition(index);
                    replyViewHolder.itemView.getLocationOnScreen(location2);

                    int parenBottom = location1[1] + messageList.getHeight();
                    int childBottom = location2[1] + replyViewHolder.itemView.getHeight();

                    messageList.smoothScrollBy(0, childBottom - parenBottom);
                }
            }
        }, 200);
    }

    /**
     * The error view replaces the list only when there are no messages; otherwise it just hides
     * the loading dialog.
     */
    public void showEmptyState() {
        hideLoading();
        if (messages.size() > 0) {
            return;
        }
        errorView.setVisibility(View.VISIBLE);
        messageList.setVisibility(View.INVISIBLE);
        hideBottomHit();
    }

    /**
     * 点击 再次咨询
     */
    public void onReconnectClick() {
        // Mix mode sends the last chosen business type again. Other modes clear the picker flag
        // and rebuild the card with isRefresh true, unless a queue item is present.
        ImLog.info(TAG, "\u70b9\u51fb\u4e86 \u518d\u6b21\u54a8\u8be2 onItemReconnect");
        if (startConfig.getMode() == ImStartServiceConfig.ModeEnum.MIX_SERVICE) {
            SocketSender.sendSmartServiceBusinessType(selectedBusinessType, null);
        } else {
            stateFlags &= ~FLAG_BUSINESS_TYPE_SELECTED;
            try {
                // 已经在排队中则不再展示业务类型
                if (chatAdapter.indexOfQueueStatus() >= 0) {
                    return;
                }
                createBusinessTypeSelectView(true);
            } catch (Exception e) {
                ImLog.debug(getString(R.string.sdk_im_debug_human_mode_click_ask_again_exception));
                e.printStackTrace();
            }
        }
    }

    /**
     * The exit animation is set before the screen closes.
     */
    @Override
    public void finish() {
        overridePendingTransition(R.anim.sdk_im_conversation_from_left_in, R.anim.sdk_im_conversation_toright_out);
        super.finish();
    }

    /**
     * Acknowledges one message id at once. The id is removed from unreadMsgIds only after the
     * server answers.
     */
    @Override
    public void onSendMessage(Message message) {
        if (!TextUtils.isEmpty(sessionId)) {
            ImLog.info(TAG, "sendRead(Message)");
            final ArrayList<String> a = new ArrayList<>();
            a.add(message.msgId);
            SocketSender.sendUserListRequest(sessionId, a, new PacketListener() {
                @Override
                public void onReceive(String data, String cmdMsgId, byte cmd) {
                    unreadMsgIds.removeAll(a);
                }

                @Override
                public void onReceiveTyped(int requestCode, String data, String cmdMsgId, byte cmd) {
                }
            });
            return;
        }
        ImLog.error(TAG, "sendRead(Message) mSessionId=null");
    }

    /**
     * Resends a message. It is moved to the end if it is not last. Voice without a URL and images
     * not uploaded go back through upload; bot types go through resendSmartMessage; anything else
     * is sent again as P2P with its original id and time.
     */
    @Override
    public void onReceiveMessage(Message message) {
        int index = messages.indexOf(message);
        if (index != messages.size() - 1) {
            messages.remove(message);
            chatAdapter.notifyItemRemoved(index);
            messages.add(message);
            chatAdapter.notifyItemInserted(messages.indexOf(message));
            scrollToBottomDelayed(50);
        }
        P2pRequest p2pRequest = new P2pRequest();
        ImLog.info(TAG, " repeatMessage\uff08\uff09-> message= " + message);
        if ("2".equals(message.messageType)) {
            p2pRequest.setDataType((byte) 2);
            // 语音内容为空需要先上传再发送
            if (TextUtils.isEmpty(message.content)) {
                uploadVoice(message);
                return;
            }
        } else if ("0".equals(message.messageType)) {
            p2pRequest.setDataType((byte) 0);
        } else if ("1".equals(message.messageType)) {
            p2pRequest.setDataType((byte) 1);
            if (!message.isImageUploaded) {
                uploadImage(new File(message.imagePath), message);
                return;
            }
        } else if (TextUtils.equals("50", message.messageType) || TextUtils.equals("51", message.messageType) || TextUtils.equals("1004", message.messageType)) {
            resendSmartMessage(message);
            return;
        }
        p2pRequest.onCmdP2p_0();

        P2pRequest.Content content = new P2pRequest.Content();
        content.setSessionId(sessionId);
        content.setMsg(message.content);
        content.setCategory(ContentCategoryEnum.customer_1.value);
        p2pRequest.setContent(content);
        p2pRequest.setCosp(true);
        p2pRequest.setTimestamp(message.time);
        p2pRequest.setMsgId(message.msgId);
        String extra = buildExtraJson(message);
        SocketSender.sendP2pWithExtra(p2pRequest, message.msgId, extra, new PacketListener() {
            @Override
            public void onReceive(String data, String cmdMsgId, byte cmd) {
                ReceivedMessage sentResultResponse = JsonUtil.fromJson(data, ReceivedMessage.class);
                if (sentResultResponse.getContent() == null) {
                    message.sendtype = 2;
                    unsentMessages.add(message);
                } else if (sentResultResponse.getContent().getCode() == 202) {
                    message.hasSensitive = true;
                }
                chatAdapter.notifyItemChanged(messages.indexOf(message));
            }

            @Override
            public void onReceiveTyped(int requestCode, String data, String cmdMsgId, byte cmd) {
                message.sendtype = 3;
                chatAdapter.notifyItemChanged(messages.indexOf(message));
            }
        });
    }

    /**
     * Each new screen posts a CountEvent with its own hashCode in onCreate. Other open instances
     * finish on it, so only the newest chat screen stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseCustomerServiceEvent(CountEvent conversationEvent) {
        ImLog.info(TAG, "onCloseConversationEvent");
        if (conversationEvent.getCount() == hashCode()) {
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ImLog.info(TAG, " enter onCreate ");
        ImSocketInfoSync.syncSocketInfo();
        // The presenter is created before super.onCreate, and startSession and readIntentConfig
        // both rely on it existing.
        smartHelper = new CustomerServiceIMPresenter(this);
        super.onCreate(savedInstanceState);

        TrackUtil2.trackShow("", null);
        ImmersionBar.with(this).statusBarDarkFont(true).keyboardEnable(true).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                // When the keyboard opens without the text field focused, the index view is
                // hidden. When it closes, the index view comes back and focus is cleared.
                keyboardShowing = isPopup;
                if (inputEditText == null) {
                    return;
                }
                if (isPopup) {
                    if (!inputEditText.hasFocus()) {
                        toggleIndexView(true);
                    }
                } else {
                    toggleIndexView(false);
                    if (getCurrentFocus() != null) {
                        getCurrentFocus().clearFocus();
                    }
                }
            }
        }).fitsSystemWindows(true, android.R.color.white).init();
        setContentView(R.layout.sdk_im_activity_mix_customer_service_default);

        // Registration happens before the post, and onCloseCustomerServiceEvent ignores this
        // instance's own hashCode.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EventBus.getDefault().post(new CountEvent(hashCode()));
        readIntentConfig(savedInstanceState);
        initView();
        bindListeners();
    }

    /**
     * The handler's queue is cleared and the handler set to null, so delayed posts stop and
     * background tasks drop their results. Voice and dialog helpers are released and the listeners
     * removed.
     */
    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        BaseEvaluatePresenter presenter = this.smartHelper;
        if (presenter != null) {
            presenter.execute();
        }

        Handler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.removeCallbacksAndMessages(null);
            handler = null;
        }
        VoiceRecordDialogManager.release();
        chatAdapter.releaseVoicePlayer();
        LoadingDialogManager.dismiss();
        MainThreadHandler.release();
        ImApi.removeMessageListener(this);
        ImApi.removeStateListener(statusListener);
        hideLoading();
        // 记住语音按钮的选中状态
        InputTimeCache.saveInputTime(appContext, imageVoiceSwitch.isSelected() ? 2L : 1L);
        inputEditText.removeTextChangedListener(inputWatcher);
        super.onDestroy();
        dismissCurrentDialog();
        Dialog dialog = photoPickerDialog;
        if (dialog != null && dialog.isShowing()) {
            photoPickerDialog.dismiss();
            photoPickerDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHavingOtherRecording(TextEvent event) {
        ImLog.info(TAG, "onHavingOtherRecording  \u62e5\u6709\u5176\u4ed6\u5f55\u97f3\u4e92\u52a8 ");
        LoadingDialogManager.showToast2(getString(R.string.sdk_im_current_have_other_recording_so_not_send_voice));
    }

    /**
     * super is not called for the back key, so the default back handling does not run and exitPage
     * decides whether to ask before leaving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage(false);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An open recording is cancelled and playback paused when the screen loses the foreground.
     */
    @Override
    protected void onPause() {
        ImLog.info(TAG, "[onPause]");
        stopVoiceRecord();
        chatAdapter.pauseVoicePlayer();
        voiceButton.stopTimer();
        super.onPause();
    }

    /**
     * On return, unread ids are acknowledged if the last item is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        inBackground = false;
        if (messageLayoutManager.findLastVisibleItemPosition() + 1 == messages.size()) {
            sendReadReceipts();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        inBackground = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            UXDetector.eventPage("", this, null);
        }
    }

    /**
     * The message is added first, then the read test runs. For example, with 10 items and item 9
     * visible, size becomes 11 and 9 + 1 == 10 counts as "at the bottom". Bot items ("1003") are
     * not tracked for receipts.
     */
    public void addIncomingMessage(Message message) {
        messages.add(message);
        if (!TextUtils.equals("1003", message.messageType)) {
            trackUnreadMessage(message);
        }
        if (messageLayoutManager.findLastVisibleItemPosition() + 1 == messages.size() - 1 && !inBackground) {
            // 当前显示最后面的消息
            sendReadReceipts();
            chatAdapter.notifyItemInserted(messages.size() - 1);
            messageList.scrollToPosition(messages.size() - 1);
        } else {
            chatAdapter.notifyItemInserted(messages.size() - 1);
            newMessageCount++;
            newMessageTip.setVisibility(View.VISIBLE);
            newMessageTip.setText(newMessageCount + getString(R.string.sdk_im_several_new_message));
        }
    }

    /**
     * Closes the dialog, resets the button, cancels the recording and releases the player.
     */
    private void stopVoiceRecord() {
        VoiceRecordDialogManager.dismiss();
        voiceButton.setText(appContext.getString(R.string.im_voice_pressed));
        voiceButton.setSelected(false);
        voiceButton.cancelRecord();
        cancelVoiceUi();
    }

    /**
     * Releases the adapter's voice player.
     */
    private void cancelVoiceUi() {
        chatAdapter.releaseVoicePlayer();
    }

    /**
     * Every created message gets server time and the current busy-status config; setMessageType
     * and createMessage go through here.
     */
    private Message stampMessage(Message message) {
        message.time = ServerTime.currentServerTime();
        message.mixModeBusyStatusSelectConfig = startConfig.getMixModeBusyStatusSelecteConfig();
        return message;
    }

    /**
     * 检查配置，没有时使用混合模式的默认配置
     */
    private void checkServiceConfig() {
        // Missing config becomes mix mode with both the bot and the self-service options on busy.
        // validateConfig then runs on whichever config is set.
        if (startConfig == null) {
            ImLog.info(TAG, "checkServiceConfig");
            startConfig = new ImStartServiceConfig();
            startConfig.setMode(ImStartServiceConfig.ModeEnum.MIX_SERVICE);
            ImStartServiceConfig.MixModeBusyStatusSelectConfig config = new ImStartServiceConfig.MixModeBusyStatusSelectConfig();
            config.setShowSmartService(true);
            config.setShowSelfService(true);
            startConfig.setMixModeBusyStatusSelecteConfig(config);
        }
        ImStartConfigUtil.validateConfig(this, startConfig);
        ImLog.info(TAG, "retrieveData()-> uid=" + uid + "\t mStartServiceConfig=" + startConfig);
    }

    /**
     * Re-stamps the message's time, so a converted preview gets the time of conversion rather than
     * the time recording started.
     */
    private Message setMessageType(Message message, String content) {
        Message message2 = stampMessage(message);
        message2.messageType = content;
        return message2;
    }

    /**
     * While queued with no switch query showing, leaving asks for confirmation first; otherwise
     * the screen closes.
     */
    private void exitPage(boolean result) {
        hideLoading();
        if (sessionStatus == USER_STATUS_QUEUE && chatAdapter.indexOfSwitchQuery() == -1) {
            showQueueLeaveDialog();
            return;
        }
        finishWithResult(result);
    }

    /**
     * OK stops the queue and closes the screen without waiting for the HTTP reply; Cancel just
     * closes the dialog.
     */
    private void showQueueLeaveDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(appContext);
        dialogBuilder.setTitle("");
        dialogBuilder.setMessage(getString(R.string.sdk_im_now_is_queue_leave_will_queue_again));
        dialogBuilder.setPositiveButton(getString(R.string.sdk_im_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stopQueue();
                finish();
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialogBuilder.show();
    }

    /**
     * true calls the host's service-start callback with the config and the stored device id before
     * closing.
     */
    private void finishWithResult(boolean result) {
        if (result) {
            if (ImStartConfigUtil.imCallback != null && ImStartConfigUtil.imCallback.getServiceStartCallback() != null) {
                ImStartConfigUtil.imCallback.getServiceStartCallback().onServiceStart(startConfig, ImSessionConfig.getDeviceId());
            }
        }
        finish();
    }

    /**
     * Hides both bottom bars; used when the error view covers the screen.
     */
    private void hideBottomHit() {
        bottomHitView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    /**
     * On closing, the end-session entry returns only when the type is not 97 and the status is
     * CHAT.
     */
    private void toggleIndexView(boolean opening) {
        if (opening) {
            indexView.setVisibility(View.GONE);
            endSessionView.setVisibility(View.GONE);
        } else {
            indexView.setVisibility(View.VISIBLE);
            if (ImConfig.getCustomerServiceType() != 97 && sessionStatus == USER_STATUS_CHAT) {
                endSessionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Swaps between text and voice input. Voice hides the keyboard and the send icon; text shows
     * the keyboard and scrolls after 200 ms.
     */
    private void toggleBottomInput() {
        StringBuilder buildString = new StringBuilder("processBottomButton()-> ");
        if (inputEditText.getVisibility() == View.VISIBLE) {
            inputEditText.setVisibility(View.GONE);
            voiceButton.setVisibility(View.VISIBLE);
            imageVoiceSwitch.setSelected(true);
            sendIconView.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(getCurrentFocus());
            scrollToBottom();
        } else {
            inputEditText.setVisibility(View.VISIBLE);
            sendIconView.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.INVISIBLE);
            imageVoiceSwitch.setSelected(false);
            KeyboardUtil.showKeyboard(inputEditText);
            scrollToBottomDelayed(200);
        }
        ImLog.info(TAG, buildString.toString());
    }

    /**
     * 根据上次保存的状态初始化输入方式
     */
    private void initInputType2() {
        // appContext and activityRef are set here. The voice listener, the photo dialog and the
        // permission callbacks read them later, so initView calls this before anything can use
        // them.
        appContext = this;
        activityRef = this;

        VoiceRecordDialogManager.init(this);

        INPUT_METHOD_MANAGER = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        long lastStatus = InputTimeCache.getInputTime();
        StringBuilder builder = new StringBuilder(" initInputType() ");
        // Stored value 2 starts in voice mode and hides the keyboard after 200 ms; any other value
        // starts in text mode.
        if (lastStatus == 2L) {
            builder.append("  333 ");
            inputEditText.setVisibility(View.GONE);
            voiceButton.setVisibility(View.VISIBLE);
            sendIconView.setVisibility(View.GONE);
            imageVoiceSwitch.setSelected(true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.hideKeyboard(CustomerServiceIMActivity.this.getCurrentFocus());
                }
            }, 200);
        } else {
            builder.append("  444 else ");
            inputEditText.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.INVISIBLE);
            imageVoiceSwitch.setSelected(false);
        }
        ImLog.info(TAG, builder.toString());
    }

    /**
     * 初始化消息列表和业务类型选择列表
     */
    private void initRecyclerViews() {
        // The adapters are built on messages and businessTypes themselves, so changes to those
        // lists must be followed by notify calls to show up.
        messageLayoutManager = new CatchLinearLayoutManager(this);
        messageList.setLayoutManager(messageLayoutManager);
        chatAdapter = new ServiceChatAdapter(this, messages, 1);
        messageList.setAdapter(chatAdapter);
        moveAnimator = new ChatItemAnimator();
        moveAnimator.setAddDuration(200);
        moveAnimator.setMoveDuration(200);
        defaultAnimator = new DefaultItemAnimator();
        messageList.setItemAnimator(defaultAnimator);
        horizontalLayoutManager = new CatchLinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvBizTypeSelect.setLayoutManager(horizontalLayoutManager);
        horizontalAdapter = new BusinessTypeAdapter(this, businessTypes, 1);
        rvBizTypeSelect.setAdapter(horizontalAdapter);
    }

    /**
     * A missing file is marked failed at once. On success the URL goes into imageUrl and content,
     * the image is flagged uploaded and sent with data type 1; an empty result or an error marks
     * it failed.
     */
    private void uploadImage(final File imageFile, final Message msgImageMessage) {
        if (imageFile == null || !imageFile.exists()) {
            msgImageMessage.isImageUploaded = false;
            chatAdapter.markSendFailed(msgImageMessage.msgId);
            return;
        }

        OspUploadManager.init(ImSessionConfig.isInBackground(), BasicInfoManager.getInstance().getAccessToken(), "");
        OspUploadManager.uploadFile("", imageFile, new UploadCallback() {
            @Override
            public void onSuccess(List<UploadResultDTO> resultDTOS) {
                if (resultDTOS != null && resultDTOS.size() > 0) {
                    ImLog.info(TAG, JsonUtil.toJson(resultDTOS));
                    UploadResultDTO resultDTO = resultDTOS.get(0);
                    msgImageMessage.imageUrl = resultDTO.getUrl();
                    msgImageMessage.content = resultDTO.getUrl();
                    msgImageMessage.isImageUploaded = true;
                    sendMessageToServer(1, msgImageMessage);
                } else {
                    ImLog.info(TAG, "upload photo onFailed");
                    msgImageMessage.isImageUploaded = false;
                    chatAdapter.markSendFailed(msgImageMessage.msgId);
                }
            }

            @Override
            public void onFailed(int httpCode, String msg) {
                ImLog.info(TAG, "upload photo onFailed");
                msgImageMessage.isImageUploaded = false;
                chatAdapter.markSendFailed(msgImageMessage.msgId);
                ImTrackUtil.trackMessageText("upload photo failed, msg: " + msg);
            }
        });
    }

    /**
     * On reconnect: if the list is hidden behind the error view, the session restarts, at most
     * once per 500 ms. Otherwise it pulls unread messages newer than the last one.
     */
    private TextCallback statusListener = new TextCallback() {
        @Override
        public void onText(String s) {
            ImLog.info(TAG, " enter statusChangedListener -> onUserOnline ()");
            if (messageList.getVisibility() != View.VISIBLE) {
                if (System.currentTimeMillis() - lastOnlineTime > 500) {
                    startSession();
                }
                lastOnlineTime = System.currentTimeMillis();
            } else if (messages.size() > 0) {
                requestUnreadHistory();
            }
        }
    };

    /**
     * Wires clicks, voice, socket and state listeners, plus scroll behaviour. Scrolling near the
     * top loads the next history page, and reaching the last item acknowledges unread ids.
     */
    protected void bindListeners() {
        newMessageTip.setOnClickListener(this);
        imageVoiceSwitch.setOnClickListener(this);
        selectImageButton.setOnClickListener(this);
        sendIconView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        findViewById(R.id.im_tv_retry).setOnClickListener(this);
        findViewById(R.id.sdk_im_custom_server_hint_close_iv).setOnClickListener(this);
        voiceButton.setRecordListener(voiceRecordListener);
        ImApi.addStateListener(statusListener);
        ImApi.addMessageListener(this);
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    KeyboardUtil.hideKeyboard(getCurrentFocus());
                }
                return false;
            }
        });
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (messageLayoutManager.findLastVisibleItemPosition() == messages.size() - 1) {
                        sendReadReceipts();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING && inputEditText.hasFocus()) {
                    KeyboardUtil.hideKeyboard(getCurrentFocus());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int findFirstVisibleItemPosition = messageLayoutManager.findFirstVisibleItemPosition();
                // 接近顶部时加载更多历史消息
                if (!historyLoading && findFirstVisibleItemPosition <= 3 && hasMoreHistory) {
                    requestHistoryMessages();
                }
                if (messageLayoutManager.findLastVisibleItemPosition() == messages.size() - 1) {
                    sendReadReceipts();
                }
            }
        });
        inputEditText.addTextChangedListener(inputWatcher);

        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImLog.info(TAG, "" + motionEvent.getAction());
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scrollToBottomDelayed(200);
                }
                return false;
            }
        });

        horizontalAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The chip with type id 127 opens the order list with request 10014 instead of
                // sending; the chosen order is sent from onActivityResult.
                if (NumberUtil.toInt(businessTypes.get(position).getTypeId()) == 127) {
                    OrderListActivity.start(CustomerServiceIMActivity.this, 10014);
                    return;
                }
                stateFlags |= FLAG_SELECT_BUSINESS_TYPE;
                sendSmartContent2(
                        businessTypes.get(position).getTypeName(),
                        null,
                        businessTypes.get(position).getTypeId(),
                        ImStartConfigUtil.getModeCodeString(startConfig.getMode()), null, false);
                selectedBusinessType = businessTypes.get(position);
            }
        });
    }

    /**
     * The send icon hides when the field is empty and shows once it has text; each change also
     * scrolls the list down.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                sendIconView.setVisibility(View.GONE);
            } else if (sendIconView.getVisibility() != View.VISIBLE) {
                sendIconView.setVisibility(View.VISIBLE);
            }
            scrollToBottom();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Results other than OK are ignored. 123 and 124 compress and send an image, and only camera
     * shots get a watermark. 10012 to 10014 carry a chosen order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 123: {
                // 相册
                if (data != null && data.getData() != null) {
                    String picPath = UriPathUtil.getFilePath(appContext, data.getData());
                    ImLog.info(TAG, "GALLEY_RESULT image:" + picPath);
                    compressAndSendImage(picPath, false);
                }
                break;
            }
            case 124: {
                // 拍照
                String picPath = PhotoUtil.getCapturePath();
                ImLog.info(TAG, "CAMERA_RESULT  image:" + picPath);
                compressAndSendImage(picPath, true);
                break;
            }
            case 10012: {
                // The order goes onto the latest "1101" card and is then handled as a
                // business-type click with a response that holds only the order.
                IMOrder imOrder = data.getParcelableExtra("select_order");
                for (int i = chatAdapter.getData().size() - 1; i >= 0; i--) {
                    final Message msg = chatAdapter.getData().get(i);
                    if ("1101".equals(msg.messageType)) {
                        msg.setIMOrder(imOrder);
                        chatAdapter.notifyItemChanged(i);
                        SmartServiceSelectBusinessTypeResponse response = new SmartServiceSelectBusinessTypeResponse();
                        response.setImOrder(imOrder);
                        onChatItemClickSelectSmartBizEvent(new SelectSmartBizEvent(response));
                        break;
                    }
                }
                break;
            }
            case 10013: {
                IMOrder imOrder = data.getParcelableExtra("select_order");
                // The business type comes from the order's business line. 10013, opened by a bot
                // reply, sends with sendAndDelete true; 10014, opened by the chip, sends with
                // false.
                SmartServiceSelectBusinessTypeResponse bizType = ImStartConfigUtil.findBusinessTypeById("" + imOrder.getBiz(), businessTypes);
                if (bizType != null) {
                    sendSmartContent2(bizType.getTypeName(), null, bizType.getTypeId(), ImStartConfigUtil.getModeCodeString(startConfig.getMode()), imOrder, true);
                }
                break;
            }
            case 10014: {
                IMOrder imOrder = data.getParcelableExtra("select_order");
                SmartServiceSelectBusinessTypeResponse bizType = ImStartConfigUtil.findBusinessTypeById("" + imOrder.getBiz(), businessTypes);
                if (bizType != null) {
                    sendSmartContent2(bizType.getTypeName(), null, bizType.getTypeId(), ImStartConfigUtil.getModeCodeString(startConfig.getMode()), imOrder, false);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * A forward action opens its URL through the router. A send action shows the describe text and
     * sends the param text to the bot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatItemActionClick(SmartActionEvent actionResponse) {
        if (actionResponse.getAction() == null) {
            return;
        }
        try {
            if (TextUtils.equals(actionResponse.getAction().getAction(), SmartServiceP2pResponse.SmartP2pContent.Action.ACTION_FORWARDURL)) {
                Router.dispatch(actionResponse.getAction().getParam().getUrl());
            } else if (TextUtils.equals(actionResponse.getAction().getAction(), SmartServiceP2pResponse.SmartP2pContent.Action.ACTION_SENDTEXT)) {
                sendSmartText(actionResponse.getAction().getDescribe(), actionResponse.getAction().getParam().getText(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatItemClickLinkEvent(LinkEvent linkEvent) {
        ImLog.verbose(TAG, "onChatItemSystemActionClickEvent() -> \u63a5\u6536\u5230 \u8d85\u94fe\u63a5\u7684 \u70b9\u51fb\u64cd\u4f5c \uff1d " + linkEvent);
        Map<String, String> map = new HashMap<>();
        map.put("param1", "1");
        map.put("param2", linkEvent.getDescription());
        TrackUtil2.trackClick("", null, map);

        // In type 97 links only work after a business type was sent. The click goes to the host's
        // link callback along with the device id and the config.
        if (ImConfig.getCustomerServiceType() == 97 && (stateFlags & FLAG_SELECT_BUSINESS_TYPE) == 0) {
            LoadingDialogManager.showToast2(getString(R.string.sdk_im_please_select_biz_first));
            return;
        }

        if (ImStartConfigUtil.imCallback != null && ImStartConfigUtil.imCallback.getServiceClickLinkCallback() != null) {
            ServiceClickLinkInfo serviceClickLinkInfo = new ServiceClickLinkInfo(linkEvent.getUrl(), linkEvent.getDescription());
            serviceClickLinkInfo.setBizLine(ImSessionConfig.getDeviceId());
            serviceClickLinkInfo.setStartServiceConfig(startConfig);
            ImStartConfigUtil.imCallback.getServiceClickLinkCallback().onServiceLinkClick(serviceClickLinkInfo);
        } else {
            ImLog.debug(getString(R.string.sdk_im_debug_not_set_click_link_callback));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatItemClickRecommendEvent(RecommendQuestionEvent repeatMessageEvent) {
        ImLog.verbose(TAG, "onChatItemSystemActionClickEvent() -> \u63a5\u6536\u5230 \u63a8\u8350\u95ee\u9898\u7684 \u70b9\u51fb\u64cd\u4f5c \uff1d " + repeatMessageEvent);
        // Recommended questions follow the same rule as links and are sent with their content id.
        if (ImConfig.getCustomerServiceType() == 97 && (stateFlags & FLAG_SELECT_BUSINESS_TYPE) == 0) {
            LoadingDialogManager.showToast2(getString(R.string.sdk_im_please_select_biz_first));
            return;
        }
        sendSmartText(repeatMessageEvent.getText(), null, repeatMessageEvent.getContentId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatItemClickSelectSmartBizEvent(SelectSmartBizEvent bizTypeEvent) {
        ImLog.verbose(TAG, "" + bizTypeEvent);
        // With an order, a business type matches by id, or the ZHUAN_CHE entry matches a ZHONG_YUE
        // order, and its name is copied over. With no match, the order is removed from the latest
        // "1101" card and nothing is sent.
        if (bizTypeEvent.getBizResponse().getImOrder() != null) {
            boolean findBiz = false;
            for (SmartServiceSelectBusinessTypeResponse response : businessTypes) {
                if (response.getTypeId().equals(bizTypeEvent.getBizResponse().getTypeId())
                        || TextUtils.equals(response.getTypeId(), BizLineEnum.ZHUAN_CHE.value)
                        && TextUtils.equals(bizTypeEvent.getBizResponse().getTypeId(), BizLineEnum.ZHONG_YUE.value)) {
                    bizTypeEvent.getBizResponse().setTypeName(response.getTypeName());
                    findBiz = true;
                    break;
                }
            }
            if (!findBiz) {
                // 订单的业务线不可用，取消订单卡片
                Map map = new HashMap();
                map.put("param1", bizTypeEvent.getBizResponse().getImOrder().getOrderNo());
                map.put("param2", "" + bizTypeEvent.getBizResponse().getImOrder().getBiz());
                TrackUtil2.trackClick("", null, map);

                for (int i = chatAdapter.getData().size() - 1; i >= 0; i--) {
                    final Message msg = chatAdapter.getData().get(i);
                    if ("1101".equals(msg.messageType)) {
                        msg.setIMOrder(null);
                        chatAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                return;
            }
        }
        // The selection card at any index above 0 is removed, the type id is kept for tracking,
        // and the type is sent.
        int cardPosition = chatAdapter.indexOfMessageType("1101");
        if (cardPosition > 0) {
            chatAdapter.removeItem(cardPosition);
        }
        selectedTypeId = bizTypeEvent.getBizResponse().getTypeId();
        showSmartBusinessSelection(bizTypeEvent.getBizResponse(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatItemClickSmartEvaluateEvent(SmartEvaluateClickEvent evaluateClickEvent) {
        ImLog.verbose(TAG, "onChatItemClickSmartEvaluateEvent() -> \u70b9\u51fb  \uff1d " + evaluateClickEvent);
        SmartEvaluateMessageData smartEvaluateData = evaluateClickEvent.getMessageData();
        if (smartEvaluateData == null) {
            ImLog.error(TAG, "onChatItemClickSmartEvaluateEvent() -> smartEvaluateData == null");
            return;
        }
        smartEvaluateData.setSelectedType(evaluateClickEvent.getType());
        // Type 1 adds a thank-you text and sends "0"; type 2 adds a text with the bot's nickname
        // and sends "1". Any other type only records the selection.
        if (evaluateClickEvent.getType() == 1) {
            // 好评
            appendRobotText(getString(R.string.sdk_im_thank_you_for_your_support_i_will_word_hard_server_you));
            SocketSender.sendNoCallbackBatch(smartEvaluateData.getSessionId(), smartEvaluateData.getMsgId(), "0", smartEvaluateData.getProblemId(), null, smartEvaluateData.getExtra());
        } else if (evaluateClickEvent.getType() == 2) {
            // 差评
            appendRobotText(getString(R.string.sdk_im_sorry_not_resolve_you_promble_i_will_study_hard, TextUtils.isEmpty(robotNick) ? "" : robotNick));
            SocketSender.sendNoCallbackBatch(smartEvaluateData.getSessionId(), smartEvaluateData.getMsgId(), "1", smartEvaluateData.getProblemId(), null, smartEvaluateData.getExtra());
        }

        int evaluateIndex = indexOfMessage(smartEvaluateData.getMsgId());
        // The appended reply makes the evaluated item second last, so either position counts as
        // "at the bottom". For example, with 20 items an evaluated index of 18 or 19 scrolls.
        if (evaluateIndex + 1 == messages.size() - 1 || evaluateIndex == messages.size() - 1) {
            scrollToBottomDelayed(100);
        }
        String evaluateType = evaluateClickEvent.getType() == 1 ? "1" : "2";
        SmartSecondEvaluateBean evaluateBean = evaluateClickEvent.getEvaluateBean();
        String evaluateTag = null;
        String tagId;
        if (evaluateBean != null) {
            evaluateTag = evaluateClickEvent.getEvaluateBean().getTagName();
            tagId = "" + evaluateClickEvent.getEvaluateBean().getTagId();
        } else {
            tagId = null;
        }

        TrackHelper.trackEventWithParams4("", smartEvaluateData.getProblemId(), evaluateType, evaluateTag, tagId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatItemSystemClickActionEvent(SystemClickActionEvent actionClickEvent) {
        ImLog.verbose(TAG, "onChatItemSystemActionClickEvent() -> \u63a5\u6536\u5230\u7cfb\u7edf\u6d88\u606f \u67d0\u4e9b\u884c\u4e3a\u7684\u70b9\u51fb\u64cd\u4f5c \uff1d " + actionClickEvent);
        switch (actionClickEvent.getType()) {
            // The switch-query answers go to handleQueueSwitchQuery. A queue option click stores
            // the pick, switches to moveAnimator and changes the queue item.
            case "service_queue_switch_query_yes":
                ImLog.info(TAG, "" + queueLastSelectedType);
                handleQueueSwitchQuery(true);
                break;
            case "service_queue_switch_query_no":
                ImLog.info(TAG, "\u70b9\u51fb \u6682\u4e0d\u5207\u6362  mQueueLastSelectedType=" + queueLastSelectedType);
                handleQueueSwitchQuery(false);
                break;
            case "service_queue_select_smart":
                ImLog.verbose(TAG, "\u70b9\u51fb \u9009\u62e9 \u6392\u961f\u4e2d\u7684 \u667a\u80fd\u5ba2\u670d");
                queueLastSelectedType = actionClickEvent.getType();
                switchQueueToSmart();
                messageList.setItemAnimator(moveAnimator);
                break;
            case "service_select_self":
                exitPage(true);
                break;
            case "service_queue_select_self":
                ImLog.verbose(TAG, "\u70b9\u51fb \u6392\u961f\u4e2d\u7684 \u81ea\u52a9\u670d\u52a1");
                queueLastSelectedType = actionClickEvent.getType();
                messageList.setItemAnimator(moveAnimator);
                switchQueueToSelf();
                break;
            // The last item is removed and the screen moves to the bot session. The session id is
            // cleared because the next bot reply brings a new one.
            case "service_select_smart":
                // 移除切换条目，切换为智能客服
                chatAdapter.removeItem(messages.size() - 1);
                ImConfig.setCustomerServiceTypeDependMode(startConfig.getMode(), 97);
                sessionStatus = USER_STATUS_SMART_SERVICE;
                refreshBottomView();
                setBusinessTypeVisibility(View.VISIBLE);
                sendGreetingMessage();
                sessionId = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_tv_new_message) {
            if (v.getVisibility() == View.VISIBLE) {
                scrollToLatestAndRead();
                v.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.im_img_voice) {
            if (ImConfig.getCustomerServiceType() == 97) {
                ImLog.info(TAG, " \u8bed\u97f3\u6309\u94ae\uff0c\u5904\u4e8e \u667a\u80fd\u5ba2\u670d \u72b6\u6001\uff0c\u70b9\u51fb\u65e0\u6548 ");
                return;
            }
            toggleBottomInput();
        } else if (v.getId() == R.id.bt_back) {
            TrackUtil2.trackClickEvent("", null, null);
            exitPage(false);
        } else if (v.getId() == R.id.im_btn_close) {
            exitPage(false);
        } else if (v.getId() == R.id.tv_send) {
            // Sending is throttled to one per 400 ms. Text over 100 characters is refused;
            // whitespace-only text is cleared and not sent. Type 97 goes to the bot; anything else
            // is sent as a human-chat text.
            if ((System.currentTimeMillis() - lastSendTime) < 400) {
                LoadingDialogManager.showToast2(getString(R.string.im_time_low));
                return;
            }
            final String content = inputEditText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                if (content.length() > 100) {
                    LoadingDialogManager.showToast2(getString(R.string.sdk_im_message_is_to_long_more_than_word_limit));
                    return;
                }
                if (content.trim().length() == 0) {
                    inputEditText.setText("");
                } else {
                    inputEditText.setText("");
                    if (ImConfig.getCustomerServiceType() == 97) {
                        sendSmartText(content, null, null);
                    } else {
                        sendTextMessage(content);
                    }
                }
            }
        } else if (v.getId() == R.id.im_tv_retry) {
            hideLoadError();
            startSession();
        } else if (v.getId() == R.id.im_select_img) {
            if (ImConfig.getCustomerServiceType() == 97) {
                ImLog.info(TAG, " \u9009\u62e9\u56fe\u50cf \u6309\u94ae\uff0c\u5904\u4e8e \u667a\u80fd\u5ba2\u670d \u72b6\u6001\uff0c\u70b9\u51fb\u65e0\u6548 ");
                return;
            }
            KeyboardUtil.hideKeyboard(getCurrentFocus());
            showImageSourceDialog();
        } else if (v.getId() == R.id.sdk_im_custom_server_hint_close_iv) {
            hintContainer.setVisibility(View.GONE);
        } else if (v.getId() == R.id.fl_end_session) {
            Map<String, String> map = new HashMap<>();
            map.put("param1", ImSessionConfig.getAppType());
            map.put("param2", selectedTypeId);
            TrackUtil2.trackClick("", "", map);
            showStopServiceDialog();
        }
    }

    /**
     * Refreshes the bottom bar on the first bot reply only.
     */
    private void markBottomViewReady() {
        if ((stateFlags & FLAG_TIP_LOADED) != 0) {
            return;
        }
        stateFlags |= FLAG_TIP_LOADED;
        refreshBottomView();
    }

    /**
     * OK sends a status query for the current session and ignores the socket reply here. Both
     * buttons record a tracking event with param3 "1" or "2".
     */
    private void showStopServiceDialog() {
        if (isFinishing()) {
            return;
        }
        ConfirmDialog.Builder2 builder = new ConfirmDialog.Builder2(this);
        builder.setTitle(getString(R.string.sdk_im_stop_service_dialog_title));
        builder.setPositiveButton(getString(R.string.sdk_im_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Map<String, String> map = new HashMap<>();
                map.put("param1", ImSessionConfig.getAppType());
                map.put("param2", selectedTypeId);
                map.put("param3", "1");
                TrackUtil2.trackClick("", "", map);

                SocketSender.sendStatusQuery(sessionId, new PacketListener() {
                    @Override
                    public void onReceive(String data, String cmdMsgId, byte cmd) {
                    }

                    @Override
                    public void onReceiveTyped(int requestCode, String data, String cmdMsgId, byte cmd) {
                    }
                });
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map<String, String> map = new HashMap<>();
                map.put("param1", ImSessionConfig.getAppType());
                map.put("param2", selectedTypeId);
                map.put("param3", "2");
                TrackUtil2.trackClick("", "", map);
                dialog.dismiss();
            }
        });
        currentDialog = builder.create();
        currentDialog.show();
    }

    /**
     * Returns the index of the first message with this id, or -1 for an empty id or an empty list.
     */
    private int indexOfMessage(String mHandleMessageId) {
        if (!TextUtils.isEmpty(mHandleMessageId) && !ListUtil.isEmpty(messages)) {
            for (int i = 0; i < messages.size(); i++) {
                if (TextUtils.equals(mHandleMessageId, messages.get(i).msgId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 刷新 底部ui 显示 的逻辑
     */
    private void refreshBottomView() {
        // Chooses between the input bar and the hint bar from sessionStatus. Listed statuses show
        // a hint text, SELECT_BIZ hides both, and any other status, such as CHAT or the bot
        // status, shows the input.
        StringBuilder builder = new StringBuilder("showBottomView() -> USER_ANCHOR =" + sessionStatus + "\t ");
        switch (ImConfig.getCustomerServiceType()) {
            case 97:
                builder.append(" mode_smart");
                break;
            case 98:
                builder.append("");
                break;
            case 99:
                builder.append(" mode_mix");
                break;
            default:
                break;
        }
        ImLog.info(TAG, builder.toString());

        if (sessionStatus == USER_STATUS_SEND_ONLINE || sessionStatus == 0) {
            bottomView.setVisibility(View.GONE);
            bottomHitView.setVisibility(View.VISIBLE);
            bottomHitText.setText(null);
        } else if (sessionStatus == 1) {
            bottomView.setVisibility(View.GONE);
            bottomHitView.setVisibility(View.VISIBLE);
            bottomHitText.setText(getString(R.string.sdk_im_staff_offline_please_wait));
        } else if (sessionStatus == USER_STATUS_QUEUE) {
            bottomView.setVisibility(View.GONE);
            bottomHitView.setVisibility(View.VISIBLE);
            bottomHitText.setText(getString(R.string.sdk_im_queue_ing_please_wait));
        } else if (sessionStatus == 5 || sessionStatus == 6) {
            bottomView.setVisibility(View.GONE);
            bottomHitView.setVisibility(View.VISIBLE);
            bottomHitText.setText(getString(R.string.sdk_im_please_select_query_content_first));
        } else if (sessionStatus == 8) {
            bottomView.setVisibility(View.GONE);
            bottomHitView.setVisibility(View.VISIBLE);
            bottomHitText.setText(getString(R.string.sdk_im_staff_offline_please_wait));
        } else if (sessionStatus == USER_STATUS_DIALOG_OVER) {
            bottomView.setVisibility(View.GONE);
            bottomHitView.setVisibility(View.VISIBLE);
            bottomHitText.setText(getString(R.string.sdk_im_conversation_is_over));
        } else if (sessionStatus == USER_STATUS_STAFF_BUSY) {
            bottomView.setVisibility(View.GONE);
            bottomHitView.setVisibility(View.VISIBLE);
            bottomHitText.setText(getString(R.string.sdk_im_staff_buy_please_wait));
        } else if (sessionStatus == USER_STATUS_STAFF_OFFLINE) {
            bottomView.setVisibility(View.GONE);
            bottomHitView.setVisibility(View.VISIBLE);
            bottomHitText.setText(getString(R.string.sdk_im_staff_offline_please_wait));
        } else if (sessionStatus == USER_STATUS_SEND_GREETING) {
            bottomView.setVisibility(View.GONE);
            bottomHitView.setVisibility(View.VISIBLE);
            bottomHitText.setText(getString(R.string.sdk_im_staff_offline_please_wait));
        } else if (sessionStatus == USER_STATUS_SELECT_BIZ) {
            bottomView.setVisibility(View.GONE);
            bottomHitView.setVisibility(View.GONE);
            bottomHitText.setText(getString(R.string.sdk_im_please_select_biz_line));
        } else {
            bottomView.setVisibility(View.VISIBLE);
            bottomHitView.setVisibility(View.GONE);
        }
        updateVoiceVisibility();

        // 人工客服会话中展示结束会话入口
        if (ImConfig.getCustomerServiceType() != 97 && sessionStatus == USER_STATUS_CHAT) {
            endSessionView.setVisibility(View.VISIBLE);
            messageList.setPadding(0, 0, 0, SizeUtil.dpToPx(45.0F));
            messageList.setClipToPadding(false);
        } else {
            endSessionView.setVisibility(View.GONE);
            messageList.setPadding(0, 0, 0, SizeUtil.dpToPx(5.0F));
            messageList.setClipToPadding(true);
            dismissCurrentDialog();
        }
    }

    private Dialog currentDialog;

    /**
     * Closes the stop-service dialog if it is showing; it runs on status changes and in onDestroy.
     */
    private void dismissCurrentDialog() {
        Dialog dialog = this.currentDialog;
        if (dialog != null && dialog.isShowing()) {
            this.currentDialog.dismiss();
        }
    }

    /**
     * Opens the loading dialog with openTime as its token, which hideLoading passes back to
     * dismiss it.
     */
    private void reportPageEnter() {
        LoadingDialogManager.showLoading(this, true, openTime);
    }

    private void hideLoading() {
        LoadingDialogManager.dismissIfToken(openTime);
    }

    /**
     * Shows the list again, hides the error view and recomputes the bottom bars.
     */
    private void hideLoadError() {
        errorView.setVisibility(View.GONE);
        messageList.setVisibility(View.VISIBLE);
        refreshBottomView();
    }

    private void requestCameraPermission() {
        PermissionRequest.with(this).permission("android.permission.CAMERA")
                .request(new PermissionCallback2() {
                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess() {
                        PhotoUtil.openCamera(activityRef);
                    }
                });
    }

    private void requestStoragePermission() {
        PermissionRequest.with(this).permission("android.permission.READ_EXTERNAL_STORAGE")
                .request(new PermissionCallback2() {
                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess() {
                        PhotoUtil.openGallery(activityRef);
                    }
                });
    }

    /**
     * Scrolling by Integer.MAX_VALUE reaches the end whatever the row heights; the delay lets new
     * rows lay out first.
     */
    private void scrollToBottomDelayed(long delayMilliseconds) {
        messageList.postDelayed(new Runnable() {
            @Override
            public void run() {
                messageList.scrollBy(0, Integer.MAX_VALUE);
            }
        }, delayMilliseconds);
    }

    /**
     * Empty text is ignored. The message is shown with sendtype -1 and a new msgId, then sent with
     * data type 0.
     */
    public void sendTextMessage(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Message message = createMessage("0");
        message.isLeft = false;
        message.content = content;
        message.sendtype = -1;
        message.msgId = MsgIdGenerator.nextMsgId();
        message.url = userAvatarUrl;
        messages.add(message);
        int index = messages.size() - 1;
        chatAdapter.notifyItemInserted(index);
        messageList.scrollToPosition(index);
        lastSendTime = System.currentTimeMillis();
        sendMessageToServer(0, message);
    }

    /**
     * New messages always go through setMessageType, so they get the type, server time and busy
     * config together.
     */
    private Message createMessage(String messageType) {
        return setMessageType(new Message(), messageType);
    }

    /**
     * Fields that are not positive are left out. For example, voiceInterval 5 with no image gives
     * only a voice length; an image needs both width and height above 0.
     */
    private String buildExtraJson(Message dataBaseMessage) {
        ImExtra extra = new ImExtra();
        int voiceInterval = dataBaseMessage.voiceInterval;
        if (voiceInterval > 0) {
            extra.setVoiceLength(voiceInterval);
        }
        int imageWidth = dataBaseMessage.imageWidth;
        if (imageWidth > 0 && dataBaseMessage.imageHeight > 0) {
            extra.setImageWidth(imageWidth);
            extra.setImageHeight(dataBaseMessage.imageHeight);
        }
        return JsonUtil.toJson(extra);
    }

    /**
     * Sends the bot message again with its original request type. Success sets sendtype back to
     * -10 and failure sets 3.
     */
    public void resendSmartMessage(final Message message) {
        ImLog.info(TAG, "repeatSmartServiceMessage() mSessionId=" + sessionId + "\t Message=" + message);
        SocketSender.sendMessageWithExtra(message, sessionId, message.smartServiceRequestType, new PacketListener() {
            @Override
            public void onReceive(String data, String cmdMsgId, byte cmd) {
                ImLog.info(TAG, "repeatSmartServiceMessage()->  onSuccessSend() msgId= " + cmdMsgId);
                hideLoading();
                message.sendtype = -10;
                chatAdapter.notifyItemChanged(messages.indexOf(message));
            }

            @Override
            public void onReceiveTyped(int requestCode, String data, String cmdMsgId, byte cmd) {
                ImLog.error(TAG, "repeatSmartServiceMessage()->  onFailureSend() msgId= " + cmdMsgId);
                message.sendtype = 3;
                chatAdapter.notifyItemChanged(messages.indexOf(message));
            }
        });
    }

    /**
     * 初始状态，等待会话状态
     */
    private static final int USER_STATUS_SEND_ONLINE = -1;
    /**
     * 排队中状态
     */
    private static final int USER_STATUS_QUEUE = 2;
    /**
     * 人工客服会话中
     */
    private static final int USER_STATUS_CHAT = 4;
    /**
     * 会话已结束
     */
    private static final int USER_STATUS_END_BY_STAFF = 6;
    /**
     * 坐席繁忙
     */
    private static final int USER_STATUS_STAFF_BUSY = 21;
    /**
     * 坐席掉线
     */
    private static final int USER_STATUS_STAFF_OFFLINE = 22;
    /**
     * 已展示智能客服欢迎语
     */
    private static final int USER_STATUS_SEND_GREETING = 23;
    /**
     * 等待选择业务线
     */
    private static final int USER_STATUS_SELECT_BIZ = 24;
    /**
     * 智能客服接入
     */
    private static final int USER_STATUS_SMART_SERVICE = 25;
    /**
     * 会话结束
     */
    private static final int USER_STATUS_DIALOG_OVER = 26;

    /**
     * Walks from the end so that removing an item does not shift the positions still to be
     * checked; each "18" item is removed with its own notify.
     */
    private void removeQueueMessages() {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if ("18".equals(messages.get(i).messageType)) {
                try {
                    messages.remove(i);
                    chatAdapter.notifyItemRemoved(i);
                } catch (Exception ignored) {
                }
            }
        }
    }

}
