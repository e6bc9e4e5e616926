// Stand-in for the closed Youzan shop SDK (com.youzan.androidsdk): keeps the shop login the app
// syncs; nothing is sent to the shop.
package com.youzan.androidsdk;

import android.content.Context;

/**
 * The shop SDK's application-wide state: the login last synced, cleared on logout.
 */
public final class YouzanSDK {

    private static YouzanToken token;

    private YouzanSDK() {
    }

    /** Gives the shop the app user's login, for every shop page opened from now on. */
    public static synchronized void sync(Context context, YouzanToken youzanToken) {
        token = youzanToken;
    }

    /** Forgets the shop login. */
    public static synchronized void userLogout(Context context) {
        token = null;
    }
}
