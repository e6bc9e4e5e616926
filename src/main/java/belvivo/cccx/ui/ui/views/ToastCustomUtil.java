/*
 * Deprecated static forwarding layer over UXToast. init must run first and passes the context's
 * application context, cast to Application, together with the three status icons. Every other
 * method forwards its message, and optionally a GIF URL or a flag, to the matching UXToast call,
 * with succ mapping to UXToast.success.
 */
package belvivo.cccx.ui.ui.views;

import android.app.Application;
import android.content.Context;

import androidx.annotation.DrawableRes;

import belvivo.cccx.ui.ui.views.toast.UXToast;

@Deprecated
public class ToastCustomUtil {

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


    public static void error(String msg, String gifUrl) {
        UXToast.error(msg, gifUrl);
    }

    public static void info(String msg, String gifUrl) {
        UXToast.info(msg, gifUrl);
    }

    public static void succ(String msg, String gifUrl) {
        UXToast.success(msg, gifUrl);
    }

    /**
     * The message, GIF and flag are forwarded unchanged to UXToast.show, which decides how
     * toastFlag is used.
     */
    public static void showCustom(String msg, String GIFpic, int toastFlag) {
        UXToast.show(msg, GIFpic, toastFlag);
    }

}
