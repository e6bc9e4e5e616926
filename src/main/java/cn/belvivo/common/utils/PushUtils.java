package cn.belvivo.common.utils;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.push.PushSdk;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;

/**
 * The app's side of the push SDK (PushSdk): registers the device and binds the push token to the
 * signed-in passenger.
 */
public class PushUtils {

    private static final String TAG = "PushUtils";
    private static final String PUSH_SCHEME = "caocaopushapp://";
    /**
     * The app type the push service binds tokens under.
     */
    private static final String APP_TYPE = "caocao:customer";

    private static Application application;

    /**
     * Registers for pushes; once the SDK hands out a token, it is bound to the signed-in user.
     */
    public static void initPush(final Application app) {
        application = app;
        PushSdk.enableDebug(app, EnvHelper.isDebugMode());
        PushSdk.init(app, new PushSdk.PushCallback() {
            @Override
            public void onMessage(int type, String title, String customTitle, String content) {
                Logger3.i(TAG, "onMessage type:" + type + " title:" + title);
            }

            @Override
            public void onNotificationClick(String title, String customTitle, String content) {
                Logger3.i(TAG, "onNotificationClick title:" + title);
                openPushPage(content);
            }

            @Override
            public void onRegistered(String deviceId) {
                Logger3.i(TAG, "onRegistered:" + deviceId);
                updatePushInfo();
            }

            @Override
            public void onRegisterFailed(int errCode, String msg) {
                Logger3.i(TAG, "onRegisterFailed code:" + errCode + " msg:" + msg);
            }
        });
    }

    /**
     * The push SDK and its vendor channels may start on their own only once the user has agreed to
     * the privacy policy.
     */
    public static void setHmsAutoInitEnabled() {
        PushSdk.setAutoInit(AppSettings.isProtocolLoaded());
    }

    /**
     * A push launch URL carries its JSON payload after the scheme; a payload that arrives
     * percent-encoded is decoded so it can be parsed. Other URLs come back unchanged.
     */
    public static String rewriteLaunchUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith(PUSH_SCHEME)) {
            return url;
        }
        String payload = url.substring(PUSH_SCHEME.length());
        if (payload.startsWith("{")) {
            return url;
        }
        return PUSH_SCHEME + Uri.decode(payload);
    }

    /**
     * After a login: binds the push token to the signed-in passenger with the customer centre.
     */
    public static void registerCustomerCenterPush() {
        updatePushInfo();
    }

    /**
     * Binds the passenger's phone number to the push account; an empty number unbinds it.
     */
    public static void bindPushPhone(String phone) {
        if (application == null) {
            return;
        }
        PushSdk.bindPhoneNumber(application, phone);
    }

    /**
     * A tapped notification carries the page to open as a push-scheme URL: the app is started
     * through its launcher with that URL, as a push launch (LoadActivity reads it). A notification
     * without one only brings the app up.
     */
    private static void openPushPage(String url) {
        if (application == null) {
            return;
        }
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (intent == null) {
            return;
        }
        if (!TextUtils.isEmpty(url) && url.startsWith(PUSH_SCHEME)) {
            intent.setData(Uri.parse(url));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    private static void updatePushInfo() {
        User user = UserPrefs.getUser();
        if (application == null || user == null) {
            return;
        }
        PushSdk.updatePushInfo(application, EnvHelper.getBaseCap(), APP_TYPE, user.getId(), user.getPhone());
    }
}
