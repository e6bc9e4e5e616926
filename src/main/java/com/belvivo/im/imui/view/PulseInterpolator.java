package com.belvivo.im.imui.view;

import android.view.animation.Interpolator;

/**
 * The pulse of a playing voice message: up and back down once per cycle.
 */
public class PulseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return input < 0.5f ? input * 2f : (1f - input) * 2f;
    }
}
