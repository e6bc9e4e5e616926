/*
 * Loads the numeric typeface from the app's assets and sets it on a TextView. loadNumberFont
 * builds a new Typeface on every call. applyNumberFont uses CommonUtil's context and prints and
 * swallows any failure, such as a missing asset, so the current typeface stays. setNumberFont
 * makes the same call.
 */
package cn.belvivo.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;

public class FontUtil {
    public static Typeface loadNumberFont(Context context) {
        if (context == null) {
            return null;
        }
        return Typeface.createFromAsset(context.getAssets(), "fonts/caocao_number.ttf");
    }

    public static void applyNumberFont(TextView textView) {
        if (textView == null) {
            return;
        }
        try {
            Typeface loadNumberFont = loadNumberFont(CommonUtil.getContext());
            if (loadNumberFont == null) {
                return;
            }
            textView.setTypeface(loadNumberFont);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void setNumberFont(TextView textView) {
        applyNumberFont(textView);
    }
}
