// Stand-in for GaiaX (com.alibaba.gaiax, closed and not served): turns template style values into
// Android ones. Font families come from the app's registered font provider.
package com.alibaba.gaiax.template;

import android.graphics.Typeface;

import com.alibaba.gaiax.GXRegisterCenter;

public class GXStyleConvert {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final GXStyleConvert INSTANCE = new GXStyleConvert();

        private Companion() {
        }

        public static GXStyleConvert getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The typeface of a font family name, from the app's font provider; null without one.
     */
    public Typeface fontFamily(String fontFamilyName) {
        GXRegisterCenter.GXIExtensionFontFamily provider = GXRegisterCenter.Companion.getInstance().getExtensionFontFamily();
        return provider == null ? null : provider.fontFamily(fontFamilyName);
    }

    /**
     * "bold", "bolder" and weights of 600 and more are bold; anything else is normal.
     */
    public Typeface fontWeight(String fontWeight) {
        if (fontWeight == null) {
            return null;
        }
        String w = fontWeight.trim().toLowerCase();
        boolean bold = "bold".equals(w) || "bolder".equals(w);
        if (!bold) {
            try {
                bold = Integer.parseInt(w) >= 600;
            } catch (NumberFormatException ignored) {
            }
        }
        return Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL);
    }
}
