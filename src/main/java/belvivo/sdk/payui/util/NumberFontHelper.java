/*
 * Loads the number font from the app assets and applies it to a TextView, using the app-wide
 * context from CommonUtil.
 */
package belvivo.sdk.payui.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;

public class NumberFontHelper {

    public static Typeface loadNumberTypeface(Context context) {
        if (context == null) {
            return null;
        }

        AssetManager assetManager = context.getAssets();
        // A new Typeface is created from the asset on each call; the result is not kept.
        return Typeface.createFromAsset(assetManager, "fonts/sdk_pay_ui_caocao_number.ttf");
    }

    public static void applyNumberFont(TextView textView) {
        if (textView == null) {
            return;
        }

        Context context = CommonUtil.getContext();
        Typeface typeface = loadNumberTypeface(context);
        // The typeface is null only when CommonUtil has no context, and then the view keeps its
        // current font.
        if (null != typeface) {
            textView.setTypeface(typeface);
        }
    }
}
