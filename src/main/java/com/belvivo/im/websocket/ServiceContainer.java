/*
 * Keeps one shared link between the UI and the bound IM service. It binds the service, sends
 * outgoing payloads through it, and routes each non-empty incoming JSON packet by its cmd field to
 * the chat listener, the connect listeners and the registered message listeners. A send made with
 * a PacketListener is parked in pendingMessages, and a 15-second timeout message is queued on
 * mainHandler. An incoming packet with the same msgId removes the entry, cancels the timeout and
 * reports onReceive; an expired timeout reports onReceiveTyped instead. init or
 * updateWebSocketInfo must run first, because sendToService drops payloads until
 * onServiceConnected has stored the service.
 */
package com.belvivo.im.websocket;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.helper.JsonUtil;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.imui.ui.CustomerServiceIMActivity;
import com.belvivo.im.imui.util.MainThreadHandler;
import com.belvivo.im.imui.util.TrackHelper;
import com.belvivo.im.toast.LoadingDialogManager;
import com.belvivo.im.websocket.bean.MessageWrap;
import com.belvivo.im.websocket.bean.response.P2pResponse;
import com.belvivo.im.websocket.callback.PacketListener;
import com.belvivo.im.websocket.callback.StringCallback;
import com.belvivo.im.websocket.callback.TextCallback;
import com.belvivo.im.websocket.callback.WebSocketCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceContainer {
    private static final String TAG = "ServiceContainer";
    /**
     * Single listener set by init, where a null argument keeps the previous one. It gets the raw
     * packet for cmd 2, 7, 21 and 22, and a rewritten P2pResponse JSON for cmd 0 and 30.
     */
    private StringCallback chatListener;
    /**
     * Set in onServiceConnected and cleared only when the current connection reports a disconnect;
     * while it is null, sends are dropped.
     */
    private WebSocketService imService;
    private ServiceConnection serviceConnection;
    private ArrayList<StringCallback> messageListeners = new ArrayList<>();
    private ArrayList<TextCallback> connectListeners = new ArrayList<>();
    /**
     * Sends waiting for an ack, keyed by msgId; a repeated msgId overwrites the earlier entry.
     */
    private Map<String, MessageWrap> pendingMessages = new HashMap<>();

    private final static String serviceClassName = IMService.class.getName();

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile ServiceContainer instance;

    /**
     * Binds through the application context, so the binding does not depend on the caller's
     * lifetime; a null context does nothing.
     */
    private void bindService(final Context context) {
        ImLog.info(TAG, "==[initService]==");
        if (context == null)
            return;
        // A new connection object is created on every call; the previous one is unbound once the
        // new bind has been made.
        final ServiceConnection previousConnection = serviceConnection;
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ImLog.info(TAG, "initService -> onServiceConnected");
                try {
                    // Any failure here, such as a binder of another type, is caught, logged and
                    // tracked, and imService keeps its old value.
                    IMService.IMBinder binder = (IMService.IMBinder) service;
                    imService = binder.getService();
                    // The callback is set before connect2 so that packets from the new connection
                    // already reach messageCallback.
                    imService.setCallback(messageCallback);
                    imService.connect2();
                    TrackHelper.trackEventWithParam1("F000026", "onServiceConnected");
                } catch (Exception e) {
                    ImLog.info(TAG, "initService -> onServiceConnected failed");
                    TrackHelper.trackEventWithParam1("F000026", "onServiceConnected failed " + e.getMessage());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                ImLog.info(TAG, "initService -> onServiceDisconnected");
                // Clearing the reference makes sendToService drop messages until the next bind
                // reconnects. A connection already replaced by a newer bind leaves it alone.
                if (serviceConnection == this) {
                    imService = null;
                }
                TrackHelper.trackEventWithParam1("F000027", "onServiceDisconnected");
            }
        };
        Intent mServiceIntent = new Intent(context, IMService.class);
        try {
            // BIND_AUTO_CREATE creates the service if needed. A SecurityException is only logged,
            // and serviceConnection still points at the new, unregistered object.
            context.getApplicationContext().bindService(mServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            e.printStackTrace();
            ImLog.error(TAG, "bind service failed");
        }
        // The old connection is unbound only after the new bind, so the service keeps at least one
        // binding throughout. An IllegalArgumentException arises when the old connection was never
        // registered, for example because its bind threw.
        if (previousConnection != null) {
            try {
                context.getApplicationContext().unbindService(previousConnection);
            } catch (IllegalArgumentException e) {
                ImLog.error(TAG, "unbind previous service connection failed");
            }
        }
    }

    /**
     * A null or empty class name gives false. Only the class name is compared, not the package of
     * the running service.
     */
    private static boolean isServiceRunning(Context context, String className) {
        if ("".equals(className) || null == className)
            return false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If exactly 200 entries come back, the list may be cut off, so it is fetched again with a
        // limit of 400; a list of 150 entries is used as is.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(200);
        if (runningServices != null) {
            // 当list.size =200 时，表明List长度不够
            if (runningServices.size() > 199) {
                // 清空List中数据
                runningServices.clear();
                // 重新获取最多400个Service
                runningServices = manager.getRunningServices(400);
            }
        }
        if (runningServices == null) {
            return false;
        }
        for (int i = 0; i < runningServices.size(); i++) {
            if (runningServices.get(i).service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    private WebSocketCallback messageCallback = new WebSocketCallback() {
        @Override
        public void onSuccess(final String message) {
            if (TextUtils.isEmpty(message)) {
                ImLog.info(TAG, "[获取到服务器数据] 奇怪的空数据");
                return;
            }
            String msgId = JsonUtil.getString(message, "msgId");
            // The cmd value picks the route below; msgId is used only by the branches that call
            // onAckSuccess.
            final byte cmd = JsonUtil.getByte(message, "cmd");
            switch (cmd) {
                // Two separate posts go to the same main looper, so the connect listeners run
                // before the chat listener, and the message listeners run after both.
                case 2:
                    ImLog.info(TAG, "上线成功");
                    onAckSuccess(msgId, message, cmd);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (TextCallback listener : connectListeners) {
                                listener.onText(message);
                            }
                        }
                    });
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (chatListener != null) {
                                ImLog.info(TAG, " 智能客服 case, 进入 mainHandler， 立刻发送");
                                chatListener.onEvent(message);
                            }
                            // dispatchToListeners posts again, so the message listeners run only
                            // after this runnable returns.
                            dispatchToListeners(message);
                        }
                    });
                    break;
                // These commands complete a pending send and reach the message listeners, but not
                // the chat listener.
                case 3:
                case 6:
                    onAckSuccess(msgId, message, cmd);
                    dispatchToListeners(message);
                    break;
                case 7:
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (chatListener != null) {
                                chatListener.onEvent(message);
                            }
                        }
                    });

                    // Called directly, but its own posts queue behind the chat listener's
                    // runnable, so the chat listener still runs first.
                    dispatchToListeners(message);
                    break;
                case 14:
                    onAckSuccess(msgId, message, cmd);
                    dispatchToListeners(message);
                    break;
                // These commands reach only the message listeners, and no pending send is
                // completed.
                case 15:
                case 16:
                case 17:
                    dispatchToListeners(message);
                    break;
                case 21:
                    ImLog.info(TAG, " 智能客服 case, 准备发送消息 ");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (chatListener != null) {
                                ImLog.info(TAG, " 智能客服 case, 21, 进入 mainHandler， 立刻发送");
                                chatListener.onEvent(message);
                            }
                            dispatchToListeners(message);
                        }
                    });
                    break;
                case 22:
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (chatListener != null) {
                                ImLog.info(TAG, " cmd=22, 进入 22,  mainHandler， 立刻发送");
                                chatListener.onEvent(message);
                            }
                            dispatchToListeners(message);
                        }
                    });
                    break;
                // The receipt is sent back before the packet is parsed for display. dataType 7 and
                // 9 get an extra adjustment from P2pResponse.
                case 0: {
                    notifyReceived(message);
                    final P2pResponse p2p = JsonUtil.fromJson(message, P2pResponse.class);

                    if (TextUtils.equals(String.valueOf(p2p.getDataType()), "7")) {
                        // 指引消息
                        p2p.onCmdGuidce_negative_200();
                    }
                    if (TextUtils.equals(String.valueOf(p2p.getDataType()), "9")) {
                        // 系统提示消息
                        p2p.onCmdSystemPrompt_negative_201();
                    }
                    // The preview text depends on dataType. 0 copies msg; 1, 2, 6 and 14 get fixed
                    // strings; 15 uses stationGuidePassenger from extra or a fixed fallback; any
                    // other value, including 7 and 9, gets the upgrade notice.
                    byte type = p2p.getDataType();
                    String text = p2p.getContent().getMsg();
                    switch (type) {
                        case 0:
                            p2p.getContent().setText(text);
                            break;
                        case 1:
                            p2p.getContent().setText("您收到一张图片消息");
                            break;
                        case 2:
                            p2p.getContent().setText("您收到一条语音消息");
                            break;
                        case 6:
                            p2p.getContent().setText("您收到一个通知消息");
                            break;
                        case 14:
                            p2p.getContent().setText("您收到一条场站上车点图文引导");
                            break;
                        case 15:
                            // A missing or unparsable extra gives null here, which selects the
                            // fallback text.
                            ImExtra imExtra = JsonUtil.fromJson(p2p.getExtra(), ImExtra.class);
                            if (imExtra == null || TextUtils.isEmpty(imExtra.getStationGuidePassenger())) {
                                p2p.getContent().setText("您好我到了，这是我所在位置的照片");
                            } else {
                                p2p.getContent().setText(imExtra.getStationGuidePassenger());
                            }
                            break;
                        default:
                            p2p.getContent().setText("当前版本暂不支持查看此消息，请及时升级应用");
                            break;
                    }
                    // convertFuid and serialization run inside the runnable, so the chat listener
                    // sees the converted copy. The message listeners below get the original raw
                    // string.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (chatListener != null) {
                                P2pResponse p2pResponse = convertFuid(p2p);
                                chatListener.onEvent(JsonUtil.toJson(p2pResponse));
                            }
                        }
                    });
                    dispatchToListeners(message);
                    break;
                }
                case 9:
                    dispatchToListeners(message);
                    break;
                case 32:
                    // Only a toast is shown; no listener is told about this packet.
                    showBusyToast();
                    break;
                // Same flow as cmd 0, but without the dataType 7/9 adjustment, the dataType 15
                // case or fuid conversion, and it is serialized before posting.
                case 30:
                    notifyReceived(message);

                    final P2pResponse data = JsonUtil.fromJson(message, P2pResponse.class);
                    byte type = data.getDataType();
                    String text = data.getContent().getMsg();
                    switch (type) {
                        case 0:
                            data.getContent().setText(text);
                            break;
                        case 1:
                            data.getContent().setText("您收到一张图片消息");
                            break;
                        case 2:
                            data.getContent().setText("您收到一条语音消息");
                            break;
                        case 6:
                            data.getContent().setText("您收到一个通知消息");
                            break;
                        case 14:
                            data.getContent().setText("您收到一条场站上车点图文引导");
                            break;
                        default:
                            data.getContent().setText("当前版本暂不支持查看此消息，请及时升级应用");
                            break;
                    }
                    final String result = JsonUtil.toJson(data);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (chatListener != null) chatListener.onEvent(result);
                        }
                    });
                    dispatchToListeners(message);
                    break;
                // Any other cmd, e.g. 4, only completes a pending send; no listener ever sees it.
                default:
                    onAckSuccess(msgId, message, cmd);
                    break;
            }
        }
    };


    /**
     * Both references must be set. Otherwise the payload is dropped with only a log line, while
     * any timeout already scheduled for it still fires after 15 seconds.
     */
    private void sendToService(String payload) {
        if (serviceConnection != null && imService != null) {
            imService.sendMessage(payload);
        } else {
            ImLog.verbose(TAG, "mServiceConnection is null");
        }
    }

    /**
     * Strips content and extra, turns the packet into a receipt with onCmdReceivedMessage_5 and
     * sends it back. Parse or send errors are swallowed, so the incoming packet is still
     * processed.
     */
    private void notifyReceived(String msg) {
        try {
            P2pResponse p2p = JsonUtil.fromJson(msg, P2pResponse.class);
            p2p.setContent(null);
            p2p.setExtra(null);
            p2p.onCmdReceivedMessage_5();
            sendToService(JsonUtil.toJson(p2p));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toast appears only while a ConversationActivity or CustomerServiceIMActivity is in
     * front; otherwise the packet is silently ignored.
     */
    private void showBusyToast() {
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        if (activity instanceof ConversationActivity || activity instanceof CustomerServiceIMActivity) {
            MainThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialogManager.showToast2("网络繁忙，请稍后重试");
                }
            });
        }
    }

    private static final int MSG_ACK_EXPIRED = 10011;
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only the ack timeout arrives here; the Runnables posted elsewhere run through the
            // Handler without reaching this switch.
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ACK_EXPIRED:
                    onAckFailed((MessageWrap) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Without a callback nothing is tracked and no timeout is queued. The sentTime of 0 is what
     * onAckFailed later passes to onReceiveTyped.
     */
    private void scheduleSendCheck(String payload, String msgId, PacketListener callback) {
        if (callback != null) {
            MessageWrap msgWrap = new MessageWrap();
            msgWrap.setData(payload);
            msgWrap.setMsgId(msgId);
            msgWrap.setCallBack(callback);
            msgWrap.setSentTime(0);
            msgWrap.setSendTimestamp(System.currentTimeMillis());
            msgWrap.setCanRecycle(false);

            pendingMessages.put(msgId, msgWrap);
            ImLog.info(TAG, "startCheckSendStatus msgId : " + msgId);

            Message msg = Message.obtain();
            msg.what = MSG_ACK_EXPIRED;
            msg.obj = msgWrap;
            // The wrap itself is the message object, so onAckSuccess can cancel exactly this
            // timeout with removeMessages(what, obj).
            mainHandler.sendMessageDelayed(msg, 15 * 1000);
        }
    }

    public static ServiceContainer getInstance() {
        if (instance == null) {
            synchronized (ServiceContainer.class) {
                if (instance == null) {
                    instance = new ServiceContainer();
                }
            }
        }
        return instance;
    }

    /**
     * A packet with no matching entry, whether unsolicited or arriving after the timeout already
     * removed it, does nothing. Whichever of ack and timeout takes the entry first decides which
     * callback is called.
     */
    private void onAckSuccess(final String msgId, final String finalResult, final byte cmd) {
        ImLog.info(TAG, "onReceivedAck success msgId : " + msgId);
        final MessageWrap msgWrap = pendingMessages.remove(msgId);
        if (msgWrap == null) {
            return;
        }
        ImLog.info(TAG, "onReceivedAck success callback " + msgWrap.getCallBack());
        mainHandler.removeMessages(MSG_ACK_EXPIRED, msgWrap);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PacketListener callback = msgWrap.getCallBack();
                if (callback != null) {
                    callback.onReceive(finalResult, msgId, cmd);
                }
            }
        });
    }

    /**
     * Runs on the main looper from handleMessage. The entry is removed before the callback, so a
     * late ack finds nothing.
     */
    private void onAckFailed(MessageWrap msgWrap) {
        if (msgWrap == null) return;
        pendingMessages.remove(msgWrap.getMsgId());
        ImLog.info(TAG, "onReceivedAck failed msgId : " + msgWrap.getMsgId());

        PacketListener callback = msgWrap.getCallBack();
        if (callback != null) {
            callback.onReceiveTyped(msgWrap.getSentTime(), msgWrap.getData(), msgWrap.getMsgId(), (byte) 0);
        }
    }

    /**
     * One post is made per listener registered at call time; listeners added afterwards miss this
     * message even if they are added before the posts run.
     */
    private void dispatchToListeners(final String msg) {
        if (messageListeners.size() > 0) {
            for (final StringCallback listener : messageListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEvent(msg);
                    }
                });
            }
        }
    }

    /**
     * fuid转为-order_id
     */
    private static P2pResponse convertFuid(P2pResponse p2pResponse) {
        // Changes only dataType 7 or 9 packets that have a non-empty extra and a fuid of "0".
        // Example: extra {"orderId":"123"} turns fuid "0" into "-123". A parse error is tracked,
        // and the same instance is returned either way.
        try {
            if (p2pResponse != null && p2pResponse.getContent() != null && !TextUtils.isEmpty(p2pResponse.getExtra())) {
                if (TextUtils.equals(String.valueOf(p2pResponse.getDataType()), "7") || TextUtils.equals(String.valueOf(p2pResponse.getDataType()), "9")) {
                    if (TextUtils.equals(p2pResponse.getContent().getFuid(), "0")) {
                        JSONObject extraJson = JSON.parseObject(p2pResponse.getExtra());
                        String orderId = extraJson.getString("orderId");
                        if (!TextUtils.isEmpty(orderId)) {
                            p2pResponse.getContent().setFuid("-" + orderId);
                            ImLog.info(TAG, "fuid转化后的内容 = " + JsonUtil.toJson(p2pResponse));
                            TrackHelper.trackEventWithParam1("F000058", "1");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            TrackHelper.trackEventWithParams2("F000058", "2", e.toString());
        }
        return p2pResponse;
    }

    /**
     * The timeout is registered before sending, so even a dropped send ends in onReceiveTyped.
     */
    void sendMessage(String payload, String msgId, PacketListener callback) {
        scheduleSendCheck(payload, msgId, callback);
        sendToService(payload);
    }

    /**
     * If the service is running and already stored, only its connection is redone; otherwise the
     * service is bound again.
     */
    public void updateWebSocketInfo(Context context) {
        if (isServiceRunning(context, serviceClassName) && imService != null) {
            ImLog.info(TAG, "==[updateWebSocketInfo]== service running");
            imService.connect2();
        } else {
            ImLog.info(TAG, "==[updateWebSocketInfo]== initService");
            bindService(context);
        }
    }

    public void addMessageListener(StringCallback listener) {
        messageListeners.add(listener);
    }

    public void addConnectListener(TextCallback listener) {
        connectListeners.add(listener);
    }

    /**
     * Clears every queued message and Runnable on mainHandler, including ack timeouts and listener
     * deliveries not yet run. Pending senders then get neither onReceive nor onReceiveTyped.
     */
    public void reset() {
        mainHandler.removeCallbacksAndMessages(null);
        pendingMessages.clear();
    }

    /**
     * Replaces all connect listeners with the given one, or none if it is null, and binds again on
     * every call.
     */
    public void init(Context context, StringCallback chatListener, TextCallback connectListener) {
        if (chatListener != null) {
            this.chatListener = chatListener;
        }
        connectListeners.clear();
        if (connectListener != null) {
            connectListeners.add(connectListener);
        }

        bindService(context);
    }

    public void removeMessageListener(StringCallback listener) {
        messageListeners.remove(listener);
    }

    public void removeConnectListener(TextCallback listener) {
        connectListeners.remove(listener);
    }

    /**
     * After 10 ms the service disconnects and reset runs. Reset also drops the entry just
     * scheduled, so the callback hears back only if the ack is handled before then.
     */
    void sendThenReset(String msgId, String payload, PacketListener callback) {
        scheduleSendCheck(payload, msgId, callback);
        sendToService(payload);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imService != null) {
                    imService.disconnect(true);
                }
                reset();
            }
        }, 10);
    }
}
