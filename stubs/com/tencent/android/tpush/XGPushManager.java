// Stand-in for the closed Tencent TPNS (XG) push SDK: the push service is not available here, so every operation fails through its callback.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.Set;

public class XGPushManager {

    /** Error code reported for every operation: the push service is unavailable. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;
    private static final String UNAVAILABLE = "TPNS push service unavailable";

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, ERROR_SERVICE_UNAVAILABLE, UNAVAILABLE);
        }
    }

    public static void upsertPhoneNumber(Context context, String phoneNumber, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(phoneNumber, ERROR_SERVICE_UNAVAILABLE, UNAVAILABLE);
        }
    }

    public static void delAccounts(Context context, Set<Integer> accountTypes, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(accountTypes, ERROR_SERVICE_UNAVAILABLE, UNAVAILABLE);
        }
    }
}
