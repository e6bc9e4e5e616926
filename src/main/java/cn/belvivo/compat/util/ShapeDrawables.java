/*
 * Builds a GradientDrawable filled with colorStr, where -1 marks shape, radius or stroke width as
 * unset.
 */
package cn.belvivo.compat.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class ShapeDrawables {
    public static GradientDrawable createShape(int width, int radius, int shape, String color, String colorStr) {
        int strokeWidth = width;
        int strokeColor = -1;
        if (null != color && !color.equals("")) {
            strokeColor = Color.parseColor(color);
        }

        // The fill color is parsed unconditionally, so colorStr must be a valid color string.
        int fillColor = Color.parseColor(colorStr);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);

        // An unset shape falls back to RECTANGLE. Any other value is passed through as a
        // GradientDrawable shape constant.
        if (-1 == shape) {
            gd.setShape(GradientDrawable.RECTANGLE);
        } else {
            gd.setShape(shape);
        }
        if (-1 != radius) {
            gd.setCornerRadius(radius);
        }
        // A stroke is drawn only when both width and color are given. For example, width 2 with
        // "#FF0000" gives a 2-pixel red stroke, while an empty color gives no stroke.
        if (-1 != strokeWidth && -1 != strokeColor) {
            gd.setStroke(strokeWidth, strokeColor);
        }

        return gd;
    }
}
