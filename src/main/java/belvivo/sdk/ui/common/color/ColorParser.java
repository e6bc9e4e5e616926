/*
 * Turns a color string into a packed ARGB int through the platform parser, and returns 0 (fully
 * transparent black) whenever parsing throws.
 */
package belvivo.sdk.ui.common.color;

import android.graphics.Color;

public class ColorParser {
    public static int parseColor(String colorString) {
        int color = 0;
        try {
            color = Color.parseColor(colorString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return color;
    }
}
