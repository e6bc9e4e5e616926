/*
 * Sends tracking events through TrackUtil2.n. Most events carry up to three free-form extras under
 * fixed keys; the entry event carries the payment context held in PayParamHelper. The click
 * overloads all end in the four-argument version or in sendClick.
 */
package cn.belvivo.pay.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;

import java.util.HashMap;

public class EmbedmentUtil {
    /**
     * Public and non-final, so reassigning these changes the keys of every later event.
     */
    public static String EXTRA_KEY = "extra";
    public static String EXTRA_KEY_2 = "extra2";
    public static String EXTRA_KEY_3 = "extra3";

    private static void sendClick(String uxCode, HashMap<String, String> extras) {
        TrackUtil2.n(uxCode, null, extras);
    }

    public static void click(String uxCode, String extraJson1) {
        click(uxCode, extraJson1, null);
    }

    public static void click(String uxCode, String extraJson1, @Nullable String extraJson2) {
        click(uxCode, extraJson1, extraJson2, null);
    }

    /**
     * Adds each context value only when set: channel when non-zero, each params object's
     * toString() when non-null, and tradeNo when non-empty.
     */
    public static void enterClick(@Nullable String tradeNo) {
        HashMap<String, String> extras = new HashMap<>();
        if(PayParamHelper.payChannel != 0) {
            extras.put("channel", "" + PayParamHelper.payChannel);
        }
        PayRequestBusinessParams businessParams = PayParamHelper.businessParams;
        if (null != businessParams) {
            extras.put("businessParams", businessParams.toString());
        }

        PayRequestUrlParams urlParams = PayParamHelper.urlParams;
        if (null != urlParams) {
            extras.put("urlParams", urlParams.toString());
        }

        if (!TextUtils.isEmpty(tradeNo)) {
            extras.put("tradeNo", tradeNo);
        }

        sendClick("F043005", extras);
    }

    /**
     * The first extra is always put, even when null or empty; the second and third are dropped
     * when null or empty, e.g. click(code, "a", "", "c") sends only the keys extra and extra3.
     */
    public static void click(String uxCode, String extraJson1, @Nullable String extraJson2, @Nullable String extraJson3) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put(EXTRA_KEY, extraJson1);
        if (!TextUtils.isEmpty(extraJson2)) {
            extras.put(EXTRA_KEY_2, extraJson2);
        }
        if (!TextUtils.isEmpty(extraJson3)) {
            extras.put(EXTRA_KEY_3, extraJson3);
        }
        sendClick(uxCode, extras);
    }

    /**
     * Passes no extras map at all.
     */
    public static void click(String uxCode) {
        sendClick(uxCode, null);
    }
}
