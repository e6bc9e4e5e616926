/*
 * Eases from 0 to 1 while briefly passing 1. With tension 1.5, t = 0.8 gives 1.04 before it
 * settles at 1.0.
 */
package belvivo.sdk.sctx.infowindow2;

import android.view.animation.Interpolator;

public class OvershootInterpolator implements Interpolator {
    private float tension = 1.0f;

    public OvershootInterpolator(float tension) {
        this.tension = tension;
    }

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * ((tension + 1) * t + tension) + 1.0f;
    }
}
