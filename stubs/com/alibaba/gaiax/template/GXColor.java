// Stand-in for GaiaX (com.alibaba.gaiax, closed and not served): a colour written in a template
// (#RGB, #RRGGBB, #AARRGGBB or a colour name).
package com.alibaba.gaiax.template;

import android.content.Context;
import android.graphics.Color;

public class GXColor {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * @return null when the text is no colour
         */
        public static GXColor create(String value) {
            if (value == null) {
                return null;
            }
            String v = value.trim();
            if (v.length() == 4 && v.startsWith("#")) {
                v = "#" + v.charAt(1) + v.charAt(1) + v.charAt(2) + v.charAt(2) + v.charAt(3) + v.charAt(3);
            }
            try {
                return new GXColor(Color.parseColor(v));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    private final int color;

    public GXColor(int color) {
        this.color = color;
    }

    public int value(Context context) {
        return color;
    }
}
