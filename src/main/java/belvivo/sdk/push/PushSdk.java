/*
 * Wraps the push library for the app. init clears old notification channels once, hands the
 * PushCallback to MessageReceiver and registers the device, saving the returned token in
 * PushPrefs. getPushToken reads that token back, and updatePushInfo sends it to the backend
 * through PushServiceFactory with the uid, phone and app type, so it needs a token saved by an
 * earlier successful registration. The other static methods pass vendor keys, debug and auto-init
 * flags, or phone-number binding straight through to the library.
 */
package belvivo.sdk.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.push.api.PushInfoService;
import belvivo.sdk.push.api.PushServiceFactory;
import belvivo.sdk.push.prefs.PushPrefs;
import belvivo.sdk.push.receiver.MessageReceiver;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushSdk {

    /**
     * 初始化推送
     */
    public static void init(final Context context, PushCallback callback) {
        Logger3.i("push_PushSDK", "init");

        //Android8.0删除旧通道ID
        if (!PushPrefs.isDeleteOldChannel(context) && Build.VERSION.SDK_INT >= 26) {
            PushPrefs.setDeleteOldChannel(context, true);
            Logger3.i("push_PushSDK", "clean old notification channel");
            try {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                List<NotificationChannel> notificationChannels = manager.getNotificationChannels();
                if (notificationChannels != null && !notificationChannels.isEmpty()) {
                    for (NotificationChannel channel : notificationChannels) {
                        manager.deleteNotificationChannel(channel.getId());
                    }
                }
            } catch (Exception e) {
                // Errors are only printed, so registration below still runs.
                e.printStackTrace();
            }
        }

        // The callback is set before registering so MessageReceiver already holds it when messages
        // arrive; null is passed through as is.
        MessageReceiver.setNotificationCallback(callback);
        // Auto start is turned off, and enableOtherPush turns on vendor channels such as those
        // configured through setMiPushConfig and setOppoPushConfig.
        XGPushConfig.enableAutoStart(context, false);
        XGPushConfig.enableOtherPush(context, true);
        // Registration is asynchronous, and its result arrives on one of the two callbacks below.
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Logger3.i("push_PushSDK", "registerPush onSuccess token : " + data);
                // The token is saved before the callback runs, so getPushToken already returns it
                // inside onRegistered.
                String token = (String) data;
                PushPrefs.setPushId(context, token);

                if (callback != null) {
                    callback.onRegistered(token);
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Logger3.i("push_PushSDK", "registerPush onFail token : " + data + " errCode : " + errCode + "msg : " + msg);

                // Nothing is saved on failure, so any token stored earlier stays in PushPrefs.
                if (callback != null) {
                    callback.onRegisterFailed(errCode, msg);
                }
            }
        });
    }

    public static void setAutoInit(boolean autoInit) {
        XGPushConfig.setAutoInit(autoInit);
    }

    /**
     * 设置是否开启日志
     *
     * @param debugEnable true 开启  false 关闭
     */
    public static void enableDebug(Context context, boolean debugEnable) {
        XGPushConfig.enableDebug(context, debugEnable);
    }

    /**
     * 设置小米 Config
     */
    public static void setMiPushConfig(Context context, String appID, String appKey) {
        XGPushConfig.setMiPushAppId(context, appID);
        XGPushConfig.setMiPushAppKey(context, appKey);
    }

    /**
     * 设置OPPO Config
     */
    public static void setOppoPushConfig(Context context, String appID, String appKey) {
        XGPushConfig.setOppoPushAppId(context, appID);
        XGPushConfig.setOppoPushAppKey(context, appKey);
    }

    /**
     * 绑定手机号
     */
    public static void bindPhoneNumber(Context context, String phoneNumber) {
        // An empty or null number removes the phone-number account instead of binding, so passing
        // an empty value unbinds.
        if (TextUtils.isEmpty(phoneNumber)) {
            unbindPhoneNumber(context);
        } else {
            // Inserts or updates the number; the outcome is only logged and is never reported to
            // the caller.
            XGPushManager.upsertPhoneNumber(context, phoneNumber, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    Logger3.i("push_PushSDK", "bindPhoneNumber onSuccess, data:" + data + ", flag:" + flag);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Logger3.warn("push_PushSDK", "bindPhoneNumber onFail, data:" + data + ", code:" + errCode + ", msg:" + msg);
                }
            });
        }
    }

    /**
     * 解绑手机号
     */
    private static void unbindPhoneNumber(Context context) {
        // Only this account type is removed, and other account types bound to the device stay.
        Set<Integer> set = new HashSet<Integer>();
        // 手机号账号类型
        set.add(1002);
        XGPushManager.delAccounts(context, set, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Logger3.i("push_PushSDK", "unBindPhoneNumber onSuccess, data:" + data + ", flag:" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Logger3.warn("push_PushSDK", "unBindPhoneNumber onFail, data:" + data + ", code:" + errCode + ", msg:" + msg);
            }
        });
    }

    /**
     * 获取设备ID
     */
    public static String getPushToken(Context context) {
        // Returns whatever PushPrefs holds, which comes from the last successful registration,
        // possibly in an earlier run.
        return PushPrefs.getPushId(context);
    }

    /**
     * 更新设备信息
     */
    public static void updatePushInfo(Context context, String baseUrl, String app, String uid, String phone) {
        String pushId = PushSdk.getPushToken(context);
        Logger3.i("push_PushSDK", "updatePushInfo capHost : " + baseUrl + " appType : " + app + " uid : " + uid + " phoneNumber : " + phone);
        // All five values must be non-empty; otherwise no request is sent and nothing is logged
        // beyond the line above.
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(pushId) && !TextUtils.isEmpty(app) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(phone)) {
            PushInfoService pushService = PushServiceFactory.getService(baseUrl);
            // os and carrier are fixed values. The subscriber only logs success or failure, so the
            // caller never learns the outcome.
            ApiCall.wrap(pushService.bindPushInfo(uid, phone, app, "ANDROID", pushId, "TENCENT_YUN"))
                    .subscribe(new BizSubscriber<String>() {
                        @Override
                        protected void onFailed(int errCode, String message) {
                            // Calling super keeps the base subscriber's failure handling before
                            // logging.
                            super.onFailed(errCode, message);
                            Logger3.i("push_PushSDK", "updatePushInfo fail code : " + errCode);
                        }

                        @Override
                        protected void onCCSuccess(String data) {
                            Logger3.i("push_PushSDK", "updatePushInfo success data : " + data);
                        }
                    });
        }
    }

    /**
     * init's registration callback calls onRegistered or onRegisterFailed; onMessage and
     * onNotificationClick go through MessageReceiver, which gets this callback in init.
     */
    public interface PushCallback {
        void onMessage(int type, String title, String customTitle, String content);

        void onNotificationClick(String title, String customTitle, String content);

        void onRegistered(String deviceId);

        void onRegisterFailed(int errCode, String msg);
    }
}
