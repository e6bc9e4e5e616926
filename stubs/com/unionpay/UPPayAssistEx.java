// Stand-in for the closed UnionPay payment SDK (UPPayAssistEx). The UnionPay plugin and the
// phone's secure element can't be used here: no payment is started, the calls return a failure
// code and the SE query reports an error through its callback. No payment succeeds through it.
// It also plays UnionPay's side of the card payment without a jump (the merchant's backend hands
// it the card and SMS code): it declines unless a test's own call has set the payer to pay
// (setPays).
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /** Returned when the UnionPay plugin is not available. */
    private static final int UNAVAILABLE = -1;

    private static volatile boolean pays;

    /** For tests: whether UnionPay completes the card payments handed to it from now on. */
    public static void setPays(boolean value) {
        pays = value;
    }

    /** Whether UnionPay completes a card payment the merchant's backend hands it now. */
    public static boolean paysCard() {
        return pays;
    }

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
