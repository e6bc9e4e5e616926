package cn.belvivo.common.im;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.router.Router;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;

import com.belvivo.im.ImServiceRegistry;
import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.ImUserInfo;
import com.belvivo.im.imui.constant.AppTypeEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.util.ImStartConfigUtil;
import com.belvivo.im.listener.ImInstanceProvider;
import com.belvivo.im.toast.LoadingDialogManager;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.ServiceContainer;
import com.belvivo.im.websocket.SocketSender;

/**
 * The app's entry to the IM SDK (com.belvivo.im).
 */
public class ImManager {

    /**
     * The action the IM conversation screen closes on (see IMContainer.finishConversationNoReason).
     */
    private static final String ACTION_FINISH_CONVERSATION = "com.belvivo.im.FINISH_CONVERSATION";

    private static Context appContext;

    /**
     * Sets the IM SDK up for this app (the passenger side of the 专车 app) with the context the IM
     * calls work with; the IM identity is the logged-in user's, read when the IM needs it. A
     * logged-in user goes online on the IM socket.
     */
    public static void setupIm(Context context) {
        appContext = context.getApplicationContext();
        ImSessionConfig.setAppType(AppTypeEnum.ZHUAN_CHE_PASSENGER.value);
        ImSessionConfig.setSourceType(UserIdentityTypeEnum.PASSENGER_1.value);
        ImSessionConfig.setPassengerApp(true);
        ImSessionConfig.setDebugMode(EnvHelper.isDebugMode());
        if (ImStartConfigUtil.imCallback == null) {
            ImServiceRegistry registry = new ImServiceRegistry();
            registry.setImInstanceProvider(new ImInstanceProvider() {
                @Override
                public ImUserInfo getImInstance() {
                    return userInfo();
                }
            });
            ImStartConfigUtil.imCallback = registry;
            ImDialogs dialogs = new ImDialogs();
            LoadingDialogManager.setFactory(dialogs);
            ImToast.setListener(dialogs);
        }
        if (UserPrefs.isLogin()) {
            BasicInfoManager.getInstance().setInfo(userInfo());
            ServiceContainer.getInstance().updateWebSocketInfo(appContext);
        }
    }

    /**
     * After login (or on the personal page): the IM works for the user logged in now.
     */
    public static void initImSdk(Context context) {
        setupIm(context);
    }

    /**
     * The logged-in user as the IM knows them (null when nobody is logged in): the user's id as
     * the IM id, the login token, and the IM socket and HTTP hosts of the environment.
     */
    private static ImUserInfo userInfo() {
        User user = UserPrefs.getUser();
        if (user == null || !UserPrefs.isLogin()) {
            return null;
        }
        ImSessionConfig.setUid(user.getId());
        ImSessionConfig.setPhone(user.getPhone());
        ImSessionConfig.setCityCode(user.getLiveCityCode());
        ImUserInfo info = new ImUserInfo();
        info.setUserId(user.getId());
        info.setChannel(user.getId());
        info.setChannelCode(UserIdentityTypeEnum.PASSENGER_1.value);
        info.setAccessToken(user.getToken());
        info.setAvatarUrl(user.getPhoto());
        info.setNickName(user.getName());
        info.setWsUrl(EnvHelper.getImWsHost());
        info.setHttpUrl(EnvHelper.getBaseCap());
        return info;
    }

    /**
     * On logout: closes an open conversation screen and forgets the context, so no IM call runs
     * for the old user.
     */
    public static void releaseIm() {
        if (appContext == null) {
            return;
        }
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(ACTION_FINISH_CONVERSATION));
        // goes offline on the IM socket, which then closes
        SocketSender.sendHeartbeat(null);
        BasicInfoManager.getInstance().setInfo(null);
        appContext = null;
    }

    /**
     * After delayMillis, asks an open conversation screen to close.
     */
    public static void closeChat(long delayMillis) {
        if (appContext == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(ACTION_FINISH_CONVERSATION));
            }
        }, delayMillis);
    }

    /**
     * Opens the conversation with a driver ("/im/conversation"). bizLine is the business line code;
     * a code that is not a number is sent as 0.
     */
    public static void openChat(String uid, String bizLine, String orderId, int orderStatus, int userSubtype, int source) {
        int bizNo = 0;
        try {
            bizNo = Integer.parseInt(bizLine);
        } catch (Exception ignored) {
        }
        Router.buildPostcard("/im/conversation")
                .withString("oppositeUid", uid)
                .withInt("oppositeType", UserIdentityTypeEnum.DRIVER_2.value)
                .withInt("bizNo", bizNo)
                .withString("orderNo", orderId)
                .withInt("orderStatus", orderStatus)
                .withInt("userSubtype", userSubtype)
                .withInt("source", source)
                .navigation();
    }

    /**
     * Opens the conversation when the hybrid IM switch is on: the same "/im/conversation" route as
     * openChat, marked "hybrid" and carrying the caller's side (userType) and extra JSON.
     */
    public static void openHybridChat(android.app.Activity activity, String uid, int userType, int bizLine, String orderId,
                                      int orderStatus, int userSubtype, int source, String extra) {
        Router.buildPostcard("/im/conversation")
                .withString("oppositeUid", uid)
                .withInt("userType", userType)
                .withInt("bizNo", bizLine)
                .withString("orderNo", orderId)
                .withInt("orderStatus", orderStatus)
                .withInt("userSubtype", userSubtype)
                .withInt("source", source)
                .withString("extra", extra)
                .withBoolean("hybrid", true)
                .navigation(activity);
    }

    /**
     * Opens the customer-service conversation ("/im/customer_service") for a business line and an
     * order; autoSendBizType sends the business line as the first message. A code that is not a
     * number is sent as 0.
     */
    public static void openChatWithFlag(String bizLine, String orderNo, boolean autoSendBizType, int source) {
        int bizNo = 0;
        try {
            bizNo = Integer.parseInt(bizLine);
        } catch (Exception ignored) {
        }
        Router.buildPostcard("/im/customer_service")
                .withInt("bizNo", bizNo)
                .withString("orderNo", orderNo)
                .withBoolean("autoSendBizType", autoSendBizType)
                .withInt("source", source)
                .navigation();
    }
}
