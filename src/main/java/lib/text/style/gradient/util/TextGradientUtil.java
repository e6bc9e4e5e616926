package lib.text.style.gradient.util;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Paints a TextView's text with a left-to-right colour gradient.
 */
public class TextGradientUtil {

    /**
     * Colours are "#RRGGBB"/"#AARRGGBB" texts; when either is empty or unreadable the text goes
     * back to its plain colour.
     */
    public static void setGradientColor(String startColor, String endColor, TextView textView) {
        if (textView == null) {
            return;
        }
        int start;
        int end;
        try {
            if (TextUtils.isEmpty(startColor) || TextUtils.isEmpty(endColor)) {
                throw new IllegalArgumentException("no gradient colours");
            }
            start = Color.parseColor(startColor);
            end = Color.parseColor(endColor);
        } catch (IllegalArgumentException e) {
            textView.getPaint().setShader(null);
            textView.invalidate();
            return;
        }
        float width = textView.getPaint().measureText(textView.getText().toString());
        textView.getPaint().setShader(new LinearGradient(0, 0, Math.max(width, 1f), 0, start, end, Shader.TileMode.CLAMP));
        textView.invalidate();
    }
}
