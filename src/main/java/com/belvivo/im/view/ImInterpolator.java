/*
 * Triangle curve that rises linearly from 0 to 1, then falls back, e.g. 0.25→0.5, 0.5→1, 0.75→0.5.
 */
package com.belvivo.im.view;

import android.view.animation.Interpolator;

public class ImInterpolator implements Interpolator {
    public float getInterpolation(float input) {
        return input < 0.5D ? 2.0F * input : 2.0F - 2.0F * input;
    }

}
