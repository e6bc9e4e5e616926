// Stand-in for the closed UnionPay payment SDK (UPPayAssistEx). The UnionPay plugin and the
// phone's secure element can't be used here: no payment is started, the calls return a failure
// code and the SE query reports an error through its callback. No payment succeeds through it.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /** Returned when the UnionPay plugin is not available. */
    private static final int UNAVAILABLE = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return UNAVAILABLE;
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        return UNAVAILABLE;
    }

    public static int getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        if (callback != null) {
            callback.onError(null, null, String.valueOf(UNAVAILABLE), "UnionPay SE pay unavailable");
        }
        return UNAVAILABLE;
    }
}
