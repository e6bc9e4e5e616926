// Stand-in for the closed Youzan shop SDK (com.youzan.androidsdk): a shop page asking for the user.
package com.youzan.androidsdk.event;

import android.content.Context;

/**
 * Called when a shop page needs the app's user; needLogin is whether the page asks for a login.
 */
public abstract class AbsAuthEvent {

    public abstract void call(Context context, boolean needLogin);
}
