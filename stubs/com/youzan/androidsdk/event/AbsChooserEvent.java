// Stand-in for the closed Youzan shop SDK (com.youzan.androidsdk): a shop page picking a file.
package com.youzan.androidsdk.event;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Called when a shop page wants a file chosen: the app starts the intent for the request code.
 */
public abstract class AbsChooserEvent {

    public abstract void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException;
}
