/*
 * Abstract factory that produces the Dialog to show for a given activity.
 */
package com.belvivo.rxretrofit.ui;

import android.app.Activity;
import android.app.Dialog;

public abstract class DialogCreator {
    public abstract Dialog createDialog(Activity activity);
}
