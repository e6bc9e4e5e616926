package ui.text.style.gradient.helper;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

/**
 * Paints a text view's glyphs with a left-to-right colour gradient.
 */
public final class GradientTextHelper {

    private GradientTextHelper() {
    }

    /**
     * Colours the text from {@code startColor} at its left edge to {@code endColor} at the right
     * edge of the text (colours as "#AARRGGBB" or "#RRGGBB").
     */
    public static void setGradientColor(String startColor, String endColor, TextView textView) {
        if (textView == null) {
            return;
        }
        CharSequence text = textView.getText();
        float width = textView.getPaint().measureText(text == null ? "" : text.toString());
        LinearGradient gradient = new LinearGradient(0, 0, Math.max(width, 1f), 0,
            Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(gradient);
        textView.invalidate();
    }
}
