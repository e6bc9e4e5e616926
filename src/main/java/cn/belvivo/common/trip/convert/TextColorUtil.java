/*
 * Colours TextView text in two ways: by splitting it at its first "/" into two colours, or by
 * painting a linear gradient from two #AARRGGBB strings. Errors are caught and printed or ignored,
 * so callers never see an exception, but the text may simply stay unchanged.
 */
package cn.belvivo.common.trip.convert;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.belvivo.common.util.AdViewUtil;

public class TextColorUtil {
    /**
     * 以 "/" 为分界，前后两段文字分别着色
     */
    public static void setTwoColorText(TextView textView,String startColor,String endColor){
        if (textView == null) {
            return;
        }
        String text = textView.getText().toString();

        if (TextUtils.isEmpty(text)) {
            return;
        }

        try {
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            // Given "12/30", indexStart is 2. Then "12" takes startColor and "/30" takes endColor,
            // so the slash goes with the second part. With no "/", indexStart is -1, setSpan
            // throws, and the text keeps its old look.
            int indexStart=text.indexOf("/");
            int indexEnd = text.length();
            spannable.setSpan(new ForegroundColorSpan(AdViewUtil.parseColorOrDefault(startColor)), 0, indexStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(AdViewUtil.parseColorOrDefault(endColor)), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }

    }

    private static void setGradientText(int startColor, int endColor, TextView textView) {

        if (textView == null) {
            return;
        }

        try {
            // The gradient runs from (0,0) to (text width, text size), and CLAMP repeats the end
            // colours beyond that range. The width is measured only now, and the shader stays on
            // the paint for later text until it is replaced.
            float width = textView.getPaint().measureText(textView.getText().toString());

            float textSize = textView.getPaint().getTextSize();

            Shader shader = new LinearGradient(0, 0, width, textSize, startColor, endColor, Shader.TileMode.CLAMP);

            textView.getPaint().setShader(shader);

            textView.invalidate();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public static void setGradientTextFromHex(String startColor, String endColor, TextView textView) {

        if (TextUtils.isEmpty(startColor) || TextUtils.isEmpty(endColor)) {
            return;
        }
        // 只处理带透明度的 #AARRGGBB 格式
        if (startColor.length() < 9) {
            return;
        }
        if (endColor.length() < 9) {
            return;
        }
        try {
            setGradientText(Color.parseColor(startColor), Color.parseColor(endColor), textView);
        } catch (Throwable throwable) {

        }


    }
}
