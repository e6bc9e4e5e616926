/*
 * Holds one button state's look, parsed from JSON by UXUIButton.setStyle. The key names the state,
 * and cornerRadii holds four per-corner values that UXUICustomButton expands into its background
 * shape.
 */
package belvivo.sdk.ui.button;

import java.util.List;

public class ButtonStyle {

    private String key;
    private String backgroundColor;
    private String textColor;
    private Border border;
    private int textSize;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public Border getBorder() {
        return border;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getKey() {
        return key;
    }

    public List<Integer> getCornerRadii() {
        return cornerRadii;
    }

    public String getTextColor() {
        return textColor;
    }

    private List<Integer> cornerRadii;

    public static class Border {

    }
}
