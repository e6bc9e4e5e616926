package cn.belvivo.mall.youzan;

import android.content.Context;

import cn.belvivo.common.utils.YouzanTokenUtils;

import com.youzan.androidsdk.YouzanSDK;

import java.util.Map;

/**
 * The mall's hold on the shop (Youzan) SDK: made ready by the shop pages (or the
 * "/mall/service/initYouzanSDK" service) before a shop web view is built, and logged out of the
 * shop by "/mall/service/logoutYouzanSDK".
 */
public class YouzanManager {

    private static final YouzanManager INSTANCE = new YouzanManager();

    private Context appContext;

    private YouzanManager() {
    }

    public static YouzanManager getInstance() {
        return INSTANCE;
    }

    /** Makes the shop ready for the app (once; later calls keep the first application context). */
    public synchronized void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /** The init service's call: the shop is made ready with the context it was already given. */
    public synchronized void initSdk(Map<String, Object> params) {
        init(appContext);
    }

    /** Forgets the shop login, in the app and in the shop SDK. */
    public void logout(Context context) {
        YouzanTokenUtils.clear();
        YouzanSDK.userLogout(context != null ? context : appContext);
    }
}
