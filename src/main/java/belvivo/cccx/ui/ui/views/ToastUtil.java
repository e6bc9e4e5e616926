/*
 * Deprecated static shortcuts that forward directly to UXToast. init registers the application
 * context and the error, success and info icons, and the remaining methods pass plain messages
 * through, including a larger variant via bigShow and a flag-controlled variant via show.
 */
package belvivo.cccx.ui.ui.views;

import android.app.Application;
import android.content.Context;

import androidx.annotation.DrawableRes;

import belvivo.cccx.ui.ui.views.toast.UXToast;

@Deprecated
public class ToastUtil {
    public static void showMessage(String msg) {
        UXToast.show(msg);
    }

    public static void showBigMessage(String msg) {
        UXToast.bigShow(msg);
    }

    public static void init(Context context, @DrawableRes int errorIcon, @DrawableRes int successIcon, @DrawableRes int infoIcon) {
        UXToast.init((Application) context.getApplicationContext(), errorIcon, successIcon, infoIcon);
    }


    public static void error(String msg) {
        UXToast.error(msg);
    }

    public static void info(String msg) {
        UXToast.info(msg);
    }

    public static void succ(String msg) {
        UXToast.success(msg);
    }

    public static void showCustom(String msg, int toastFlag) {
        UXToast.show(msg, toastFlag);
    }
}
