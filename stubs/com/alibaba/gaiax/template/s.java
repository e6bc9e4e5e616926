// Stand-in for GaiaX (com.alibaba.gaiax, closed and not served): the size helper under the letter
// name the app's AdGXSliderIndicatorView uses (s.a.e(dp) = dp to pixels).
package com.alibaba.gaiax.template;

public final class s {
    public static final Companion a = new Companion();

    private s() {
    }

    public static final class Companion {
        private Companion() {
        }

        public float e(float dp) {
            return GXSize.Companion.dp2px(dp);
        }
    }
}
