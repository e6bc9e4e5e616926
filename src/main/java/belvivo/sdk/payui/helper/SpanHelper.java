/*
 * Builds two-colour amount text and checks the shared pay parameters for a wallet attach string.
 * It also holds two static string maps that clearCaches empties.
 */
package belvivo.sdk.payui.helper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.UXPayUIParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用span助手类
 */
public class SpanHelper {

    /**
     * 构造一个2阶段颜色的金额，右侧文字为12dp
     */
    @Nullable
    public static SpannableString buildAmountSpan(Context context, String leftText, String rightText) {
        // Returns null when the context is missing or either part is empty, so callers must handle
        // null.
        if (context == null || TextUtils.isEmpty(leftText) || TextUtils.isEmpty(rightText)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(leftText + rightText);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(context.getResources().getColor(R.color.sdk_pay_ui_text_second));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.sdk_pay_ui_text_third));
        // The second argument true makes 12 a dp value rather than pixels.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(colorSpan1, 0, leftText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // For example, left "12" and right "元" give the first colour over 0–2, then the second
        // colour and 12dp size over 2–3.
        spannableString.setSpan(colorSpan2, leftText.length(), (leftText + rightText).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(absoluteSizeSpan, leftText.length(), (leftText + rightText).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    public static boolean hasWalletAttach() {
        UXPayUIParam payParam = PayStateHolder.payParam;
        // True only when PayStateHolder holds pay parameters whose wallet attach string is
        // non-empty.
        return payParam != null && !TextUtils.isEmpty(payParam.getWalletAttachString());
    }

    /**
     * Static and shared by every caller; nothing in this class fills them, and clearCaches empties
     * both.
     */
    public static Map<String, String> attrCache = new HashMap<>();
    public static Map<String, String> attrExtraCache = new HashMap<>();

    /**
     * 清除缓存数据
     */
    public static void clearCaches() {
        attrCache.clear();
        attrExtraCache.clear();
    }

}
