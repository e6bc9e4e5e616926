// Stand-in for GaiaX (com.alibaba.gaiax, closed and not served): a size written in a template
// ("12", "12px", "12pt" or "12dp"; plain numbers count as dp), converted to pixels.
package com.alibaba.gaiax.template;

import android.content.res.Resources;

public class GXSize {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public static GXSize create(String value) {
            String v = value == null ? "" : value.trim().toLowerCase();
            float px;
            try {
                if (v.endsWith("px")) {
                    px = Float.parseFloat(v.substring(0, v.length() - 2).trim());
                } else if (v.endsWith("pt") || v.endsWith("dp")) {
                    px = dp2px(Float.parseFloat(v.substring(0, v.length() - 2).trim()));
                } else {
                    px = dp2px(Float.parseFloat(v));
                }
            } catch (NumberFormatException e) {
                px = 0;
            }
            return new GXSize(px);
        }

        public static float dp2px(float dp) {
            return dp * Resources.getSystem().getDisplayMetrics().density;
        }
    }

    private final float valueFloat;

    public GXSize(float valueFloat) {
        this.valueFloat = valueFloat;
    }

    public float getValueFloat() {
        return valueFloat;
    }

    public int getValueInt() {
        return Math.round(valueFloat);
    }
}
